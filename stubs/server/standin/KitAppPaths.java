// Stand-in server (not the app): the kit's app centre (public accounts, "ocus", and mini apps).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app centre's apps ("kit_apps": id, name, ocu_id, ocu_type, android_launcher "package://class"
 * or null, url, signature, unsubscribed user ids): each shows as a public account with its
 * ocu_info, subscribed by every user who hasn't left it; the mini apps list; single sign-on tokens.
 */
final class KitAppPaths {

	private KitAppPaths() {
	}

	static void register(Routes routes, Store store) {
		KitPaths.on(routes, store, "GET /api/v1/mini_apps", (call, me) -> {
			JSONArray apps = new JSONArray();
			for (JSONObject app : store.list("kit_apps").toJavaList(JSONObject.class)) {
				apps.add(new JSONObject(true).fluentPut("id", app.get("id")).fluentPut("name", app.get("ocu_id"))
						.fluentPut("text", app.get("name")).fluentPut("plugin", app.get("android_launcher") != null));
			}
			return Reply.json(apps);
		});
		KitPaths.on(routes, store, "GET /api/v1/subscriptions/ocus", (call, me) -> {
			JSONArray items = new JSONArray();
			items.addAll(ocuOwners(store, me));
			return Reply.json(new JSONObject().fluentPut("items", items));
		});
		KitPaths.on(routes, store, "GET /api/v1/ocus/unsubscribed", (call, me) -> {
			JSONArray owners = new JSONArray();
			for (JSONObject app : store.where("kit_apps", a -> left(a, me) && (call.param("ocu_type") == null || KitPaths.same(a.get("ocu_type"), call.param("ocu_type"))))) {
				owners.add(owner(app, me));
			}
			return Reply.json(owners);
		});
		KitPaths.on(routes, store, "GET /api/v1/ocus/*", (call, me) -> {
			JSONObject app = store.find("kit_apps", "id", call.wild(0));
			return app == null ? KitPaths.error(404, "该应用不存在") : Reply.json(owner(app, me));
		});
		KitPaths.on(routes, store, "GET /api/v1/ocus/*/sso_token", (call, me) -> {
			JSONObject app = store.find("kit_apps", "ocu_id", call.wild(0));
			if (app == null) {
				app = store.find("kit_apps", "id", call.wild(0));
			}
			if (app == null) {
				return KitPaths.error(404, "该应用不存在");
			}
			JSONObject token = store.add("kit_sso_tokens", new JSONObject(true).fluentPut("sso_token", UUID.randomUUID().toString())
					.fluentPut("user_id", me.get("id")).fluentPut("app_id", app.get("id")));
			return Reply.json(new JSONObject().fluentPut("sso_token", token.get("sso_token")));
		});
		for (String method : new String[] {"POST", "DELETE"}) {
			KitPaths.on(routes, store, method + " /api/v1/subscriptions/ocus/*", (call, me) -> {
				JSONObject app = store.find("kit_apps", "id", call.wild(0));
				if (app == null) {
					return KitPaths.error(404, "该应用不存在");
				}
				JSONArray left = app.getJSONArray("unsubscribed");
				if (left == null) {
					app.put("unsubscribed", left = new JSONArray());
				}
				left.removeIf(id -> KitPaths.same(id, me.get("id")));
				if ("DELETE".equals(method)) {
					left.add(me.get("id"));
				}
				return Reply.json(owner(app, me));
			});
		}
	}

	/** The public accounts (apps) that the user follows, as the identity's ocu_infos. */
	static List<JSONObject> ocuOwners(Store store, JSONObject user) {
		List<JSONObject> owners = new ArrayList<JSONObject>();
		for (JSONObject app : store.where("kit_apps", a -> !left(a, user))) {
			owners.add(owner(app, user));
		}
		return owners;
	}

	private static boolean left(JSONObject app, JSONObject user) {
		JSONArray left = app.getJSONArray("unsubscribed");
		return left != null && left.stream().anyMatch(id -> KitPaths.same(id, user.get("id")));
	}

	/** An app as a public account with its ocu_info, as IdentityParser and ConversationOcuInfo read it. */
	private static JSONObject owner(JSONObject app, JSONObject user) {
		JSONObject info = new JSONObject(true);
		info.put("id", app.get("id"));
		info.put("ocu_id", app.get("ocu_id"));
		info.put("ocu_type", app.get("ocu_type"));
		info.put("android_launcher", app.get("android_launcher"));
		info.put("url", app.get("url"));
		info.put("install_url", app.get("install_url"));
		info.put("auto_subscribed", true);
		info.put("account_level", "public");
		info.put("menus", new JSONArray());
		JSONObject owner = new JSONObject(true);
		owner.put("id", app.get("id"));
		owner.put("name", app.get("name"));
		owner.put("avatar_url", "/photos/app_" + app.get("ocu_id"));
		owner.put("type", "ocu");
		owner.put("signature", app.get("signature"));
		owner.put("followed_by_current", !left(app, user));
		owner.put("ocu_info", info);
		return owner;
	}
}
