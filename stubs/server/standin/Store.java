// Stand-in server (not the app): the one in-memory store of a run, loaded at start from data.json.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The store of the whole run: the data file's top-level lists of records (JSON objects), changed by
 * writes and read by later requests. Requests are handled one at a time, so no call here needs a lock.
 */
public final class Store {

	private final JSONObject root;
	private long lastId = 900000;

	public Store(Path dataFile) throws IOException {
		root = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Feature.OrderedField);
	}

	/** A top-level object of the data file, such as a part's settings; an empty one if missing. */
	public JSONObject object(String name) {
		JSONObject object = root.getJSONObject(name);
		if (object == null) {
			object = new JSONObject(true);
			root.put(name, object);
		}
		return object;
	}

	/** The records of a top-level list, live: changes to it stay. */
	public JSONArray list(String name) {
		JSONArray list = root.getJSONArray(name);
		if (list == null) {
			list = new JSONArray();
			root.put(name, list);
		}
		return list;
	}

	/** The records of the list that pass the test, in the list's order. */
	public List<JSONObject> where(String name, Predicate<JSONObject> test) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < list(name).size(); i++) {
			JSONObject record = list(name).getJSONObject(i);
			if (test.test(record)) {
				found.add(record);
			}
		}
		return found;
	}

	/** The first record of the list whose field has the value (compared as text), or null. */
	public JSONObject find(String name, String field, Object value) {
		if (value == null) {
			return null;
		}
		List<JSONObject> found = where(name, r -> value.toString().equals(r.getString(field)));
		return found.isEmpty() ? null : found.get(0);
	}

	/** Adds the record to the list, with a new "id" where it has none; returns the record. */
	public JSONObject add(String name, JSONObject record) {
		if (!record.containsKey("id")) {
			record.put("id", nextId());
		}
		list(name).add(record);
		return record;
	}

	public boolean remove(String name, JSONObject record) {
		return list(name).remove(record);
	}

	/** A number not used as an id before in this run. */
	public long nextId() {
		return ++lastId;
	}

	/** One page (numbered from 1) of the records; an empty list past the end. */
	public static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() || size <= 0 ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}
}
