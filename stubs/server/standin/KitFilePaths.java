// Stand-in server (not the app): the kit's files (upload whole or in parts, lists, follow, download) and photos (avatars).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Files ("kit_files": id, name, content_type, size, creator_id, group_id, topic_id, followers,
 * data as Base64, created_at), uploaded whole or in parts (offset, file_size, file_name; the parts
 * held in "kit_uploads" until the last one), listed with their users and groups as references, and
 * downloaded (the thumbnail, at any size, without a token). Photos: an uploaded avatar ("kit_photos":
 * path, file_id, version), else a small image drawn from the name, as are the share thumbnails (/images).
 */
final class KitFilePaths {

	private KitFilePaths() {
	}

	static void register(Routes routes, Store store) {
		KitPaths.on(routes, store, "POST /api/v1/uploaded_files", (call, me) -> {
			if (call.files.isEmpty()) {
				return KitPaths.error(400, "请选择文件");
			}
			JSONArray saved = new JSONArray();
			for (Map.Entry<String, byte[]> part : call.files.entrySet()) {
				saved.add(attachment(save(store, me, call.fileNames.get(part.getKey()), part.getValue(), call.param("group_id"))));
			}
			return Reply.json(saved);
		});
		for (String kind : new String[] {"group_file", "conv_file"}) {
			KitPaths.on(routes, store, "POST /api/v1/uploaded_files/" + kind, (call, me) -> partUpload(store, call, me));
		}
		KitPaths.on(routes, store, "DELETE /api/v1/uploaded_files/*", (call, me) -> {
			JSONObject file = store.find("kit_files", "id", call.wild(0));
			if (file == null) {
				return KitPaths.error(404, "该文件不存在");
			}
			if (!KitPaths.same(file.get("creator_id"), me.get("id"))) {
				return KitPaths.error(403, "只能删除自己上传的文件");
			}
			store.remove("kit_files", file);
			return KitPaths.ok();
		});
		KitPaths.on(routes, store, "GET /api/v1/uploaded_files/*/download", (call, me) -> {
			JSONObject file = store.find("kit_files", "id", call.wild(0));
			return file == null ? KitPaths.error(404, "该文件不存在") : Reply.bytes(file.getString("content_type"), data(file))
					.header("Content-Disposition", "attachment; filename=\"" + file.getString("name") + "\"");
		});
		// The kit's picture loader sends no token; a size such as "/1280x1280" may follow the thumbnail's address.
		routes.on("GET /api/v1/uploaded_files/*/thumbnail/**", call -> {
			JSONObject file = store.find("kit_files", "id", call.wild(0));
			return file == null ? KitPaths.error(404, "该文件不存在") : Reply.bytes(file.getString("content_type"), data(file));
		});
		list(routes, store, "uploaded_files/uploaded_by_me", (call, me) -> f -> KitPaths.same(f.get("creator_id"), me.get("id")));
		list(routes, store, "uploaded_files/followed_by_me", (call, me) -> f -> following(f, me));
		list(routes, store, "uploaded_files/in_group/*", (call, me) -> f -> KitPaths.same(f.get("group_id"), call.wild(0)));
		list(routes, store, "uploaded_files/uploaded_by/*", (call, me) -> f -> KitPaths.same(f.get("creator_id"), call.wild(0)));
		list(routes, store, "topics/*/uploaded_files", (call, me) -> f -> !store.where("kit_messages", m -> m.getJSONArray("topics") != null
				&& m.getJSONArray("topics").stream().anyMatch(t -> KitPaths.same(t, call.wild(0)))
				&& m.getJSONArray("attached") != null && m.getJSONArray("attached").stream().anyMatch(a -> KitPaths.same(a, f.get("id")))).isEmpty());
		for (String method : new String[] {"POST", "DELETE"}) {
			KitPaths.on(routes, store, method + " /api/v1/subscriptions/uploaded_files/*", (call, me) -> {
				JSONObject file = store.find("kit_files", "id", call.wild(0));
				if (file == null) {
					return KitPaths.error(404, "该文件不存在");
				}
				JSONArray followers = file.getJSONArray("followers");
				if (followers == null) {
					file.put("followers", followers = new JSONArray());
				}
				followers.removeIf(i -> KitPaths.same(i, me.get("id")));
				if ("POST".equals(method)) {
					followers.add(me.get("id"));
				}
				return Reply.json(attachment(file));
			});
		}
		KitPaths.on(routes, store, "POST /api/v1/photos", (call, me) -> {
			if (call.files.isEmpty()) {
				return KitPaths.error(400, "请选择图片");
			}
			byte[] image = call.files.values().iterator().next();
			JSONObject file = save(store, me, call.fileNames.values().iterator().next(), image, null);
			String path = KitUserPaths.avatar(me);
			JSONObject photo = store.find("kit_photos", "path", path);
			if (photo == null) {
				photo = store.add("kit_photos", new JSONObject(true).fluentPut("path", path));
			}
			photo.put("file_id", file.get("id"));
			photo.put("version", file.get("id"));
			JSONObject reply = new JSONObject(true);
			reply.put("id", file.get("id"));
			reply.put("normal_url", path + "?v=" + file.get("id"));
			reply.put("large_url", path + "?v=" + file.get("id"));
			return Reply.json(new JSONArray().fluentAdd(reply));
		});
		routes.on("GET /photos/**", call -> {
			String path = "/photos/" + call.wild(0);
			JSONObject photo = store.find("kit_photos", "path", path);
			JSONObject file = photo == null ? null : store.find("kit_files", "id", photo.get("file_id"));
			return file != null ? Reply.bytes(file.getString("content_type"), data(file)) : Reply.bytes("image/png", drawn(call.wild(0)));
		});
		routes.on("GET /images/*", call -> Reply.bytes("image/png", drawn(call.wild(0))));
	}

