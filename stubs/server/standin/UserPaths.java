// Stand-in server (not the app): the CRM's user/... paths (login, token check, dictionaries, user look-ups, feedback).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The CRM's user/... paths. The login comes in two steps: loginInit hands out a new RSA public key
 * (hex of its X.509 form, kept in store list "login_keys"), login gets the password encrypted with
 * it and the SHA-1 of the key text, checks the account in "users" and adds a "tokens" record.
 */
final class UserPaths {

	/** The error code that the login screen counts towards its captcha. */
	static final String WRONG_PASSWORD = "-1008041";
	/** The error code of a token that is not (or no longer) valid. */
	static final String BAD_TOKEN = "-1008039";
	/** The error code of an empty result or a record that isn't there. */
	static final String NO_DATA = "-1008002";

	private UserPaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on("/user/loginInit", call -> loginInit(store));
		routes.on("/user/login", call -> login(store, call));
		routes.on("/user/validateToken", call -> validateToken(store, call));
		routes.on("/user/getDicByType", call -> withUser(store, call, user -> dictionaries(store, call)));
		routes.on("/user/getUserNameByBspId", call -> withUser(store, call, user -> userName(store, call)));
		routes.on("/user/getNamesByOwnerId", call -> withUser(store, call, user -> namesByOwner(store, call)));
		routes.on("/user/getLeadUserList", call -> withUser(store, call, user -> OpportunityPaths.leadUsers(store, call)));
		routes.on("/user/getOpp58User", call -> withUser(store, call, user -> OpportunityPaths.leadUsers(store, call)));
		routes.on("/user/getMemberListByBspId", call -> withUser(store, call, user -> members(store, call, user)));
		routes.on("/user/getAllMemberListByDeptId", call -> withUser(store, call, user -> allMembers(store, call, user)));
		routes.on("/user/adviseFeedback", call -> withUser(store, call, user -> feedback(store, call, user)));
	}

	/** The account whose login token the call sends (parameter "token"; store list "tokens": token, user_id), or null. */
	static JSONObject userOf(Store store, Call call) {
		JSONObject session = store.find("tokens", "token", call.param("token"));
		return session == null ? null : store.find("users", "id", session.get("user_id"));
	}

	/** A handler that needs the account of the call's token. */
	interface UserHandler {
		Reply handle(JSONObject user) throws Exception;
	}

	/** The handler's reply for the token's account; the token error where there is none. */
	static Reply withUser(Store store, Call call, UserHandler handler) throws Exception {
		JSONObject user = userOf(store, call);
		return user == null ? error(BAD_TOKEN, "登录已失效，请重新登录") : handler.handle(user);
	}

	/** {"res_code":"0","data":data}. */
	static Reply ok(Object data) {
		return Reply.json(okJson(data));
	}

	static JSONObject okJson(Object data) {
		JSONObject reply = errorJson("0", "成功");
		if (data != null) {
			reply.put("data", data);
		}
		return reply;
	}

	/** A reply that the app's error path reads: res_code and res_message. */
	static Reply error(String code, String message) {
		return Reply.json(errorJson(code, message));
	}

	static JSONObject errorJson(String code, String message) {
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", code);
		reply.put("res_message", message);
		return reply;
	}

	/** The release the server offers (store object "crm_release"), as the login and token check hand it on. */
	private static void putRelease(Store store, JSONObject data) {
		JSONObject release = store.object("crm_release");
		data.put("version", release.getIntValue("version"));
		data.put("versionShow", release.getString("version_show"));
		data.put("content", release.getString("content"));
		data.put("url2", release.getString("url"));
	}

	private static Reply loginInit(Store store) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String publicKey = hex(pair.getPublic().getEncoded());
		JSONObject key = new JSONObject(true);
		key.put("pu_key", hex(MessageDigest.getInstance("SHA-1").digest(publicKey.getBytes())));
		key.put("private_key", hex(pair.getPrivate().getEncoded()));
		store.add("login_keys", key);
		JSONObject data = new JSONObject(true);
		data.put("initKey", publicKey);
		putRelease(store, data);
		JSONObject reply = okJson(data);
		reply.put("forceUpgrade", store.object("crm_release").getString("force_upgrade"));
		return Reply.json(reply);
	}

	private static Reply login(Store store, Call call) throws Exception {
		JSONObject key = store.find("login_keys", "pu_key", call.param("puKey"));
		if (key == null) {
			return error("-1008040", "登录已过期，请重新登录");
		}
		String password;
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(unhex(key.getString("private_key")))));
			password = new String(cipher.doFinal(unhex(call.param("password", ""))), "UTF-8");
		} catch (Exception e) {
			password = null;
		}
		JSONObject user = store.find("users", "login_name", call.param("userName", "").trim());
		if (user == null || !user.getString("password").equals(password)) {
			return error(WRONG_PASSWORD, "用户名或密码错误");
		}
		store.remove("login_keys", key);
		JSONObject session = new JSONObject(true);
		session.put("token", UUID.randomUUID().toString().replace("-", ""));
		session.put("user_id", user.get("id"));
		store.add("tokens", session);
		JSONObject data = new JSONObject(true);
		data.put("token", session.getString("token"));
		data.put("ownerId", user.getString("id"));
		data.put("bspId", user.getString("id"));
		data.put("loginCode", user.getString("password"));
		data.put("mobile", user.getString("phone"));
		data.put("realName", user.getString("name"));
		data.put("localName", user.getString("city_name"));
		data.put("cityId", user.getString("city_id"));
		data.put("empClassify", user.getString("emp_classify"));
		data.put("isStaff", user.getString("is_staff"));
		data.put("crmDicVersion", store.object("dictionaries").getIntValue("version"));
		data.put("lineACL", encrypt(store, user.getString("permissions") == null ? "" : user.getString("permissions")));
		putInit(store, user, data);
		return ok(data);
	}

	/** The product lines, cities, sales people and BI level of the account (crmInit, bspInit). */
	private static void putInit(Store store, JSONObject user, JSONObject data) {
		JSONObject crmInit = new JSONObject(true);
		crmInit.put("productLines", keyValues(store, "product_lines", user.getJSONArray("product_line_ids")).toJSONString());
		crmInit.put("userCities", keyValues(store, "cities", user.getJSONArray("city_ids")).toJSONString());
		JSONArray salesMen = new JSONArray();
		for (JSONObject member : store.where("users", u -> user.get("id").equals(u.get("manager_id")))) {
			salesMen.add(keyValue(member.getString("id"), member.getString("name")));
		}
		crmInit.put("salesMan", salesMen.toJSONString());
		data.put("crmInit", crmInit);
		JSONObject bspInit = new JSONObject(true);
		bspInit.put("staffLevel", user.getString("staff_level"));
		bspInit.put("orgId", user.getString("dept_id"));
		data.put("bspInit", bspInit);
	}

	/** [{key: id, value: name}] of the list's records with the ids. */
	private static JSONArray keyValues(Store store, String list, JSONArray ids) {
		JSONArray items = new JSONArray();
		for (JSONObject record : store.where(list, r -> ids != null && ids.contains(r.get("id")))) {
			items.add(keyValue(record.getString("id"), record.getString("name")));
		}
		return items;
	}

	static JSONObject keyValue(String key, String value) {
		JSONObject item = new JSONObject(true);
		item.put("key", key);
		item.put("value", value);
		return item;
	}

	private static Reply validateToken(Store store, Call call) {
		JSONObject user = userOf(store, call);
		JSONObject data = new JSONObject(true);
		putRelease(store, data);
		data.put("forceUpgrade", store.object("crm_release").getString("force_upgrade"));
		data.put("tokenValid", user == null || !user.getString("login_name").equals(call.param("userName")) ? -1 : 1);
		if (user != null) {
			data.put("isStaff", user.getString("is_staff"));
			putInit(store, user, data);
		}
		return ok(data);
	}

	/** The dictionaries of the types asked for ("dicType": c,i,l,...; store object "dictionaries": type to [{key, value}]). */
	private static Reply dictionaries(Store store, Call call) {
		JSONObject data = new JSONObject(true);
		for (String type : call.param("dicType", "").split(",")) {
			JSONArray items = store.object("dictionaries").getJSONArray(type.trim());
			if (items != null) {
				data.put(type.trim(), items);
			}
		}
		return ok(data);
	}

	/** The login name of the account ("bspId"), as {userName}. */
	private static Reply userName(Store store, Call call) {
		JSONObject user = store.find("users", "id", call.param("bspId"));
		JSONObject data = new JSONObject(true);
		data.put("userName", user == null ? null : user.getString("login_name"));
		return user == null ? error(NO_DATA, "没有该用户") : ok(data);
	}

	/** The owner's names ("ownerId"), as {realName, oaName}. */
	private static Reply namesByOwner(Store store, Call call) {
		JSONObject user = store.find("users", "id", call.param("ownerId"));
		if (user == null) {
			return error(NO_DATA, "没有该用户");
		}
		JSONObject data = new JSONObject(true);
		data.put("realName", user.getString("name"));
		data.put("oaName", user.getString("login_name"));
		return ok(data);
	}

	/** One level of the department ("deptId", else the user's own): its sub-departments (type 1), then its members (type 0). */
	private static Reply members(Store store, Call call, JSONObject user) {
		String dept = call.param("deptId", user.getString("dept_id"));
		JSONArray rows = new JSONArray();
		for (JSONObject sub : store.where("departments", d -> dept.equals(d.getString("parent_id")))) {
			JSONObject row = new JSONObject(true);
			row.put("deptId", sub.getString("id"));
			row.put("name", sub.getString("name"));
			row.put("type", 1);
			rows.add(row);
		}
		for (JSONObject member : store.where("users", u -> dept.equals(u.getString("dept_id")) && !u.get("id").equals(user.get("id")))) {
			JSONObject row = new JSONObject(true);
			row.put("bspId", member.getString("id"));
			row.put("ownerId", member.getString("id"));
			row.put("deptId", dept);
			row.put("name", member.getString("name"));
			row.put("oaName", member.getString("login_name"));
			row.put("type", 0);
			rows.add(row);
		}
		return rows.isEmpty() ? error(NO_DATA, "没有成员") : ok(rows);
	}

	/** Every member of the user's department and the departments under it, as [{bspId, name}]. */
	private static Reply allMembers(Store store, Call call, JSONObject user) {
		List<String> depts = new ArrayList<String>();
		depts.add(call.param("deptId", user.getString("dept_id")));
		for (int i = 0; i < depts.size(); i++) {
			String parent = depts.get(i);
			store.where("departments", d -> parent.equals(d.getString("parent_id"))).forEach(d -> depts.add(d.getString("id")));
		}
		JSONArray rows = new JSONArray();
		for (JSONObject member : store.where("users", u -> depts.contains(u.getString("dept_id")))) {
			JSONObject row = new JSONObject(true);
			row.put("bspId", member.getString("id"));
			row.put("name", member.getString("name"));
			rows.add(row);
		}
		return ok(rows);
	}

	/** Keeps the user's advice (store list "feedbacks"). */
	private static Reply feedback(Store store, Call call, JSONObject user) {
		String content = call.param("content", "");
		if (content.trim().isEmpty()) {
			return error("-1", "请输入反馈内容");
		}
		JSONObject record = new JSONObject(true);
		record.put("user_id", user.get("id"));
		record.put("content", content);
		record.put("created_on", OpportunityPaths.now());
		store.add("feedbacks", record);
		return ok(null);
	}

	/**
	 * The text as the app reads an encoded reply or access list (util/AccessControlUtil): AES/CBC with the
	 * key that the app shares with the CRM host (store object "crm_settings": app_key), in Base64.
	 */
	static String encrypt(Store store, String text) throws Exception {
		return java.util.Base64.getEncoder().encodeToString(cipher(store, Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")));
	}

	/** The text of what the app encoded with the shared key (as {@link #encrypt}); whitespace is left out. */
	static String decrypt(Store store, String text) throws Exception {
		return new String(cipher(store, Cipher.DECRYPT_MODE).doFinal(java.util.Base64.getDecoder().decode(text.replaceAll("\\s", ""))), "UTF-8");
	}

	private static Cipher cipher(Store store, int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(store.object("crm_settings").getString("app_key").getBytes("UTF-8"), "AES"),
				new IvParameterSpec("0123456789abcdef".getBytes("UTF-8")));
		return cipher;
	}

	/** A reply that the app passes through its ResponseDecoder: the JSON text, encrypted. */
	static Reply encoded(Store store, Reply reply) throws Exception {
		return Reply.text(reply.status, "text/plain", encrypt(store, new String(reply.body, "UTF-8")));
	}

	static String hex(byte[] data) {
		StringBuilder text = new StringBuilder();
		for (byte b : data) {
			text.append(String.format("%02x", b));
		}
		return text.toString();
	}

	static byte[] unhex(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}
}
