// Stand-in server (not the app): the CRM's project/... paths (the daily project register).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Answers the project register from store lists "projects" (id, name, members: user ids) and
 * "timesheets" (project_id, user_id, date, hours): the user's projects with today's hours, and
 * the hours that the user sets.
 */
final class ProjectPaths {

	private ProjectPaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on("/project/getProjectList", call -> AroundOppPaths.withUser(store, call, user -> {
			JSONArray items = new JSONArray();
			for (JSONObject project : projectsOf(store, user)) {
				JSONObject sheet = sheet(store, project, user);
				JSONObject item = new JSONObject(true);
				item.put("projectId", project.getString("id"));
				item.put("projectName", project.getString("name"));
				item.put("ts", sheet == null ? "0" : sheet.getString("hours"));
				items.add(item);
			}
			if (items.isEmpty()) {
				return UserPaths.error(AroundOppPaths.NO_DATA, "没有参与的项目");
			}
			JSONObject data = new JSONObject();
			data.put("data", items);
			return UserPaths.ok(data);
		}));
		routes.on("/project/setTimesheet", call -> AroundOppPaths.withUser(store, call, user -> {
			String[] ids = call.param("pid", "").split(",");
			String[] hours = call.param("timesheets", "").split(",");
			if (call.param("pid", "").isEmpty() || ids.length != hours.length) {
				return UserPaths.error("1", "项目与工时不能为空");
			}
			int total = 0;
			for (int i = 0; i < ids.length; i++) {
				JSONObject project = store.find("projects", "id", ids[i].trim());
				int hour;
				try {
					hour = Integer.parseInt(hours[i].trim());
				} catch (NumberFormatException e) {
					return UserPaths.error("1", "工时必须是数字");
				}
				if (project == null || !AroundOppPaths.list(project, "members").contains(user.get("id"))) {
					return UserPaths.error("1", "没有参与该项目");
				}
				if (hour < 0 || hour > 12) {
					return UserPaths.error("1", project.getString("name") + ":时间必须在0到12之间");
				}
			}
			for (JSONObject project : projectsOf(store, user)) {
				JSONObject sheet = sheet(store, project, user);
				int index = java.util.Arrays.asList(ids).indexOf(project.getString("id"));
				total += index >= 0 ? Integer.parseInt(hours[index].trim()) : sheet == null ? 0 : sheet.getIntValue("hours");
			}
			if (total > 12) {
				return UserPaths.error("1", "总工时不允许超过12小时");
			}
			for (int i = 0; i < ids.length; i++) {
				JSONObject project = store.find("projects", "id", ids[i].trim());
				JSONObject sheet = sheet(store, project, user);
				if (sheet == null) {
					sheet = new JSONObject(true);
					sheet.put("project_id", project.get("id"));
					sheet.put("user_id", user.get("id"));
					sheet.put("date", AroundOppPaths.now("yyyy-MM-dd"));
					store.add("timesheets", sheet);
				}
				sheet.put("hours", Integer.parseInt(hours[i].trim()));
			}
			return UserPaths.ok(new JSONObject());
		}));
	}

	private static List<JSONObject> projectsOf(Store store, JSONObject user) {
		return store.where("projects", p -> AroundOppPaths.list(p, "members").contains(user.get("id")));
	}

	/** The user's hours on the project today, or null. */
	private static JSONObject sheet(Store store, JSONObject project, JSONObject user) {
		String today = AroundOppPaths.now("yyyy-MM-dd");
		List<JSONObject> found = store.where("timesheets", t -> project.getString("id").equals(t.getString("project_id"))
				&& user.getString("id").equals(t.getString("user_id")) && today.equals(t.getString("date")));
		return found.isEmpty() ? null : found.get(0);
	}
}
