// Stand-in for the game's server, which can't be had: a small HTTP server on loopback that serves
// a folder's files (the update check's <resPlat>/ver.json and the APK), the login verify and the
// order check.
//   mvn -q compile exec:java -Dexec.args="18080 stubs/www"
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.nio.file.Files;

public class GameServer {

	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			boolean inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
			if (inside && file.isFile()) {
				answer(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				answer(exchange, 404, "not found".getBytes("UTF-8"));
			}
		});
		server.createContext("/user/verify", exchange -> answer(exchange, 200, verify(form(exchange).get("extension"))));
		server.createContext("/pay/check", exchange -> {
			String orderID = form(exchange).get("orderID");
			answer(exchange, 200, ("{\"state\":" + (orderID == null || orderID.isEmpty() ? 0 : 1) + "}").getBytes("UTF-8"));
		});
		server.start();
		return server;
	}

	/** State 1 and the token's data, computed from the channel's login result; state 0 when it can't be read. */
	static byte[] verify(String loginResult) throws IOException {
		JsonObject answer = new JsonObject();
		try {
			JsonObject login = JsonParser.parseString(loginResult).getAsJsonObject();
			String id = login.get("id").getAsString();
			long now = System.currentTimeMillis();
			JsonObject data = new JsonObject();
			data.addProperty("userID", id.hashCode() & 0x7fffffff);
			data.addProperty("sdkUserID", id);
			data.addProperty("username", "u8_" + id);
			data.addProperty("sdkUsername", login.get("userName").getAsString());
			data.addProperty("token", hex(MessageDigest.getInstance("SHA-1").digest((id + login.get("sign").getAsString()).getBytes("UTF-8"))));
			data.addProperty("extension", loginResult);
			data.addProperty("option", "");
			data.addProperty("begDate", new Date(now).toString());
			data.addProperty("endDate", new Date(now + 24 * 3600 * 1000L).toString());
			data.addProperty("probability", 0);
			data.addProperty("status", 1);
			answer.addProperty("state", 1);
			answer.add("data", data);
		} catch (Exception e) {
			answer = new JsonObject();
			answer.addProperty("state", 0);
		}
		return answer.toString().getBytes("UTF-8");
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		File folder = new File(args.length > 1 ? args[1] : "stubs/www");
		start(port, folder);
		System.out.println("game server on 127.0.0.1:" + port + " serving " + folder);
	}
}
