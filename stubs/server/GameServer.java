// Stand-in for the game's server, which can't be had: a small HTTP server on loopback that serves
// a folder's files (the update check's <resPlat>/ver.json and the APK).
//   mvn -q compile exec:java -Dexec.args="18080 stubs/www"
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
		server.start();
		return server;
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
