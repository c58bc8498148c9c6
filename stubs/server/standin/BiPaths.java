// Stand-in server (not the app): the CRM's BI paths (bi/...), every figure summed from the store's sales records.
package standin;

import static standin.UserPaths.error;
import static standin.UserPaths.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Handlers of the BI reports. The figures are sums of the store's "sales_records" (user_id, dept_id,
 * date, amount, kind open|recharge|consume|recv, product = a "product_lines" id) by person,
 * department (with its sub-departments) and period, set against "sales_targets" (dept_id, month,
 * product, amount). A pfmType picks the kinds: 1 open and recharge, 2 open, 3 recharge, 4 consume,
 * 5 receipts; a dateType the period of queryDate: 1 day, 2 month, 3 quarter, 4 year.
 */
final class BiPaths {

	private static final String[][] KINDS = {{}, {"open", "recharge"}, {"open"}, {"recharge"}, {"consume"}, {"recv"}};

	private final Store store;

	BiPaths(Store store) {
		this.store = store;
	}

	static void register(Routes routes, Store store) {
		BiPaths bi = new BiPaths(store);
		routes.on("/bi/getMbiPfmUpdateDate", bi::updateDate);
		routes.on("/bi/getMonthlyPfmForLine", call -> bi.viewer(call, false, () -> bi.linesOfMonth(bi.lastDay())));
		routes.on("/bi/getMonthlyPfmForLineByLinesAndDate", call -> bi.viewer(call, false, () -> bi.linesOfMonth(bi.day(call.param("vdate")))));
		routes.on("/bi/getMonthlyRecvAmountPfmForLineArea", call -> bi.viewer(call, false, () -> bi.areas(call, true)));
		routes.on("/bi/getMonthlyTotalPfmForLineArea", call -> bi.viewer(call, false, () -> bi.areas(call, false)));
		routes.on("/bi/getContrastMonthlyOpenAndBlcPfmForLine", call -> bi.viewer(call, false, () -> bi.contrast(call, false)));
		routes.on("/bi/getContrastMonthlyRecvAmountPfmForLine", call -> bi.viewer(call, false, () -> bi.contrast(call, true)));
		routes.on("/bi/getPfmPreDayForLine", call -> bi.viewer(call, false, () -> bi.lineSeries(call, 1)));
		routes.on("/bi/getPfmPreMonthForLine", call -> bi.viewer(call, false, () -> bi.lineSeries(call, 2)));
		routes.on("/bi/getPfmPreQuarForLine", call -> bi.viewer(call, false, () -> bi.lineSeries(call, 3)));
		routes.on("/bi/getDeptPfmSpecial", call -> bi.viewer(call, true, () -> bi.orgs(call, null, true)));
		routes.on("/bi/getDeptPfmCommon", call -> bi.viewer(call, true, () -> bi.orgs(call, bi.topId(), false)));
		routes.on("/bi/getDeptPfmDrill", call -> bi.viewer(call, true, () -> bi.orgs(call, call.param("parentOrgId", ""), false)));
		routes.on("/bi/getOrgPfmDetail", call -> bi.viewer(call, true, () -> bi.orgDetail(call)));
		routes.on("/bi/getSalesPfm", call -> bi.viewer(call, true, () -> bi.salesOfOrg(call)));
		routes.on("/bi/getSalesPfmDetailByOrg", call -> bi.viewer(call, true, () -> bi.salesmenOfOrg(call)));
		routes.on("/bi/getSalesPfmDetail", call -> bi.viewer(call, true, () -> bi.salesmanDetail(call)));
		routes.on("/bi/getTrendChart", call -> bi.viewer(call, true, () -> bi.trend(call)));
	}

	/** An answer, or the error that the caller's error path reads. */
	private interface Answer {
		Object get() throws Refusal;
	}

