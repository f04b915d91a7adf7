/*
 * Tests TransferSyncClient.request against an in-process JDK HTTP or HTTPS server on a free
 * loopback port. The handler records the method, URI and UTF-8 body in received, then answers with
 * code and a fixed UTF-8 body. When broken is set, it sends one chunk and throws so that the body
 * never ends. Each test sets code and broken, then passes the urlExt from start to the client: 0
 * as the third argument with the plain server and 1 with the HTTPS one. stop shuts the server
 * after every test.
 */
package com.sun.transfer.client.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class TransferSyncClientTest {

	private HttpServer server;
	/**
	 * The handler reads this on each exchange, so a test can change it between requests without
	 * restarting the server.
	 */
	private int code = 200;
	private boolean broken;
	private String received;

	// Starts the server on 127.0.0.1 and returns the urlExt that reaches it.
	private String start(HttpServer s) throws Exception {
		server = s;
		// Port 0 lets the system pick a free port, and backlog 0 keeps the system default.
		server.bind(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ new String(StreamUtils.readAll(exchange.getRequestBody()), "UTF-8");
			byte[] answer = "synced ü".getBytes("UTF-8");
			// A length of 0 asks for chunked transfer of unknown length, so the client learns that
			// the body is cut off only when the end chunk never arrives.
			exchange.sendResponseHeaders(code, broken ? 0 : answer.length);
			exchange.getResponseBody().write(answer);
			if (broken) {
				// Send the first chunk, then drop the connection before the body ends.
				exchange.getResponseBody().flush();
				throw new IOException("body broken off");
			}
			exchange.close();
		});
		server.start();
		// For example, port 51234 gives "51234/transfer/sync".
		return server.getAddress().getPort() + "/transfer/sync";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void postsParamOverHttp() throws Exception {
		TransferSyncResponseData data = TransferSyncClient.request("127.0.0.1", start(HttpServer.create()), 0, "user", "add", "name=ü");
		assertEquals("POST /transfer/sync?category=user&action=add name=ü", received);
		assertEquals(0, data.getStatus());
		assertEquals("synced ü", data.getResult());
	}

	@Test
	public void acceptsSelfSignedCertificateForAnotherName() throws Exception {
		System.setProperty("javax.net.ssl.keyStore", "stubs/transfer-sync.p12");
		System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
		HttpsServer httpsServer = HttpsServer.create();
		httpsServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		// These are saved before the request so that the assertSame checks can show the client did
		// not replace the JVM-wide defaults.
		SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

		String urlExt = start(httpsServer);
		TransferSyncResponseData data = TransferSyncClient.request("127.0.0.1", urlExt, 1, "user", "add", "name=x");
		assertEquals(0, data.getStatus());
		assertEquals("synced ü", data.getResult());
		// Other HTTPS connections in the JVM keep their checks.
		assertSame(defaultFactory, HttpsURLConnection.getDefaultSSLSocketFactory());
		assertSame(defaultVerifier, HttpsURLConnection.getDefaultHostnameVerifier());

		// A 200 whose body breaks off is a failure.
		broken = true;
		data = TransferSyncClient.request("127.0.0.1", urlExt, 1, "user", "add", "name=x");
		assertEquals(-1, data.getStatus());
		assertEquals("", data.getResult());
	}

	@Test
	public void reportsOtherCodesAndFailures() throws Exception {
		code = 404;
		String urlExt = start(HttpServer.create());
		TransferSyncResponseData data = TransferSyncClient.request("127.0.0.1", urlExt, 0, "user", "add", "");
		assertEquals(404, data.getStatus());
		assertEquals("", data.getResult());

		code = 200;
		// With code back at 200, only the cut-off body can make the status -1.
		broken = true;
		data = TransferSyncClient.request("127.0.0.1", urlExt, 0, "user", "add", "");
		assertEquals(-1, data.getStatus());
		assertEquals("", data.getResult());

		int closedPort;
		// The socket closes at the end of the block, so the port is left with no listener and the
		// connection fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		data = TransferSyncClient.request("127.0.0.1", closedPort + "/transfer/sync", 0, "user", "add", "");
		assertEquals(-1, data.getStatus());
		assertEquals("", data.getResult());
	}
}