	/** Which files a list shows, from the call and the user. */
	private interface Filter {
		Predicate<JSONObject> of(Call call, JSONObject me);
	}

	/** A page (page, limit) of files, newest first, with their creators and groups as references. */
	private static void list(Routes routes, Store store, String path, Filter filter) {
		KitPaths.on(routes, store, "GET /api/v1/" + path, (call, me) -> {
			Predicate<JSONObject> test = filter.of(call, me);
			List<JSONObject> files = store.where("kit_files", f -> test.test(f) && (f.get("group_id") == null
					|| KitCirclePaths.visible(store, me, new JSONObject().fluentPut("group_id", f.get("group_id")))));
			files.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
			JSONArray items = new JSONArray();
			JSONArray references = new JSONArray();
			List<String> seen = new ArrayList<String>();
			for (JSONObject file : Store.page(files, call.intParam("page", 1), call.intParam("limit", 20))) {
				JSONObject item = attachment(file);
				item.put("is_followed_by", following(file, me));
				items.add(item);
				JSONObject creator = store.find("users", "id", file.get("creator_id"));
				if (creator != null && !seen.contains("u" + creator.get("id"))) {
					seen.add("u" + creator.get("id"));
					references.add(KitUserPaths.person(store, creator));
				}
				JSONObject group = store.find("kit_groups", "id", file.get("group_id"));
				if (group != null && !seen.contains("g" + group.get("id"))) {
					seen.add("g" + group.get("id"));
					references.add(KitContactPaths.group(store, me, group));
				}
			}
			return Reply.json(new JSONObject(true).fluentPut("items", items).fluentPut("references", references));
		});
	}

	/** The parts of one upload are held until the last; then the file is saved and answered as a list of one. */
	private static Reply partUpload(Store store, Call call, JSONObject me) {
		byte[] part = call.files.get("file");
		long size = Long.parseLong(call.param("file_size", "-1"));
		if (part == null || size < 0) {
			return KitPaths.error(400, "请选择文件");
		}
		String key = me.get("id") + ":" + call.param("seed", "") + ":" + call.param("file_name") + ":" + size;
		JSONObject upload = store.find("kit_uploads", "key", key);
		if (upload == null) {
			upload = store.add("kit_uploads", new JSONObject(true).fluentPut("key", key).fluentPut("data", ""));
		}
		byte[] held = Base64.getDecoder().decode(upload.getString("data"));
		if (call.intParam("offset", -1) != held.length) {
			return Reply.json(new JSONObject().fluentPut("offset", held.length));
		}
		byte[] all = new byte[held.length + part.length];
		System.arraycopy(held, 0, all, 0, held.length);
		System.arraycopy(part, 0, all, held.length, part.length);
		if (all.length < size) {
			upload.put("data", Base64.getEncoder().encodeToString(all));
			return Reply.json(new JSONObject().fluentPut("offset", all.length));
		}
		store.remove("kit_uploads", upload);
		return Reply.json(new JSONArray().fluentAdd(attachment(save(store, me, call.param("file_name"), all, call.param("group_id")))));
	}

	private static JSONObject save(Store store, JSONObject me, String name, byte[] data, String groupId) {
		JSONObject file = new JSONObject(true);
		file.put("name", name == null || name.isEmpty() ? "file" : name);
		file.put("content_type", type(file.getString("name")));
		file.put("size", data.length);
		file.put("creator_id", me.get("id"));
		file.put("group_id", groupId == null || groupId.isEmpty() ? null : groupId);
		file.put("followers", new JSONArray());
		file.put("created_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
		file.put("data", Base64.getEncoder().encodeToString(data));
		return store.add("kit_files", file);
	}

	/** A file as the kit reads it (FilePO, and an "uploaded_file" attachment of a post). */
	static JSONObject attachment(JSONObject file) {
		String download = "/api/v1/uploaded_files/" + file.get("id") + "/download";
		JSONObject reply = new JSONObject(true);
		reply.put("type", "uploaded_file");
		reply.put("id", file.get("id"));
		reply.put("name", file.get("name"));
		reply.put("content_type", file.get("content_type"));
		reply.put("catalog", file.getString("content_type").startsWith("image/") ? "image" : "file");
		reply.put("size", file.get("size"));
		reply.put("creator_id", file.get("creator_id"));
		reply.put("last_uploaded_by_id", file.get("creator_id"));
		reply.put("group_id", file.get("group_id"));
		reply.put("created_at", file.get("created_at"));
		reply.put("updated_at", file.get("created_at"));
		reply.put("download_url", download);
		reply.put("url", download);
		reply.put("preview_url", download);
		reply.put("thumbnail_url", "/api/v1/uploaded_files/" + file.get("id") + "/thumbnail");
		return reply;
	}

	private static boolean following(JSONObject file, JSONObject me) {
		return file.getJSONArray("followers") != null && file.getJSONArray("followers").stream().anyMatch(i -> KitPaths.same(i, me.get("id")));
	}

	private static byte[] data(JSONObject file) {
		return Base64.getDecoder().decode(file.getString("data") == null ? "" : file.getString("data"));
	}

	private static String type(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
				: lower.endsWith(".txt") ? "text/plain" : lower.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
	}

	/** A small square in a colour taken from the name. */
	private static byte[] drawn(String name) throws java.io.IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
		g.fillRect(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
