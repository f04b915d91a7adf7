// Stand-in for the transfer-sync server, which cannot be had here: it answers every POST with 200
// and a body made of the category, the action and the posted text, so the caller sees what arrived.
// Run from the project root: java stubs/TransferSyncServer.java PORT [https]
// HTTPS uses the self-signed key stubs/transfer-sync.p12 (CN=transfer-sync, password changeit).

import java.net.InetSocketAddress;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class TransferSyncServer {

	public static void main(String[] args) throws Exception {
		InetSocketAddress address = new InetSocketAddress(Integer.parseInt(args[0]));
		HttpServer server;
		if (args.length > 1 && "https".equals(args[1])) {
			System.setProperty("javax.net.ssl.keyStore", "stubs/transfer-sync.p12");
			System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
			HttpsServer httpsServer = HttpsServer.create(address, 0);
			httpsServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
			server = httpsServer;
		} else {
			server = HttpServer.create(address, 0);
		}
		server.createContext("/", exchange -> {
			String posted = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			byte[] answer = (exchange.getRequestURI().getQuery() + " posted=" + posted).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		System.out.println("TransferSyncServer listening on port " + server.getAddress().getPort());
	}
}
