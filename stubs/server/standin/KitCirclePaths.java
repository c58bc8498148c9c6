// Stand-in server (not the app): the kit's paths of this part.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The kit's paths of this part. */
final class KitCirclePaths {

	private KitCirclePaths() {
	}

	static void register(Routes routes, Store store) {
	}

	/** Topics whose name contains the text, at most limit of them. */
	static JSONArray topicsLike(Store store, String q, int limit) {
		JSONArray topics = new JSONArray();
		for (JSONObject topic : store.where("kit_topics", t -> t.getString("name").toLowerCase().contains(q))) {
			if (topics.size() < limit) {
				topics.add(new JSONObject(true).fluentPut("type", "topic").fluentPut("id", topic.get("id")).fluentPut("name", topic.get("name")));
			}
		}
		return topics;
	}
}
