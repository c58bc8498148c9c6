// Stand-in server (not the app): an answer to a request.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Status, content type, headers and body of an answer. */
public final class Reply {

	public final int status;
	public final String type;
	public final byte[] body;
	public final Map<String, String> headers = new LinkedHashMap<String, String>();

	public Reply(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	/** The value as JSON text, status 200. */
	public static Reply json(Object value) {
		return json(200, value);
	}

	public static Reply json(int status, Object value) {
		String text = value instanceof String ? (String) value : JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect);
		return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply text(int status, String type, String text) {
		return new Reply(status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply bytes(String type, byte[] data) {
		return new Reply(200, type, data);
	}

	public Reply header(String name, String value) {
		headers.put(name, value);
		return this;
	}
}
