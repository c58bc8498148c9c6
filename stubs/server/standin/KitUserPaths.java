// Stand-in server (not the app): the kit's login, identities, person details, devices, password and upgrade check.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The kit's account paths: /oauth2/token (password login, token in "kit_tokens", one device's at a time), the identities of
 * the current user, a person's detail and its edit, devices, password change, ping and the upgrade check.
 */
final class KitUserPaths {

	private KitUserPaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on("POST /oauth2/token", call -> login(store, call));
		KitPaths.on(routes, store, "GET /api/v1/users/current/networks", (call, me) -> Reply.json(account(store, me)));
		KitPaths.on(routes, store, "GET /api/v1/networks/about_user", (call, me) -> {
			JSONArray items = new JSONArray();
			for (String name : call.param("key_values", "").split(",")) {
				JSONObject user = store.find("users", "login_name", name.trim());
				if (user != null) {
					items.add(person(store, user));
				}
			}
			return Reply.json(new JSONObject().fluentPut("items", items));
		});
		KitPaths.on(routes, store, "GET /api/v1/users/*", (call, me) -> {
			JSONObject user = store.find("users", "id", call.wild(0));
			return user == null ? KitPaths.error(404, "该用户不存在") : Reply.json(detail(store, me, user));
		});
		KitPaths.on(routes, store, "PUT /api/v1/users/*", (call, me) -> {
			if (!call.wild(0).equals(me.getString("id"))) {
				return KitPaths.error(403, "只能修改自己的资料");
			}
			for (String column : call.params.keySet()) {
				me.put(field(column), call.param(column));
			}
			return Reply.json(detail(store, me, me));
		});
		KitPaths.on(routes, store, "POST /api/v1/users/reset_password", (call, me) -> {
			if (!me.getString("password").equals(call.param("current_pwd"))) {
				return KitPaths.error(400, "当前密码不正确");
			}
			if (call.param("new_pwd", "").length() < 6) {
				return KitPaths.error(400, "新密码至少6位");
			}
			me.put("password", call.param("new_pwd"));
			return KitPaths.ok();
		});
		KitPaths.on(routes, store, "POST /api/v1/users/current/devices", (call, me) -> {
			JSONObject device = store.find("kit_devices", "device_uuid", call.param("device_uuid", ""));
			if (device == null) {
				device = store.add("kit_devices", new JSONObject(true));
			}
			device.putAll(call.params);
			device.put("user_id", me.get("id"));
			return Reply.json(device);
		});
		KitPaths.on(routes, store, "DELETE /api/v1/users/current/devices/*", (call, me) -> {
			for (JSONObject device : store.where("kit_devices", d -> call.wild(0).equals(d.getString("device_uuid")) && KitPaths.same(me.get("id"), d.get("user_id")))) {
				store.remove("kit_devices", device);
			}
			String token = call.header("Authorization").replaceFirst("^Bearer\\s+", "");
			store.remove("kit_tokens", store.find("kit_tokens", "access_token", token));
			return KitPaths.ok();
		});
		routes.on("GET /api/v1/ping", call -> Reply.json(new JSONObject().fluentPut("time", System.currentTimeMillis())));
		routes.on("GET /api/client/upgrade", call -> upgrade(store, call));
		routes.on("GET /download/*", call -> store.object("crm_release").getString("url").endsWith(call.path)
				? Reply.bytes("application/vnd.android.package-archive", store.object("crm_release").toJSONString().getBytes(StandardCharsets.UTF_8))
				: Reply.text(404, "text/plain", "没有该文件"));
	}

	/**
	 * The upgrade check: the store's release ("crm_release") against the version code the app sends;
	 * the package at the release's url (served above) stands for the release, its bytes the release's record.
	 */
	private static Reply upgrade(Store store, Call call) throws Exception {
		JSONObject release = store.object("crm_release");
		String file = release.toJSONString();
		JSONObject info = new JSONObject(true);
		info.put("needUpgrade", release.getIntValue("version") > call.intParam("client_version_code", 0));
		info.put("mandatoryUpgrade", "1".equals(release.getString("force_upgrade")));
		info.put("app_name", release.getString("app_name"));
		info.put("version", release.getString("version_show"));
		info.put("version_code", release.getIntValue("version"));
		info.put("description", release.getString("content"));
		info.put("upgrade_url", release.getString("url"));
		info.put("size", file.getBytes(StandardCharsets.UTF_8).length);
		info.put("fingerprint", ClockPaths.md5(file));
		return Reply.json(info);
	}

	private static Reply login(Store store, Call call) {
		JSONObject user = store.find("users", "login_name", call.param("login_name", "").trim());
		if (user == null || !user.getString("password").equals(call.param("password"))) {
			JSONObject refusal = new JSONObject(true);
			refusal.put("error", "invalid_grant");
			refusal.put("error_description", "用户名或密码错误");
			return Reply.json(400, refusal);
		}
		// A login on another device takes the account over: that device's token gets 401 from now on.
		String device = call.param("device_uuid", "");
		for (JSONObject other : store.where("kit_tokens", t -> KitPaths.same(user.get("id"), t.get("user_id")) && !device.equals(t.getString("device_uuid")))) {
			store.remove("kit_tokens", other);
		}
		JSONObject token = new JSONObject(true);
		token.put("access_token", UUID.randomUUID().toString());
		token.put("user_id", user.get("id"));
		token.put("device_uuid", device);
		store.add("kit_tokens", token);
		JSONObject reply = new JSONObject(true);
		reply.put("access_token", token.get("access_token"));
		reply.put("token_type", "bearer");
		reply.put("expires_in", 7 * 24 * 3600);
		reply.put("refresh_token", UUID.randomUUID().toString());
		reply.put("user_info", account(store, user));
		return Reply.json(reply);
	}

	/** The account with its one (home) identity, as the kit's IdentityParser reads it. */
	static JSONObject account(Store store, JSONObject user) {
		JSONObject account = new JSONObject(true);
		account.put("account_id", user.get("id"));
		account.put("login_name", user.get("login_name"));
		account.put("email", user.get("email"));
		account.put("account_channel", Push.channel(user));
		account.put("feedback_channel", Push.FEEDBACK);
		JSONObject network = network(store, user);
		JSONObject dept = store.find("departments", "id", user.get("dept_id"));
		JSONObject identity = new JSONObject(true);
		identity.put("id", user.get("id"));
		identity.put("name", user.get("name"));
		identity.put("network_id", network.get("id"));
		identity.put("network_name", network.get("name"));
		identity.put("avatar_url", avatar(store, user));
		identity.put("home_user", true);
		identity.put("admin", "manager".equals(user.getString("role")));
		identity.put("type", "user");
		identity.put("dept_id", user.get("dept_id"));
		identity.put("dept_name", dept == null ? null : dept.get("name"));
		identity.put("following_feed_unseen_count", 0);
		JSONArray groups = new JSONArray();
		for (JSONObject group : KitContactPaths.joined(store, user)) {
			groups.add(KitContactPaths.group(store, user, group));
		}
		identity.put("joined_groups", groups);
		JSONArray ocus = new JSONArray();
		ocus.addAll(KitAppPaths.ocuOwners(store, user));
		identity.put("ocu_infos", ocus);
		account.put("users", new JSONArray().fluentAdd(identity));
		return account;
	}

	/** The user's network (store list "kit_networks", by the user's network_id, else the first). */
	static JSONObject network(Store store, JSONObject user) {
		JSONObject network = store.find("kit_networks", "id", user.get("network_id"));
		return network != null ? network : store.list("kit_networks").getJSONObject(0);
	}

	static String avatar(JSONObject user) {
		return "/photos/" + user.getString("login_name");
	}

	/** The photo's address with the version of an uploaded photo, so that a new photo has a new address. */
	static String avatar(Store store, JSONObject user) {
		JSONObject photo = store.find("kit_photos", "path", avatar(user));
		return photo == null ? avatar(user) : avatar(user) + "?v=" + photo.get("version");
	}

	/** A person as the kit's contact lists read it (ContactParser, UserService.parsePersonList). */
	static JSONObject person(Store store, JSONObject user) {
		JSONObject dept = store.find("departments", "id", user.get("dept_id"));
		JSONObject person = new JSONObject(true);
		person.put("type", "user");
		person.put("id", user.get("id"));
		person.put("name", user.get("name"));
		person.put("account_id", user.get("id"));
		person.put("role_code", 1);
		person.put("avatar_url", avatar(store, user));
		person.put("pinyin", user.get("pinyin"));
		person.put("short_pinyin", user.get("short_pinyin"));
		person.put("cellvoice1", user.get("phone"));
		person.put("workvoice", user.get("workvoice"));
		person.put("dept_name", dept == null ? null : dept.get("name"));
		person.put("email", user.get("email"));
		person.put("login_name", user.get("login_name"));
		person.put("call_phones", user.get("phone"));
		person.put("admin", "manager".equals(user.getString("role")));
		return person;
	}

	/** A person's detail (ContactApi.getPersonalInfo): the person, user_info with account_info, and the rows shown. */
	private static JSONObject detail(Store store, JSONObject me, JSONObject user) {
		JSONObject detail = person(store, user);
		detail.put("department", detail.get("dept_name"));
		detail.put("title", user.get("title"));
		detail.put("actived", true);
		detail.put("is_followed_by", !store.where("kit_subscriptions", s -> KitPaths.same(me.get("id"), s.get("user_id")) && KitPaths.same(user.get("id"), s.get("person_id"))).isEmpty());
		JSONObject info = person(store, user);
		info.put("account_info", new JSONObject().fluentPut("email", user.get("email")));
		detail.put("user_info", info);
		JSONArray rows = new JSONArray();
		rows.add(row("手机", "cellvoice1", user.getString("phone"), true));
		rows.add(row("办公电话", "workvoice", user.getString("workvoice"), true));
		rows.add(row("邮箱", "email", user.getString("email"), false));
		rows.add(row("部门", "dept_name", detail.getString("dept_name"), false));
		rows.add(row("职位", "title", user.getString("title"), false));
		detail.put("user_show", rows);
		return detail;
	}

	private static JSONObject row(String name, String column, String value, boolean dial) {
		JSONObject row = new JSONObject(true);
		row.put("name", name);
		row.put("column", column);
		row.put("value", value);
		row.put("dial", dial);
		row.put("revisable", !"dept_name".equals(column));
		return row;
	}

	/** The store field of a detail column. */
	private static String field(String column) {
		return "cellvoice1".equals(column) ? "phone" : column;
	}
}
