// Stand-in server (not the app): the messaging kit's conversation paths (/api/v1/conversations/..., the saved group list, graphs).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Conversations ("kit_conversations": id, network_id, name, creator_id, is_multi_user, user_ids,
 * graph_id, ocu_id, updated_at, seen {user id: last seen message id}, muted_by, saved_by, left_by)
 * and their messages ("kit_conversation_messages", in the form the kit's ConversationParser reads),
 * answered for the account of the call's bearer token. A sent message goes to the other members
 * through the push (Push). Errors are {"errors":{"message":...}} with an HTTP status, as
 * MXHttpClientAsync reads them.
 */
final class ConversationPaths {

	private static final String CONVERSATIONS = "kit_conversations";
	private static final String MESSAGES = "kit_conversation_messages";

	private ConversationPaths() {
	}

	/** A handler for the account of the call. */
	private interface UserHandler {
		Reply handle(Call call, JSONObject me) throws Exception;
	}

	static void register(Routes routes, Store store) {
		routes.on("GET /api/v1/conversations/from_last_seen", as(store, (call, me) -> sync(store, call, me)));
		routes.on("POST /api/v1/conversations/mark_seen", as(store, (call, me) -> markSeen(store, call, me)));
		routes.on("POST /api/v1/conversations/to_user/*", as(store, (call, me) -> toUser(store, call, me)));
		routes.on("POST /api/v1/conversations", as(store, (call, me) -> newMulti(store, call, me)));
		routes.on("POST /api/v1/conversations/*/messages", as(store, (call, me) -> reply(store, call, me)));
		routes.on("GET /api/v1/conversations/*", as(store, (call, me) -> info(store, call, me)));
		routes.on("PUT /api/v1/conversations/*", as(store, (call, me) -> rename(store, call, me)));
		routes.on("DELETE /api/v1/conversations/*", as(store, (call, me) -> leave(store, call, me)));
		routes.on("POST /api/v1/conversations/*/users", as(store, (call, me) -> invite(store, call, me)));
		routes.on("DELETE /api/v1/conversations/*/users/*", as(store, (call, me) -> removeUser(store, call, me)));
		routes.on("PUT /api/v1/conversations/*/setting", as(store, (call, me) -> setting(store, call, me)));
		routes.on("GET /api/v1/conversations/*/ocu_menus/*", as(store, (call, me) -> ocuMenu(store, call, me)));
		routes.on("GET /api/v1/conversations/about_ocu/*", as(store, (call, me) -> {
			// A subscriber's conversation with an app (a public account) is made at its first asking.
			if (store.find("kit_apps", "id", call.wild(0)) != null && store.where(CONVERSATIONS, c -> call.wild(0).equals(c.getString("ocu_id")) && isMember(c, me)).isEmpty()) {
				newConversation(store, me, me.getIntValue("network_id"), false, new JSONArray(Arrays.asList(me.get("id")))).put("ocu_id", Integer.valueOf(call.wild(0)));
			}
			return about(store, me, "ocu_id", call.wild(0));
		}));
		routes.on("GET /api/v1/conversations/about_graph/*", as(store, (call, me) -> about(store, me, "graph_id", call.wild(0))));
		routes.on("GET /api/v1/users/current/conversations", as(store, (call, me) -> saved(store, me)));
		routes.on("POST /api/v1/users/current/conversations", as(store, (call, me) -> save(store, call, me, true)));
		routes.on("DELETE /api/v1/users/current/conversations/*", as(store, (call, me) -> save(store, call, me, false)));
		routes.on("POST /api/v1/graphs", as(store, (call, me) -> newGraph(store, call, me)));
	}

	private static Routes.Handler as(Store store, UserHandler handler) {
		return call -> {
			JSONObject me = KitPaths.userOf(store, call);
			return me == null ? error(401, "登录已失效，请重新登录") : handler.handle(call, me);
		};
	}

	static Reply error(int status, String message) {
		JSONObject errors = new JSONObject();
		errors.put("message", message);
		JSONObject body = new JSONObject();
		body.put("errors", errors);
		return Reply.json(status, body);
	}

	// ---- the paths

	/** Messages after the account's last seen one in each of its conversations (all of them with force_reload), with those conversations and their users. */
	private static Reply sync(Store store, Call call, JSONObject me) {
		boolean force = "true".equals(call.param("force_reload"));
		JSONArray items = new JSONArray();
		List<JSONObject> changed = new ArrayList<JSONObject>();
		for (JSONObject conversation : mine(store, me)) {
			int seen = force ? 0 : seen(conversation).getIntValue(key(me));
			List<JSONObject> news = store.where(MESSAGES, m -> m.getIntValue("conversation_id") == conversation.getIntValue("id") && m.getIntValue("id") > seen);
			items.addAll(news);
			if (force || !news.isEmpty()) {
				changed.add(conversation);
			}
		}
		return Reply.json(page(items, conversationRefs(store, changed, me)));
	}

	/** data: [{conversation_id, message_id, user_id}]; the account's last seen message of each conversation. */
	private static Reply markSeen(Store store, Call call, JSONObject me) {
		JSONArray data;
		try {
			data = JSONArray.parseArray(call.param("data"));
		} catch (RuntimeException e) {
			data = null;
		}
		if (data == null) {
			return error(400, "缺少参数 data");
		}
		JSONArray marked = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			JSONObject mark = data.getJSONObject(i);
			JSONObject conversation = store.find(CONVERSATIONS, "id", mark.get("conversation_id"));
			if (conversation != null && isMember(conversation, me) && mark.getIntValue("message_id") > seen(conversation).getIntValue(key(me))) {
				seen(conversation).put(key(me), mark.getIntValue("message_id"));
				marked.add(mark);
			}
		}
		return Reply.json(page(marked, new JSONArray()));
	}

	/** A message to one user: into the one-to-one conversation of the two (made where there is none). */
	private static Reply toUser(Store store, Call call, JSONObject me) {
		JSONObject other = store.find("users", "id", call.wild(0));
		if (other == null) {
			return error(404, "用户不存在");
		}
		JSONObject message = message(store, call);
		if (message == null) {
			return error(400, "消息内容不能为空");
		}
		JSONObject conversation = null;
		for (JSONObject c : store.where(CONVERSATIONS, c -> !c.getBooleanValue("is_multi_user"))) {
			if (isMember(c, me) && isMember(c, other) && (c.getJSONArray("user_ids").size() == 2 || me == other)) {
				conversation = c;
			}
		}
		if (conversation == null) {
			Integer network = network(call);
			if (network == null) {
				return error(400, "缺少 NETWORK_ID");
			}
			conversation = newConversation(store, me, network, false, ids(me, other));
		}
		JSONObject sent = post(store, conversation, me, message);
		return Reply.json(page(array(sent), conversationRefs(store, list(conversation), me)));
	}

	/** A group conversation with the users of direct_to_user_ids (and the graph of attached[] "graph:ID"), with its first message. */
	private static Reply newMulti(Store store, Call call, JSONObject me) {
		Set<Object> members = new LinkedHashSet<Object>();
		members.add(me.get("id"));
		for (String id : call.param("direct_to_user_ids", "").split(",")) {
			JSONObject user = store.find("users", "id", id.trim());
			if (user == null) {
				return error(404, "用户不存在: " + id);
			}
			members.add(user.get("id"));
		}
		Integer network = network(call);
		if (members.size() < 2 || network == null) {
			return error(400, members.size() < 2 ? "缺少参数 direct_to_user_ids" : "缺少 NETWORK_ID");
		}
		String attached = call.param("attached[]", "");
		JSONObject graph = null;
		if (attached.startsWith("graph:")) {
			graph = store.find("kit_graphs", "id", attached.substring(6));
			if (graph == null) {
				return error(404, "群组不存在");
			}
		}
		JSONObject conversation = newConversation(store, me, network, true, new JSONArray(new ArrayList<Object>(members)));
		if (graph != null) {
			conversation.put("graph_id", graph.getString("id"));
		}
		List<String> names = new ArrayList<String>();
		for (Object id : members) {
			if (!id.equals(me.get("id"))) {
				names.add(store.find("users", "id", id).getString("name"));
			}
		}
		JSONArray sent = new JSONArray();
		sent.add(post(store, conversation, me, system(me.getString("name") + "邀请" + String.join("、", names) + "加入了群聊")));
		JSONObject message = message(store, call);
		if (message != null) {
			sent.add(post(store, conversation, me, message));
		}
		return Reply.json(page(sent, conversationRefs(store, list(conversation), me)));
	}

	/** A message into a conversation of the account; the stored message. */
	private static Reply reply(Store store, Call call, JSONObject me) {
		JSONObject conversation = store.find(CONVERSATIONS, "id", call.wild(0));
		if (conversation == null || !isMember(conversation, me)) {
			return error(404, "会话不存在");
		}
		JSONObject message = message(store, call);
		if (message == null) {
			return error(400, "消息内容不能为空");
		}
		return Reply.json(post(store, conversation, me, message));
	}

	private static Reply info(Store store, Call call, JSONObject me) {
		JSONObject conversation = store.find(CONVERSATIONS, "id", call.wild(0));
		if (conversation == null || !isMember(conversation, me)) {
			return error(404, "会话不存在");
		}
		return Reply.json(page(array(json(store, conversation, me)), conversationRefs(store, list(conversation), me)));
	}

	private static Reply rename(Store store, Call call, JSONObject me) {
		JSONObject conversation = store.find(CONVERSATIONS, "id", call.wild(0));
		if (conversation == null || !isMember(conversation, me)) {
			return error(404, "会话不存在");
		}
		String name = call.param("name", "").trim();
		if (name.isEmpty()) {
			return error(400, "请输入群聊名称");
		}
		conversation.put("name", name);
		post(store, conversation, me, system(me.getString("name") + "将群聊名称改为“" + name + "”"));
		// Each member's kit stores the new name through its sync push (PushUpdateHandler).
		JSONObject change = new JSONObject(true);
		change.put("method", "change");
		change.put("attribute", "name");
		change.put("value", array(name));
		JSONObject update = new JSONObject(true);
		update.put("object", "conversation");
		update.put("object_id", conversation.get("id"));
		update.put("network_id", conversation.get("network_id"));
		update.put("attrs", array(change));
		JSONObject push = new JSONObject(true);
		push.put("type", "sync");
		push.put("data", update);
		for (Object id : conversation.getJSONArray("user_ids")) {
			Push.send(store.find("users", "id", id), push);
		}
		return Reply.json(json(store, conversation, me));
	}

	/** Leaving: a group loses the account; a one-to-one conversation is hidden for it until the next message. */
	private static Reply leave(Store store, Call call, JSONObject me) {
		JSONObject conversation = store.find(CONVERSATIONS, "id", call.wild(0));
		if (conversation == null || !isMember(conversation, me)) {
			return error(404, "会话不存在");
		}
		if (conversation.getBooleanValue("is_multi_user")) {
			conversation.getJSONArray("user_ids").remove(me.get("id"));
			conversation.getJSONArray("saved_by").remove(me.get("id"));
			post(store, conversation, me, system(me.getString("name") + "退出了群聊"));
		} else if (!conversation.getJSONArray("left_by").contains(me.get("id"))) {
			conversation.getJSONArray("left_by").add(me.get("id"));
		}
		return Reply.json(json(store, conversation, me));
	}

	/** user_id[] (repeated): members added to a group; the conversation with its users. */
	private static Reply invite(Store store, Call call, JSONObject me) {
		JSONObject conversation = store.find(CONVERSATIONS, "id", call.wild(0));
		if (conversation == null || !isMember(conversation, me)) {
			return error(404, "会话不存在");
		}
		if (!conversation.getBooleanValue("is_multi_user")) {
			return error(400, "单聊不能邀请成员");
		}
		List<String> names = new ArrayList<String>();
		for (String id : all(call, "user_id[]")) {
			JSONObject user = store.find("users", "id", id);
			if (user == null) {
				return error(404, "用户不存在: " + id);
			}
			if (!isMember(conversation, user)) {
				conversation.getJSONArray("user_ids").add(user.get("id"));
				names.add(user.getString("name"));
			}
		}
		if (names.isEmpty()) {
			return error(400, "缺少参数 user_id[]");
		}
		post(store, conversation, me, system(me.getString("name") + "邀请" + String.join("、", names) + "加入了群聊"));
		return Reply.json(page(array(json(store, conversation, me)), conversationRefs(store, list(conversation), me)));
	}

	private static Reply removeUser(Store store, Call call, JSONObject me) {
		JSONObject conversation = store.find(CONVERSATIONS, "id", call.wild(0));
		JSONObject user = store.find("users", "id", call.wild(1));
		if (conversation == null || !isMember(conversation, me) || !conversation.getBooleanValue("is_multi_user")) {
			return error(404, "会话不存在");
		}
		if (user == null || !isMember(conversation, user)) {
			return error(404, "该用户不在群聊中");
		}
		conversation.getJSONArray("user_ids").remove(user.get("id"));
		post(store, conversation, me, system(me.getString("name") + "将" + user.getString("name") + "移出了群聊"));
		return Reply.json(json(store, conversation, me));
	}

	/** remind=true|false: whether the account is told of new messages of the conversation. */
	private static Reply setting(Store store, Call call, JSONObject me) {
		JSONObject conversation = store.find(CONVERSATIONS, "id", call.wild(0));
		if (conversation == null || !isMember(conversation, me)) {
			return error(404, "会话不存在");
		}
		String remind = call.param("remind", "");
		if (!remind.equals("true") && !remind.equals("false")) {
			return error(400, "缺少参数 remind");
		}
		JSONArray muted = conversation.getJSONArray("muted_by");
		muted.remove(me.get("id"));
		if (remind.equals("false")) {
			muted.add(me.get("id"));
		}
		return Reply.json(json(store, conversation, me));
	}

	/** A menu of the conversation's public account (store list "kit_ocu_menus": id, ocu_id, ...). */
	private static Reply ocuMenu(Store store, Call call, JSONObject me) {
		JSONObject conversation = store.find(CONVERSATIONS, "id", call.wild(0));
		JSONObject menu = store.find("kit_ocu_menus", "id", call.wild(1));
		if (conversation == null || !isMember(conversation, me)) {
			return error(404, "会话不存在");
		}
		if (menu == null || menu.getIntValue("ocu_id") != conversation.getIntValue("ocu_id")) {
			return error(404, "菜单不存在");
		}
		return Reply.json(menu);
	}

	/** The account's conversations whose field (ocu_id or graph_id) has the value, with their users and graphs. */
	private static Reply about(Store store, JSONObject me, String field, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject conversation : mine(store, me)) {
			if (value.equals(conversation.getString(field))) {
				found.add(conversation);
			}
		}
		return Reply.json(listed(store, found, me));
	}

	/** The group conversations the account keeps in its list. */
	private static Reply saved(Store store, JSONObject me) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject conversation : mine(store, me)) {
			if (conversation.getJSONArray("saved_by").contains(me.get("id"))) {
				found.add(conversation);
			}
		}
		return Reply.json(listed(store, found, me));
	}

	private static Reply save(Store store, Call call, JSONObject me, boolean add) {
		JSONObject conversation = store.find(CONVERSATIONS, "id", add ? call.param("id") : call.wild(0));
		if (conversation == null || !isMember(conversation, me) || !conversation.getBooleanValue("is_multi_user")) {
			return error(404, "群聊不存在");
		}
		JSONArray saved = conversation.getJSONArray("saved_by");
		saved.remove(me.get("id"));
		if (add) {
			saved.add(me.get("id"));
		}
		return Reply.json(json(store, conversation, me));
	}

	private static Reply newGraph(Store store, Call call, JSONObject me) {
		String url = call.param("url", "");
		if (url.isEmpty()) {
			return error(400, "缺少参数 url");
		}
		JSONObject graph = new JSONObject(true);
		graph.put("type", "graph");
		for (String field : new String[] {"url", "app_url", "title", "description", "image"}) {
			graph.put(field, call.param(field, ""));
		}
		graph.put("creator_id", me.get("id"));
		store.add("kit_graphs", graph);
		graph.put("id", graph.getString("id"));
		return Reply.json(graph);
	}

	// ---- the store

	/** The account's conversations, newest first (one-to-one ones it left hidden). */
	private static List<JSONObject> mine(Store store, JSONObject me) {
		List<JSONObject> found = store.where(CONVERSATIONS, c -> isMember(c, me) && !c.getJSONArray("left_by").contains(me.get("id")));
		found.sort((a, b) -> b.getString("updated_at").compareTo(a.getString("updated_at")));
		return found;
	}

	private static boolean isMember(JSONObject conversation, JSONObject user) {
		for (Object id : conversation.getJSONArray("user_ids")) {
			if (String.valueOf(id).equals(user.getString("id"))) {
				return true;
			}
		}
		return false;
	}

	private static String key(JSONObject user) {
		return user.getString("id");
	}

	private static JSONObject seen(JSONObject conversation) {
		JSONObject seen = conversation.getJSONObject("seen");
		if (seen == null) {
			seen = new JSONObject();
			conversation.put("seen", seen);
		}
		return seen;
	}

	private static JSONObject newConversation(Store store, JSONObject me, int network, boolean multi, JSONArray members) {
		JSONObject conversation = new JSONObject(true);
		conversation.put("network_id", network);
		conversation.put("creator_id", me.get("id"));
		conversation.put("is_multi_user", multi);
		conversation.put("user_ids", members);
		conversation.put("ocu_id", 0);
		conversation.put("updated_at", now());
		for (String list : new String[] {"muted_by", "saved_by", "left_by"}) {
			conversation.put(list, new JSONArray());
		}
		return store.add(CONVERSATIONS, conversation);
	}

	/** The message that the call's body, attached[] or share_link describe (not yet stored), or null where it has none. */
	private static JSONObject message(Store store, Call call) {
		JSONObject message = new JSONObject(true);
		String body = call.param("body", "");
		String attached = call.param("attached[]", "");
		String share = call.param("share_link", "");
		if (!share.isEmpty()) {
			JSONObject link = JSONObject.parseObject(share);
			message.put("message_type", "share_link");
			message.put("body", link.getString("title"));
			for (String field : new String[] {"url", "title", "description", "app_url", "ocu_id"}) {
				message.put(field, link.getString(field));
			}
			message.put("thumbnail_url", link.getString("image_url"));
		} else if (attached.matches("(voice_file|uploaded_file):\\d+")) {
			String[] parts = attached.split(":");
			JSONObject file = store.find("kit_files", "id", parts[1]);
			String type = file == null || file.getString("content_type") == null ? "" : file.getString("content_type");
			message.put("message_type", parts[0].equals("voice_file") ? "voice_file"
					: type.startsWith("image/") ? "image" : type.startsWith("video/") ? "video" : "file");
			message.put("file_id", Integer.parseInt(parts[1]));
			if (file != null) {
				JSONObject shown = KitFilePaths.attachment(file);
				for (String field : new String[] {"name", "content_type", "size", "duration", "download_url", "thumbnail_url", "preview_url"}) {
					message.put(field, shown.get(field));
				}
			}
			message.put("body", message.getString("name"));
		} else if (!body.trim().isEmpty()) {
			message.put("message_type", "text_message");
			message.put("body", body);
		} else {
			return null;
		}
		return message;
	}

	private static JSONObject system(String text) {
		JSONObject message = new JSONObject(true);
		message.put("message_type", "text_message");
		message.put("body", text);
		message.put("system", true);
		return message;
	}

	/** Stores the message from the sender in the conversation, and pushes it to the other members. */
	private static JSONObject post(Store store, JSONObject conversation, JSONObject sender, JSONObject content) {
		JSONObject message = new JSONObject(true);
		message.put("id", (int) store.nextId());
		message.put("type", "message");
		message.put("network_id", conversation.get("network_id"));
		message.put("conversation_id", conversation.get("id"));
		message.put("sender_id", sender.get("id"));
		message.put("system", false);
		message.putAll(content);
		message.put("created_at", now());
		int to = -999;
		if (!conversation.getBooleanValue("is_multi_user")) {
			for (Object id : conversation.getJSONArray("user_ids")) {
				if (!String.valueOf(id).equals(key(sender))) {
					to = Integer.parseInt(String.valueOf(id));
				}
			}
		}
		message.put("direct_to_user_id", to);
		store.add(MESSAGES, message);
		conversation.put("updated_at", message.getString("created_at"));
		seen(conversation).put(key(sender), message.getIntValue("id"));
		conversation.getJSONArray("left_by").clear();
		for (Object id : conversation.getJSONArray("user_ids")) {
			JSONObject member = store.find("users", "id", id);
			if (member != null && !key(member).equals(key(sender))) {
				JSONObject push = new JSONObject(true);
				push.put("type", "private_message");
				push.put("data", message);
				Push.send(member, push);
			}
		}
		return message;
	}

	// ---- the answers

	/** The conversation as the kit's ConversationParser reads it, for the account. */
	private static JSONObject json(Store store, JSONObject conversation, JSONObject me) {
		JSONObject json = new JSONObject(true);
		json.put("type", "conversation");
		json.put("id", conversation.get("id"));
		json.put("network_id", conversation.get("network_id"));
		json.put("name", conversation.getString("name"));
		json.put("creator_id", conversation.get("creator_id"));
		json.put("is_multi_user", String.valueOf(conversation.getBooleanValue("is_multi_user")));
		json.put("remind", String.valueOf(!conversation.getJSONArray("muted_by").contains(me.get("id"))));
		JSONObject ids = new JSONObject();
		ids.put("ids", conversation.getJSONArray("user_ids"));
		json.put("user_ids", ids);
		JSONObject last = null;
		for (JSONObject message : store.where(MESSAGES, m -> m.getIntValue("conversation_id") == conversation.getIntValue("id"))) {
			last = message;
		}
		if (last != null) {
			json.put("last_message", last);
		}
		json.put("ocu_id", conversation.getIntValue("ocu_id"));
		json.put("graph_id", conversation.getString("graph_id"));
		json.put("updated_at", conversation.getString("updated_at"));
		json.put("message_order", "asc");
		return json;
	}

	/** The conversations as items, with their users and graphs as references. */
	private static JSONObject listed(Store store, List<JSONObject> conversations, JSONObject me) {
		JSONArray items = new JSONArray();
		conversations.forEach(c -> items.add(json(store, c, me)));
		return page(items, conversationRefs(store, conversations, me));
	}

	/** References: the conversations, their users and their graphs. */
	private static JSONArray conversationRefs(Store store, List<JSONObject> conversations, JSONObject me) {
		JSONArray references = new JSONArray();
		Set<String> users = new LinkedHashSet<String>(Arrays.asList(key(me)));
		for (JSONObject conversation : conversations) {
			references.add(json(store, conversation, me));
			conversation.getJSONArray("user_ids").forEach(id -> users.add(String.valueOf(id)));
			JSONObject graph = store.find("kit_graphs", "id", conversation.getString("graph_id"));
			if (graph != null && !references.contains(graph)) {
				references.add(graph);
			}
		}
		for (String id : users) {
			JSONObject user = store.find("users", "id", id);
			if (user != null) {
				references.add(userRef(store, user));
			}
		}
		return references;
	}

	/** A user reference as WBPersonPO.mapToBean reads it. */
	private static JSONObject userRef(Store store, JSONObject user) {
		JSONObject json = new JSONObject(true);
		json.put("type", "user");
		json.put("id", user.get("id"));
		json.put("account_id", user.get("id"));
		json.put("name", user.getString("name"));
		json.put("login_name", user.getString("login_name"));
		json.put("email", user.getString("email"));
		json.put("cellvoice1", user.getString("phone"));
		json.put("dept_id", user.get("dept_id"));
		JSONObject department = store.find("departments", "id", user.get("dept_id"));
		json.put("dept_name", department == null ? null : department.getString("name"));
		return json;
	}

	private static JSONObject page(JSONArray items, JSONArray references) {
		JSONObject json = new JSONObject(true);
		json.put("items", items);
		json.put("references", references);
		return json;
	}

	private static JSONArray array(Object item) {
		JSONArray array = new JSONArray();
		array.add(item);
		return array;
	}

	private static List<JSONObject> list(JSONObject conversation) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		list.add(conversation);
		return list;
	}

	private static JSONArray ids(JSONObject a, JSONObject b) {
		JSONArray ids = new JSONArray();
		ids.add(a.get("id"));
		if (a != b) {
			ids.add(b.get("id"));
		}
		return ids;
	}

	private static Integer network(Call call) {
		try {
			return Integer.valueOf(call.header("NETWORK_ID").trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Every value of a repeated form field. */
	private static List<String> all(Call call, String name) {
		List<String> values = new ArrayList<String>();
		for (String pair : new String(call.body, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
				values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static String now() {
		return OffsetDateTime.now(ZoneOffset.ofHours(8)).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
	}
}
