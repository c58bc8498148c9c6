// Stand-in server (not the app): the push, Debian's mosquitto broker (stubs/push/mosquitto.conf) and the stand-in's publisher on it.
package standin;

import com.alibaba.fastjson.JSONObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts mosquitto with the stand-in's key (standin.keystore, written as PEM into target/push with
 * the password file of the user that PushConnectService sends, "root"), connects to it as the
 * kit does (ssl://localhost:8883) and publishes to an account's channel what the kit's
 * PushCallback reads. The broker stops when the JVM ends.
 */
public final class Push {

	static final String HOST = "ssl://localhost:8883";
	/** The channel every kit sends its receipts to (its identity answer's feedback_channel); the stand-in keeps none. */
	static final String FEEDBACK = "/feedback";
	private static final String USER = "root";
	private static final String PASSWORD = "PUSH_PASSWORD";
	private static Process broker;
	private static MqttClient client;

	private Push() {
	}

	/** The channel an account's kit listens on (its identity answer's account_channel). */
	public static String channel(JSONObject user) {
		return "/accounts/" + user.getString("id");
	}

	/** Starts the broker and connects; where it can't, says so and the stand-in goes on without push. */
	static void start() {
		Path dir = Paths.get("target/push");
		try {
			Files.createDirectories(dir);
			KeyStore keys = keys();
			Files.write(dir.resolve("key.pem"), pem("PRIVATE KEY", keys.getKey("standin", "standin".toCharArray()).getEncoded()));
			Files.write(dir.resolve("cert.pem"), pem("CERTIFICATE", keys.getCertificate("standin").getEncoded()));
			Files.deleteIfExists(dir.resolve("passwd"));
			Process passwd = new ProcessBuilder("mosquitto_passwd", "-b", "-c", dir.resolve("passwd").toString(), USER, PASSWORD)
					.inheritIO().start();
			if (passwd.waitFor() != 0) {
				throw new IOException("mosquitto_passwd failed");
			}
			broker = new ProcessBuilder("mosquitto", "-c", "stubs/push/mosquitto.conf").redirectErrorStream(true)
					.redirectOutput(dir.resolve("mosquitto.log").toFile()).start();
			Runtime.getRuntime().addShutdownHook(new Thread(Push::stop));
			client = new MqttClient(HOST, "standin", new MemoryPersistence());
			MqttConnectOptions options = new MqttConnectOptions();
			options.setUserName(USER);
			options.setPassword(PASSWORD.toCharArray());
			options.setAutomaticReconnect(true);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(keys);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(null, trust.getTrustManagers(), null);
			options.setSocketFactory(tls.getSocketFactory());
			for (int tries = 0; !client.isConnected(); tries++) {
				try {
					client.connect(options);
				} catch (MqttException e) {
					if (tries == 20 || !broker.isAlive()) {
						throw e;
					}
					Thread.sleep(250);
				}
			}
		} catch (IOException | GeneralSecurityException | MqttException | InterruptedException e) {
			System.out.println("stand-in: push not started (see target/push/mosquitto.log): " + e);
			stop();
		}
	}

	/** Publishes the payload (JSON text, as PushCallback reads it) to the account's channel. */
	static void send(JSONObject user, JSONObject payload) {
		if (client == null || !client.isConnected()) {
			System.out.println("stand-in: no push to " + user.getString("login_name") + " (the broker is not running)");
			return;
		}
		try {
			client.publish(channel(user), payload.toJSONString().getBytes(StandardCharsets.UTF_8), 1, false);
		} catch (MqttException e) {
			System.out.println("stand-in: push to " + user.getString("login_name") + " failed: " + e);
		}
	}

	/**
	 * Publishes a CRM notice (lineType, type, content, extDate, as MXKitPushReceiver reads them) to
	 * the account's channel the way the kit hands it on: Base64 text in a "push" payload.
	 */
	static void crm(JSONObject user, JSONObject notice) {
		JSONObject push = new JSONObject(true);
		push.put("type", "push");
		push.put("data", Base64.getEncoder().encodeToString(notice.toJSONString().getBytes(StandardCharsets.UTF_8)));
		send(user, push);
	}

	static synchronized void stop() {
		try {
			if (client != null && client.isConnected()) {
				client.disconnect();
			}
		} catch (MqttException e) {
			// the broker goes anyway
		}
		client = null;
		if (broker != null) {
			broker.destroy();
			broker = null;
		}
	}

	private static KeyStore keys() throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/standin.p12"))) {
			keys.load(in, "standin".toCharArray());
		}
		return keys;
	}

	private static byte[] pem(String type, byte[] der) {
		return ("-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der)
				+ "\n-----END " + type + "-----\n").getBytes(StandardCharsets.US_ASCII);
	}
}
