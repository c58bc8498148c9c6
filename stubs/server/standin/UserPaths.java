// Stand-in server (not the app): the CRM's paths of this part.
package standin;

import com.alibaba.fastjson.JSONObject;

/** Handlers of this part of the CRM's paths (filled by its part). */
final class UserPaths {

	private UserPaths() {
	}

	static void register(Routes routes, Store store) {
	}

	/** The account whose login token the call sends (parameter "token"; store list "tokens": token, user_id), or null. */
	static JSONObject userOf(Store store, Call call) {
		JSONObject session = store.find("tokens", "token", call.param("token"));
		return session == null ? null : store.find("users", "id", session.get("user_id"));
	}
}
