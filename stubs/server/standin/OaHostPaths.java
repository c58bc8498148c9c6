// Stand-in server (not the app): oa.example (an approval's attachment, the file that the approval names) and
// moa.example (the workbench page that HttpWebViewActivity opens), from the store's approvals and users.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The attachment download answers the approval whose file_url is the path (its file_content, else the
 * approval's form as text, under its file_name); the workbench page checks the call's token (the
 * app's hash of userId and devId) and lists the account's approvals.
 */
final class OaHostPaths {

	private OaHostPaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on("oa.example", "GET /**", call -> {
			JSONObject approval = store.find("approvals", "file_url", call.path);
			if (approval == null) {
				return Reply.text(404, "text/plain", "no such file");
			}
			String name = approval.getString("file_name") == null ? "attachment.txt" : approval.getString("file_name");
			String type = java.net.URLConnection.guessContentTypeFromName(name);
			return Reply.bytes(type == null ? "application/octet-stream" : type, content(approval))
					.header("Content-Disposition", "attachment; filename*=UTF-8''" + java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
		});
		routes.on("moa.example", "GET /moa/door", call -> {
			String userId = call.param("userId", "");
			String expected = ClockPaths.md5(userId + call.param("devId", "") + "MISS").toUpperCase().substring(10, 20);
			JSONObject user = store.find("users", "id", userId);
			if (user == null) {
				user = store.find("users", "login_name", userId);
			}
			if (user == null || !expected.equals(call.param("token"))) {
				return Reply.text(403, "text/html", "<html><body><h3>登录已失效，请重新登录</h3></body></html>");
			}
			String id = user.getString("id");
			JSONObject dept = store.find("departments", "id", user.get("dept_id"));
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>移动办公</title></head><body>");
			page.append("<h3>").append(html(user.getString("name"))).append(" · ").append(html(dept == null ? "" : dept.getString("name"))).append("</h3>");
			List<JSONObject> waiting = store.where("approvals", a -> id.equals(a.getString("handler_id")) && a.getIntValue("state") == 1);
			List<JSONObject> mine = store.where("approvals", a -> id.equals(a.getString("creator_id")));
			section(page, "待我审批（" + waiting.size() + "）", waiting);
			section(page, "我发起的（" + mine.size() + "）", mine);
			return Reply.text(200, "text/html", page.append("</body></html>").toString());
		});
	}

	/** The approval's attachment: its file_content, else its name and form as text. */
	static byte[] content(JSONObject approval) {
		String content = approval.getString("file_content");
		if (content == null) {
			StringBuilder text = new StringBuilder(approval.getString("name")).append("\r\n");
			JSONObject form = approval.getJSONObject("form");
			if (form != null) {
				form.forEach((field, value) -> text.append(field).append(": ").append(value).append("\r\n"));
			}
			content = text.toString();
		}
		return content.getBytes(StandardCharsets.UTF_8);
	}

	private static void section(StringBuilder page, String title, List<JSONObject> approvals) {
		page.append("<h4>").append(html(title)).append("</h4><ul>");
		for (JSONObject approval : approvals) {
			page.append("<li>").append(html(approval.getString("name"))).append(" ").append(html(approval.getString("created"))).append("</li>");
		}
		page.append("</ul>");
	}

	private static String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
