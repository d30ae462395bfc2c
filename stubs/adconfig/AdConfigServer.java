package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad-config server that Constant.URL_GET_AD_CONFIG names, on 127.0.0.1 and a free
 * port. It answers type=get_ads for an app_id with the file "app_id".json of its settings folder,
 * and 404 for an app that has no file there.
 */
public class AdConfigServer {
	private final HttpServer server;

	public AdConfigServer(final File settingsDir) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = new HashMap<String, String>();
				String raw = exchange.getRequestURI().getRawQuery();
				for (String pair : raw == null ? new String[0] : raw.split("&")) {
					String[] kv = pair.split("=", 2);
					query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
				File settings = new File(settingsDir, query.get("app_id") + ".json");
				byte[] body = "get_ads".equals(query.get("type")) && settings.isFile()
						? Files.readAllBytes(settings.toPath()) : null;
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				if (body != null) {
					out.write(body);
				}
				out.close();
			}
		});
		server.start();
	}

	/** The service address, to stand before the query of the request URLs. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/service.php";
	}

	public void stop() {
		server.stop(0);
	}
}
