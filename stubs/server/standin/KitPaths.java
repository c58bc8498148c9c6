// Stand-in server (not the app): the messaging kit's paths (client_conf_http_host), but for the conversations.
package standin;

import com.alibaba.fastjson.JSONObject;

/** Registers the kit's parts; the signed-in user of a kit call; the kit's error reply. */
final class KitPaths {

	/** A handler of a call that needs a signed-in user. */
	interface Signed {
		Reply handle(Call call, JSONObject me) throws Exception;
	}

	private KitPaths() {
	}

	static void register(Routes routes, Store store) {
		KitUserPaths.register(routes, store);
		KitContactPaths.register(routes, store);
		KitCirclePaths.register(routes, store);
		KitMailPaths.register(routes, store);
		KitAppPaths.register(routes, store);
		KitFilePaths.register(routes, store);
	}

	/** The account whose kit access token the call sends ("Authorization: Bearer ..."; store list "kit_tokens": access_token, user_id), or null. */
	static JSONObject userOf(Store store, Call call) {
		String header = call.header("Authorization");
		JSONObject session = header == null ? null : store.find("kit_tokens", "access_token", header.replaceFirst("^Bearer\\s+", ""));
		return session == null ? null : store.find("users", "id", session.get("user_id"));
	}

	/** A route whose handler gets the signed-in user; without one the call gets 401, which the kit reads as a login elsewhere. */
	static void on(Routes routes, Store store, String route, Signed handler) {
		routes.on(route, call -> {
			JSONObject me = userOf(store, call);
			return me == null ? error(401, "请重新登录") : handler.handle(call, me);
		});
	}

	/** The error body that the kit's client reads (errors.message). */
	static Reply error(int status, String message) {
		JSONObject errors = new JSONObject(true);
		errors.put("message", message);
		JSONObject body = new JSONObject(true);
		body.put("errors", errors);
		return Reply.json(status, body);
	}

	/** Whether two ids are the same (numbers and texts compared as text). */
	static boolean same(Object a, Object b) {
		return a != null && b != null && a.toString().equals(b.toString());
	}

	/** The empty JSON object that a plain success gets. */
	static Reply ok() {
		return Reply.json(new JSONObject());
	}
}