	/** A refused request: res_code and res_message of the error reply. */
	static final class Refusal extends Exception {
		final String code;

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** Answers a signed-in caller; the department reports (orgs) only a holder of the BI (9) or leader (a) permission. */
	private Reply viewer(Call call, boolean orgs, Answer answer) {
		JSONObject user = UserPaths.userOf(store, call);
		if (user == null) {
			return error("-1008051", "登录已失效，请重新登录");
		}
		List<String> permissions = Arrays.asList(user.getString("permissions") == null ? new String[0] : user.getString("permissions").split("\\|"));
		if (orgs && !permissions.contains("9") && !permissions.contains("a")) {
			return error("-1008052", "您没有查看部门业绩的权限");
		}
		try {
			return ok(answer.get());
		} catch (Refusal refusal) {
			return error(refusal.code, refusal.getMessage());
		}
	}

	// ---- the store's figures

	/** The day of the latest sales record (the data's update date); today when there are none. */
	LocalDate lastDay() {
		LocalDate last = null;
		for (JSONObject record : store.where("sales_records", r -> true)) {
			LocalDate day = LocalDate.parse(record.getString("date"));
			last = last == null || day.isAfter(last) ? day : last;
		}
		return last == null ? LocalDate.now() : last;
	}

	/** The sum of the records of the kinds that pass the test, dated from..to (inclusive). */
	long sum(int pfmType, LocalDate from, LocalDate to, Predicate<JSONObject> test) {
		List<String> kinds = Arrays.asList(KINDS[pfmType >= 1 && pfmType < KINDS.length ? pfmType : 1]);
		long sum = 0;
		for (JSONObject record : store.where("sales_records", test)) {
			LocalDate day = LocalDate.parse(record.getString("date"));
			if (kinds.contains(record.getString("kind")) && !day.isBefore(from) && !day.isAfter(to)) {
				sum += record.getLongValue("amount");
			}
		}
		return sum;
	}

	/** The targets that pass the test for the days from..to, each month's share by its days in the range. */
	long target(LocalDate from, LocalDate to, Predicate<JSONObject> test) {
		double sum = 0;
		for (JSONObject target : store.where("sales_targets", test)) {
			LocalDate first = LocalDate.parse(target.getString("month") + "-01");
			LocalDate last = first.plusMonths(1).minusDays(1);
			LocalDate a = first.isAfter(from) ? first : from;
			LocalDate b = last.isBefore(to) ? last : to;
			if (!a.isAfter(b)) {
				sum += target.getDoubleValue("amount") * (b.toEpochDay() - a.toEpochDay() + 1) / first.lengthOfMonth();
			}
		}
		return Math.round(sum);
	}

	/** The change from before to now in whole percent, as the app reads it. */
	static String change(long now, long before) {
		return before == 0 ? "0" : String.valueOf(Math.round((now - before) * 100.0 / before));
	}

	static String percent(long part, long whole) {
		return whole == 0 ? "0" : String.valueOf(Math.round(part * 100.0 / whole));
	}

	/** The first day of the period of the date: "yyyy-MM-dd", "yyyy-MM", "yyyy-Qn" or "yyyy". */
	static LocalDate periodStart(int dateType, String date) throws Refusal {
		if (date == null || date.trim().isEmpty()) {
			throw new Refusal("-1", "请选择日期");
		}
		try {
			String[] parts = date.trim().split("-");
			int year = Integer.parseInt(parts[0].replaceAll("\\D", ""));
			int second = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("\\D", "")) : 1;
			switch (dateType) {
			case 1:
				return LocalDate.of(year, second, Integer.parseInt(parts[2].replaceAll("\\D", "")));
			case 2:
				return LocalDate.of(year, second, 1);
			case 3:
				return LocalDate.of(year, (second - 1) * 3 + 1, 1);
			default:
				return LocalDate.of(year, 1, 1);
			}
		} catch (RuntimeException e) {
			throw new Refusal("-1", "日期格式不正确");
		}
	}

