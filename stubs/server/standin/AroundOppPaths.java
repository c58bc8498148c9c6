// Stand-in server (not the app): the CRM's aroundOpp/... paths (opportunities and places around a location).
package standin;

import static standin.UserPaths.error;
import static standin.UserPaths.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the nearby-opportunity screens from store list "around_opps" (source "1" a place of the
 * map, source "2" a CRM opportunity with its owner, contacts and follow-ups), the user's categories
 * ("opp_categories"), trade areas ("trade_areas") and history ("opp_history"), and the upload of a
 * nearby opportunity. Also the user's fought-for shared opportunities ("overall_opps").
 */
final class AroundOppPaths {

	static final String NO_DATA = "-1008002";

	private AroundOppPaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on("/aroundOpp/getNearbyOppFromCRM", call -> nearby(store, call, "2", call.param("latitude"), call.param("longitude"), call.param("fc")));
		routes.on("/aroundOpp/getNearbyOppFromOP", call -> {
			String[] at = call.param("location", ",").split(",", -1);
			return nearby(store, call, "1", at[0], at.length > 1 ? at[1] : "", call.param("query"));
		});
		routes.on("/aroundOpp/topQueryAround", call -> topQueries(store, call));
		routes.on("/aroundOpp/getOppBasic", call -> withOpp(store, call, "opportunityId", (user, opp) -> {
			remember(store, user, "browse", opp, call.param("hitword", ""));
			return ok(baseInfo(store, opp));
		}));
		routes.on("/aroundOpp/getDetailInfoForOP", call -> withOpp(store, call, "businessId", (user, opp) -> {
			remember(store, user, "browse", opp, call.param("hitword", ""));
			opp.put("view_count", opp.getIntValue("view_count") + 1);
			return ok(detail(store, opp, null));
		}));
		routes.on("/aroundOpp/getOpportunityStatusForOP", call -> status(store, call));
		routes.on("/aroundOpp/getOppContacts", call -> withOpp(store, call, "customerId", (user, opp) -> ok(list(opp, "contacts"))));
		routes.on("/aroundOpp/getOppFollowUpPage", call -> followUps(store, call));
		routes.on("/aroundOpp/getOppFollowUpPage25", call -> followUps(store, call));
		routes.on("/aroundOpp/getOppOther", call -> withOpp(store, call, "opportunityId", (user, opp) -> ok(other(opp))));
		routes.on("/aroundOpp/getOppCategoryList", call -> categories(store, call));
		routes.on("/aroundOpp/addOppCategory", call -> addCategory(store, call));
		routes.on("/aroundOpp/delOppCategory", call -> withUser(store, call, user -> {
			JSONObject category = mine(store, "opp_categories", user, call.param("catId"));
			if (category == null) {
				return error("1", "分类不存在");
			}
			store.remove("opp_categories", category);
			return ok(new JSONObject());
		}));
		routes.on("/aroundOpp/createTradeArea", call -> createTradeArea(store, call));
		routes.on("/aroundOpp/delTradeArea", call -> withUser(store, call, user -> {
			JSONObject area = mine(store, "trade_areas", user, call.param("taId"));
			if (area == null) {
				return error("1", "商圈不存在");
			}
			store.remove("trade_areas", area);
			return ok(new JSONObject());
		}));
		routes.on("/aroundOpp/countTradeArea", call -> withUser(store, call, user -> {
			JSONArray areas = new JSONArray();
			for (JSONObject area : store.where("trade_areas", a -> user.getString("id").equals(a.getString("user_id")))) {
				JSONObject bean = new JSONObject(true);
				for (String field : new String[] {"id", "tradeAreaName", "catName", "addr", "lat", "lon", "radius", "updateTime"}) {
					bean.put(field, area.getString(field));
				}
				bean.put("count", String.valueOf(inArea(store, area).size()));
				areas.add(bean);
			}
			return areas.isEmpty() ? error(NO_DATA, "还没有商圈") : ok(areas);
		}));
		routes.on("/aroundOpp/getOppListByTradeAreaId", call -> withUser(store, call, user -> {
			JSONObject area = mine(store, "trade_areas", user, call.param("tradeAreaId"));
			if (area == null) {
				return error("1", "商圈不存在");
			}
			List<Object> page = Store.page(new ArrayList<Object>(inArea(store, area)), call.intParam("pageIndex", 1), call.intParam("pageSize", 20));
			return page.isEmpty() ? error(NO_DATA, "商圈内没有商机") : ok(page);
		}));
		routes.on("/aroundOpp/delOppInTradeArea", call -> withUser(store, call, user -> {
			JSONObject area = mine(store, "trade_areas", user, call.param("areaId"));
			if (area == null || call.param("businessId", "").isEmpty()) {
				return error("1", "商圈不存在");
			}
			list(area, "removed").add(call.param("businessId"));
			return ok(new JSONObject());
		}));
		routes.on("/aroundOpp/bindOpp", call -> bind(store, call));
		routes.on("/aroundOpp/getBindHistoryPage", call -> history(store, call, "bind", "bindingTime"));
		routes.on("/aroundOpp/getBrowingHistoryPage", call -> history(store, call, "browse", "browsingTime"));
		routes.on("/aroundOpp/getMyBoundOppList", call -> withUser(store, call, user -> {
			List<JSONObject> bound = store.where("overall_opps", o -> user.getString("id").equals(o.getString("bound_by")));
			List<Object> page = new ArrayList<Object>();
			for (JSONObject opp : Store.page(bound, call.intParam("pageIndex", 1), call.intParam("pageSize", 10))) {
				page.add(OverallOppPaths.preemptive(store, opp));
			}
			return ok(page);
		}));
		routes.on("/aroundOpp/submitAroundOpp", call -> UserPaths.encoded(store, submit(store, call)));
	}

	/** Answers a handler with the account of the call's token. */
	interface UserHandler {
		Reply handle(JSONObject user) throws Exception;
	}

	/** Answers a handler with the account and the around_opps record named by a parameter. */
	interface OppHandler {
		Reply handle(JSONObject user, JSONObject opp) throws Exception;
	}

	static Reply withUser(Store store, Call call, UserHandler handler) throws Exception {
		JSONObject user = UserPaths.userOf(store, call);
		return user == null ? error("-1", "登录已失效，请重新登录") : handler.handle(user);
	}

	private static Reply withOpp(Store store, Call call, String param, OppHandler handler) throws Exception {
		return withUser(store, call, user -> {
			JSONObject opp = store.find("around_opps", "id", call.param(param));
			return opp == null ? error(NO_DATA, "商机不存在") : handler.handle(user, opp);
		});
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static JSONArray list(JSONObject record, String field) {
		JSONArray list = record.getJSONArray(field);
		if (list == null) {
			list = new JSONArray();
			record.put(field, list);
		}
		return list;
	}

	/** The user's own record of the list by id, or null. */
	private static JSONObject mine(Store store, String name, JSONObject user, String id) {
		JSONObject record = store.find(name, "id", id);
		return record != null && user.getString("id").equals(record.getString("user_id")) ? record : null;
	}

	/** Metres between two points on the earth. */
	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static double number(String text, double otherwise) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static boolean matches(JSONObject opp, String word) {
		return word == null || word.isEmpty() || opp.getString("name").contains(word)
				|| opp.getString("industry").contains(word) || opp.getString("addr").contains(word);
	}

	/** The records of the source (null for both) within the radius of the point that match the word, nearest first, as beans. */
	private static List<JSONObject> around(Store store, String source, double lat, double lon, double radius, String word, List<?> left) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject opp : store.where("around_opps", o -> source == null || source.equals(o.getString("source")))) {
			double distance = metres(lat, lon, opp.getDoubleValue("lat"), opp.getDoubleValue("lon"));
			if (distance <= radius && matches(opp, word) && !left.contains(opp.getString("id"))) {
				found.add(detail(store, opp, distance));
			}
		}
		found.sort(Comparator.comparingDouble(bean -> bean.getDoubleValue("distance")));
		return found;
	}

	private static Reply nearby(Store store, Call call, String source, String lat, String lon, String word) throws Exception {
		return withUser(store, call, user -> {
			double latitude = number(lat, Double.NaN);
			double longitude = number(lon, Double.NaN);
			if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
				return error("1", "位置不能为空");
			}
			List<JSONObject> found = around(store, source, latitude, longitude, number(call.param("radius", "5000"), 5000), word, new ArrayList<Object>());
			List<JSONObject> page = Store.page(found, call.intParam("pageIndex", 1), call.intParam("pageSize", 10));
			if (page.isEmpty()) {
				return error(NO_DATA, "附近没有商机");
			}
			JSONObject reply = new JSONObject(true);
			reply.put("res_code", "0");
			reply.put("total", String.valueOf(found.size()));
			reply.put("data", page);
			return Reply.json(reply);
		});
	}

	private static List<JSONObject> inArea(Store store, JSONObject area) {
		return around(store, null, area.getDoubleValue("lat"), area.getDoubleValue("lon"), area.getDoubleValue("radius"),
				area.getString("catName"), list(area, "removed"));
	}

	/** The record as the app's OppDetailBean, with its distance in metres where known. */
	static JSONObject detail(Store store, JSONObject opp, Double distance) {
		JSONObject owner = store.find("users", "id", opp.get("owner_id"));
		JSONObject bean = new JSONObject(true);
		bean.put("uid", opp.getString("id"));
		bean.put("distance", distance == null ? null : String.valueOf(Math.round(distance)));
		bean.put("ownerId", opp.getString("owner_id") == null ? "" : opp.getString("owner_id"));
		bean.put("oppName", opp.getString("name"));
		bean.put("refreshTime", opp.getString("updated"));
		bean.put("libraryType", opp.getString("library"));
		bean.put("oppAddr", opp.getString("addr"));
		bean.put("latitude", opp.getString("lat"));
		bean.put("longitude", opp.getString("lon"));
		bean.put("cityId", opp.getString("city_id"));
		bean.put("productLineId", opp.getString("product_line_id"));
		bean.put("industry", opp.getString("industry"));
		bean.put("lastReleasedTime", opp.getString("updated"));
		bean.put("bindingTime", opp.getString("bound_on"));
		bean.put("opportunityStage", opp.getString("stage"));
		bean.put("phoneNo", opp.getString("phone"));
		bean.put("oppType", owner == null ? null : owner.getString("name"));
		bean.put("oppSource", "1".equals(opp.getString("source")) ? "百度地图" : "CRM");
		bean.put("viewCount", opp.getIntValue("view_count"));
		return bean;
	}

	/** The CRM record as the app's BaseInfo. */
	private static JSONObject baseInfo(Store store, JSONObject opp) {
		JSONObject owner = store.find("users", "id", opp.get("owner_id"));
		boolean pool = owner == null;
		JSONObject info = new JSONObject(true);
		info.put("opportunityId", opp.getString("id"));
		info.put("opportunityName", opp.getString("name"));
		info.put("customerName", opp.getString("name"));
		info.put("customerId", opp.getString("id"));
		info.put("libraryType", opp.getString("library"));
		info.put("libraryTypeId", key(store, "e", opp.getString("library")));
		info.put("cityId", opp.getString("city_id"));
		info.put("cityName", opp.getString("city"));
		info.put("productLineId", opp.getString("product_line_id"));
		info.put("productTypeName", opp.getString("product_line"));
		info.put("industryName", opp.getString("industry"));
		info.put("telephone", opp.getString("phone"));
		info.put("ownerId", pool ? "" : opp.getString("owner_id"));
		info.put("ownerName", pool ? "" : owner.getString("name"));
		info.put("opportunityStage", opp.getString("completion"));
		info.put("stageId", key(store, "i", opp.getString("completion")));
		info.put("stageName", opp.getString("stage"));
		info.put("statusName", opp.getString("stage"));
		info.put("levelId", opp.getIntValue("level_id"));
		info.put("levelName", opp.getString("level_name"));
		info.put("crm25", opp.getIntValue("crm25"));
		info.put("canFollowUp", !pool);
		info.put("canBindToPrivateLibrary", pool);
		info.put("canBindToTemporaryLibrary", pool);
		return info;
	}

	private static JSONObject other(JSONObject opp) {
		JSONObject info = new JSONObject(true);
		info.put("address", opp.getString("addr"));
		info.put("latitude", opp.getDouble("lat"));
		info.put("longitude", opp.getDouble("lon"));
		info.put("createTime", opp.getString("created"));
		info.put("refreshTime", opp.getString("updated"));
		info.put("currentDataSource", "1".equals(opp.getString("source")) ? "百度地图" : "CRM");
		info.put("hitTimes", opp.getIntValue("view_count"));
		info.put("imgs", new JSONArray());
		return info;
	}

	private static Reply followUps(Store store, Call call) throws Exception {
		return withOpp(store, call, "opportunityId", (user, opp) -> {
			JSONArray all = list(opp, "follow_ups");
			List<Object> newest = new ArrayList<Object>(all);
			java.util.Collections.reverse(newest);
			return ok(Store.page(newest, call.intParam("pageIndex", 1), call.intParam("pageSize", 10)));
		});
	}

	/**
	 * Adds a follow-up to a CRM record found nearby, in the shape of its follow-up list: the old form
	 * ("followTag", "followRemarks") or the 2.5 form ("title", "subject", "stageId" the completion's key).
	 */
	static Reply addFollowUp(Store store, Call call, JSONObject user, JSONObject opp) {
		String title = call.param("title", "").trim();
		String subject = call.param("subject", call.param("followRemarks", "")).trim();
		if (title.isEmpty() && subject.isEmpty() && call.param("followTag") == null) {
			return error("-1", "请输入跟进内容");
		}
		JSONObject record = new JSONObject(true);
		record.put("title", title);
		record.put("subject", subject);
		record.put("followTag", OpportunityPaths.dictionary(store, "follow_tags", call.param("followTag", "")));
		String stage = opp.getString("stage");
		String degree = call.param("stageId", call.param("followTag", ""));
		if (degree.matches("[1-4]")) {
			String next = call.param("stageId") == null ? stage : OpportunityPaths.dictionary(store, "stages", degree);
			record.put("stageDirectionString", next.equals(stage) ? stage : stage + "→" + next);
			opp.put("stage", next);
			opp.put("completion", OpportunityPaths.dictionary(store, "i", degree));
		} else {
			record.put("stageDirectionString", stage);
		}
		record.put("createdByName", user.getString("name"));
		record.put("createdOn", now("yyyy-MM-dd HH:mm"));
		record.put("createdByBspId", user.getString("id"));
		list(opp, "follow_ups").add(record);
		opp.put("updated", record.getString("createdOn"));
		return ok(null);
	}

	private static Reply topQueries(Store store, Call call) throws Exception {
		return withUser(store, call, user -> {
			String city = call.param("city", "");
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			for (JSONObject opp : store.where("around_opps", o -> city.isEmpty() || city.contains(o.getString("city")) || o.getString("city").contains(city))) {
				counts.merge(opp.getString("industry"), 1, Integer::sum);
			}
			List<String> words = new ArrayList<String>(counts.keySet());
			words.sort((a, b) -> counts.get(b) - counts.get(a));
			words = words.subList(0, Math.min(words.size(), call.intParam("top", words.size())));
			List<Object> labels = new ArrayList<Object>();
			for (String word : Store.page(words, call.intParam("pageIndex", 1), call.intParam("pageSize", 10))) {
				JSONObject label = new JSONObject(true);
				label.put("id", String.valueOf(words.indexOf(word) + 1));
				label.put("word", word);
				label.put("catId", "");
				label.put("catName", word);
				labels.add(label);
			}
			return labels.isEmpty() ? error(NO_DATA, "没有热门搜索") : ok(labels);
		});
	}

	private static Reply categories(Store store, Call call) throws Exception {
		return withUser(store, call, user -> {
			List<Object> labels = new ArrayList<Object>();
			for (JSONObject category : store.where("opp_categories", c -> user.getString("id").equals(c.getString("user_id")))) {
				JSONObject label = new JSONObject(true);
				label.put("id", category.getString("id"));
				label.put("catId", category.getString("id"));
				label.put("catName", category.getString("catName"));
				label.put("word", category.getString("catName"));
				labels.add(label);
			}
			return labels.isEmpty() ? error(NO_DATA, "还没有分类") : ok(labels);
		});
	}

	private static Reply addCategory(Store store, Call call) throws Exception {
		return withUser(store, call, user -> {
			String name = call.param("catName", "").trim();
			if (name.isEmpty()) {
				return error("1", "分类名称不能为空");
			}
			if (!store.where("opp_categories", c -> user.getString("id").equals(c.getString("user_id")) && name.equals(c.getString("catName"))).isEmpty()) {
				return error("1", "分类已存在");
			}
			JSONObject category = new JSONObject(true);
			category.put("user_id", user.get("id"));
			category.put("catName", name);
			store.add("opp_categories", category);
			JSONObject data = new JSONObject();
			data.put("catId", category.getString("id"));
			return ok(data);
		});
	}

	private static Reply createTradeArea(Store store, Call call) throws Exception {
		return withUser(store, call, user -> {
			String name = call.param("tradeAreaName", "").trim();
			if (name.isEmpty()) {
				return error("1", "商圈名称不能为空");
			}
			double lat = number(call.param("latitude", ""), Double.NaN);
			double lon = number(call.param("longitude", ""), Double.NaN);
			if (Double.isNaN(lat) || Double.isNaN(lon)) {
				return error("1", "位置不能为空");
			}
			JSONObject area = new JSONObject(true);
			area.put("user_id", user.get("id"));
			area.put("tradeAreaName", name);
			area.put("catName", call.param("catName", ""));
			area.put("addr", call.param("addr", ""));
			area.put("lat", String.valueOf(lat));
			area.put("lon", String.valueOf(lon));
			area.put("radius", call.param("radius", "5000"));
			area.put("updateTime", now("yyyy-MM-dd HH:mm"));
			store.add("trade_areas", area);
			JSONObject data = new JSONObject();
			data.put("id", area.getString("id"));
			return ok(data);
		});
	}

	/** Status of a found place in the CRM: 1 bound by the user, 2 by another, 3 in the pool, 5 not in the CRM. */
	private static Reply status(Store store, Call call) throws Exception {
		return withUser(store, call, user -> {
			String name = call.param("custName", "");
			String phone = call.param("phoneNo", "");
			List<JSONObject> found = store.where("around_opps", o -> "2".equals(o.getString("source"))
					&& (!name.isEmpty() && name.equals(o.getString("name")) || !phone.isEmpty() && phone.equals(o.getString("phone"))));
			JSONObject data = new JSONObject(true);
			if (found.isEmpty()) {
				data.put("hasBind", "5");
				return ok(data);
			}
			JSONObject opp = found.get(0);
			JSONObject owner = store.find("users", "id", opp.get("owner_id"));
			data.put("hasBind", owner == null ? "3" : owner.get("id").equals(user.get("id")) ? "1" : "2");
			data.put("realName", owner == null ? "" : owner.getString("name"));
			data.put("oaName", owner == null ? "" : owner.getString("login_name"));
			JSONObject contact = list(opp, "contacts").isEmpty() ? new JSONObject() : list(opp, "contacts").getJSONObject(0);
			data.put("conPhoneNo", contact.getString("mobilePhone"));
			data.put("conRealName", contact.getString("contactFullName"));
			data.put("oppName", opp.getString("name"));
			data.put("oppId", opp.getString("id"));
			data.put("oppOwnerId", owner == null ? "" : opp.getString("owner_id"));
			return ok(data);
		});
	}

	private static Reply bind(Store store, Call call) throws Exception {
		return withOpp(store, call, "opportunityId", (user, opp) -> {
			Object owner = opp.get("owner_id");
			if (owner != null && !owner.toString().equals(user.getString("id"))) {
				return error("1", "该商机已被他人绑定");
			}
			String library = OpportunityPaths.dictionary(store, "e", call.param("opportunityType", ""));
			if (library.isEmpty() || "公海".equals(library)) {
				return error("1", "请选择绑定的库");
			}
			opp.put("owner_id", user.get("id"));
			opp.put("library", library);
			opp.put("bound_on", now("yyyy-MM-dd HH:mm"));
			remember(store, user, "bind", opp, call.param("hitword", ""));
			JSONObject data = new JSONObject();
			data.put("oppId", opp.getString("id"));
			return ok(data);
		});
	}

	/** The key of the text in the app's dictionary of the type ("e" libraries, "i" completions), 0 where it has none. */
	private static int key(Store store, String type, String text) {
		JSONArray items = store.object("dictionaries").getJSONArray(type);
		for (int i = 0; i < items.size(); i++) {
			if (items.getJSONObject(i).getString("value").equals(text)) {
				return items.getJSONObject(i).getIntValue("key");
			}
		}
		return 0;
	}

	/** Adds an entry to the user's bind or browse history. */
	private static void remember(Store store, JSONObject user, String kind, JSONObject opp, String hitword) {
		JSONObject entry = new JSONObject(true);
		entry.put("user_id", user.get("id"));
		entry.put("kind", kind);
		entry.put("opp_id", opp.getString("id"));
		entry.put("hitword", hitword);
		entry.put("time", now("yyyy-MM-dd HH:mm"));
		store.add("opp_history", entry);
	}

	/** The user's history of the kind, newest first, paged by entry and grouped by month and day. */
	private static Reply history(Store store, Call call, String kind, String timeField) throws Exception {
		return withUser(store, call, user -> {
			List<JSONObject> entries = store.where("opp_history", e -> kind.equals(e.getString("kind")) && user.getString("id").equals(e.getString("user_id")));
			java.util.Collections.reverse(entries);
			Map<String, Map<String, JSONArray>> months = new LinkedHashMap<String, Map<String, JSONArray>>();
			for (JSONObject entry : Store.page(entries, call.intParam("pageIndex", 1), call.intParam("pageSize", 20))) {
				JSONObject opp = store.find("around_opps", "id", entry.get("opp_id"));
				JSONObject bean = new JSONObject(true);
				bean.put("oppId", entry.getString("opp_id"));
				bean.put("oppName", opp == null ? "" : opp.getString("name"));
				bean.put("ownerId", opp == null || opp.getString("owner_id") == null ? "" : opp.getString("owner_id"));
				bean.put("source", opp == null ? "2" : opp.getString("source"));
				bean.put("hitword", entry.getString("hitword"));
				bean.put(timeField, entry.getString("time"));
				String time = entry.getString("time");
				String month = time.substring(0, 4) + "年" + Integer.parseInt(time.substring(5, 7));
				months.computeIfAbsent(month, m -> new LinkedHashMap<String, JSONArray>())
						.computeIfAbsent(Integer.parseInt(time.substring(8, 10)) + "日", d -> new JSONArray()).add(bean);
			}
			JSONArray data = new JSONArray();
			months.forEach((month, days) -> {
				JSONArray dayList = new JSONArray();
				days.forEach((day, beans) -> {
					JSONObject item = new JSONObject(true);
					item.put("day", day);
					item.put("data", beans);
					dayList.add(item);
				});
				JSONObject item = new JSONObject(true);
				item.put("month", month);
				item.put("data", dayList);
				data.add(item);
			});
			if (entries.isEmpty()) {
				return error(NO_DATA, "没有记录");
			}
			JSONObject reply = new JSONObject(true);
			reply.put("res_code", "0");
			JSONObject ext = new JSONObject();
			ext.put("total", String.valueOf(entries.size()));
			reply.put("extData", ext);
			reply.put("data", data);
			return Reply.json(reply);
		});
	}

	/** The upload of an opportunity found nearby: a CRM opportunity of the user at the place. */
	/** A nearby opportunity entered by hand; the reply goes out encoded, as the app's SubmitResultReceiver decodes it. */
	private static Reply submit(Store store, Call call) throws Exception {
		return withUser(store, call, user -> {
			String name = call.param("customerName", "").trim();
			String phone = call.param("telphone", "").trim();
			if (name.isEmpty()) {
				return error("1", "客户名称不能为空");
			}
			if (phone.isEmpty()) {
				return error("1", "电话不能为空");
			}
			if (!store.where("around_opps", o -> "2".equals(o.getString("source")) && (name.equals(o.getString("name")) || phone.equals(o.getString("phone")))).isEmpty()) {
				return error("1", "该商机已存在");
			}
			JSONObject opp = new JSONObject(true);
			opp.put("source", "2");
			opp.put("name", name);
			opp.put("addr", call.param("addr", ""));
			opp.put("lat", number(call.param("lat", ""), 0));
			opp.put("lon", number(call.param("lon", ""), 0));
			opp.put("city", OpportunityPaths.name(store, "cities", call.param("cityId", "")));
			opp.put("city_id", call.param("cityId", ""));
			opp.put("product_line_id", call.param("productLineId", ""));
			opp.put("industry", "");
			opp.put("phone", phone);
			opp.put("owner_id", user.get("id"));
			opp.put("library", "私有库");
			opp.put("stage", "初步接洽");
			opp.put("completion", OpportunityPaths.dictionary(store, "i", 1));
			opp.put("created", now("yyyy-MM-dd HH:mm"));
			opp.put("updated", opp.getString("created"));
			opp.put("bound_on", opp.getString("created"));
			JSONArray contacts = list(opp, "contacts");
			JSONObject contact = new JSONObject(true);
			contact.put("contactFullName", call.param("contactFullName", ""));
			contact.put("mobilePhone", phone);
			contacts.add(contact);
			store.add("around_opps", opp);
			JSONObject data = new JSONObject();
			data.put("oppId", opp.getString("id"));
			return ok(data);
		});
	}
}
