// Stand-in server (not the app): one request as the handlers read it.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request: method, host (without port), path, the parameters of its query, form or multipart body
 * (text parts), the files of a multipart body, its headers, and the segments that a route's "*" matched.
 */
public final class Call {

	public final String method;
	public final String host;
	public final String path;
	public final String query;
	public final byte[] body;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Files of a multipart body by part name; their file names in {@link #fileNames}. */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	public final Map<String, String> fileNames = new LinkedHashMap<String, String>();
	/** Every value of each parameter, for fields sent more than once (such as "attached[]"). */
	private final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
	/** Every file of each multipart part name, for parts sent more than once. */
	private final Map<String, List<byte[]>> allFiles = new LinkedHashMap<String, List<byte[]>>();
	final List<String> wild = new ArrayList<String>();
	private final HttpExchange exchange;

	Call(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		method = exchange.getRequestMethod().toUpperCase();
		String hostHeader = exchange.getRequestHeaders().getFirst("Host");
		String name = hostHeader == null ? "localhost" : hostHeader.toLowerCase();
		host = name.startsWith("[") ? name.substring(0, name.indexOf(']') + 1) : name.replaceAll(":\\d+$", "");
		path = exchange.getRequestURI().getPath();
		query = exchange.getRequestURI().getRawQuery();
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		readForm(query);
		String type = header("Content-Type") == null ? "" : header("Content-Type");
		if (type.startsWith("application/x-www-form-urlencoded")) {
			readForm(new String(body, StandardCharsets.UTF_8));
		} else if (type.startsWith("multipart/")) {
			readMultipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
		}
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** The parameter's value, or null. */
	public String param(String name) {
		return params.get(name);
	}

	/** The parameter's value, or the default where it is missing or empty. */
	public String param(String name, String otherwise) {
		String value = params.get(name);
		return value == null || value.isEmpty() ? otherwise : value;
	}

	/** Every value of the parameter, in the order sent; empty where it is missing. */
	public List<String> values(String name) {
		return values.getOrDefault(name, new ArrayList<String>());
	}

	/** Every file sent under the part name, in the order sent; empty where there is none. */
	public List<byte[]> files(String name) {
		return allFiles.getOrDefault(name, new ArrayList<byte[]>());
	}

	public int intParam(String name, int otherwise) {
		try {
			return Integer.parseInt(param(name, "").trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The segment that the route's i-th "*" matched (the rest of the path for a final "**"). */
	public String wild(int i) {
		return wild.get(i);
	}

	/** The body as a JSON object (empty where it is no JSON object). */
	public JSONObject json() {
		try {
			JSONObject object = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
			return object == null ? new JSONObject() : object;
		} catch (RuntimeException e) {
			return new JSONObject();
		}
	}

	private void readForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private void readMultipart(String boundary) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length + 2;
			int next = indexOf(body, mark, start);
			if (next < 0 || start >= body.length) {
				return;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=")) {
				files.put(name, data);
				allFiles.computeIfAbsent(name, k -> new ArrayList<byte[]>()).add(data);
				fileNames.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
			} else {
				put(name, new String(data, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private void put(String name, String value) {
		params.put(name, value);
		values.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
