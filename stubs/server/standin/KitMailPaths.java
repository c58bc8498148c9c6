// Stand-in server (not the app): the kit's mail (a mail's detail, sending).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Mails ("kit_mails": id, sender_id, subject, content, to, cc, bcc as address lists, attached file
 * ids, date): a mail's detail for its sender and recipients, and sending, in the shape the kit's
 * MailEntityParser reads. The kit has no mail list call: a new mail reaches its recipients' kits
 * by push only ("email", the mail's list fields), and its detail is fetched when it is opened.
 */
final class KitMailPaths {

	private KitMailPaths() {
	}

	static void register(Routes routes, Store store) {
		KitPaths.on(routes, store, "GET /api/v1/mails/*", (call, me) -> {
			JSONObject mail = store.find("kit_mails", "id", call.wild(0));
			if (mail == null || !reaches(mail, me)) {
				return KitPaths.error(404, "该邮件不存在");
			}
			return Reply.json(mail(store, mail, me));
		});
		KitPaths.on(routes, store, "POST /api/v1/mails", (call, me) -> {
			JSONArray to = addresses(call.param("to", ""));
			if (to.isEmpty()) {
				return KitPaths.error(400, "请填写收件人");
			}
			JSONObject mail = new JSONObject(true);
			mail.put("sender_id", me.get("id"));
			mail.put("subject", call.param("subject", ""));
			mail.put("content", call.param("content", ""));
			mail.put("to", to);
			mail.put("cc", addresses(call.param("cc", "")));
			mail.put("bcc", addresses(call.param("bcc", "")));
			JSONArray attached = new JSONArray();
			for (String file : KitCirclePaths.all(call, "attached[]")) {
				attached.add(file.replaceFirst("^uploaded_file:", ""));
			}
			JSONObject reference = store.find("kit_mails", "id", call.param("reference_id"));
			if (reference != null && "true".equals(call.param("include_atts")) && reference.getJSONArray("attached") != null) {
				attached.addAll(reference.getJSONArray("attached"));
			}
			mail.put("attached", attached);
			mail.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
			store.add("kit_mails", mail);
			for (JSONObject user : store.where("users", u -> reaches(mail, u) && !KitPaths.same(u.get("id"), me.get("id")))) {
				JSONObject push = new JSONObject(true);
				push.put("type", "email");
				push.put("data", mail(store, mail, user));
				Push.send(user, push);
			}
			return Reply.json(mail(store, mail, me));
		});
	}

	/** Whether the user sent the mail or is among its recipients. */
	static boolean reaches(JSONObject mail, JSONObject user) {
		if (KitPaths.same(mail.get("sender_id"), user.get("id"))) {
			return true;
		}
		for (String list : new String[] {"to", "cc", "bcc"}) {
			if (mail.getJSONArray(list) != null && mail.getJSONArray(list).stream().anyMatch(a -> String.valueOf(a).equalsIgnoreCase(user.getString("email")))) {
				return true;
			}
		}
		return false;
	}

	/** A whole mail as the reader gets it: the list fields (id, subject, short_content, sender, date) and to, cc, bcc (for its sender only), content, attachments. */
	static JSONObject mail(Store store, JSONObject mail, JSONObject reader) {
		JSONObject reply = new JSONObject(true);
		String content = mail.getString("content") == null ? "" : mail.getString("content");
		reply.put("id", String.valueOf(mail.get("id")));
		reply.put("subject", mail.get("subject"));
		reply.put("short_content", content.length() > 60 ? content.substring(0, 60) : content);
		reply.put("date", mail.get("date"));
		JSONObject sender = store.find("users", "id", mail.get("sender_id"));
		reply.put("sender", sender == null ? null : contact(store, sender.getString("email")));
		for (String list : new String[] {"to", "cc", "bcc"}) {
			JSONArray contacts = new JSONArray();
			boolean shown = !"bcc".equals(list) || KitPaths.same(mail.get("sender_id"), reader.get("id"));
			for (Object address : mail.getJSONArray(list) == null || !shown ? new JSONArray() : mail.getJSONArray(list)) {
				contacts.add(contact(store, String.valueOf(address)));
			}
			reply.put(list, contacts);
		}
		reply.put("content", content);
		JSONArray attachments = new JSONArray();
		for (Object id : mail.getJSONArray("attached") == null ? new JSONArray() : mail.getJSONArray("attached")) {
			JSONObject file = store.find("kit_files", "id", id);
			if (file != null) {
				attachments.add(KitFilePaths.attachment(file));
			}
		}
		reply.put("attachments", attachments);
		reply.put("atts_size", attachments.size());
		return reply;
	}

	/** An address as a mail contact: a user of the store where one has it, else a plain address. */
	private static JSONObject contact(Store store, String address) {
		JSONObject user = null;
		for (JSONObject u : store.where("users", u -> address.equalsIgnoreCase(u.getString("email")))) {
			user = u;
		}
		JSONObject contact = new JSONObject(true);
		contact.put("type", user == null ? "email" : "user");
		contact.put("email", address);
		contact.put("name", user == null ? address : user.get("name"));
		if (user != null) {
			contact.put("id", user.get("id"));
			contact.put("login_name", user.get("login_name"));
			contact.put("avatar_url", KitUserPaths.avatar(store, user));
		}
		return contact;
	}

	private static JSONArray addresses(String list) {
		JSONArray addresses = new JSONArray();
		for (String address : list.split("[,;]")) {
			if (!address.trim().isEmpty()) {
				addresses.add(address.trim());
			}
		}
		return addresses;
	}
}
