// Stand-in server (not the app): the CRM's sales radar paths (radar/...), answered from the store's visits, customers and sales records.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Handlers of the sales radar. "radar_visits" holds each visit (serial_number groups the visits of
 * one trip out; status 1 on the way, 2 arrived, 3 left, 4 back to the office, 5 at the office,
 * 6 home, 7 on to the next client; system_ended 1 when the system closed it), "radar_customers"
 * the clients (owner_id, lib_type 6 private, 5 temporary, 1 public pool; lat, lon; created,
 * business_time of the last follow-up, is_new until the manager sees it; a user's own opportunities
 * are his clients too), "radar_push_messages"
 * the reminders a manager sends (each also pushed to the client's owner). A manager's members are the users whose manager_id is his id.
 */
final class RadarPaths {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String[] STATUS = {"未开始", "拜访途中", "已到达", "已离开", "回公司途中", "已回公司", "已下班", "继续拜访", "系统结束"};
	private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
	private static final String SIGN_CHANGED = "拜访状态已改变，请刷新重试";

	private final Store store;
	private final BiPaths figures;

	private RadarPaths(Store store) {
		this.store = store;
		this.figures = new BiPaths(store);
	}

	/** A handler of a signed-in user's call. */
	private interface UserHandler {
		Object handle(Call call, JSONObject user) throws BiPaths.Refusal;
	}

	static void register(Routes routes, Store store) {
		RadarPaths radar = new RadarPaths(store);
		radar.on(routes, "outBegin", radar::outBegin);
		radar.on(routes, "outArrival", (call, user) -> radar.sign(call, user, 2, 1));
		radar.on(routes, "outLeave", radar::outLeave);
		radar.on(routes, "outEndContinue", (call, user) -> radar.sign(call, user, 7, 3));
		radar.on(routes, "backToCorpBegin", (call, user) -> radar.sign(call, user, 4, 3));
		radar.on(routes, "outEndCorp", (call, user) -> radar.sign(call, user, 5, 4));
		radar.on(routes, "outEndHome", (call, user) -> radar.sign(call, user, 6, 3, 4));
		radar.on(routes, "getTracingInfo", (call, user) -> radar.tracing(user));
		radar.on(routes, "getTraceInfoBySerialNumber", radar::trip);
		radar.on(routes, "getTracePage", (call, user) -> radar.tracePage(call, user));
		radar.on(routes, "getTracePageByMemberId", (call, user) -> radar.tracePage(call, radar.member(user, call.param("memberOwnerId"))));
		radar.on(routes, "getMemberTracePage", radar::memberTracePage);
		radar.on(routes, "getMemberTraceListToday", radar::memberPositions);
		radar.on(routes, "getNearbyConsumer", radar::nearby);
		radar.on(routes, "getBindableOppList", radar::bindable);
		radar.on(routes, "suggestForOppList", radar::suggest);
		radar.on(routes, "getPerformanceData", (call, user) -> radar.performance(user));
		radar.on(routes, "getDeptMonthlyPfm", (call, user) -> radar.deptPerformance(user));
		radar.on(routes, "getLibDetail", radar::libDetail);
		radar.on(routes, "getMemberOppList", (call, user) -> radar.memberOpps(call, user, 0));
		radar.on(routes, "getMemberNewOppList", (call, user) -> radar.memberOpps(call, user, 1));
		radar.on(routes, "getMemberToBeReleaseOppList", (call, user) -> radar.memberOpps(call, user, 2));
		radar.on(routes, "getMemberRemindCout", (call, user) -> radar.remindCounts(user));
		radar.on(routes, "pushMsgForFollowUpRemind", radar::remind);
	}

	private void on(Routes routes, String name, UserHandler handler) {
		routes.on("/radar/" + name, call -> {
			JSONObject user = UserPaths.userOf(store, call);
			if (user == null) {
				return UserPaths.error("-1008051", "登录已失效，请重新登录");
			}
			try {
				Object data = handler.handle(call, user);
				return data instanceof Reply ? (Reply) data : UserPaths.ok(data);
			} catch (BiPaths.Refusal refusal) {
				return UserPaths.error(refusal.code, refusal.getMessage());
			}
		});
	}

	// ---- people and clients

	List<JSONObject> members(JSONObject manager) {
		return store.where("users", u -> manager.getString("id").equals(u.getString("manager_id")));
	}

	/** The user himself or one of his members, by id; refused otherwise. */
	JSONObject member(JSONObject user, String id) throws BiPaths.Refusal {
		JSONObject member = store.find("users", "id", id);
		if (member == null || !(member == user || user.getString("id").equals(member.getString("manager_id")))) {
			throw new BiPaths.Refusal("-1008002", "没有该成员的信息");
		}
		return member;
	}

	/** A radar client, or else an opportunity (a client in its owner's library) in a radar client's fields. */
	JSONObject customer(Object id) {
		JSONObject client = store.find("radar_customers", "id", id);
		JSONObject o = client == null ? store.find("opportunities", "id", id) : null;
		if (o == null) {
			return client;
		}
		List<JSONObject> contacts = store.where("opp_contacts", c -> c.getString("customer_id").equals(o.getString("customer_id")));
		client = new JSONObject(true);
		client.put("id", o.get("id"));
		client.put("owner_id", o.get("owner_id"));
		client.put("customer_name", o.getString("customer_name"));
		client.put("contact", contacts.isEmpty() ? "" : contacts.get(0).getString("name"));
		client.put("phone", contacts.isEmpty() ? o.getString("telephone") : contacts.get(0).getString("mobile"));
		client.put("lat", o.get("latitude"));
		client.put("lon", o.get("longitude"));
		return client;
	}

	static String name(JSONObject user) {
		return user == null ? "" : user.getString("name");
	}

	static List<String> ids(String list) {
		List<String> ids = new ArrayList<String>();
		for (String id : (list == null ? "" : list).split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static LocalDateTime time(String text) {
		return text == null || text.isEmpty() ? null : LocalDateTime.parse(text, TIME);
	}

	static String km(double metres) {
		return String.format(Locale.ROOT, "%.1f", metres / 1000);
	}

	// ---- visits

	List<JSONObject> visits(JSONObject user) {
		return store.where("radar_visits", v -> user.getString("id").equals(v.getString("user_id")));
	}

	JSONObject lastVisit(JSONObject user) {
		List<JSONObject> visits = visits(user);
		return visits.isEmpty() ? null : visits.get(visits.size() - 1);
	}

	static int status(JSONObject visit) {
		return visit.getIntValue("system_ended") == 1 ? 8 : visit.getIntValue("status");
	}

	static boolean open(JSONObject visit) {
		return visit != null && status(visit) >= 1 && status(visit) <= 4;
	}

	/** The user's visit state (TracingInfo): his open visit, if any. */
	JSONObject tracing(JSONObject user) {
		JSONObject last = lastVisit(user);
		JSONObject info = new JSONObject(true);
		info.put("hasUnfinished", open(last) ? 1 : 0);
		String today = LocalDate.now().toString();
		info.put("hasNew", visits(user).stream().anyMatch(v -> v.getString("start_time").startsWith(today)) ? "1" : "0");
		if (open(last)) {
			JSONObject client = customer(last.get("opp_id"));
			info.put("currentStatus", status(last));
			info.put("currentStatusDesc", STATUS[status(last)]);
			info.put("signId", last.getString("id"));
			info.put("serialNumber", last.getString("serial_number"));
			info.put("oppId", last.getString("opp_id"));
			info.put("customerName", client == null ? "" : client.getString("customer_name"));
			info.put("contact", client == null ? "" : client.getString("contact"));
			info.put("phone", client == null ? "" : client.getString("phone"));
			info.put("startTime", last.getString("start_time"));
		} else {
			info.put("currentStatus", 0);
		}
		return info;
	}

	/** The reply of a refused step: the caller redraws the visit state sent with it. */
	Reply stateError(JSONObject user, String message) {
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", "-1");
		reply.put("res_message", message);
		reply.put("data", tracing(user));
		return Reply.json(reply);
	}

	static void checkPlace(Call call) throws BiPaths.Refusal {
		if (call.param("lat", "").isEmpty() || call.param("lon", "").isEmpty() || call.param("addr", "").isEmpty()) {
			throw new BiPaths.Refusal("-1", "没有得到经纬度,请重试");
		}
	}

	static JSONObject signed(JSONObject visit, String time) {
		JSONObject data = new JSONObject(true);
		data.put("signId", visit.getString("id"));
		data.put("serialNumber", visit.getString("serial_number"));
		data.put("startTime", visit.getString("start_time"));
		data.put("currentStatus", status(visit));
		data.put("signTime", time);
		return data;
	}

	Object outBegin(Call call, JSONObject user) throws BiPaths.Refusal {
		checkPlace(call);
		JSONObject last = lastVisit(user);
		if (open(last)) {
			return stateError(user, "您还有未完成的拜访");
		}
		JSONObject client = customer(call.param("oppId"));
		JSONObject opp = store.find("opportunities", "id", call.param("oppId"));
		if (client == null || opp != null && !user.getString("id").equals(opp.getString("owner_id"))) {
			throw new BiPaths.Refusal("-1", "请先关联客户");
		}
		JSONObject visit = new JSONObject(true);
		visit.put("id", store.nextId());
		boolean going = last != null && status(last) == 7 && last.getString("serial_number").equals(call.param("serialNumber"));
		visit.put("serial_number", going ? last.getString("serial_number") : "S" + visit.getString("id"));
		visit.put("user_id", user.getLongValue("id"));
		visit.put("opp_id", client.getLongValue("id"));
		visit.put("status", 1);
		mark(visit, "start", call);
		store.add("radar_visits", visit);
		return withMessage(signed(visit, visit.getString("start_time")), "开始拜访");
	}

	/** The place and time of a step, as "<step>_time", "_addr", "_lat", "_lon". */
	static void mark(JSONObject visit, String step, Call call) {
		visit.put(step + "_time", now());
		visit.put(step + "_addr", call.param("addr"));
		visit.put(step + "_lat", Double.parseDouble(call.param("lat")));
		visit.put(step + "_lon", Double.parseDouble(call.param("lon")));
	}

	Reply withMessage(JSONObject data, String message) {
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", "0");
		reply.put("res_message", message);
		reply.put("data", data);
		return Reply.json(reply);
	}

	/** A visit step: the open visit (signId) must stand at one of the given statuses. */
	Object sign(Call call, JSONObject user, int to, Integer... from) throws BiPaths.Refusal {
		checkPlace(call);
		JSONObject visit = store.find("radar_visits", "id", call.param("signId"));
		if (visit == null || !visit.getString("user_id").equals(user.getString("id")) || !open(visit)
				|| !Arrays.asList(from).contains(status(visit))) {
			return stateError(user, SIGN_CHANGED);
		}
		visit.put("status", to);
		String step = to == 2 ? "arrival" : to == 3 ? "leave" : to == 4 ? "back" : "end";
		mark(visit, step, call);
		return withMessage(signed(visit, visit.getString(step + "_time")), STATUS[to]);
	}

	Object outLeave(Call call, JSONObject user) throws BiPaths.Refusal {
		if (call.param("note", "").trim().isEmpty()) {
			throw new BiPaths.Refusal("-1", "拜访小结不能为空");
		}
		Object reply = sign(call, user, 3, 2);
		JSONObject visit = store.find("radar_visits", "id", call.param("signId"));
		if (visit != null && visit.getIntValue("status") == 3 && visit.getString("leave_time") != null) {
			visit.put("note", call.param("note").trim());
		}
		return reply;
	}

	static long minutes(String from, String to) {
		LocalDateTime a = time(from);
		LocalDateTime b = time(to);
		return a == null || b == null ? 0 : Math.max(0, Duration.between(a, b).toMinutes());
	}

	static String lastTime(JSONObject visit) {
		for (String step : new String[] {"end", "back", "leave", "arrival", "start"}) {
			if (visit.getString(step + "_time") != null) {
				return visit.getString(step + "_time");
			}
		}
		return null;
	}

	static String lastStep(JSONObject visit) {
		for (String step : new String[] {"end", "back", "leave", "arrival", "start"}) {
			if (visit.getString(step + "_time") != null) {
				return step;
			}
		}
		return "start";
	}

	/** The visits of one trip out (serialNumber) with its minutes in all. */
	Object trip(Call call, JSONObject user) throws BiPaths.Refusal {
		String serial = call.param("serialNumber", "");
		if (serial.isEmpty()) {
			throw new BiPaths.Refusal("-1", "缺少拜访编号");
		}
		List<JSONObject> visits = store.where("radar_visits", v -> serial.equals(v.getString("serial_number")) && user.getString("id").equals(v.getString("user_id")));
		if (visits.isEmpty()) {
			throw new BiPaths.Refusal("-1008002", "暂无拜访记录");
		}
		JSONArray list = new JSONArray();
		for (JSONObject visit : visits) {
			JSONObject client = customer(visit.get("opp_id"));
			JSONObject item = new JSONObject(true);
			item.put("customerName", client == null ? "" : client.getString("customer_name"));
			item.put("currentStatus", status(visit));
			item.put("lastSignStatus", visit.getIntValue("status"));
			item.put("startTime", visit.getString("start_time"));
			item.put("startAddr", visit.getString("start_addr"));
			item.put("arrivalTime", visit.getString("arrival_time"));
			item.put("arrivalAddr", visit.getString("arrival_addr"));
			item.put("leaveTime", visit.getString("leave_time"));
			item.put("leaveAddr", visit.getString("leave_addr"));
			item.put("endAddr", visit.getString("end_addr"));
			item.put("note", visit.getString("note"));
			list.add(item);
		}
		JSONObject data = new JSONObject(true);
		long minutes = minutes(visits.get(0).getString("start_time"), lastTime(visits.get(visits.size() - 1)));
		data.put("takeMinute", minutes / 60 + "小时" + minutes % 60 + "分钟");
		data.put("data", list);
		return data;
	}

	/** A visit as the trace lists show it (MyTracingItemInfo, VisitCustomerInfo, SellerStatusInfo). */
	JSONObject traceItem(JSONObject visit) {
		JSONObject client = customer(visit.get("opp_id"));
		JSONObject owner = store.find("users", "id", visit.get("user_id"));
		JSONObject item = new JSONObject(true);
		item.put("traceId", visit.getString("id"));
		item.put("oppId", visit.getString("opp_id"));
		item.put("oppOwnerId", client == null ? "" : client.getString("owner_id"));
		item.put("customerName", client == null ? "" : client.getString("customer_name"));
		item.put("realName", name(owner));
		item.put("oaName", owner == null ? "" : owner.getString("login_name"));
		item.put("ownerId", visit.getString("user_id"));
		item.put("bspId", visit.getString("user_id"));
		item.put("currentStatus", status(visit));
		item.put("currentStatusDesc", STATUS[status(visit)]);
		item.put("lastSignStatus", visit.getString("status"));
		for (String step : new String[] {"start", "arrival", "leave"}) {
			item.put(step + "Addr", visit.getString(step + "_addr"));
			item.put(step + "Lat", visit.getDoubleValue(step + "_lat"));
			item.put(step + "Lon", visit.getDoubleValue(step + "_lon"));
		}
		item.put("toCropLat", visit.getDoubleValue("back_lat"));
		item.put("toCropLon", visit.getDoubleValue("back_lon"));
		item.put("endAddr", visit.getString("end_addr"));
		StringBuilder path = new StringBuilder();
		for (String step : new String[] {"start", "arrival", "leave", "back", "end"}) {
			if (visit.getString(step + "_time") != null && visit.get(step + "_lat") != null) {
				path.append(path.length() == 0 ? "" : "|").append(visit.getString(step + "_lat")).append(',').append(visit.getString(step + "_lon"));
			}
		}
		item.put("path", path.toString());
		item.put("startTime", visit.getString("start_time"));
		item.put("note", visit.getString("note"));
		item.put("takeMinute", String.valueOf(minutes(visit.getString("start_time"), lastTime(visit))));
		double distance = visit.getString("arrival_time") == null ? 0 : AroundOppPaths.metres(visit.getDoubleValue("start_lat"), visit.getDoubleValue("start_lon"),
				visit.getDoubleValue("arrival_lat"), visit.getDoubleValue("arrival_lon"));
		item.put("costDistance", km(distance));
		String step = lastStep(visit);
		item.put("lastSignAddr", visit.getString(step + "_addr"));
		item.put("lastSignLat", visit.getDoubleValue(step + "_lat"));
		item.put("lastSignLon", visit.getDoubleValue(step + "_lon"));
		item.put("diffMinute", String.valueOf(minutes(lastTime(visit), now())));
		item.put("dftlkm", client == null ? "0" : km(AroundOppPaths.metres(visit.getDoubleValue(step + "_lat"), visit.getDoubleValue(step + "_lon"),
				client.getDoubleValue("lat"), client.getDoubleValue("lon"))));
		return item;
	}

	static List<JSONObject> newestFirst(List<JSONObject> visits) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(visits);
		sorted.sort(Comparator.comparing((JSONObject v) -> v.getString("start_time")).reversed());
		return sorted;
	}

	/** One user's visits by day, newest first: {total, data: [{startymd, startW, data}]}. */
	Reply tracePage(Call call, JSONObject user) {
		List<JSONObject> visits = newestFirst(visits(user));
		JSONArray days = new JSONArray();
		for (JSONObject visit : Store.page(visits, call.intParam("pageIndex", 1), call.intParam("pageSize", 10))) {
			String day = visit.getString("start_time").substring(0, 10);
			JSONObject group = days.isEmpty() ? null : days.getJSONObject(days.size() - 1);
			if (group == null || !day.equals(group.getString("startymd"))) {
				group = new JSONObject(true);
				group.put("startymd", day);
				group.put("startW", WEEK[LocalDate.parse(day).getDayOfWeek().getValue() - 1]);
				group.put("data", new JSONArray());
				days.add(group);
			}
			group.getJSONArray("data").add(traceItem(visit));
		}
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", "0");
		reply.put("res_message", "成功");
		reply.put("total", visits.size());
		reply.put("data", days);
		return Reply.json(reply);
	}

	/** The manager's members, or those of staffIds among them. */
	List<JSONObject> staff(Call call, JSONObject user) {
		List<String> wanted = ids(call.param("staffIds"));
		List<JSONObject> staff = new ArrayList<JSONObject>();
		for (JSONObject member : members(user)) {
			if (wanted.isEmpty() || wanted.contains(member.getString("id"))) {
				staff.add(member);
			}
		}
		return staff;
	}

	/** The members' visits in the time of mtpDateType (1 any, 2 today, 3 three days, 4 this week). */
	Reply memberTracePage(Call call, JSONObject user) throws BiPaths.Refusal {
		LocalDate today = LocalDate.now();
		int type = call.intParam("mtpDateType", 1);
		LocalDate from = type == 2 ? today : type == 3 ? today.minusDays(2) : type == 4 ? today.with(DayOfWeek.MONDAY) : LocalDate.MIN;
		List<JSONObject> visits = new ArrayList<JSONObject>();
		for (JSONObject member : staff(call, user)) {
			for (JSONObject visit : visits(member)) {
				if (!LocalDate.parse(visit.getString("start_time").substring(0, 10)).isBefore(from)) {
					visits.add(visit);
				}
			}
		}
		List<JSONObject> page = page(call, newestFirst(visits));
		JSONArray list = new JSONArray();
		for (JSONObject visit : page) {
			list.add(traceItem(visit));
		}
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", "0");
		reply.put("res_message", "成功");
		reply.put("total", visits.size());
		reply.put("data", list);
		return Reply.json(reply);
	}

	/** Where each member was last: his latest visit. */
	Object memberPositions(Call call, JSONObject user) throws BiPaths.Refusal {
		JSONArray list = new JSONArray();
		for (JSONObject member : staff(call, user)) {
			List<JSONObject> visits = newestFirst(visits(member));
			if (!visits.isEmpty()) {
				list.add(traceItem(visits.get(0)));
			}
		}
		if (list.isEmpty()) {
			throw new BiPaths.Refusal("-1008002", "暂无成员的位置");
		}
		return list;
	}

	// ---- clients

	static String libName(String type) {
		return "6".equals(type) ? "私有库" : "5".equals(type) ? "临时库" : "公海";
	}

	String lineName(String id) {
		JSONObject line = store.find("product_lines", "id", id);
		return line == null ? "" : line.getString("name");
	}

	/** The user's clients and the public pool within radius metres of lat, lon, nearest first. */
	Reply nearby(Call call, JSONObject user) throws BiPaths.Refusal {
		if (call.param("lat", "").isEmpty() || call.param("lon", "").isEmpty()) {
			throw new BiPaths.Refusal("-1", "没有得到经纬度,请重试");
		}
		double lat = Double.parseDouble(call.param("lat"));
		double lon = Double.parseDouble(call.param("lon"));
		double radius = Double.parseDouble(call.param("radius", "3000"));
		List<JSONObject> found = store.where("radar_customers", c -> (user.getString("id").equals(c.getString("owner_id")) || "0".equals(c.getString("owner_id")))
				&& AroundOppPaths.metres(lat, lon, c.getDoubleValue("lat"), c.getDoubleValue("lon")) <= radius);
		found.sort(Comparator.comparingDouble(c -> AroundOppPaths.metres(lat, lon, c.getDoubleValue("lat"), c.getDoubleValue("lon"))));
		List<JSONObject> page = page(call, found);
		JSONArray list = new JSONArray();
		for (JSONObject c : page) {
			JSONObject item = new JSONObject(true);
			item.put("uid", c.getString("id"));
			item.put("customerName", c.getString("customer_name"));
			item.put("contact", c.getString("contact"));
			item.put("phone", c.getString("phone"));
			item.put("city", c.getString("city"));
			item.put("cityId", c.getString("city_id"));
			item.put("ownerId", c.getString("owner_id"));
			item.put("libraryType", libName(c.getString("lib_type")));
			item.put("productLineId", c.getString("product_line"));
			item.put("productLine", lineName(c.getString("product_line")));
			item.put("distance", String.valueOf(Math.round(AroundOppPaths.metres(lat, lon, c.getDoubleValue("lat"), c.getDoubleValue("lon")))));
			list.add(item);
		}
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", "0");
		reply.put("res_message", "成功");
		reply.put("total", found.size());
		reply.put("data", list);
		return Reply.json(reply);
	}

	/** The client in the fields of the store's opportunities, as the opportunity detail shows it. */
	static JSONObject asOpportunity(JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.put("id", c.get("id"));
		o.put("name", c.getString("customer_name"));
		o.put("customer_id", c.get("id"));
		o.put("customer_name", c.getString("customer_name"));
		o.put("owner_id", c.get("owner_id"));
		o.put("library_type_id", "1".equals(c.getString("lib_type")) ? 2 : c.getIntValue("lib_type"));
		o.put("city_id", c.getString("city_id"));
		o.put("product_line_id", c.getString("product_line"));
		o.put("stage_name", c.getString("stage_name"));
		o.put("complete_degree_id", c.getString("complete_degree"));
		o.put("telephone", c.getString("phone"));
		o.put("latitude", c.getString("lat"));
		o.put("longitude", c.getString("lon"));
		o.put("created_on", c.getString("created"));
		o.put("business_time", c.getString("business_time"));
		return o;
	}

	int privateTotal(JSONObject user) {
		return user.containsKey("lib_private_total") ? user.getIntValue("lib_private_total") : 20;
	}

	int count(JSONObject user, String libType) {
		return store.where("radar_customers", c -> user.getString("id").equals(c.getString("owner_id")) && libType.equals(c.getString("lib_type"))).size();
	}

	/** The shared opportunities (overall_opps) that nobody has bound and that the asker did not enter, newest first. */
	Object bindable(Call call, JSONObject user) {
		List<JSONObject> open = store.where("overall_opps", o -> o.get("bound_by") == null && !user.getString("id").equals(o.getString("input_by")));
		java.util.Collections.reverse(open);
		JSONArray list = new JSONArray();
		for (JSONObject opp : Store.page(open, call.intParam("pageIndex", 1), call.intParam("pageSize", 10))) {
			list.add(OverallOppPaths.preemptive(store, opp));
		}
		return list;
	}

	/** The user's clients whose name holds the keyword: {privateLib, tempLib}. */
	Object suggest(Call call, JSONObject user) {
		String keyword = call.param("keyword", "").trim();
		int most = call.intParam("total", 10);
		JSONObject data = new JSONObject(true);
		for (String[] lib : new String[][] {{"privateLib", "6"}, {"tempLib", "5"}}) {
			JSONArray list = new JSONArray();
			for (JSONObject c : store.where("radar_customers", c -> user.getString("id").equals(c.getString("owner_id")) && lib[1].equals(c.getString("lib_type"))
					&& c.getString("customer_name").contains(keyword))) {
				if (list.size() < most) {
					JSONObject item = new JSONObject(true);
					item.put("uid", c.getString("id"));
					item.put("customerName", c.getString("customer_name"));
					item.put("contact", c.getString("contact"));
					item.put("phone", c.getString("phone"));
					item.put("ownerId", c.getString("owner_id"));
					item.put("libraryType", lib[1]);
					list.add(item);
				}
			}
			data.put(lib[0], list);
		}
		return data;
	}

	/** The library room of the member (ownerId; the caller where it is missing). */
	Object libDetail(Call call, JSONObject user) throws BiPaths.Refusal {
		JSONObject owner = call.param("ownerId", "").isEmpty() ? user : store.find("users", "id", call.param("ownerId"));
		if (owner == null) {
			throw new BiPaths.Refusal("-1008002", "暂无库容信息");
		}
		int tmpTotal = owner.containsKey("lib_tmp_total") ? owner.getIntValue("lib_tmp_total") : 10;
		JSONObject data = new JSONObject(true);
		data.put("privateTotal", privateTotal(owner));
		data.put("privateUseable", Math.max(0, privateTotal(owner) - count(owner, "6")));
		data.put("tmpTotal", tmpTotal);
		data.put("tmpUseable", Math.max(0, tmpTotal - count(owner, "5")));
		return data;
	}

	/** The day a client goes back to the pool: 30 days (private) or 7 days (temporary) after the last follow-up. */
	static LocalDate releaseDay(JSONObject c) {
		String last = c.getString("business_time");
		LocalDate day = LocalDate.parse(last == null || last.isEmpty() ? c.getString("created") : last);
		return day.plusDays("5".equals(c.getString("lib_type")) ? 7 : 30);
	}

	/** 1 within a day of release (or past it), 2 within three days, 3 within a week, else 0. */
	static int releaseTag(JSONObject c) {
		long days = ChronoUnit.DAYS.between(LocalDate.now(), releaseDay(c));
		return days <= 1 ? 1 : days <= 3 ? 2 : days <= 7 ? 3 : 0;
	}

	/** Whether the client passes the filter fc: [{key, value: [...]}], 7 company type, 2 library, 1 completeness, 8 owner. */
	static boolean passes(JSONObject c, String fc) {
		JSONArray filters;
		try {
			filters = JSON.parseArray(fc);
		} catch (RuntimeException e) {
			return true;
		}
		if (filters == null) {
			return true;
		}
		for (int i = 0; i < filters.size(); i++) {
			JSONObject filter = filters.getJSONObject(i);
			JSONArray values = filter.getJSONArray("value");
			String field = "7".equals(filter.getString("key")) ? "company_type" : "2".equals(filter.getString("key")) ? "lib_type"
					: "1".equals(filter.getString("key")) ? "complete_degree" : "8".equals(filter.getString("key")) ? "owner_id" : null;
			if (field != null && values != null && !values.isEmpty() && !values.contains("") && !values.contains(c.getString(field))) {
				return false;
			}
		}
		return true;
	}

	/** The members' clients (kind 0 all, 1 new, 2 soon released) by fc, businessTimeTypeId and order. */
	Object memberOpps(Call call, JSONObject user, int kind) throws BiPaths.Refusal {
		List<String> staff = new ArrayList<String>();
		for (JSONObject member : members(user)) {
			staff.add(member.getString("id"));
		}
		int within = new int[] {0, 1, 3, 7, 30, 0}[Math.max(0, Math.min(5, call.intParam("businessTimeTypeId", 5)))];
		String fc = call.param("fc", "");
		List<JSONObject> found = store.where("radar_customers", c -> staff.contains(c.getString("owner_id")) && !"1".equals(c.getString("lib_type"))
				&& (kind != 1 || c.getIntValue("is_new") == 1) && (kind != 2 || releaseTag(c) > 0) && passes(c, fc)
				&& (within == 0 || !LocalDate.parse(c.getString("business_time")).isBefore(LocalDate.now().minusDays(within))));
		Comparator<JSONObject> order = kind == 2 ? Comparator.comparing(RadarPaths::releaseDay) : Comparator.comparing((JSONObject c) -> c.getString("business_time"));
		found.sort(kind != 2 && call.intParam("isOrderByDesc", 1) == 1 ? order.reversed() : order);
		List<JSONObject> page = page(call, found);
		JSONArray list = new JSONArray();
		for (JSONObject c : page) {
			JSONObject owner = store.find("users", "id", c.get("owner_id"));
			JSONObject item = new JSONObject(true);
			item.put("oppId", c.getString("id"));
			item.put("oppOwnerId", c.getString("owner_id"));
			item.put("customerName", c.getString("customer_name"));
			item.put("realName", name(owner));
			item.put("oaName", owner == null ? "" : owner.getString("login_name"));
			item.put("stageName", c.getString("stage_name"));
			item.put("libTypeName", libName(c.getString("lib_type")));
			item.put("businessTime", c.getString("business_time"));
			item.put("datetbr", releaseDay(c).toString());
			item.put("tbrTag", releaseTag(c));
			list.add(item);
		}
		return list;
	}

	/** The manager's reminder counts: soon released (mtbr), new (mna), members' visits today (mns). */
	Object remindCounts(JSONObject user) {
		int release = 0;
		int fresh = 0;
		int visits = 0;
		String today = LocalDate.now().toString();
		for (JSONObject member : members(user)) {
			for (JSONObject c : store.where("radar_customers", c -> member.getString("id").equals(c.getString("owner_id")) && !"1".equals(c.getString("lib_type")))) {
				release += releaseTag(c) > 0 ? 1 : 0;
				fresh += c.getIntValue("is_new");
			}
			visits += visits(member).stream().filter(v -> v.getString("start_time").startsWith(today)).count();
		}
		JSONObject data = new JSONObject(true);
		data.put("mtbr", release);
		data.put("mna", fresh);
		data.put("mns", visits);
		return data;
	}

	/** A manager's reminder to the owner (to) of a client (oppId) to follow it up. */
	Object remind(Call call, JSONObject user) throws BiPaths.Refusal {
		JSONObject c = customer(call.param("oppId"));
		if (c == null) {
			throw new BiPaths.Refusal("-1008002", "该客户不存在");
		}
		JSONObject owner = store.find("users", "id", c.get("owner_id"));
		if (owner == null || !user.getString("id").equals(owner.getString("manager_id"))) {
			throw new BiPaths.Refusal("-1", "只能提醒自己的成员");
		}
		JSONObject message = new JSONObject(true);
		message.put("from_user_id", user.getLongValue("id"));
		message.put("to", call.param("to", owner.getString("login_name")));
		message.put("to_user_id", owner.getLongValue("id"));
		message.put("opp_id", c.getLongValue("id"));
		message.put("text", name(user) + "提醒您及时跟进客户：" + c.getString("customer_name"));
		message.put("time", now());
		JSONObject notice = new JSONObject(true);
		notice.put("lineType", "d");
		notice.put("type", "2");
		notice.put("content", message.getString("text"));
		JSONObject ext = new JSONObject(true);
		ext.put("oppId", c.getString("id"));
		notice.put("extDate", ext);
		Push.crm(owner, notice);
		return store.add("radar_push_messages", message);
	}

	// ---- performance (from the sales records)

	static int rank(List<Long> amounts, long amount) {
		int rank = 1;
		for (long other : amounts) {
			rank += other > amount ? 1 : 0;
		}
		return rank;
	}

	/** Rank 1 up, 2 down, 0 the same as the month before. */
	static int tendency(int now, int before) {
		return now < before ? 1 : now > before ? 2 : 0;
	}

	long userSum(int pfmType, JSONObject user, LocalDate month) {
		return figures.sum(pfmType, month, month.plusMonths(1).minusDays(1), r -> user.getString("id").equals(r.getString("user_id")));
	}

	int userRank(JSONObject user, LocalDate month, boolean inDept) {
		List<Long> amounts = new ArrayList<Long>();
		for (JSONObject other : store.where("users", u -> !inDept || u.getString("dept_id").equals(user.getString("dept_id")))) {
			amounts.add(userSum(1, other, month));
		}
		return rank(amounts, userSum(1, user, month));
	}

	JSONObject monthPerformance(JSONObject user, LocalDate month) {
		JSONObject item = new JSONObject(true);
		item.put("salesmanId", user.getString("id"));
		item.put("vDate", month.toString().substring(0, 7));
		item.put("tichengPfmThisMonth", userSum(1, user, month));
		item.put("zhijiPfmThisMonth", userSum(5, user, month));
		return item;
	}

	/** The user's figures of the update month (with ranks) and of each month of its year. */
	Object performance(JSONObject user) {
		LocalDate month = figures.lastDay().withDayOfMonth(1);
		JSONObject current = monthPerformance(user, month);
		int nation = userRank(user, month, false);
		int city = userRank(user, month, true);
		current.put("rankNationBizLineThisMonth", nation);
		current.put("rankCityBizLineThisMonth", city);
		current.put("rankNationTendency", tendency(nation, userRank(user, month.minusMonths(1), false)));
		current.put("rankCityTendency", tendency(city, userRank(user, month.minusMonths(1), true)));
		JSONArray year = new JSONArray();
		for (LocalDate m = month.withMonth(1); !m.isAfter(month); m = m.plusMonths(1)) {
			year.add(monthPerformance(user, m));
		}
		JSONObject data = new JSONObject(true);
		data.put("monthPerformance", current);
		data.put("yearPerformance", year);
		return data;
	}

	long deptSum(int pfmType, String deptId, LocalDate month) {
		List<String> ids = figures.subtree(deptId);
		return figures.sum(pfmType, month, month.plusMonths(1).minusDays(1), r -> ids.contains(r.getString("dept_id")));
	}

	int deptRank(String deptId, LocalDate month) {
		List<Long> amounts = new ArrayList<Long>();
		JSONObject dept = figures.dept(deptId);
		for (JSONObject other : store.where("departments", d -> d.getString("parent_id").equals(dept.getString("parent_id")))) {
			amounts.add(deptSum(1, other.getString("id"), month));
		}
		return rank(amounts, deptSum(1, deptId, month));
	}

	/** The manager's department's figures of the update month, ranked among its sibling departments. */
	Object deptPerformance(JSONObject user) throws BiPaths.Refusal {
		JSONObject dept = figures.dept(user.getString("dept_id"));
		if (dept == null) {
			throw new BiPaths.Refusal("-1008002", "暂无部门业绩");
		}
		LocalDate month = figures.lastDay().withDayOfMonth(1);
		int rank = deptRank(dept.getString("id"), month);
		int tendency = tendency(rank, deptRank(dept.getString("id"), month.minusMonths(1)));
		JSONObject data = new JSONObject(true);
		data.put("orgId", dept.getString("id"));
		data.put("orgName", dept.getString("name"));
		data.put("totalPfm", deptSum(1, dept.getString("id"), month));
		data.put("recvAmount", deptSum(5, dept.getString("id"), month));
		data.put("rankNation", rank);
		data.put("rankNationTendency", tendency);
		data.put("rankCity", rank);
		data.put("rankCityTendency", tendency);
		data.put("vdate", month.toString().substring(0, 7));
		data.put("dataUpdateTime", figures.lastDay().toString());
		return data;
	}

	/** The call's page (pageIndex from 1, pageSize) of the records; a page past the end is refused as the lists read it. */
	static List<JSONObject> page(Call call, List<JSONObject> found) throws BiPaths.Refusal {
		int pageIndex = call.intParam("pageIndex", 1);
		List<JSONObject> page = Store.page(found, pageIndex, call.intParam("pageSize", 10));
		if (page.isEmpty() && pageIndex > 1) {
			throw new BiPaths.Refusal("-1008002", "没有更多数据了");
		}
		return page;
	}
}
