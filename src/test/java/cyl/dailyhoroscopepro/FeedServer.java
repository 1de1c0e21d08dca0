/*
 * Runs an HTTP server on the loopback address and points DataAccess.baseUrl at it, so the app's
 * URL builders reach the pages a test put in. Its state is static, so start runs before each test
 * and stop after it.
 */
package cyl.dailyhoroscopepro;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Serves the pages that a test puts in, on this machine, at DataAccess.baseUrl; others are 404. */
class FeedServer {
	static final Map<String, String> pages = new HashMap<>();
	/** While set, an answer waits for its count-down; one not let go within two seconds is a 404. */
	static CountDownLatch hold;
	private static HttpServer server;

	static void start() throws IOException {
		// The map and hold outlive each test, so they are reset here.
		pages.clear();
		hold = null;
		// Port 0 lets the system pick a free port, read back below for baseUrl.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The path with its query and without the leading slash is the key, e.g.
			// "ratings/cancer?day=0".
			String page = pages.get(exchange.getRequestURI().toString().substring(1));
			try {
				if (hold != null && !hold.await(2, TimeUnit.SECONDS)) {
					page = null;
				}
			} catch (InterruptedException e) {
				page = null;
			}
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
