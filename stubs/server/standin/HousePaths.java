// Stand-in server (not the app): the house agency paths of crm.example and mis.crm.example (stores, companies,
// contacts, agents, follow-ups, tasks, sign-in), answered from the store's house_* records.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The house agency paths (model/house/task): every answer is {res_code, res_message, data}; a wrong
 * token, a missing field or an unknown id answers a res_code other than "0" with the message that the
 * task's error path shows.
 */
final class HousePaths {

	private static final String CRM = "crm.example";
	private static final String ROOT = "/housingestates/";

	private HousePaths() {
	}

	static void register(Routes routes, Store store) {
		on(routes, store, "houseInit", (call, user) -> ok(nearby(store, call, "")));
		on(routes, store, "storeSearch", (call, user) -> {
			String keyword = call.param("keyword", "").trim();
			return keyword.isEmpty() ? fail("请输入搜索内容") : ok(nearby(store, call, keyword));
		});
		on(routes, store, "getStoreInfo", (call, user) -> {
			JSONObject shop = store.find("house_stores", "id", call.param("shopId"));
			return shop == null ? fail("门店不存在") : ok(storeData(store, shop));
		});
		on(routes, store, "getStoreResult", (call, user) -> {
			JSONObject shop = store.find("house_stores", "id", call.param("shopId"));
			if (shop == null) {
				return fail("门店不存在");
			}
			JSONObject data = storeData(store, shop);
			data.put("keyPersonList", contactsOf(store, shop));
			data.put("tjMap", agentCounts(store, shop));
			String today = day(new Date());
			data.put("taskDayList", tasksOf(store, shop, task -> task.getString("time").startsWith(today)));
			return ok(data);
		});
		on(routes, store, "getCompanyInfo", (call, user) -> {
			JSONObject shop = store.find("house_stores", "id", call.param("shopId"));
			JSONObject company = shop == null ? null : store.find("house_companies", "id", shop.get("companyId"));
			if (company == null) {
				return fail("公司不存在");
			}
			JSONObject data = (JSONObject) company.clone();
			data.put("storeName", shop.getString("name"));
			data.put("personList", store.where("house_contacts",
					c -> company.getString("id").equals(c.getString("unitId")) && "2".equals(c.getString("unitType"))));
			return ok(new JSONArray(Arrays.asList(data)));
		});
		on(routes, store, "updateCompany", (call, user) -> {
			JSONObject company = store.find("house_companies", "id", call.param("id"));
			if (company == null) {
				return fail("公司不存在");
			}
			if (call.param("address", "").trim().isEmpty()) {
				return fail("地址不能为空");
			}
			company.put("address", call.param("address").trim());
			company.put("together", call.param("together", ""));
			JSONArray bizs = new JSONArray();
			for (String item : ids(call.param("storeBusinessId"))) {
				JSONObject category = store.find("house_categories", "bizItems", item);
				if (category != null) {
					bizs.add(category.clone());
				}
			}
			company.put("bizList", bizs);
			touch(company, user);
			return ok(company.getString("id"));
		});
		routes.on("mis.crm.example", ROOT + "updateStore", call -> withUser(store, call, user -> {
			JSONObject shop = store.find("house_stores", "id", call.param("id"));
			if (shop == null) {
				return fail("门店不存在");
			}
			if (call.param("address", "").trim().isEmpty()) {
				return fail("地址不能为空");
			}
			for (String field : new String[] {"longitude", "latitude", "districtId", "plateId", "address", "telephone", "operation", "contributive"}) {
				if (call.param(field) != null) {
					shop.put(field, call.param(field).trim());
				}
			}
			shop.put("districtName", name(store.find("house_circles", "locationId", shop.get("districtId"))));
			shop.put("plateName", name(store.find("house_circles", "locationId", shop.get("plateId"))));
			shop.put("contributiveName", dicName(store, "1000", shop.getString("contributive")));
			List<String> items = ids(call.param("storeBusinessId"));
			List<String> sites = ids(call.param("siteId"));
			JSONArray bizs = new JSONArray();
			for (int i = 0; i < items.size(); i++) {
				JSONObject category = store.find("house_categories", "bizItems", items.get(i));
				String site = i < sites.size() ? sites.get(i) : "";
				bizs.add(new JSONObject().fluentPut("bizItems", items.get(i)).fluentPut("bizItemName", name(category, "bizItemName"))
						.fluentPut("site", site).fluentPut("siteName", dicName(store, "1001", site)));
			}
			shop.put("bizs", bizs);
			touch(shop, user);
			return ok(shop.getString("id"));
		}));
		on(routes, store, "getAgentList", (call, user) -> {
			JSONArray agents = new JSONArray();
			for (JSONObject agent : store.where("house_agents", a -> a.getString("storeId").equals(call.param("shopId")))) {
				agents.add(((JSONObject) agent.clone()).fluentPut("phoneNo", Arrays.asList(agent.getString("telephone"), agent.getString("fixedPhone"))));
			}
			return ok(agents);
		});
		on(routes, store, "getAgentById", (call, user) -> {
			JSONObject agent = store.find("house_agents", "id", call.param("agentId"));
			if (agent == null) {
				return fail("经纪人不存在");
			}
			JSONObject data = (JSONObject) agent.clone();
			data.put("telephone", agent.getString("fixedPhone"));
			data.put("sourceToBizMap", new JSONObject().fluentPut("1", agent.getString("stdCategoryIds")));
			return ok(new JSONArray(Arrays.asList(data)));
		});
		on(routes, store, "addOrUpdateAgent", (call, user) -> {
			String id = call.param("id", "");
			JSONObject agent = id.isEmpty() ? new JSONObject(true) : store.find("house_agents", "id", id);
			if (agent == null) {
				return fail("经纪人不存在");
			}
			if (call.param("name", "").trim().isEmpty() || call.param("cellphone", "").trim().isEmpty()) {
				return fail("姓名和手机号不能为空");
			}
			String shopId = id.isEmpty() ? call.param("shopId") : agent.getString("storeId");
			if (store.find("house_stores", "id", shopId) == null) {
				return fail("门店不存在");
			}
			for (JSONObject other : store.where("house_agents", a -> a.getString("storeId").equals(shopId) && call.param("cellphone").trim().equals(a.getString("telephone")))) {
				if (other != agent) {
					return fail("该手机号已有经纪人");
				}
			}
			agent.put("storeId", shopId);
			agent.put("name", call.param("name").trim());
			agent.put("telephone", call.param("cellphone").trim());
			agent.put("phoneShow", call.param("cellphone").trim());
			agent.put("fixedPhone", call.param("telephone", ""));
			agent.put("gender", call.param("gender", "1"));
			agent.put("stdCategoryIds", call.param("category", ""));
			agent.put("source", call.param("source", "1"));
			agent.put("type", call.param("type", "1"));
			for (String field : new String[] {"weixin", "qq", "email", "mark"}) {
				agent.put(field, call.param(field, ""));
			}
			touch(agent, user);
			if (id.isEmpty()) {
				agent.put("status", "0");
				store.add("house_agents", agent);
			}
			return ok(agent.getString("id"));
		});
		on(routes, store, "checkPhoneNo", (call, user) -> {
			String phone = call.param("phoneNo", "").trim();
			if (phone.isEmpty()) {
				return fail("请输入手机号");
			}
			return ok(store.where("house_contacts", c -> phone.equals(c.getString("cellphone"))));
		});
		on(routes, store, "addOrUpdateLinkPerson", (call, user) -> {
			String phone = call.param("cellphone", "").trim();
			if (phone.isEmpty() || call.param("name", "").trim().isEmpty()) {
				return fail("姓名和手机号不能为空");
			}
			JSONObject shop = store.find("house_stores", "id", call.param("shopId"));
			String unitType = call.param("unitType", "1");
			String unitId = shop == null ? null : shop.getString("id");
			if (unitId == null) {
				return fail("门店不存在");
			}
			JSONObject contact = store.find("house_contacts", "cellphone", phone);
			boolean added = contact == null;
			if (added) {
				contact = new JSONObject(true);
				contact.put("cellphone", phone);
			}
			contact.put("unitId", unitId);
			contact.put("unitType", unitType);
			contact.put("name", call.param("name").trim());
			contact.put("gender", call.param("gender", "1"));
			contact.put("postCode", call.param("postCode", ""));
			contact.put("position", dicName(store, "1003", call.param("postCode", "")));
			contact.put("attCode", call.param("attCode", ""));
			contact.put("attitude", dicName(store, "1002", call.param("attCode", "")));
			for (String field : new String[] {"policymaker", "telephone", "weixin", "qq", "email", "cityId"}) {
				contact.put(field, call.param(field, ""));
			}
			touch(contact, user);
			if (added) {
				store.add("house_contacts", contact);
			}
			return ok(contact.getString("id"));
		});
		on(routes, store, "getStoreStaff", (call, user) -> {
			JSONObject shop = store.find("house_stores", "id", call.param("shopId"));
			if (shop == null) {
				return fail("门店不存在");
			}
			JSONArray keyPersons = new JSONArray();
			for (JSONObject c : contactsOf(store, shop)) {
				keyPersons.add(new JSONObject().fluentPut("id", c.get("id")).fluentPut("name", c.get("name")).fluentPut("post", c.get("position")).fluentPut("typex", "1"));
			}
			JSONArray agents = new JSONArray();
			for (JSONObject a : store.where("house_agents", a -> a.getString("storeId").equals(shop.getString("id")))) {
				agents.add(new JSONObject().fluentPut("id", a.get("id")).fluentPut("name", a.get("name")).fluentPut("typex", "2"));
			}
			return ok(new JSONObject().fluentPut("keyPersonList", keyPersons).fluentPut("agentList", agents));
		});
		on(routes, store, "getFollowAndAppiontment", (call, user) -> {
			List<JSONObject> follows = store.where("house_follows", f -> f.getString("shopId").equals(call.param("shopId")));
			follows.sort((a, b) -> b.getString("followTime").compareTo(a.getString("followTime")));
			return ok(follows);
		});
		on(routes, store, "followShop", (call, user) -> {
			JSONObject shop = store.find("house_stores", "id", call.param("shopId"));
			if (shop == null) {
				return fail("门店不存在");
			}
			String time = call.param("followupTime", "");
			if (time.isEmpty() || call.param("detail", "").trim().isEmpty()) {
				return fail("请填写跟进时间和跟进内容");
			}
			String names = join(call.param("agentNames", ""), call.param("linkmanNames", ""));
			String purpose = store.object("house_follow_types").getString(call.param("followupType", ""));
			JSONObject follow = new JSONObject(true);
			follow.put("shopId", shop.getString("id"));
			follow.put("typex", call.param("followupType", ""));
			follow.put("purpose", purpose);
			follow.put("name", names);
			follow.put("appObj", names);
			follow.put("person", join(call.param("agentIds", ""), call.param("linkmanIds", "")));
			follow.put("description", call.param("detail").trim());
			follow.put("followTime", time);
			follow.put("nextAppiontment", call.param("nextTime", ""));
			follow.put("saleId", user.getString("id"));
			store.add("house_follows", follow);
			shop.put("lastRelationDate", time);
			if (!call.param("nextTime", "").isEmpty()) {
				store.add("house_tasks", new JSONObject(true).fluentPut("storeId", shop.getString("id")).fluentPut("saleId", user.getString("id"))
						.fluentPut("time", call.param("nextTime")).fluentPut("purpose", purpose).fluentPut("appObj", names)
						.fluentPut("typex", follow.get("typex")).fluentPut("context", follow.get("description")).fluentPut("sign", "0"));
			}
			return ok(follow.getString("id"));
		});
		on(routes, store, "getCurrentTasks", (call, user) -> {
			JSONObject shop = store.find("house_stores", "id", call.param("shopId"));
			String today = day(new Date());
			return shop == null ? fail("门店不存在") : ok(tasksOf(store, shop, t -> t.getString("time").compareTo(today) >= 0));
		});
		on(routes, store, "signIn", (call, user) -> {
			JSONObject shop = store.find("house_stores", "id", call.param("shopId"));
			if (shop == null) {
				return fail("门店不存在");
			}
			double meters = distance(shop, call);
			if (meters > store.object("house_settings").getDoubleValue("sign_in_meters")) {
				return fail("距离门店太远，无法签到");
			}
			String now = now();
			store.add("house_signins", new JSONObject(true).fluentPut("shopId", shop.getString("id")).fluentPut("saleId", user.getString("id"))
					.fluentPut("longitude", call.param("longitude")).fluentPut("latitude", call.param("latitude"))
					.fluentPut("phoneMac", call.param("phoneMac")).fluentPut("time", now));
			for (JSONObject task : tasksOf(store, shop, t -> t.getString("time").startsWith(now.substring(0, 10)))) {
				task.put("sign", "1");
			}
			return ok(now);
		});
		on(routes, store, "getHouseCategory", (call, user) -> ok(store.list("house_categories")));
		on(routes, store, "getAreaCircle", (call, user) -> ok(store.where("house_circles", c -> c.getString("parentId").equals(call.param("cityId", "")))));
		routes.on(CRM, "/houseDic/getHouseDicType", call -> withUser(store, call, user -> ok(store.object("house_dic"))));
	}

