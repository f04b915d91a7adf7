/*
 * Sends one POST whose body is param encoded as UTF-8 to ip:urlExt, with category and action as
 * query parameters, and packs the outcome into a TransferSyncResponseData. HTTPS is used when
 * https is 1, otherwise plain HTTP. The HTTPS branch installs a TLS context that accepts any
 * certificate chain and a verifier that accepts any host. Status is 0 with the body as result on
 * HTTP 200, and the HTTP code with an empty result on other replies. Any exception sets status to
 * -1.
 */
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
		// These defaults are what the caller gets if a step throws, since the catch blocks only
		// reset status.
		data.setStatus(-1);
		data.setResult("");
	
		String url = "http://"; 
		if (1 == https) {
				url = "https://";
		}
		url = url+ip+":" +urlExt + "?category="+category+"&action="+action;
		HttpURLConnection http = null;
		HttpsURLConnection httpsConnection = null;
		BufferedOutputStream dos = null;

		if (1 == https) {
			// Create a trust manager that does not validate certificate chains
			X509TrustManager[] trustAllCerts = new X509TrustManager[] { new TrustAllCertificates() };
			HostnameVerifier ok = new AllowAllHostnameVerifier();

			try {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, trustAllCerts, new SecureRandom());

				httpsConnection = (HttpsURLConnection) (new URL(url)).openConnection();
				if (sc != null) {
					httpsConnection.setSSLSocketFactory(sc.getSocketFactory());
				}
				httpsConnection.setHostnameVerifier(ok);
				httpsConnection.setDoInput(true);
				httpsConnection.setDoOutput(true);
				httpsConnection.setRequestMethod("POST");

				dos = new BufferedOutputStream(httpsConnection.getOutputStream());
				dos.write(param.getBytes("UTF-8"));
				dos.flush();
				dos.close();

				int code = httpsConnection.getResponseCode();
				if (HttpURLConnection.HTTP_OK == code) {
					data.setStatus(0);
					byte result[] = StreamUtils.readAll(httpsConnection.getInputStream());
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
				if (HttpURLConnection.HTTP_OK == code) {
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
