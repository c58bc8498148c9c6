// Stand-in server (not the app): one small program in place of the servers that the app talks to
// (the CRM host, the messaging kit's host and the fixed host names that the code writes). README names it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads the store from the data file (system property standin.data, else stubs/server/data.json),
 * registers each part's handlers and listens on this machine: port 8080 (the settings crm_host and
 * client_conf_http_host), 80, and 443 with the key made at build time (standin.keystore, password
 * "standin"). Requests are answered one at a time.
 */
public final class StandIn {

	private static Store store;
	private static Routes routes;

	private StandIn() {
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server ready");
	}

	/** Starts the stand-in once in this JVM; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (store != null) {
			return;
		}
		store = new Store(Paths.get(System.getProperty("standin.data", "stubs/server/data.json")));
		routes = new Routes();
		UserPaths.register(routes, store);
		OpportunityPaths.register(routes, store);
		AroundOppPaths.register(routes, store);
		RadarPaths.register(routes, store);
		OverallOppPaths.register(routes, store);
		ProjectPaths.register(routes, store);
		BiPaths.register(routes, store);
		OaPaths.register(routes, store);
		FixedHostPaths.register(routes, store);
		KitPaths.register(routes, store);
		ConversationPaths.register(routes, store);
		Push.start();
		ExecutorService oneAtATime = Executors.newSingleThreadExecutor(r -> {
			Thread thread = new Thread(r, "stand-in");
			thread.setDaemon(true);
			return thread;
		});
		for (int port : new int[] {8080, 80}) {
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				serve(server, oneAtATime);
			} catch (IOException e) {
				System.out.println("stand-in: port " + port + " not open: " + e);
			}
		}
		Path key = Paths.get(System.getProperty("standin.keystore", "target/standin/standin.p12"));
		if (Files.exists(key)) {
			try {
				HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
				server.setHttpsConfigurator(new HttpsConfigurator(tls(key)));
				serve(server, oneAtATime);
			} catch (IOException | java.security.GeneralSecurityException e) {
				System.out.println("stand-in: port 443 not open: " + e);
			}
		}
	}

	/** The store of this run, for the parts that act on their own (such as the push). */
	public static Store store() {
		return store;
	}

	private static void serve(HttpServer server, ExecutorService executor) {
		server.createContext("/", StandIn::answer);
		server.setExecutor(executor);
		server.start();
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Call call = new Call(exchange);
			Routes.Handler handler = routes.find(call);
			if (handler == null) {
				System.out.println("stand-in: no handler for " + call.method + " " + call.host + call.path);
				reply = Reply.text(404, "text/plain", "no such path");
			} else {
				reply = handler.handle(call);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.text(500, "text/plain", String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
		boolean empty = reply.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (!empty) {
				out.write(reply.body);
			}
		}
	}

	private static SSLContext tls(Path key) throws IOException, java.security.GeneralSecurityException {
		char[] password = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(key.toFile())) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}
}