	static LocalDate periodEnd(int dateType, LocalDate start) {
		switch (dateType) {
		case 1:
			return start;
		case 2:
			return start.plusMonths(1).minusDays(1);
		case 3:
			return start.plusMonths(3).minusDays(1);
		default:
			return start.plusYears(1).minusDays(1);
		}
	}

	static LocalDate previous(int dateType, LocalDate start) {
		return dateType == 1 ? start.minusDays(1) : dateType == 2 ? start.minusMonths(1) : dateType == 3 ? start.minusMonths(3) : start.minusYears(1);
	}

	/** A day from the caller ("yyyy-MM-dd" or "yyyy-MM"); the update date where it is missing. */
	LocalDate day(String text) throws Refusal {
		if (text == null || text.trim().isEmpty()) {
			return lastDay();
		}
		return periodStart(text.trim().split("-").length >= 3 ? 1 : 2, text);
	}

	/** The figures of one period of a selection: amount, qoq, yoy, fulfilRate, target. */
	final class Figures {
		final long amount;
		final long before;
		final long lastYear;
		final long target;

		Figures(int pfmType, int dateType, LocalDate start, Predicate<JSONObject> records, Predicate<JSONObject> targets) {
			LocalDate end = periodEnd(dateType, start);
			LocalDate prev = previous(dateType, start);
			LocalDate yearAgo = start.minusYears(1);
			amount = sum(pfmType, start, end, records);
			before = sum(pfmType, prev, periodEnd(dateType, prev), records);
			lastYear = sum(pfmType, yearAgo, periodEnd(dateType, yearAgo), records);
			target = target(start, end, targets);
		}

		void into(JSONObject item) {
			item.put("amount", String.valueOf(amount));
			item.put("qoq", change(amount, before));
			item.put("yoy", change(amount, lastYear));
			item.put("fulfilRate", percent(amount, target));
			item.put("fulfil", String.valueOf(target));
		}
	}

	// ---- departments (orgs)

	JSONObject dept(String id) {
		return store.find("departments", "id", id);
	}

	List<JSONObject> children(String id) {
		return store.where("departments", d -> id.equals(d.getString("parent_id")));
	}

	/** The ids of the department and all below it. */
	List<String> subtree(String id) {
		List<String> ids = new ArrayList<String>();
		ids.add(id);
		for (int i = 0; i < ids.size(); i++) {
			for (JSONObject child : children(ids.get(i))) {
				ids.add(child.getString("id"));
			}
		}
		return ids;
	}

	int level(JSONObject dept) {
		int level = 1;
		for (JSONObject d = dept; d != null && !"0".equals(d.getString("parent_id")); d = dept(d.getString("parent_id"))) {
			level++;
		}
		return level;
	}

	/** An org's figures (OrgPfm): its product lines in subPfm, its sub-departments in nextPfm. */
	JSONObject orgPfm(JSONObject dept, int pfmType, int dateType, LocalDate start) {
		List<String> ids = subtree(dept.getString("id"));
		JSONObject item = new JSONObject(true);
		item.put("orgId", dept.getString("id"));
		item.put("orgName", dept.getString("name"));
		item.put("orgNickName", dept.getString("name"));
		Figures figures = new Figures(pfmType, dateType, start, r -> ids.contains(r.getString("dept_id")), t -> ids.contains(t.getString("dept_id")));
		figures.into(item);
		item.put("orgLevel", level(dept));
		item.put("isEndOrg", children(dept.getString("id")).isEmpty() ? 1 : 0);
		item.put("serviceLine", "全部");
		item.put("serviceType", pfmType);
		JSONArray lines = new JSONArray();
		int position = 0;
		for (JSONObject line : store.list("product_lines").toJavaList(JSONObject.class)) {
			String product = line.getString("id");
			JSONObject sub = new JSONObject(true);
			sub.put("orgId", dept.getString("id") + "-" + product);
			sub.put("orgName", line.getString("name"));
			sub.put("orgNickName", line.getString("name"));
			Figures lineFigures = new Figures(pfmType, dateType, start, r -> ids.contains(r.getString("dept_id")) && product.equals(r.getString("product")),
					t -> ids.contains(t.getString("dept_id")) && product.equals(t.getString("product")));
			lineFigures.into(sub);
			sub.put("serviceLine", line.getString("name"));
			sub.put("serviceType", pfmType);
			sub.put("isEndOrg", item.get("isEndOrg"));
			sub.put("position", position++);
			sub.put("rateForTotal", percent(lineFigures.amount, figures.amount));
			lines.add(sub);
		}
		item.put("subPfm", lines);
		JSONArray next = new JSONArray();
		for (JSONObject child : children(dept.getString("id"))) {
			JSONObject childPfm = orgPfm(child, pfmType, dateType, start);
			childPfm.put("rateForTotal", percent(childPfm.getLongValue("amount"), figures.amount));
			next.add(childPfm);
		}
		item.put("nextPfm", next);
		return item;
	}

