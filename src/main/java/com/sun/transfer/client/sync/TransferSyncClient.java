package com.sun.transfer.client.sync;

import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public class TransferSyncClient {

	public static TransferSyncResponseData request(String ip, String urlExt, int https, String category, String action, String param) {
		TransferSyncResponseData data = new TransferSyncResponseData();
		data.setStatus(-1);
		data.setResult("");
	
		String url = "http://"; 
		if (1 == https) {
				url = "https://";
		}
		url = url+ip+":" +urlExt + "?category="+category+"&action="+action;
		HttpURLConnection http = null;
		HttpsURLConnection https2 = null;
		BufferedOutputStream dos = null;

		if (1 == https) {
			// Create a trust manager that does not validate certificate chains
			X509TrustManager[] trustAllCerts = new X509TrustManager[] { new TrustAllCertificates() };
			HostnameVerifier ok = new AllowAllHostnameVerifier();

			try {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, trustAllCerts, new SecureRandom());

				https2 = (HttpsURLConnection) (new URL(url)).openConnection();
				if (sc != null) {
					https2.setSSLSocketFactory(sc.getSocketFactory());
				}
				https2.setHostnameVerifier(ok);
				https2.setDoInput(true);
				https2.setDoOutput(true);
				https2.setRequestMethod("POST");

				dos = new BufferedOutputStream(https2.getOutputStream());
				dos.write(param.getBytes("UTF-8"));
				dos.flush();
				dos.close();

				int code = https2.getResponseCode();
				if (200 == code) {
					data.setStatus(0);
					byte result[] = StreamUtils.readAll(https2.getInputStream());
					data.setResult(new String(result, "UTF-8"));
				} else {
					data.setStatus(code);
				}

			} catch (Exception e) {
				data.setStatus(-1);
			}
		} else {
			try {
				http = (HttpURLConnection) (new URL(url)).openConnection();
				http.setDoInput(true);
				http.setDoOutput(true);
				http.setRequestMethod("POST");

				dos = new BufferedOutputStream(http.getOutputStream());
				dos.write(param.getBytes("UTF-8"));
				dos.flush();
				dos.close();

				int code = http.getResponseCode();
				if (200 == code) {
					data.setStatus(0);
					byte result[] = StreamUtils.readAll(http.getInputStream());
					data.setResult(new String(result, "UTF-8"));

				} else {
					data.setStatus(code);
				}

			} catch (Exception e) {
				data.setStatus(-1);
			}
		}
		return data;
	}
}
