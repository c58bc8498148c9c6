// Stand-in server (not the app): the kit's contacts (departments, search, autocomplete, personal contacts) and groups.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's contact paths: the department tree with its people, paged after the last department or
 * person shown; search; autocomplete of people; the personal contacts ("kit_subscriptions":
 * user_id, person_id); the groups ("kit_groups": id, name, public, main, members, admins).
 */
final class KitContactPaths {

	private KitContactPaths() {
	}

	static void register(Routes routes, Store store) {
		KitPaths.on(routes, store, "GET /api/v1/departments", (call, me) -> {
			int parent = call.intParam("parent_id", 0);
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (JSONObject dept : store.where("departments", d -> d.getIntValue("parent_id") == parent)) {
				all.add(department(dept));
			}
			if (parent > 0) {
				for (JSONObject user : store.where("users", u -> u.getIntValue("dept_id") == parent)) {
					all.add(KitUserPaths.person(store, user));
				}
			}
			int from = 0;
			String lastType = call.param("last_user_id") != null ? "user" : call.param("last_dept_id") != null ? "department" : null;
			String lastId = call.param("last_user_id", call.param("last_dept_id"));
			for (int i = 0; lastType != null && i < all.size(); i++) {
				if (lastType.equals(all.get(i).getString("type")) && lastId.equals(all.get(i).getString("id"))) {
					from = i + 1;
				}
			}
			int limit = call.intParam("limit", 20);
			return items(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + limit)));
		});
		KitPaths.on(routes, store, "GET /api/v1/departments/search", (call, me) -> {
			String q = call.param("q", "").toLowerCase();
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject dept : store.where("departments", d -> d.getString("name").toLowerCase().contains(q))) {
				found.add(department(dept));
			}
			for (JSONObject user : store.where("users", u -> matches(u, q))) {
				found.add(KitUserPaths.person(store, user));
			}
			return items(found.subList(0, Math.min(found.size(), call.intParam("limit", 50))));
		});
		KitPaths.on(routes, store, "GET /api/v1/autocomplete", (call, me) -> {
			String models = call.param("models", "user:10");
			int limit = Integer.parseInt(models.replaceAll("\\D", "").isEmpty() ? "10" : models.replaceAll("\\D", ""));
			String q = call.param("q", "").toLowerCase();
			if (models.startsWith("topic")) {
				return Reply.json(KitCirclePaths.topicsLike(store, q, limit));
			}
			JSONObject group = store.find("kit_groups", "id", call.param("g"));
			List<JSONObject> people = new ArrayList<JSONObject>();
			for (JSONObject user : store.where("users", u -> matches(u, q) && (group == null || isMember(group, u)))) {
				people.add(KitUserPaths.person(store, user));
			}
			return Reply.json(Store.page(people, call.intParam("page", 1), limit));
		});
		KitPaths.on(routes, store, "GET /api/v1/subscriptions/users", (call, me) -> {
			List<JSONObject> people = new ArrayList<JSONObject>();
			List<Object> kept = new ArrayList<Object>();
			for (JSONObject sub : store.where("kit_subscriptions", s -> KitPaths.same(me.get("id"), s.get("user_id")))) {
				JSONObject user = store.find("users", "id", sub.get("person_id"));
				if (user != null) {
					people.add(KitUserPaths.person(store, user));
					kept.add(user.getString("id"));
				}
			}
			JSONArray deleted = new JSONArray();
			for (String id : call.param("user_ids", "").split(",")) {
				if (!id.isEmpty() && !kept.contains(id)) {
					deleted.add(id);
				}
			}
			JSONObject reply = new JSONObject(true);
			reply.put("items", people);
			reply.put("meta", new JSONObject().fluentPut("deleted_ids", deleted));
			return Reply.json(reply);
		});
		KitPaths.on(routes, store, "POST /api/v1/subscriptions/users/*", (call, me) -> {
			JSONObject user = store.find("users", "id", call.wild(0));
			if (user == null) {
				return KitPaths.error(404, "该用户不存在");
			}
			subscribe(store, me, user);
			return Reply.json(KitUserPaths.person(store, user));
		});
		KitPaths.on(routes, store, "DELETE /api/v1/subscriptions/users/*", (call, me) -> {
			for (JSONObject sub : store.where("kit_subscriptions", s -> KitPaths.same(me.get("id"), s.get("user_id")) && call.wild(0).equals(s.getString("person_id")))) {
				store.remove("kit_subscriptions", sub);
			}
			return KitPaths.ok();
		});
		KitPaths.on(routes, store, "POST /api/v1/subscriptions/departments/*", (call, me) -> {
			if (store.find("departments", "id", call.wild(0)) == null) {
				return KitPaths.error(404, "该部门不存在");
			}
			JSONArray people = new JSONArray();
			for (JSONObject user : store.where("users", u -> call.wild(0).equals(u.getString("dept_id")))) {
				subscribe(store, me, user);
				people.add(KitUserPaths.person(store, user));
			}
			return Reply.json(people);
		});
		KitPaths.on(routes, store, "GET /api/v1/networks/sqlite_contacts", (call, me) -> {
			JSONObject network = KitUserPaths.network(store, me);
			JSONObject info = new JSONObject(true);
			info.put("network_id", network.get("id"));
			info.put("version", String.valueOf(store.list("users").size() * 1000 + store.list("departments").size()));
			return Reply.json(info);
		});
		registerGroups(routes, store);
	}

	private static void registerGroups(Routes routes, Store store) {
		KitPaths.on(routes, store, "GET /api/v1/groups", (call, me) -> {
			List<JSONObject> groups = new ArrayList<JSONObject>();
			for (JSONObject group : store.where("kit_groups", g -> g.getBooleanValue("public") || isMember(g, me))) {
				groups.add(group(store, me, group));
			}
			return items(groups);
		});
		KitPaths.on(routes, store, "POST /api/v1/groups", (call, me) -> {
			if (call.param("name", "").trim().isEmpty()) {
				return KitPaths.error(400, "群组名称不能为空");
			}
			JSONObject group = new JSONObject(true);
			group.put("name", call.param("name").trim());
			group.put("public", Boolean.parseBoolean(call.param("public", "false")));
			group.put("main", false);
			group.put("members", new JSONArray().fluentAdd(me.get("id")));
			group.put("admins", new JSONArray().fluentAdd(me.get("id")));
			store.add("kit_groups", group);
			return Reply.json(new JSONArray().fluentAdd(group(store, me, group)));
		});
		KitPaths.on(routes, store, "GET /api/v1/groups/*/all_members", (call, me) -> {
			JSONObject group = store.find("kit_groups", "id", call.wild(0));
			if (group == null) {
				return KitPaths.error(404, "该群组不存在");
			}
			JSONArray users = new JSONArray();
			for (Object id : group.getJSONArray("members")) {
				JSONObject user = store.find("users", "id", id);
				if (user != null) {
					users.add(KitUserPaths.person(store, user));
				}
			}
			JSONObject reply = new JSONObject(true);
			reply.put("users", users);
			reply.put("departments", new JSONArray());
			reply.put("is_admin", isAdmin(group, me));
			reply.put("free_leave", !group.getBooleanValue("main"));
			return Reply.json(reply);
		});
		KitPaths.on(routes, store, "PUT /api/v1/groups/*", (call, me) -> {
			JSONObject group = store.find("kit_groups", "id", call.wild(0));
			if (group == null || !isAdmin(group, me)) {
				return KitPaths.error(group == null ? 404 : 403, group == null ? "该群组不存在" : "只有管理员可以修改群组");
			}
			if (call.param("name", "").trim().isEmpty()) {
				return KitPaths.error(400, "群组名称不能为空");
			}
			group.put("name", call.param("name").trim());
			return Reply.json(group(store, me, group));
		});
		KitPaths.on(routes, store, "DELETE /api/v1/groups/*", (call, me) -> {
			JSONObject group = store.find("kit_groups", "id", call.wild(0));
			if (group == null || !isAdmin(group, me)) {
				return KitPaths.error(group == null ? 404 : 403, group == null ? "该群组不存在" : "只有管理员可以删除群组");
			}
			store.remove("kit_groups", group);
			return Reply.json(group(store, me, group));
		});
		KitPaths.on(routes, store, "POST /api/v1/groups/*/members", (call, me) -> {
			JSONObject group = store.find("kit_groups", "id", call.wild(0));
			if (group == null) {
				return KitPaths.error(404, "该群组不存在");
			}
			String ids = call.param("user_ids");
			if (ids == null) {
				if (!group.getBooleanValue("public")) {
					return KitPaths.error(403, "该群组不公开");
				}
				addMember(group, me.get("id"));
				return Reply.json(group(store, me, group));
			}
			for (String id : ids.split(",")) {
				JSONObject user = store.find("users", "id", id.trim());
				if (user != null) {
					addMember(group, user.get("id"));
				}
			}
			return Reply.json(new JSONObject().fluentPut("meta", new JSONObject().fluentPut("group", group(store, me, group))));
		});
		KitPaths.on(routes, store, "DELETE /api/v1/groups/*/members", (call, me) -> {
			JSONObject group = store.find("kit_groups", "id", call.wild(0));
			if (group == null) {
				return KitPaths.error(404, "该群组不存在");
			}
			if (group.getBooleanValue("main")) {
				return KitPaths.error(403, "不能退出全公司群组");
			}
			group.getJSONArray("members").removeIf(id -> KitPaths.same(id, me.get("id")));
			return Reply.json(group(store, me, group));
		});
		KitPaths.on(routes, store, "DELETE /api/v1/groups/*/members/*", (call, me) -> {
			JSONObject group = store.find("kit_groups", "id", call.wild(0));
			if (group == null || !isAdmin(group, me)) {
				return KitPaths.error(group == null ? 404 : 403, group == null ? "该群组不存在" : "只有管理员可以移除成员");
			}
			group.getJSONArray("members").removeIf(id -> call.wild(1).equals(String.valueOf(id)));
			return Reply.json(new JSONObject().fluentPut("meta", new JSONObject().fluentPut("group", group(store, me, group))));
		});
	}

	/** The groups that the user has joined. */
	static List<JSONObject> joined(Store store, JSONObject user) {
		return store.where("kit_groups", g -> isMember(g, user));
	}

	/** A group as the kit reads it (IdentityParser's joined groups, GroupPO). */
	static JSONObject group(Store store, JSONObject me, JSONObject group) {
		JSONObject reply = new JSONObject(true);
		reply.put("id", group.get("id"));
		reply.put("name", group.get("name"));
		reply.put("full_name", group.get("name"));
		reply.put("type", "group");
		reply.put("public", group.getBooleanValue("public"));
		reply.put("main", group.getBooleanValue("main"));
		reply.put("admin", isAdmin(group, me));
		reply.put("free_leave", !group.getBooleanValue("main"));
		reply.put("has_joined", String.valueOf(isMember(group, me)));
		reply.put("members_count", group.getJSONArray("members").size());
		reply.put("updates_count", store.where("kit_messages", m -> KitPaths.same(group.get("id"), m.get("group_id"))).size());
		reply.put("avatar_url", "/photos/group_" + group.get("id"));
		reply.put("description", group.get("description"));
		return reply;
	}

	static boolean isMember(JSONObject group, JSONObject user) {
		return group.getJSONArray("members").stream().anyMatch(id -> KitPaths.same(id, user.get("id")));
	}

	private static boolean isAdmin(JSONObject group, JSONObject user) {
		JSONArray admins = group.getJSONArray("admins");
		return admins != null && admins.stream().anyMatch(id -> KitPaths.same(id, user.get("id")));
	}

	private static void addMember(JSONObject group, Object id) {
		if (group.getJSONArray("members").stream().noneMatch(member -> KitPaths.same(member, id))) {
			group.getJSONArray("members").add(id);
		}
	}

	private static void subscribe(Store store, JSONObject me, JSONObject user) {
		if (store.where("kit_subscriptions", s -> KitPaths.same(me.get("id"), s.get("user_id")) && KitPaths.same(user.get("id"), s.get("person_id"))).isEmpty()) {
			store.add("kit_subscriptions", new JSONObject(true).fluentPut("user_id", me.get("id")).fluentPut("person_id", user.get("id")));
		}
	}

	static boolean matches(JSONObject user, String q) {
		for (String field : new String[] {"name", "login_name", "pinyin", "short_pinyin", "phone"}) {
			if (user.getString(field) != null && user.getString(field).toLowerCase().contains(q)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject department(JSONObject dept) {
		JSONObject reply = new JSONObject(true);
		reply.put("type", "department");
		reply.put("id", dept.get("id"));
		reply.put("short_name", dept.get("name"));
		reply.put("full_name", dept.get("name"));
		return reply;
	}

	private static Reply items(List<JSONObject> items) {
		return Reply.json(new JSONObject().fluentPut("items", items));
	}
}