	/** The first top department, whose children the common (leader's) report shows. */
	String topId() {
		List<JSONObject> tops = store.where("departments", d -> "0".equals(d.getString("parent_id")));
		return tops.isEmpty() ? "" : tops.get(0).getString("id");
	}

	/**
	 * Org reports of the top departments, or of the children of parentId followed by parentId's own
	 * figures as the total (the pie's last row): {update, updateStatus, data}.
	 */
	Object orgs(Call call, String parentId, boolean withUpdate) throws Refusal {
		int pfmType = call.intParam("pfmType", 1);
		int dateType = call.intParam("dateType", 1);
		LocalDate start = periodStart(dateType, call.param("queryDate"));
		List<JSONObject> depts;
		if (parentId == null) {
			depts = store.where("departments", d -> "0".equals(d.getString("parent_id")));
		} else if (dept(parentId) == null) {
			throw new Refusal("-1008002", "该机构暂无下级数据");
		} else {
			depts = children(parentId);
		}
		JSONArray list = new JSONArray();
		long total = 0;
		for (JSONObject dept : depts) {
			JSONObject item = orgPfm(dept, pfmType, dateType, start);
			total += item.getLongValue("amount");
			list.add(item);
		}
		if (list.isEmpty() || !hasRecords(start, periodEnd(dateType, start))) {
			throw new Refusal("-1008002", "暂无数据");
		}
		for (int i = 0; i < list.size(); i++) {
			list.getJSONObject(i).put("rateForTotal", percent(list.getJSONObject(i).getLongValue("amount"), total));
		}
		if (parentId != null) {
			list.add(orgPfm(dept(parentId), pfmType, dateType, start));
		}
		JSONObject data = new JSONObject(true);
		if (withUpdate) {
			data.put("update", lastDay().toString());
			data.put("updateStatus", 0);
		}
		data.put("data", list);
		return data;
	}

	boolean hasRecords(LocalDate from, LocalDate to) {
		return !store.where("sales_records", r -> {
			LocalDate day = LocalDate.parse(r.getString("date"));
			return !day.isBefore(from) && !day.isAfter(to);
		}).isEmpty();
	}

	/** The close day of a report: the period's last day, not past the update date. */
	JSONObject closeDates(int dateType, LocalDate start) {
		LocalDate end = periodEnd(dateType, start);
		LocalDate close = end.isAfter(lastDay()) ? lastDay() : end;
		close = close.isBefore(start) ? start : close;
		JSONObject data = new JSONObject(true);
		data.put("closeDay", close.toString());
		data.put("closeMonth", close.toString().substring(0, 7));
		data.put("closeQuarter", close.getYear() + "-Q" + ((close.getMonthValue() - 1) / 3 + 1));
		data.put("closeYear", String.valueOf(close.getYear()));
		return data;
	}

