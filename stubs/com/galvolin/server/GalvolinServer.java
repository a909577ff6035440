package com.galvolin.server;

import com.sun.net.httpserver.*;

import org.json.*;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Galvolin server, a sign-in and billing service, on 127.0.0.1: /login takes a
 * token, /order a product and an amount above 0; the /pay page answers unpaid (1).
 */
public class GalvolinServer {
	private final AtomicInteger orders = new AtomicInteger();
	private final HttpServer server;

	public GalvolinServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Object answer = path.equals("/pay") ? "<script>galvolin.onPayResult(1)</script>" : null;
		try {
			JSONObject form = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			if (path.equals("/login") && !form.getString("token").isEmpty()) {
				String tpName = form.getString("tp_name"), tpUid = form.getString("tp_uid");
				answer = new JSONObject(Map.of("user_id", tpName + "-" + tpUid, "display_name", tpUid,
						"login_token", UUID.randomUUID().toString(), "tp_name", tpName, "tp_user_id", tpUid));
			} else if (path.equals("/order") && !form.getString("product_id").isEmpty() && form.getDouble("amount") > 0) {
				answer = new JSONObject(Map.of("order_id", "order-" + orders.incrementAndGet(), "rate", 10));
			}
		} catch (JSONException e) {
			// a field is missing
		}
		exchange.sendResponseHeaders(answer == null ? 400 : 200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(String.valueOf(answer).getBytes("UTF-8"));
		}
	}
}