	/** A house path's handler, given the account of the call's token. */
	private interface UserHandler {
		Reply handle(Call call, JSONObject user) throws Exception;
	}

	private static void on(Routes routes, Store store, String name, UserHandler handler) {
		routes.on(CRM, ROOT + name, call -> withUser(store, call, user -> handler.handle(call, user)));
	}

	private interface Body {
		Reply handle(JSONObject user) throws Exception;
	}

	private static Reply withUser(Store store, Call call, Body body) throws Exception {
		JSONObject user = UserPaths.userOf(store, call);
		return user == null ? fail("登录已失效，请重新登录") : body.handle(user);
	}

	static Reply ok(Object data) {
		return UserPaths.ok(data);
	}

	static Reply fail(String message) {
		return Reply.json(new JSONObject(true).fluentPut("res_code", "-1").fluentPut("res_message", message).fluentPut("data", new JSONObject().fluentPut("msg", message)));
	}

	/** The stores of the city (all where none is set) matching the keyword, nearest first, with their tasks. */
	private static List<JSONObject> nearby(Store store, Call call, String keyword) {
		String city = call.param("cityId", "");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject shop : store.where("house_stores", s -> (city.isEmpty() || city.equals(s.getString("cityId")))
				&& (s.getString("name").contains(keyword) || s.getString("address").contains(keyword)))) {
			double meters = distance(shop, call);
			JSONObject counts = agentCounts(store, shop);
			JSONObject item = new JSONObject(true);
			item.put("storeId", shop.getString("id"));
			item.put("id", shop.getString("id"));
			item.put("name", shop.getString("name"));
			item.put("address", shop.getString("address"));
			item.put("longitude", shop.getString("longitude"));
			item.put("latitude", shop.getString("latitude"));
			item.put("distance", String.valueOf(Math.round(meters)));
			item.put("kdistance", String.format(Locale.ROOT, "%.1f", meters / 1000));
			item.put("notFollow", counts.getString("wgj"));
			item.put("notCoverage", counts.getString("wfg"));
			item.put("renew", counts.getString("xxf"));
			item.put("tasks", tasksOf(store, shop, t -> t.getString("time").startsWith(day(new Date()))));
			found.add(item);
		}
		found.sort((a, b) -> Long.compare(a.getLongValue("distance"), b.getLongValue("distance")));
		return found;
	}

	private static JSONObject storeData(Store store, JSONObject shop) {
		JSONObject base = (JSONObject) shop.clone();
		base.remove("bizs");
		JSONObject company = store.find("house_companies", "id", shop.get("companyId"));
		base.put("companyShortName", company == null ? "" : company.getString("shortName"));
		base.put("agentNum", String.valueOf(store.where("house_agents", a -> a.getString("storeId").equals(shop.getString("id"))).size()));
		String last = shop.getString("lastRelationDate");
		if (last != null && last.length() >= 10) {
			try {
				long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(last.substring(0, 10)).getTime()) / 86400000L;
				base.put("unContactDays", String.valueOf(days));
			} catch (java.text.ParseException e) {
				base.put("unContactDays", "");
			}
		}
		return new JSONObject(true).fluentPut("storeBaseVO", base).fluentPut("storeBizVO", shop.getJSONArray("bizs") == null ? new JSONArray() : shop.getJSONArray("bizs"));
	}

	private static List<JSONObject> contactsOf(Store store, JSONObject shop) {
		return store.where("house_contacts", c -> shop.getString("id").equals(c.getString("unitId")));
	}

	/** The store's agents: all, not covered (status other than "1"), not followed (named in no follow-up), to renew. */
	private static JSONObject agentCounts(Store store, JSONObject shop) {
		List<JSONObject> agents = store.where("house_agents", a -> a.getString("storeId").equals(shop.getString("id")));
		StringBuilder followed = new StringBuilder(",");
		for (JSONObject follow : store.where("house_follows", f -> f.getString("shopId").equals(shop.getString("id")))) {
			followed.append(follow.getString("person")).append(',');
		}
		int notCovered = 0;
		int notFollowed = 0;
		int renew = 0;
		for (JSONObject agent : agents) {
			notCovered += "1".equals(agent.getString("status")) ? 0 : 1;
			notFollowed += followed.indexOf("," + agent.getString("id") + ",") < 0 ? 1 : 0;
			renew += "1".equals(agent.getString("renew")) ? 1 : 0;
		}
		return new JSONObject(true).fluentPut("agentsCount", String.valueOf(agents.size())).fluentPut("wfg", String.valueOf(notCovered))
				.fluentPut("wgj", String.valueOf(notFollowed)).fluentPut("xxf", String.valueOf(renew));
	}

	private static List<JSONObject> tasksOf(Store store, JSONObject shop, java.util.function.Predicate<JSONObject> when) {
		List<JSONObject> tasks = store.where("house_tasks", t -> shop.getString("id").equals(t.getString("storeId")) && when.test(t));
		tasks.sort((a, b) -> a.getString("time").compareTo(b.getString("time")));
		return tasks;
	}

	/** Metres between the store and the call's longitude and latitude (far where the call sends none). */
	private static double distance(JSONObject shop, Call call) {
		try {
			return AroundOppPaths.metres(shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude"),
					Double.parseDouble(call.param("latitude")), Double.parseDouble(call.param("longitude")));
		} catch (RuntimeException e) {
			return Double.MAX_VALUE / 2;
		}
	}

	private static String dicName(Store store, String type, String id) {
		JSONArray list = store.object("house_dic").getJSONArray(type);
		for (int i = 0; list != null && i < list.size(); i++) {
			if (list.getJSONObject(i).getString("id").equals(id)) {
				return list.getJSONObject(i).getString("name");
			}
		}
		return "";
	}

	private static String name(JSONObject record) {
		return name(record, "locationName");
	}

	private static String name(JSONObject record, String field) {
		return record == null ? "" : record.getString(field);
	}

	private static List<String> ids(String joined) {
		List<String> ids = new ArrayList<String>();
		for (String id : (joined == null ? "" : joined).split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	private static String join(String a, String b) {
		return a.isEmpty() ? b : b.isEmpty() ? a : a + "," + b;
	}

	private static void touch(JSONObject record, JSONObject user) {
		String now = now();
		if (!record.containsKey("createTime")) {
			record.put("creator", user.getString("name"));
			record.put("createTime", now);
		}
		record.put("modifier", user.getString("name"));
		record.put("modifyTime", now);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