	/** PfmDetail of a selection at the close day: amounts of its day, month, quarter and year. */
	JSONObject detail(String id, String name, int pfmType, LocalDate close, Predicate<JSONObject> records, Predicate<JSONObject> targets) {
		JSONObject item = new JSONObject(true);
		item.put("orgId", id);
		item.put("orgName", name);
		item.put("orgNickName", name);
		item.put("serviceType", String.valueOf(pfmType));
		String[] names = {"Daily", "Monthly", "Quarterly", "Yearly"};
		for (int type = 1; type <= 4; type++) {
			LocalDate start = type == 1 ? close : type == 2 ? close.withDayOfMonth(1) : type == 3 ? close.withMonth((close.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1) : close.withDayOfYear(1);
			Figures figures = new Figures(pfmType, type, start, records, targets);
			item.put("amount" + names[type - 1], String.valueOf(figures.amount));
			item.put("qoq" + names[type - 1], change(figures.amount, figures.before));
			item.put("yoy" + names[type - 1], change(figures.amount, figures.lastYear));
			if (type == 2 || type == 3) {
				item.put("fulfilRate" + names[type - 1], percent(figures.amount, figures.target));
			}
		}
		return item;
	}

	JSONObject orgDetail(JSONObject dept, int pfmType, LocalDate close) {
		List<String> ids = subtree(dept.getString("id"));
		JSONObject item = detail(dept.getString("id"), dept.getString("name"), pfmType, close,
				r -> ids.contains(r.getString("dept_id")), t -> ids.contains(t.getString("dept_id")));
		item.put("serviceLine", "全部");
		JSONArray lines = new JSONArray();
		for (JSONObject line : store.list("product_lines").toJavaList(JSONObject.class)) {
			String product = line.getString("id");
			JSONObject sub = detail(dept.getString("id"), line.getString("name"), pfmType, close,
					r -> ids.contains(r.getString("dept_id")) && product.equals(r.getString("product")),
					t -> ids.contains(t.getString("dept_id")) && product.equals(t.getString("product")));
			sub.put("serviceLine", line.getString("name"));
			sub.put("isSubItem", true);
			lines.add(sub);
		}
		item.put("subPfm", lines);
		JSONArray next = new JSONArray();
		for (JSONObject child : children(dept.getString("id"))) {
			next.add(orgDetail(child, pfmType, close));
		}
		item.put("nextPfm", next);
		return item;
	}

	/** The detail table of the orgs in orgIds: {closeDay, closeMonth, closeQuarter, closeYear, data}. */
	Object orgDetail(Call call) throws Refusal {
		int pfmType = call.intParam("pfmType", 1);
		int dateType = call.intParam("dateType", 1);
		JSONObject data = closeDates(dateType, periodStart(dateType, call.param("queryDate")));
		LocalDate close = LocalDate.parse(data.getString("closeDay"));
		List<String> all = new ArrayList<String>();
		JSONArray orgs = new JSONArray();
		for (String id : call.param("orgIds", "").split(",")) {
			JSONObject dept = dept(id.trim());
			if (dept != null) {
				orgs.add(orgDetail(dept, pfmType, close));
				all.addAll(subtree(dept.getString("id")));
			}
		}
		if (orgs.isEmpty()) {
			throw new Refusal("-1008002", "暂无明细数据");
		}
		JSONObject total = detail("", "合计", pfmType, close, r -> all.contains(r.getString("dept_id")), t -> all.contains(t.getString("dept_id")));
		total.put("nextPfm", orgs);
		data.put("data", total);
		return data;
	}

	// ---- salesmen

	List<JSONObject> salesmen(Call call) throws Refusal {
		String orgId = call.param("orgId", "");
		if (dept(orgId) == null) {
			throw new Refusal("-1008002", "该机构暂无销售数据");
		}
		List<String> ids = subtree(orgId);
		List<JSONObject> users = store.where("users", u -> ids.contains(u.getString("dept_id")));
		if (users.isEmpty()) {
			throw new Refusal("-1008002", "该机构暂无销售数据");
		}
		return users;
	}

	static JSONObject salesman(JSONObject user) {
		JSONObject item = new JSONObject(true);
		item.put("salesmanId", user.getString("id"));
		item.put("salesmanName", user.getString("login_name"));
		item.put("salesmanRealName", user.getString("name"));
		return item;
	}

	Object salesOfOrg(Call call) throws Refusal {
		int pfmType = call.intParam("pfmType", 1);
		int dateType = call.intParam("dateType", 1);
		LocalDate start = periodStart(dateType, call.param("queryDate"));
		JSONArray list = new JSONArray();
		for (JSONObject user : salesmen(call)) {
			JSONObject item = salesman(user);
			new Figures(pfmType, dateType, start, r -> user.getString("id").equals(r.getString("user_id")), t -> false).into(item);
			item.remove("fulfilRate");
			item.remove("fulfil");
			list.add(item);
		}
		List<String> ids = subtree(call.param("orgId"));
		JSONObject total = new JSONObject(true);
		total.put("salesmanName", dept(call.param("orgId")).getString("name"));
		new Figures(pfmType, dateType, start, r -> ids.contains(r.getString("dept_id")), t -> false).into(total);
		total.remove("fulfilRate");
		total.remove("fulfil");
		list.add(total);
		JSONObject data = new JSONObject(true);
		data.put("data", list);
		return data;
	}

	/** Each salesman's figures of the day, month, quarter and year at the close day (SaleDetail). */
	Object salesmenOfOrg(Call call) throws Refusal {
		int pfmType = call.intParam("pfmType", 1);
		int dateType = call.intParam("dateType", 1);
		JSONObject data = closeDates(dateType, periodStart(dateType, call.param("queryDate")));
		LocalDate close = LocalDate.parse(data.getString("closeDay"));
		JSONArray list = new JSONArray();
		for (JSONObject user : salesmen(call)) {
			JSONObject item = detail(user.getString("dept_id"), user.getString("name"), pfmType, close, r -> user.getString("id").equals(r.getString("user_id")), t -> false);
			item.putAll(salesman(user));
			list.add(item);
		}
		data.put("data", list);
		return data;
	}

	/** One salesman's figures; the task is his department's target shared among its members. */
	Object salesmanDetail(Call call) throws Refusal {
		JSONObject user = store.find("users", "id", call.param("salesmanId"));
		if (user == null) {
			throw new Refusal("-1008002", "暂无该销售的业绩");
		}
		int pfmType = call.intParam("pfmType", 1);
		int dateType = call.intParam("dateType", 1);
		LocalDate start = periodStart(dateType, call.param("queryDate"));
		String deptId = user.getString("dept_id");
		Figures figures = new Figures(pfmType, dateType, start, r -> user.getString("id").equals(r.getString("user_id")), t -> deptId.equals(t.getString("dept_id")));
		long task = figures.target / Math.max(1, store.where("users", u -> deptId.equals(u.getString("dept_id"))).size());
		JSONObject item = new JSONObject(true);
		item.put("amount", String.valueOf(figures.amount));
		item.put("qoq", change(figures.amount, figures.before));
		item.put("yoy", change(figures.amount, figures.lastYear));
		item.put("amountTask", String.valueOf(task));
		item.put("fulfil", percent(figures.amount, task));
		item.put("amountLastMonthly", String.valueOf(figures.before));
		item.put("amountLastYearly", String.valueOf(figures.lastYear));
		return item;
	}

	/**
	 * Trend lines of the orgs: the days of the month (day type) or the months of the year. An org id
	 * "dept-product" is a department's product line (orgPfm's subPfm row).
	 */
	Object trend(Call call) throws Refusal {
		int pfmType = call.intParam("pfmType", 1);
		int dateType = call.intParam("dateType", 1);
		LocalDate start = periodStart(dateType, call.param("queryDate"));
		JSONArray lines = new JSONArray();
		for (String id : call.param("orgIds", "").split(",")) {
			String[] parts = id.trim().split("-");
			JSONObject dept = dept(parts[0]);
			JSONObject product = parts.length > 1 ? store.find("product_lines", "id", parts[1]) : null;
			if (dept == null || parts.length > 1 && product == null) {
				continue;
			}
			List<String> ids = subtree(dept.getString("id"));
			Predicate<JSONObject> records = r -> ids.contains(r.getString("dept_id")) && (product == null || product.getString("id").equals(r.getString("product")));
			String name = product == null ? dept.getString("name") : product.getString("name");
			JSONArray points = new JSONArray();
			int count = dateType == 1 ? start.getDayOfMonth() : 12;
			for (int i = 0; i < count; i++) {
				LocalDate point = dateType == 1 ? start.withDayOfMonth(i + 1) : LocalDate.of(start.getYear(), i + 1, 1);
				JSONObject item = new JSONObject(true);
				item.put("orgId", id.trim());
				item.put("orgName", point.toString());
				new Figures(pfmType, dateType == 1 ? 1 : 2, point, records, records).into(item);
				points.add(item);
			}
			JSONObject line = new JSONObject(true);
			line.put("orgId", id.trim());
			line.put("orgName", name);
			line.put("orgNickName", name);
			line.put("trendData", points);
			lines.add(line);
		}
		if (lines.isEmpty()) {
			throw new Refusal("-1008002", "暂无趋势数据");
		}
		JSONObject data = new JSONObject(true);
		data.put("data", lines);
		return data;
	}

	// ---- product lines (the first BI screens)

	JSONObject line(Call call) throws Refusal {
		JSONObject line = store.find("product_lines", "id", call.param("orgId"));
		if (line == null) {
			throw new Refusal("-1008002", "暂无该业务线的数据");
		}
		return line;
	}

	/** A BiBaseInfo of the records that pass the test, for the days from..to. */
	JSONObject baseInfo(String id, String name, LocalDate from, LocalDate to, String vdate, Predicate<JSONObject> records, Predicate<JSONObject> targets) {
		long total = sum(1, from, to, records);
		long recv = sum(5, from, to, records);
		long task = target(from, to, targets);
		JSONObject item = new JSONObject(true);
		item.put("orgId", id);
		item.put("orgName", name);
		item.put("vdate", vdate);
		item.put("totalPfm", total);
		item.put("recvAmount", recv);
		item.put("taskNum", task);
		item.put("taskFinishRate", task == 0 ? 0 : total * 100 / task);
		item.put("recvFinishRate", task == 0 ? 0 : recv * 100 / task);
		item.put("dateUpdateTime", lastDay().toString());
		return item;
	}

	static void shares(JSONArray list, String field) {
		long total = 0;
		for (int i = 0; i < list.size(); i++) {
			total += list.getJSONObject(i).getLongValue(field);
		}
		for (int i = 0; i < list.size(); i++) {
			list.getJSONObject(i).put("rateForTotal", total == 0 ? 0 : list.getJSONObject(i).getLongValue(field) * 100.0f / total);
		}
	}

	/** Each product line's figures of the month of the day. */
	JSONArray linesOfMonth(LocalDate day) {
		LocalDate from = day.withDayOfMonth(1);
		LocalDate to = from.plusMonths(1).minusDays(1);
		JSONArray list = new JSONArray();
		for (JSONObject line : store.list("product_lines").toJavaList(JSONObject.class)) {
			String product = line.getString("id");
			list.add(baseInfo(product, line.getString("name"), from, to, day.toString(), r -> product.equals(r.getString("product")), t -> product.equals(t.getString("product"))));
		}
		shares(list, "totalPfm");
		return list;
	}

	/** A product line's figures of the month by department (area), departments that have members. */
	JSONArray areas(Call call, boolean receipts) throws Refusal {
		String product = line(call).getString("id");
		LocalDate day = day(call.param("vdate"));
		LocalDate from = day.withDayOfMonth(1);
		JSONArray list = new JSONArray();
		for (JSONObject dept : store.list("departments").toJavaList(JSONObject.class)) {
			String id = dept.getString("id");
			if (store.find("users", "dept_id", id) != null) {
				list.add(baseInfo(id, dept.getString("name"), from, from.plusMonths(1).minusDays(1), day.toString(),
						r -> id.equals(r.getString("dept_id")) && product.equals(r.getString("product")),
						t -> id.equals(t.getString("dept_id")) && product.equals(t.getString("product"))));
			}
		}
		shares(list, receipts ? "recvAmount" : "totalPfm");
		return list;
	}

	/** A product line's months of the update year against the month before each. */
	JSONArray contrast(Call call, boolean receipts) throws Refusal {
		JSONObject line = line(call);
		String product = line.getString("id");
		Predicate<JSONObject> records = r -> product.equals(r.getString("product"));
		LocalDate last = lastDay();
		JSONArray list = new JSONArray();
		for (int month = 1; month <= last.getMonthValue(); month++) {
			LocalDate from = LocalDate.of(last.getYear(), month, 1);
			LocalDate to = from.plusMonths(1).minusDays(1);
			LocalDate before = from.minusMonths(1);
			LocalDate beforeEnd = from.minusDays(1);
			JSONObject item = baseInfo(product, line.getString("name"), from, to, from.toString().substring(0, 7), records, t -> product.equals(t.getString("product")));
			if (receipts) {
				long previous = sum(5, before, beforeEnd, records);
				item.put("lastMonthRecvAmout", previous);
				item.put("monthOnMonthGrowth", growth(item.getLongValue("recvAmount"), previous));
			} else {
				long open = sum(2, from, to, records);
				long balance = sum(3, from, to, records);
				long lastOpen = sum(2, before, beforeEnd, records);
				long lastBalance = sum(3, before, beforeEnd, records);
				item.put("openPfm", open);
				item.put("blcPfm", balance);
				item.put("lastMonthOpenPfm", lastOpen);
				item.put("lastMonthBlcPfm", lastBalance);
				item.put("LastMonthTotalPfm", lastOpen + lastBalance);
				item.put("openMonthOnMonthGrowth", growth(open, lastOpen));
				item.put("blcMonthOnMonthGrowth", growth(balance, lastBalance));
				item.put("totalMonthOnMonthGrowth", growth(open + balance, lastOpen + lastBalance));
			}
			list.add(item);
		}
		return list;
	}

	static float growth(long now, long before) {
		return before == 0 ? 0 : (now - before) * 100.0f / before;
	}

	/** A product line's days of the update month (1), months (2) or quarters (3) of the update year. */
	JSONArray lineSeries(Call call, int step) throws Refusal {
		JSONObject line = line(call);
		String product = line.getString("id");
		LocalDate last = lastDay();
		JSONArray list = new JSONArray();
		LocalDate from = step == 1 ? last.withDayOfMonth(1) : last.withDayOfYear(1);
		while (!from.isAfter(last)) {
			LocalDate next = step == 1 ? from.plusDays(1) : step == 2 ? from.plusMonths(1) : from.plusMonths(3);
			list.add(baseInfo(product, line.getString("name"), from, next.minusDays(1), step == 1 ? from.toString() : from.toString().substring(0, 7),
					r -> product.equals(r.getString("product")), t -> product.equals(t.getString("product"))));
			from = next;
		}
		return list;
	}

	Reply updateDate(Call call) {
		if (UserPaths.userOf(store, call) == null) {
			return error("-1008051", "登录已失效，请重新登录");
		}
		JSONObject data = new JSONObject(true);
		data.put("lastUpdateDateYM", lastDay().toString().substring(0, 7));
		data.put("lastUpdateDateYMD", lastDay().toString());
		return ok(data);
	}
}
