// Stand-in server (not the app): the paths of this part.
package standin;

import com.alibaba.fastjson.JSONObject;

/** Handlers of this part's paths (filled by its part). */
final class KitPaths {

	private KitPaths() {
	}

	static void register(Routes routes, Store store) {
	}

	/** The account whose kit access token the call sends ("Authorization: Bearer ..."; store list "kit_tokens": access_token, user_id), or null. */
	static JSONObject userOf(Store store, Call call) {
		String header = call.header("Authorization");
		JSONObject session = header == null ? null : store.find("kit_tokens", "access_token", header.replaceFirst("^Bearer\\s+", ""));
		return session == null ? null : store.find("users", "id", session.get("user_id"));
	}
}
