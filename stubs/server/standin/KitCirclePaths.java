// Stand-in server (not the app): the kit's work circle (posts, replies, likes, bookmarks, topics, tasks) and unread counts.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The work circle: posts and replies ("kit_messages": id, thread_id, replied_to_id, sender_id,
 * group_id, app_type, body, created_at, liked_by, bookmarked_by, topics, attached, share_link) and topics
 * ("kit_topics": id, name). Feeds answer in the shape the kit's MessageBuilder reads: items, their
 * references (users, groups, threads, topics) and the last replies of each thread.
 */
final class KitCirclePaths {

	private KitCirclePaths() {
	}

	static void register(Routes routes, Store store) {
		feed(routes, store, "GET /api/v1/messages", (call, me) -> m -> true);
		feed(routes, store, "GET /api/v1/messages/following", (call, me) -> m -> KitPaths.same(m.get("sender_id"), me.get("id"))
				|| !store.where("kit_subscriptions", s -> KitPaths.same(s.get("user_id"), me.get("id")) && KitPaths.same(s.get("person_id"), m.get("sender_id"))).isEmpty()
				|| KitContactPaths.joined(store, me).stream().anyMatch(g -> KitPaths.same(g.get("id"), m.get("group_id"))));
		feed(routes, store, "GET /api/v1/messages/from_user/current", (call, me) -> m -> KitPaths.same(m.get("sender_id"), me.get("id")));
		feed(routes, store, "GET /api/v1/messages/from_user/*", (call, me) -> m -> KitPaths.same(m.get("sender_id"), call.wild(0)));
		feed(routes, store, "GET /api/v1/messages/bookmarked_by/current", (call, me) -> m -> has(m, "bookmarked_by", me));
		feed(routes, store, "GET /api/v1/messages/in_group/*", (call, me) -> m -> KitPaths.same(m.get("group_id"), call.wild(0)));
		feed(routes, store, "GET /api/v1/messages/about_topic/*", (call, me) -> m -> m.getJSONArray("topics") != null
				&& m.getJSONArray("topics").stream().anyMatch(t -> KitPaths.same(t, call.wild(0))));
		KitPaths.on(routes, store, "GET /api/v1/messages/in_thread/*", (call, me) -> {
			List<JSONObject> thread = store.where("kit_messages", m -> KitPaths.same(m.get("thread_id"), call.wild(0)) && visible(store, me, m));
			if (thread.isEmpty()) {
				return KitPaths.error(404, "该消息已被删除");
			}
			if ("extended".equals(call.param("threaded", ""))) {
				thread.removeIf(m -> m.get("replied_to_id") != null);
				return Reply.json(page(store, me, thread, true));
			}
			return Reply.json(page(store, me, thread, false));
		});
		KitPaths.on(routes, store, "POST /api/v1/messages", (call, me) -> post(store, call, me));
		KitPaths.on(routes, store, "DELETE /api/v1/messages/*", (call, me) -> {
			JSONObject message = store.find("kit_messages", "id", call.wild(0));
			if (message == null) {
				return KitPaths.error(404, "该消息已被删除");
			}
			if (!KitPaths.same(message.get("sender_id"), me.get("id"))) {
				return KitPaths.error(403, "只能删除自己的消息");
			}
			for (JSONObject gone : store.where("kit_messages", m -> KitPaths.same(m.get("id"), message.get("id"))
					|| KitPaths.same(message.get("id"), message.get("thread_id")) && KitPaths.same(m.get("thread_id"), message.get("id")))) {
				store.remove("kit_messages", gone);
			}
			return KitPaths.ok();
		});
		mark(routes, store, "bookmarked_by");
		mark(routes, store, "liked_by");
		KitPaths.on(routes, store, "POST /api/v1/threads/*/topics", (call, me) -> {
			JSONObject starter = store.find("kit_messages", "id", call.wild(0));
			String name = call.param("name", "").trim();
			if (starter == null || name.isEmpty()) {
				return KitPaths.error(starter == null ? 404 : 400, starter == null ? "该消息已被删除" : "话题不能为空");
			}
			JSONObject topic = store.find("kit_topics", "name", name);
			if (topic == null) {
				topic = store.add("kit_topics", new JSONObject(true).fluentPut("name", name));
			}
			JSONArray topics = starter.getJSONArray("topics");
			if (topics == null) {
				starter.put("topics", topics = new JSONArray());
			}
			Object id = topic.get("id");
			if (topics.stream().noneMatch(t -> KitPaths.same(t, id))) {
				topics.add(id);
			}
			return Reply.json(topic(topic));
		});
		KitPaths.on(routes, store, "DELETE /api/v1/threads/*/topics/*", (call, me) -> {
			JSONObject starter = store.find("kit_messages", "id", call.wild(0));
			if (starter == null || starter.getJSONArray("topics") == null) {
				return KitPaths.error(404, "该话题不存在");
			}
			starter.getJSONArray("topics").removeIf(t -> KitPaths.same(t, call.wild(1)));
			return KitPaths.ok();
		});
		KitPaths.on(routes, store, "GET /api/v1/networks/notification_counts", (call, me) -> {
			JSONObject network = KitUserPaths.network(store, me);
			long seen = me.getLongValue("kit_last_seen_message");
			JSONObject counts = new JSONObject(true);
			counts.put("id", network.get("id"));
			counts.put("following_feed_unseen_count", store.where("kit_messages", m -> m.getLongValue("id") > seen && visible(store, me, m)
					&& !KitPaths.same(m.get("sender_id"), me.get("id"))).size());
			counts.put("unseen_notification_count", 0);
			counts.put("unseen_private_messages_count", 0);
			counts.put("pending_requests_count", store.where("kit_pendings", p -> KitPaths.same(p.get("to_user_id"), me.get("id"))).size());
			return Reply.json(new JSONArray().fluentAdd(counts));
		});
		KitPaths.on(routes, store, "POST /api/v1/messages/last_seen", (call, me) -> {
			me.put("kit_last_seen_message", Math.max(me.getLongValue("kit_last_seen_message"), call.intParam("message_id", 0)));
			return KitPaths.ok();
		});
		for (String answer : new String[] {"approve", "reject"}) {
			KitPaths.on(routes, store, "POST /api/v1/pendings/requests/*/" + answer, (call, me) -> {
				JSONObject request = store.find("kit_pendings", "id", call.wild(0));
				if (request == null || !KitPaths.same(request.get("to_user_id"), me.get("id"))) {
					return KitPaths.error(404, "该申请已处理");
				}
				store.remove("kit_pendings", request);
				JSONObject group = store.find("kit_groups", "id", request.get("group_id"));
				if ("approve".equals(answer) && group != null && group.getJSONArray("members").stream().noneMatch(i -> KitPaths.same(i, request.get("from_user_id")))) {
					group.getJSONArray("members").add(request.get("from_user_id"));
				}
				return KitPaths.ok();
			});
		}
		for (String list : new String[] {"all", "created_by/current", "assigned_by/current"}) {
			feed(routes, store, "GET /api/v1/mini_tasks/" + list, (call, me) -> m -> "mini_task".equals(m.getString("app_type"))
					&& (list.equals("all") || KitPaths.same(m.get("sender_id"), me.get("id"))));
		}
		KitPaths.on(routes, store, "POST /api/v1/mini_tasks/*", (call, me) -> {
			JSONObject post = store.find("kit_messages", "id", call.wild(0));
			if (post == null || !"mini_task".equals(post.getString("app_type")) || post.getJSONObject("app") == null || !visible(store, me, post)) {
				return KitPaths.error(404, "该任务已被删除");
			}
			JSONObject task = post.getJSONObject("app");
			if ("mark_check_item".equals(call.param("method"))) {
				JSONObject item = null;
				for (Object i : task.getJSONArray("check_items")) {
					item = KitPaths.same(((JSONObject) i).get("id"), call.param("check_item_id")) ? (JSONObject) i : item;
				}
				if (item == null) {
					return KitPaths.error(404, "该任务项已被删除");
				}
				check(item, "true".equals(call.param("checked")), me);
			} else if ("merge".equals(call.param("method"))) {
				if (!KitPaths.same(post.get("sender_id"), me.get("id"))) {
					return KitPaths.error(403, "只有任务的创建人可以修改任务");
				}
				JSONObject properties = call.param("story") == null ? null : JSONObject.parseObject(call.param("story")).getJSONObject("properties");
				if (properties == null || properties.getJSONArray("check_items") == null) {
					return KitPaths.error(400, "任务内容不能为空");
				}
				if (properties.getString("title") != null) {
					task.put("title", properties.getString("title"));
				}
				merge(store, me, task, properties.getJSONArray("check_items"));
			} else {
				return KitPaths.error(400, "不支持的操作");
			}
			task.put("updated_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
			Map<String, JSONObject> references = new LinkedHashMap<String, JSONObject>();
			item(store, me, post, references);
			JSONObject reply = new JSONObject(true);
			reply.put("references", new JSONArray(new ArrayList<Object>(references.values())));
			reply.put("items", new JSONArray().fluentAdd(app(store, me, post, references)));
			return Reply.json(reply);
		});
		KitPaths.on(routes, store, "POST /api/v1/polls/*", (call, me) -> {
			JSONObject post = store.find("kit_messages", "id", call.wild(0));
			if (post == null || !"poll".equals(post.getString("app_type")) || post.getJSONObject("app") == null || !visible(store, me, post)) {
				return KitPaths.error(404, "该投票已被删除");
			}
			JSONArray options = post.getJSONObject("app").getJSONArray("options");
			int index = call.intParam("index", -1);
			if (index < 0 || index >= options.size()) {
				return KitPaths.error(400, "请选择一个选项");
			}
			if (due(post.getJSONObject("app").getString("end_date"), 0)) {
				return KitPaths.error(400, "投票已经结束");
			}
			for (Object option : options) {
				((JSONObject) option).getJSONArray("users").removeIf(u -> KitPaths.same(u, me.get("id")));
			}
			options.getJSONObject(index).getJSONArray("users").add(String.valueOf(me.get("id")));
			return Reply.json(app(store, me, post, new LinkedHashMap<String, JSONObject>()));
		});
		KitPaths.on(routes, store, "POST /api/v1/events/*", (call, me) -> {
			JSONObject post = store.find("kit_messages", "id", call.wild(0));
			if (post == null || !"event".equals(post.getString("app_type")) || post.getJSONObject("app") == null || !visible(store, me, post)) {
				return KitPaths.error(404, "该活动已被删除");
			}
			JSONObject event = post.getJSONObject("app");
			if ("update".equals(call.param("proc_name"))) {
				if (!KitPaths.same(post.get("sender_id"), me.get("id"))) {
					return KitPaths.error(403, "只有活动的发起人可以修改活动");
				}
				if (call.param("title", "").trim().isEmpty()) {
					return KitPaths.error(400, "活动主题不能为空");
				}
				event(event, new JSONObject(new LinkedHashMap<String, Object>(call.params)));
			} else if ("merge".equals(call.param("proc_name")) && event.getJSONObject("responses").containsKey(call.param("status"))) {
				for (Object answer : event.getJSONObject("responses").values()) {
					((JSONArray) answer).removeIf(u -> KitPaths.same(u, me.get("id")));
				}
				event.getJSONObject("responses").getJSONArray(call.param("status")).add(String.valueOf(me.get("id")));
			} else {
				return KitPaths.error(400, "不支持的操作");
			}
			return Reply.json(app(store, me, post, new LinkedHashMap<String, JSONObject>()));
		});
		feed(routes, store, "GET /api/v1/mini_tasks/in_group/*", (call, me) -> m -> "mini_task".equals(m.getString("app_type")) && KitPaths.same(m.get("group_id"), call.wild(0)));
	}

	/** Which posts a feed lists, from the call and the user. */
	private interface Filter {
		Predicate<JSONObject> of(Call call, JSONObject me);
	}

	/** A feed of thread starters, newest first, paged by older_than (ids) and limit; newer_than gives the threads with a message after that id. */
	private static void feed(Routes routes, Store store, String route, Filter filter) {
		KitPaths.on(routes, store, route, (call, me) -> {
			Predicate<JSONObject> test = filter.of(call, me);
			long older = call.intParam("older_than", 0);
			long newer = call.intParam("newer_than", 0);
			List<JSONObject> starters = store.where("kit_messages", m -> m.get("replied_to_id") == null && visible(store, me, m) && test.test(m)
					&& (older <= 0 || m.getLongValue("id") < older) && (newer <= 0 || !store.where("kit_messages",
							r -> KitPaths.same(r.get("thread_id"), m.get("thread_id")) && r.getLongValue("id") > newer).isEmpty()));
			starters.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
			int limit = call.intParam("limit", 20);
			return Reply.json(page(store, me, starters.subList(0, Math.min(limit, starters.size())), true));
		});
	}

	/** Posts with their references; with replies, the last two replies of each thread. */
	private static JSONObject page(Store store, JSONObject me, List<JSONObject> posts, boolean replies) {
		Map<String, JSONObject> references = new LinkedHashMap<String, JSONObject>();
		JSONArray items = new JSONArray();
		JSONObject threaded = new JSONObject(true);
		for (JSONObject post : posts) {
			items.add(item(store, me, post, references));
			JSONObject starter = store.find("kit_messages", "id", post.get("thread_id"));
			List<JSONObject> thread = store.where("kit_messages", m -> KitPaths.same(m.get("thread_id"), post.get("thread_id")) && m.get("replied_to_id") != null);
			JSONObject stats = new JSONObject(true);
			stats.put("updates", thread.size() + 1);
			stats.put("latest_reply_id", thread.isEmpty() ? post.get("thread_id") : thread.get(thread.size() - 1).get("id"));
			JSONObject ref = new JSONObject(true);
			ref.put("type", "thread");
			ref.put("id", post.get("thread_id"));
			ref.put("thread_starter_id", post.get("thread_id"));
			ref.put("stats", stats);
			ref.put("updated_at", (thread.isEmpty() ? starter == null ? post : starter : thread.get(thread.size() - 1)).get("created_at"));
			JSONArray topics = starter == null || starter.getJSONArray("topics") == null ? new JSONArray() : starter.getJSONArray("topics");
			ref.put("topics", topics);
			for (Object id : topics) {
				JSONObject topic = store.find("kit_topics", "id", id);
				if (topic != null) {
					references.put(id + "-topic", topic(topic));
				}
			}
			references.put(post.get("thread_id") + "-thread", ref);
			if (replies) {
				JSONArray last = new JSONArray();
				for (JSONObject reply : thread.subList(Math.max(0, thread.size() - 2), thread.size())) {
					last.add(item(store, me, reply, references));
				}
				threaded.put(post.getString("thread_id"), last);
			}
		}
		JSONObject reply = new JSONObject(true);
		reply.put("references", new JSONArray(new ArrayList<Object>(references.values())));
		reply.put("items", items);
		reply.put("threaded_extended", threaded);
		return reply;
	}

	/** One post as the kit's MessageItemPO reads it; its sender and group go into the references. */
	private static JSONObject item(Store store, JSONObject me, JSONObject post, Map<String, JSONObject> references) {
		JSONObject sender = store.find("users", "id", post.get("sender_id"));
		if (sender != null) {
			references.put(sender.get("id") + "-user", KitUserPaths.person(store, sender));
		}
		JSONObject group = store.find("kit_groups", "id", post.get("group_id"));
		if (group != null) {
			JSONObject ref = new JSONObject(true);
			ref.put("type", "group");
			ref.put("id", group.get("id"));
			ref.put("name", group.get("name"));
			ref.put("avatar_url", "/photos/group_" + group.get("id"));
			references.put(group.get("id") + "-group", ref);
		}
		JSONObject item = new JSONObject(true);
		for (String field : new String[] {"id", "thread_id", "sender_id", "group_id", "replied_to_id", "shared_message_id", "created_at", "app_type"}) {
			item.put(field, post.get(field));
		}
		item.put("type", post.getString("app_type"));
		String text = post.getString("body") == null ? "" : post.getString("body");
		item.put("body", new JSONObject(true).fluentPut("plain", text).fluentPut("parsed", text).fluentPut("rich", text));
		item.put("liked_by", ids(post, "liked_by"));
		item.put("bookmarked_by", ids(post, "bookmarked_by"));
		JSONArray attachments = new JSONArray();
		if (post.getJSONArray("attached") != null) {
			for (Object id : post.getJSONArray("attached")) {
				JSONObject file = store.find("kit_files", "id", id);
				if (file != null) {
					attachments.add(KitFilePaths.attachment(file));
				}
			}
		}
		if (post.getJSONObject("app") != null) {
			attachments.add(app(store, me, post, references));
		}
		JSONObject link = post.getJSONObject("share_link");
		if (link != null) {
			JSONObject card = new JSONObject(true).fluentPut("type", "share_link").fluentPut("title", link.get("title")).fluentPut("description", link.get("description"));
			attachments.add(card.fluentPut("thumbnail_url", link.get("image_url")).fluentPut("url", link.get("url")).fluentPut("app_url", link.get("app_url")).fluentPut("ocu_id", link.get("ocu_id")));
		}
		item.put("attachments", attachments);
		return item;
	}

	private static Reply post(Store store, Call call, JSONObject me) {
		JSONObject thread = null;
		if (!call.param("replied_to_id", "").isEmpty()) {
			JSONObject to = store.find("kit_messages", "id", call.param("replied_to_id"));
			if (to == null) {
				return KitPaths.error(404, "该消息已被删除");
			}
			thread = store.find("kit_messages", "id", to.get("thread_id"));
		}
		List<String> attached = all(call, "attached[]");
		if (call.param("body", "").trim().isEmpty() && call.param("story", "").isEmpty() && attached.isEmpty()) {
			return KitPaths.error(400, "内容不能为空");
		}
		JSONObject group = thread != null ? store.find("kit_groups", "id", thread.get("group_id")) : store.find("kit_groups", "id", call.param("group_id"));
		if (group == null || !KitContactPaths.isMember(group, me) && !group.getBooleanValue("public")) {
			return KitPaths.error(403, "您不在该群组中");
		}
		JSONObject post = new JSONObject(true);
		long id = store.nextId();
		post.put("id", id);
		post.put("thread_id", thread == null ? id : thread.get("id"));
		post.put("replied_to_id", thread == null ? null : call.param("replied_to_id"));
		post.put("sender_id", me.get("id"));
		post.put("group_id", group.get("id"));
		post.put("app_type", call.param("story", "").isEmpty() ? "update" : appType(call.param("story")));
		post.put("body", call.param("body", ""));
		post.put("story", call.param("story"));
		post.put("share_link", call.param("story", "").isEmpty() ? null : JSONObject.parseObject(call.param("story")).getJSONObject("share_link"));
		post.put("shared_message_id", call.param("shared_message_id"));
		post.put("created_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
		post.put("liked_by", new JSONArray());
		post.put("bookmarked_by", new JSONArray());
		JSONArray files = new JSONArray();
		for (String file : attached) {
			files.add(file.replaceFirst("^uploaded_file:", ""));
		}
		post.put("attached", files);
		JSONArray topics = new JSONArray();
		for (String name : all(call, "topic[]")) {
			JSONObject topic = store.find("kit_topics", "name", name.trim());
			topics.add((topic != null ? topic : store.add("kit_topics", new JSONObject(true).fluentPut("name", name.trim()))).get("id"));
		}
		post.put("topics", topics);
		if (!"update".equals(post.getString("app_type"))) {
			JSONObject properties = JSONObject.parseObject(call.param("story")).getJSONObject("properties");
			JSONObject app = new JSONObject(true);
			app.put("id", id);
			app.put("title", properties.getString("title"));
			if ("poll".equals(post.getString("app_type"))) {
				JSONArray options = new JSONArray();
				for (Object name : properties.getJSONArray("options")) {
					options.add(new JSONObject(true).fluentPut("index", options.size()).fluentPut("name", name).fluentPut("users", new JSONArray()));
				}
				app.put("options", options);
				app.put("end_date", properties.getString("endDate"));
			} else if ("event".equals(post.getString("app_type"))) {
				event(app, properties);
				JSONObject responses = new JSONObject(true);
				for (String answer : new String[] {"yes", "no", "maybe"}) {
					responses.put(answer, new JSONArray());
				}
				app.put("responses", responses);
			} else if ("mini_task".equals(post.getString("app_type"))) {
				app.put("check_items", new JSONArray());
				merge(store, me, app, properties.getJSONArray("check_items"));
			}
			app.put("updated_at", post.get("created_at"));
			post.put("app", app);
		}
		store.add("kit_messages", post);
		List<JSONObject> one = new ArrayList<JSONObject>();
		one.add(post);
		return Reply.json(page(store, me, one, false));
	}

	/** The app type that a post's story names ("mini_task", "poll", "event"), else "update". */
	private static String appType(String story) {
		for (String type : new String[] {"mini_task", "poll", "event", "announcement"}) {
			if (story.contains("\"" + type + "\"")) {
				return type;
			}
		}
		return "update";
	}

	/** Sets a task's check items to the sent ones: a sent id keeps that item (its number), an item without one is new, an item not sent is gone. */
	private static void merge(Store store, JSONObject me, JSONObject task, JSONArray sent) {
		JSONArray old = task.getJSONArray("check_items");
		JSONArray merged = new JSONArray();
		int number = 0;
		for (Object i : old) {
			number = Math.max(number, ((JSONObject) i).getIntValue("number"));
		}
		for (Object s : sent) {
			JSONObject given = (JSONObject) s;
			JSONObject item = null;
			for (Object i : old) {
				item = KitPaths.same(((JSONObject) i).get("id"), given.get("id")) ? (JSONObject) i : item;
			}
			if (item == null) {
				item = new JSONObject(true).fluentPut("id", store.nextId()).fluentPut("number", ++number).fluentPut("checked", false);
			}
			item.put("content", given.getString("content"));
			String assignee = given.getString("assignee_id");
			item.put("assignee_id", assignee == null || assignee.isEmpty() ? null : assignee);
			String due = given.getString("due_date");
			item.put("due_date", due == null || due.isEmpty() ? null : due.substring(0, due.indexOf('T') > 0 ? due.indexOf('T') : due.length()));
			check(item, "true".equals(given.getString("checked")), me);
			merged.add(item);
		}
		task.put("check_items", merged);
	}

	/** An event's fields from the story's properties or the update's form. */
	private static void event(JSONObject event, JSONObject fields) {
		for (String field : new String[] {"title", "location", "description", "start", "end", "confirm_end_time"}) {
			event.put(field, fields.getString(field));
		}
	}

	/** Checks or unchecks a check item; a newly checked one records who completed it and when. */
	private static void check(JSONObject item, boolean checked, JSONObject me) {
		if (checked && !item.getBooleanValue("checked")) {
			item.put("completer_id", String.valueOf(me.get("id")));
			item.put("completed_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
		} else if (!checked) {
			item.put("completer_id", null);
			item.put("completed_at", null);
		}
		item.put("checked", checked);
	}

	/** Whether a date ("yyyy-MM-dd..." ) is before today plus the given days. */
	private static boolean due(String date, int days) {
		return date != null && date.length() >= 10 && date.substring(0, 10).compareTo(LocalDate.now().plusDays(days).toString()) < 0;
	}

	/** The schedule state that the kit shows for a due date: unsetting, overdue, ending (today or tomorrow) or ongoing. */
	private static String status(String due) {
		return due == null ? "unsetting" : due(due, 0) ? "overdue" : due(due, 2) ? "ending" : "ongoing";
	}

	/** A post's task or poll as the kit's mmodule attachment (WBTaskAttachmentPO, WBVoteAttachmentPO); assignees go into the references. */
	private static JSONObject app(Store store, JSONObject me, JSONObject post, Map<String, JSONObject> references) {
		JSONObject app = JSONObject.parseObject(post.getJSONObject("app").toJSONString());
		app.put("type", "mmodule");
		if ("poll".equals(post.getString("app_type"))) {
			app.put("api_url", "/api/v1/polls/" + app.get("id"));
			int voted = 0;
			for (Object option : app.getJSONArray("options")) {
				JSONObject o = (JSONObject) option;
				o.put("users_count", o.getJSONArray("users").size());
				voted += o.getJSONArray("users").size();
			}
			app.put("users_voted", voted);
			app.put("is_due", due(app.getString("end_date"), 0));
			return app;
		}
		if ("event".equals(post.getString("app_type"))) {
			app.put("api_url", "/api/v1/events/" + app.get("id"));
			JSONObject responses = app.getJSONObject("responses");
			for (String answer : new String[] {"yes", "no", "maybe"}) {
				JSONArray ids = responses.getJSONArray(answer);
				responses.put(answer, new JSONObject(true).fluentPut("count", ids.size()).fluentPut("ids", ids));
			}
			return app;
		}
		app.put("api_url", "/api/v1/mini_tasks/" + app.get("id"));
		app.put("thread_id", post.get("thread_id"));
		app.put("group_id", post.get("group_id"));
		app.put("created_by_id", post.get("sender_id"));
		app.put("created_at", post.get("created_at"));
		app.put("can_modify", KitPaths.same(post.get("sender_id"), me.get("id")));
		String last = null;
		boolean finished = true;
		int pos = 0;
		for (Object i : app.getJSONArray("check_items")) {
			JSONObject item = (JSONObject) i;
			item.put("pos", pos++);
			item.put("status", status(item.getString("due_date")));
			finished &= item.getBooleanValue("checked");
			String due = item.getString("due_date");
			last = due != null && (last == null || due.compareTo(last) > 0) ? due : last;
			JSONObject assignee = item.get("assignee_id") == null ? null : store.find("users", "id", item.get("assignee_id"));
			if (assignee != null) {
				references.put(assignee.get("id") + "-user", KitUserPaths.person(store, assignee));
			}
		}
		app.put("due_date", last);
		app.put("finished", finished && pos > 0 ? 1 : 0);
		app.put("status", status(last));
		return app;
	}

	/** POST (message_id) and DELETE (?message_id=) on /messages/<mark>/current. */
	private static void mark(Routes routes, Store store, String mark) {
		KitPaths.on(routes, store, "POST /api/v1/messages/" + mark + "/current", (call, me) -> {
			JSONObject message = store.find("kit_messages", "id", call.param("message_id"));
			if (message == null) {
				return KitPaths.error(404, "该消息已被删除");
			}
			if (!has(message, mark, me)) {
				message.getJSONArray(mark).add(me.get("id"));
			}
			return KitPaths.ok();
		});
		KitPaths.on(routes, store, "DELETE /api/v1/messages/" + mark + "/current", (call, me) -> {
			JSONObject message = store.find("kit_messages", "id", call.param("message_id"));
			if (message == null) {
				return KitPaths.error(404, "该消息已被删除");
			}
			message.getJSONArray(mark).removeIf(i -> KitPaths.same(i, me.get("id")));
			return KitPaths.ok();
		});
	}

	private static boolean has(JSONObject message, String mark, JSONObject me) {
		JSONArray ids = message.getJSONArray(mark);
		if (ids == null) {
			message.put(mark, ids = new JSONArray());
		}
		return ids.stream().anyMatch(i -> KitPaths.same(i, me.get("id")));
	}

	private static JSONObject ids(JSONObject post, String mark) {
		JSONArray ids = new JSONArray();
		if (post.getJSONArray(mark) != null) {
			for (Object id : post.getJSONArray(mark)) {
				ids.add(String.valueOf(id));
			}
		}
		return new JSONObject(true).fluentPut("count", ids.size()).fluentPut("ids", ids);
	}

	/** A post shows to members of its group, and to all where the group is public. */
	static boolean visible(Store store, JSONObject me, JSONObject post) {
		JSONObject group = store.find("kit_groups", "id", post.get("group_id"));
		return group != null && (group.getBooleanValue("public") || KitContactPaths.isMember(group, me));
	}

	/** Every value of a repeated form or query field (such as "attached[]"). */
	static List<String> all(Call call, String name) {
		List<String> values = new ArrayList<String>();
		for (String form : new String[] {call.query, new String(call.body, StandardCharsets.UTF_8)}) {
			if (form == null || form.isEmpty() || call.header("Content-Type") != null && call.header("Content-Type").startsWith("multipart/") && form != call.query) {
				continue;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
					values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}

	private static JSONObject topic(JSONObject topic) {
		return new JSONObject(true).fluentPut("type", "topic").fluentPut("id", topic.get("id")).fluentPut("name", topic.get("name"));
	}

	/** Topics whose name contains the text, at most limit of them. */
	static JSONArray topicsLike(Store store, String q, int limit) {
		JSONArray topics = new JSONArray();
		for (JSONObject topic : store.where("kit_topics", t -> t.getString("name").toLowerCase().contains(q))) {
			if (topics.size() < limit) {
				topics.add(topic(topic));
			}
		}
		return topics;
	}
}
