package cyl.dailyhoroscopepro;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** Serves the pages that a test puts in, on this machine, at DataAccess.baseUrl; others are 404. */
class FeedServer {
	static final Map<String, String> pages = new HashMap<>();
	private static HttpServer server;

	static void start() throws IOException {
		pages.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String page = pages.get(exchange.getRequestURI().toString().substring(1));
			byte[] body = page == null ? new byte[0] : page.getBytes("UTF-8");
			exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		DataAccess.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	static void stop() {
		server.stop(0);
	}
}
