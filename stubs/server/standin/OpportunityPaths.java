// Stand-in server (not the app): the CRM's opportunity/... paths and the new opportunity's upload.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * The CRM's opportunity/... paths: the user's client libraries (store list "opportunities", whose
 * library_type_id is 6 private, 5 temporary, 2 public, 9 closed), the detail with the customer's
 * contacts ("opp_contacts"), follow-ups ("follow_ups"), the lead's site accounts ("opp_site_users"),
 * appointments, moves between libraries, and the new opportunity's multipart upload.
 */
final class OpportunityPaths {

	private OpportunityPaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on("/opportunity/getOppListFO", call -> UserPaths.withUser(store, call, user -> library(store, call, user)));
		routes.on("/opportunity/searchOpportunityList", call -> UserPaths.withUser(store, call, user -> search(store, call, user)));
		routes.on("/opportunity/getNearByOppListF", call -> UserPaths.withUser(store, call, user -> nearby(store, call, user, o -> true)));
		routes.on("/opportunity/getNearByOppNotListF", call -> UserPaths.withUser(store, call, user -> nearby(store, call, user, o -> !followed(store, o))));
		routes.on("/opportunity/getNearByOppYesListF", call -> UserPaths.withUser(store, call, user -> nearby(store, call, user, o -> followed(store, o))));
		routes.on("/opportunity/getOpportunityBasic", call -> UserPaths.withUser(store, call, user -> basicOf(store, call, user)));
		routes.on("/opportunity/getOpportunityOther", call -> UserPaths.withUser(store, call, user -> withOpp(store, call, o -> other(store, o))));
		routes.on("/opportunity/getOpportunityContacts", call -> UserPaths.withUser(store, call, user -> contacts(store, call)));
		routes.on("/opportunity/getOpportunityFollowUpPage", call -> UserPaths.withUser(store, call, user -> followUps(store, call)));
		routes.on("/opportunity/getOpportunityFollowUpPage25", call -> UserPaths.withUser(store, call, user -> followUps(store, call)));
		routes.on("/opportunity/getOppTraceInfo", call -> UserPaths.withUser(store, call, user -> traces(store, call)));
		routes.on("/opportunity/getLastStageDetailByStageId", call -> UserPaths.withUser(store, call, user -> lastStage(store, call)));
		routes.on("/opportunity/getLastContactPhoneInfo", call -> UserPaths.withUser(store, call, user -> withOpp(store, call, o -> lastContact(store, o))));
		routes.on("/opportunity/getRepertoryInfo", call -> UserPaths.withUser(store, call, user -> UserPaths.ok(room(store, user))));
		routes.on("/opportunity/getRepertoryInfoAgain", call -> UserPaths.withUser(store, call, user -> UserPaths.ok(room(store, user))));
		routes.on("/opportunity/getOrderOpportunityPage", call -> UserPaths.withUser(store, call, user -> remindList(store, call, user, o -> o.getIntValue("order_id") != 0, "order_time")));
		routes.on("/opportunity/getRecommendList", call -> UserPaths.withUser(store, call, user -> remindList(store, call, user, o -> o.getIntValue("is_new") == 1, "created_on")));
		routes.on("/opportunity/getToBeReleaseListFO", call -> UserPaths.withUser(store, call, user -> remindList(store, call, user, o -> daysToRelease(o) >= 0 && daysToRelease(o) <= 15, "release_date")));
		routes.on("/opportunity/getRemindNumber", call -> UserPaths.withUser(store, call, user -> remindNumber(store, user)));
		routes.on("/opportunity/opportunityFollowUp", call -> UserPaths.withUser(store, call, user -> followUp(store, call, user)));
		routes.on("/opportunity/opportunityFollowUp25", call -> UserPaths.withUser(store, call, user -> followUp(store, call, user)));
		routes.on("/opportunity/opportunityBind", call -> UserPaths.withUser(store, call, user -> withOpp(store, call, o -> bind(store, call, user, o))));
		routes.on("/opportunity/opportunityRelease", call -> UserPaths.withUser(store, call, user -> withOpp(store, call, o -> release(call, user, o))));
		routes.on("/opportunity/moveOpportunityToPrivate", call -> UserPaths.withUser(store, call, user -> withOpp(store, call, o -> toPrivate(store, user, o))));
		routes.on("/opportunity/cancelOrderOpportunity", call -> UserPaths.withUser(store, call, user -> withOpp(store, call, o -> cancelOrder(user, o))));
		routes.on("/opportunity/orderOpportunity", call -> UserPaths.withUser(store, call, user -> withOpp(store, call, o -> order(store, call, user, o))));
		routes.on("/opportunity/dispatchOpp", call -> UserPaths.withUser(store, call, user -> withOpp(store, call, o -> dispatch(store, call, user, o))));
		routes.on("/opportunity/updateCustomerInfo", call -> UserPaths.withUser(store, call, user -> updateCustomer(store, call)));
		routes.on("/opportunity/addOpportunityContact", call -> UserPaths.withUser(store, call, user -> addContact(store, call)));
		routes.on("/opportunity/addOpp58User", call -> UserPaths.withUser(store, call, user -> withOpp(store, call, o -> addSiteUser(store, call, o))));
		routes.on("/opportunity/crmCall", call -> UserPaths.withUser(store, call, user -> placeCall(store, call, user)));
		routes.on("/opportunity/jycall", call -> UserPaths.withUser(store, call, user -> placeCall(store, call, user)));
		routes.on("/opportunity/submitOpportunity", call -> UserPaths.encoded(store, UserPaths.withUser(store, call, user -> submit(store, call, user))));
		routes.on("GET /opportunity/photo/*", call -> {
			JSONObject photo = store.find("opp_photos", "id", call.wild(0));
			return photo == null ? Reply.text(404, "text/plain", "no such photo")
					: Reply.bytes("image/jpeg", java.util.Base64.getDecoder().decode(photo.getString("data")));
		});
	}

	/** A handler of one opportunity. */
	interface OppHandler {
		Reply handle(JSONObject opportunity) throws Exception;
	}

	/** The handler's reply for the opportunity of the call's "opportunityId"; the no-data error where there is none. */
	private static Reply withOpp(Store store, Call call, OppHandler handler) throws Exception {
		JSONObject opportunity = store.find("opportunities", "id", call.param("opportunityId"));
		return opportunity == null ? UserPaths.error(UserPaths.NO_DATA, "商机不存在") : handler.handle(opportunity);
	}

	/** This moment as the app shows times. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The text of a dictionary's key (store object "dictionaries"), or "". */
	static String dictionary(Store store, String type, Object key) {
		JSONArray items = store.object("dictionaries").getJSONArray(type);
		for (int i = 0; items != null && i < items.size(); i++) {
			if (items.getJSONObject(i).getString("key").equals(String.valueOf(key))) {
				return items.getJSONObject(i).getString("value");
			}
		}
		return "";
	}

	static String name(Store store, String list, Object id) {
		JSONObject record = store.find(list, "id", id);
		return record == null ? "" : record.getString("name");
	}

	private static boolean mine(JSONObject user, JSONObject opportunity) {
		return user.getString("id").equals(opportunity.getString("owner_id"));
	}

	private static boolean followed(Store store, JSONObject opportunity) {
		return !store.where("follow_ups", f -> f.getString("opportunity_id").equals(opportunity.getString("id"))).isEmpty();
	}

	/** Days from today to the opportunity's release date; -1 where it has none or it is past. */
	private static long daysToRelease(JSONObject opportunity) {
		String date = opportunity.getString("release_date");
		if (date == null || date.isEmpty()) {
			return -1;
		}
		try {
			long days = (new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime()
					- new SimpleDateFormat("yyyy-MM-dd").parse(now().substring(0, 10)).getTime()) / 86400000L;
			return days < 0 ? -1 : days;
		} catch (java.text.ParseException e) {
			return -1;
		}
	}

	/** The opportunity in the shape of the app's opportunity models (BaseInfo, OtherInfo and the list rows). */
	static JSONObject toJson(Store store, JSONObject o, JSONObject user) {
		JSONObject json = new JSONObject(true);
		int library = o.getIntValue("library_type_id");
		boolean mine = user != null && mine(user, o);
		boolean ordered = o.getIntValue("order_id") != 0;
		JSONObject room = user == null ? new JSONObject() : room(store, user);
		json.put("opportunityId", o.getString("id"));
		json.put("opportunityName", o.getString("name"));
		json.put("basicLeadId", o.getString("basic_lead_id"));
		json.put("customerId", o.getString("customer_id"));
		json.put("customerName", o.getString("customer_name"));
		json.put("custTypeId", o.getString("customer_type"));
		json.put("ownerId", o.getString("owner_id"));
		json.put("ownerName", name(store, "users", o.get("owner_id")));
		json.put("libraryTypeId", String.valueOf(library));
		json.put("libraryType", library == 9 ? "已成单" : dictionary(store, "e", library));
		json.put("cityId", o.getString("city_id"));
		json.put("cityName", name(store, "cities", o.get("city_id")));
		json.put("productLineId", o.getString("product_line_id"));
		JSONObject line = store.find("product_lines", "id", o.get("product_line_id"));
		json.put("productTypeName", line == null ? "" : line.getString("type")); // "黄页", "招聘": the follow forms pick their stage screen by it
		json.put("industryName", dictionary(store, "j", o.get("industry_id")));
		json.put("currentDataSource", dictionary(store, "c", o.get("source_id")));
		json.put("completeDegree", dictionary(store, "i", o.get("complete_degree_id")));
		json.put("tagName", dictionary(store, "l", o.get("tag_id")));
		json.put("stageId", o.getIntValue("stage_id"));
		json.put("opportunityStage", dictionary(store, "i", o.get("complete_degree_id")));
		json.put("stageName", o.getString("stage_name"));
		json.put("statusId", o.getString("status_id"));
		json.put("statusName", o.getString("status_name"));
		json.put("status", o.getString("status_name"));
		json.put("levelId", o.getString("level_id"));
		json.put("levelName", o.getString("level_name"));
		json.put("telephone", o.getString("telephone"));
		json.put("address", o.getString("address"));
		json.put("opportunityAddress", o.getString("address"));
		json.put("latitude", o.getString("latitude"));
		json.put("longitude", o.getString("longitude"));
		json.put("userNameOfWuba", o.getString("site_user_name"));
		json.put("createdOn", o.getString("created_on"));
		json.put("createTime", o.getString("created_on"));
		json.put("refreshTime", o.getString("refresh_time"));
		json.put("businessTime", o.getString("business_time"));
		json.put("lastestReleasedTime", o.getString("released_time"));
		json.put("dateToBeReleased", o.getString("release_date"));
		json.put("datetbr", o.getString("release_date"));
		json.put("tbrTag", daysToRelease(o) < 0 ? 0 : Math.max(1, daysToRelease(o)));
		json.put("hitTimes", o.getIntValue("hit_times"));
		json.put("releasedNumber", o.getIntValue("released_number"));
		json.put("crm25", o.getIntValue("crm25"));
		json.put("isLocked", 0);
		json.put("isOrdered", ordered ? 1 : 0);
		json.put("orderId", o.getString("order_id"));
		json.put("orderTime", o.getString("order_time"));
		json.put("appointmentTime", o.getString("order_time"));
		json.put("orderContent", o.getString("order_note"));
		json.put("appointmentNote", o.getString("order_note"));
		json.put("remindTime", o.getString("remind_time"));
		json.put("canFollowUp", mine && (library == 5 || library == 6));
		json.put("canReleaseToPublicLibrary", mine && (library == 5 || library == 6));
		json.put("canMoveLibraryToPrivate", mine && library == 5 && room.getIntValue("privateUseable") > 0);
		json.put("canNotMoveLibraryToPrivateMsg", "私有库存已满");
		json.put("canBindToPrivateLibrary", library == 2 && room.getIntValue("privateUseable") > 0);
		json.put("canNotBindToPrivateLibraryMsg", "私有库存已满");
		json.put("canBindToTemporaryLibrary", library == 2 && room.getIntValue("tmpUseable") > 0);
		json.put("canNotBindToTemporaryLibraryMsg", "临时库存已满");
		json.put("canMakeAppointment", mine && !ordered);
		json.put("canCancelAppointment", mine && ordered);
		List<JSONObject> contacts = store.where("opp_contacts", c -> c.getString("customer_id").equals(o.getString("customer_id")));
		if (!contacts.isEmpty()) {
			json.put("contactFullName", contacts.get(0).getString("name"));
			json.put("mobilePhone", contacts.get(0).getString("mobile"));
			json.put("emailAddress", contacts.get(0).getString("email"));
		}
		return json;
	}

	/** A page of rows: res_code, total/totalCount, errno (as the remind screens read it), data. */
	private static Reply page(Store store, Call call, JSONObject user, List<JSONObject> found, Object extData) {
		int size = call.intParam("pageSize", 20);
		JSONArray rows = new JSONArray();
		for (JSONObject o : Store.page(found, call.intParam("pageIndex", 1), size)) {
			rows.add(toJson(store, o, user));
		}
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", "0");
		reply.put("errno", 0);
		reply.put("total", found.size());
		reply.put("totalCount", found.size());
		reply.put("data", rows);
		if (extData != null) {
			reply.put("extData", extData);
		}
		return Reply.json(reply);
	}

	/** Whether the opportunity passes the call's filter ("fc": [{key: label, value: [key or text, ...]}]). */
	private static boolean passes(Store store, Call call, JSONObject o) {
		String fc = call.param("fc");
		if (fc == null || fc.trim().isEmpty()) {
			return true;
		}
		JSONArray labels = JSON.parseArray(fc);
		for (int i = 0; i < labels.size(); i++) {
			JSONObject label = labels.getJSONObject(i);
			JSONArray values = label.getJSONArray("value");
			if (values == null || values.isEmpty()) {
				continue;
			}
			String[] field = {null, "complete_degree_id", "library_type_id", "source_id", "tag_id", "industry_id", "release_date"};
			String[] type = {null, "i", "e", "c", "l", "j", "m"};
			int at = "123456".indexOf(label.getString("key")) + 1;
			if (at <= 0) {
				continue;
			}
			boolean any = false;
			for (Object value : values) {
				String text = String.valueOf(value);
				if ("all".equals(text) || "全部".equals(text)) {
					any = true;
				} else if (at == 6) {
					String key = text.matches("\\d+") ? text : keyOf(store, "m", text);
					long days = daysToRelease(o);
					any |= days >= 0 && days <= ("1".equals(key) ? 3 : "2".equals(key) ? 7 : 15);
				} else {
					String own = o.getString(field[at]);
					any |= text.equals(own) || text.equals(dictionary(store, type[at], own));
				}
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	private static String keyOf(Store store, String type, String text) {
		JSONArray items = store.object("dictionaries").getJSONArray(type);
		for (int i = 0; items != null && i < items.size(); i++) {
			if (items.getJSONObject(i).getString("value").equals(text)) {
				return items.getJSONObject(i).getString("key");
			}
		}
		return null;
	}

	/** Sorts by the field, newest first unless "isOrderByDesc" is 2. */
	private static void sort(List<JSONObject> found, String field, boolean descending) {
		Comparator<JSONObject> order = Comparator.comparing(o -> o.getString(field) == null ? "" : o.getString(field));
		found.sort(descending ? order.reversed() : order);
	}

	/** One library of the user ("opportunityType": 6, 5, 9 the user's own, 2 the public one), filtered, sorted and paged. */
	private static Reply library(Store store, Call call, JSONObject user) {
		int type = call.intParam("opportunityType", 6);
		List<JSONObject> found = store.where("opportunities", o -> o.getIntValue("library_type_id") == type
				&& (type == 2 || mine(user, o)) && passes(store, call, o));
		// businessTimeTypeId: 5 follow-up time, 3 release date, 2 refresh time, 4 release time, 1 creation time
		String[] fields = {"created_on", "created_on", "refresh_time", "release_date", "released_time", "business_time"};
		int by = call.intParam("businessTimeTypeId", 5);
		sort(found, fields[by >= 0 && by < fields.length ? by : 5], !"2".equals(call.param("isOrderByDesc")));
		JSONObject room = room(store, user);
		if (found.isEmpty()) {
			JSONObject reply = UserPaths.errorJson(UserPaths.NO_DATA, "暂无数据");
			reply.put("extData", room);
			return Reply.json(reply);
		}
		return page(store, call, user, found, room);
	}

	/** The user's room in the private and temporary libraries (store object "library_limits"). */
	static JSONObject room(Store store, JSONObject user) {
		JSONObject limits = store.object("library_limits");
		int privateTotal = limits.getIntValue("private");
		int tmpTotal = limits.getIntValue("temporary");
		int privateUsed = store.where("opportunities", o -> mine(user, o) && o.getIntValue("library_type_id") == 6).size();
		int tmpUsed = store.where("opportunities", o -> mine(user, o) && o.getIntValue("library_type_id") == 5).size();
		JSONObject room = new JSONObject(true);
		room.put("privateTotal", privateTotal);
		room.put("privateUseable", Math.max(0, privateTotal - privateUsed));
		room.put("tmpTotal", tmpTotal);
		room.put("tmpUseable", Math.max(0, tmpTotal - tmpUsed));
		room.put("pageSize", limits.getIntValue("page_size"));
		return room;
	}

	/** The search ("searchField": 1 customer name, 2 phone, 3 site user name, 4 site user id, 5 lead id; "searchText"). */
	private static Reply search(Store store, Call call, JSONObject user) {
		String text = call.param("searchText", "").trim();
		if (text.isEmpty()) {
			return UserPaths.error("-1", "请输入搜索内容");
		}
		int field = call.intParam("searchField", 1);
		List<JSONObject> found = store.where("opportunities", o -> {
			switch (field) {
			case 2:
				return o.getString("telephone").contains(text) || !store.where("opp_contacts", c -> c.getString("customer_id").equals(o.getString("customer_id"))
						&& (c.getString("mobile").contains(text) || c.getString("telephone").contains(text))).isEmpty();
			case 3:
				return text.equals(o.getString("site_user_name"));
			case 4:
				return store.find("opp_site_users", "user_id", text) != null
						&& store.find("opp_site_users", "user_id", text).getString("basic_lead_id").equals(o.getString("basic_lead_id"));
			case 5:
				return text.equals(o.getString("basic_lead_id"));
			default:
				return o.getString("customer_name").contains(text) || o.getString("name").contains(text);
			}
		});
		return found.isEmpty() ? UserPaths.error(UserPaths.NO_DATA, "暂无数据") : page(store, call, user, found, null);
	}

	/** Opportunities near the point ("lat", "lon"; "distance" metres, 3000 if none) that the user may see, nearest first. */
	private static Reply nearby(Store store, Call call, JSONObject user, Predicate<JSONObject> test) {
		double lat = Double.parseDouble(call.param("lat", call.param("latitude", "0")));
		double lon = Double.parseDouble(call.param("lon", call.param("longitude", "0")));
		double within = Double.parseDouble(call.param("distance", "3000"));
		List<JSONObject> found = store.where("opportunities", o -> (o.getIntValue("library_type_id") == 2 || mine(user, o))
				&& test.test(o) && metres(lat, lon, o) <= within);
		found.sort(Comparator.comparingDouble(o -> metres(lat, lon, o)));
		int size = call.intParam("pageSize", 20);
		JSONArray rows = new JSONArray();
		for (JSONObject o : Store.page(found, call.intParam("pageIndex", 1), size)) {
			JSONObject row = toJson(store, o, user);
			row.put("distance", Math.round(metres(lat, lon, o)));
			rows.add(row);
		}
		if (rows.isEmpty()) {
			JSONObject none = UserPaths.errorJson(UserPaths.NO_DATA, "附近没有商机");
			none.put("total", found.size()); // the list's error path reads it with the code
			return Reply.json(none);
		}
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", "0");
		reply.put("total", found.size());
		reply.put("data", rows);
		return Reply.json(reply);
	}

	private static double metres(double lat, double lon, JSONObject o) {
		return AroundOppPaths.metres(lat, lon, o.getDoubleValue("latitude"), o.getDoubleValue("longitude"));
	}

	/** The opportunity's basic info, or a radar client's as an opportunity (the radar's lists, visits and reminders open the detail by its id). */
	private static Reply basicOf(Store store, Call call, JSONObject user) throws Exception {
		JSONObject client = store.find("radar_customers", "id", call.param("opportunityId", ""));
		return client != null ? basic(store, RadarPaths.asOpportunity(client), user) : withOpp(store, call, o -> basic(store, o, user));
	}

	private static Reply basic(Store store, JSONObject o, JSONObject user) {
		if (!mine(user, o) && o.getIntValue("library_type_id") != 2) {
			JSONObject owner = store.find("users", "id", o.get("owner_id"));
			if (owner != null && !user.getString("id").equals(owner.getString("manager_id"))) {
				JSONObject data = new JSONObject(true);
				data.put("realName", owner.getString("name"));
				data.put("oaName", owner.getString("login_name"));
				JSONObject reply = new JSONObject(true);
				reply.put("res_code", "-1008109");
				reply.put("res_message", "此商机已被" + owner.getString("name") + "绑定");
				reply.put("data", data);
				return Reply.json(reply);
			}
		}
		JSONObject reply = UserPaths.okJson(toJson(store, o, user));
		reply.put("errno", 0);
		return Reply.json(reply);
	}

	private static Reply other(Store store, JSONObject o) {
		JSONObject data = toJson(store, o, null);
		JSONArray images = o.getJSONArray("images");
		data.put("imgs", images == null ? new JSONArray() : images);
		return UserPaths.ok(data);
	}

	/** The customer's contacts ("customerId"; a radar client's own contact), as the detail's contact list reads them. */
	private static Reply contacts(Store store, Call call) {
		JSONArray rows = new JSONArray();
		for (JSONObject c : store.where("opp_contacts", c -> c.getString("customer_id").equals(call.param("customerId")))) {
			rows.add(contactJson(c));
		}
		JSONObject client = store.find("radar_customers", "id", call.param("customerId", ""));
		if (client != null && rows.isEmpty()) {
			JSONObject row = new JSONObject(true);
			row.put("contactFullName", client.getString("contact"));
			row.put("mobilePhone", client.getString("phone"));
			rows.add(row);
		}
		return rows.isEmpty() ? UserPaths.error("-1008065", "没有联系人信息") : UserPaths.ok(rows);
	}

	private static JSONObject contactJson(JSONObject c) {
		JSONObject row = new JSONObject(true);
		row.put("contactFullName", c.getString("name"));
		row.put("telephone", c.getString("telephone"));
		row.put("mobilePhone", c.getString("mobile"));
		row.put("emailAddress", c.getString("email"));
		return row;
	}

	/** The opportunity's follow-ups, newest first, paged. */
	private static Reply followUps(Store store, Call call) {
		List<JSONObject> found = store.where("follow_ups", f -> f.getString("opportunity_id").equals(call.param("opportunityId")));
		sort(found, "created_on", true);
		JSONArray rows = new JSONArray();
		for (JSONObject f : Store.page(found, call.intParam("pageIndex", 1), call.intParam("pageSize", 20))) {
			JSONObject row = new JSONObject(true);
			row.put("subject", f.getString("subject"));
			row.put("title", f.getString("title"));
			row.put("followTag", dictionary(store, "follow_tags", f.get("tag_id")));
			row.put("stageDirectionString", f.getString("stage_direction"));
			row.put("createdByName", name(store, "users", f.get("user_id")));
			row.put("createdByBspId", f.getString("user_id"));
			row.put("createdOn", f.getString("created_on"));
			rows.add(row);
		}
		JSONObject reply = UserPaths.okJson(rows);
		reply.put("total", found.size());
		return Reply.json(reply);
	}

	/** The visits made for the opportunity (the radar's store list "radar_visits", by opp_id). */
	private static Reply traces(Store store, Call call) {
		List<JSONObject> found = store.where("radar_visits", v -> String.valueOf(v.get("opp_id")).equals(call.param("opportunityId")));
		sort(found, "start_time", true);
		JSONArray rows = new JSONArray();
		for (JSONObject v : Store.page(found, call.intParam("pageIndex", 1), call.intParam("pageSize", 20))) {
			JSONObject user = store.find("users", "id", v.get("user_id"));
			JSONObject row = new JSONObject(true);
			row.put("realName", user == null ? "" : user.getString("name"));
			row.put("oaName", user == null ? "" : user.getString("login_name"));
			row.put("note", v.getString("note"));
			row.put("startTime", v.getString("start_time"));
			row.put("takeMinute", minutes(v.getString("arrival_time"), v.getString("leave_time")));
			rows.add(row);
		}
		return UserPaths.ok(rows);
	}

	private static String minutes(String from, String to) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return String.valueOf((format.parse(to).getTime() - format.parse(from).getTime()) / 60000);
		} catch (Exception e) {
			return "";
		}
	}

	/** The key-value details of the opportunity's latest follow-up at the stage ("stageId"). */
	private static Reply lastStage(Store store, Call call) {
		List<JSONObject> found = store.where("follow_ups", f -> f.getString("opportunity_id").equals(call.param("opportunityId"))
				&& f.getJSONArray("kv") != null && call.param("stageId", "").equals(f.getString("stage_id")));
		sort(found, "created_on", true);
		return UserPaths.ok(found.isEmpty() ? new JSONArray() : found.get(0).getJSONArray("kv"));
	}

	private static Reply lastContact(Store store, JSONObject o) {
		List<JSONObject> contacts = store.where("opp_contacts", c -> c.getString("customer_id").equals(o.getString("customer_id")));
		if (contacts.isEmpty()) {
			return UserPaths.error("-1008065", "没有联系人信息");
		}
		JSONObject last = contacts.get(contacts.size() - 1);
		JSONObject data = new JSONObject(true);
		data.put("contactName", last.getString("name"));
		data.put("phoneNo", last.getString("mobile").isEmpty() ? last.getString("telephone") : last.getString("mobile"));
		data.put("cityId", o.getString("city_id"));
		data.put("productLineId", o.getString("product_line_id"));
		return UserPaths.ok(data);
	}

	/** A remind list of the user's opportunities that pass the test, by the field. */
	private static Reply remindList(Store store, Call call, JSONObject user, Predicate<JSONObject> test, String field) {
		List<JSONObject> found = store.where("opportunities", o -> mine(user, o) && test.test(o) && passes(store, call, o));
		sort(found, field, !"release_date".equals(field) && !"order_time".equals(field));
		if (found.isEmpty()) {
			return UserPaths.error(UserPaths.NO_DATA, "暂无数据");
		}
		return page(store, call, user, found, null);
	}

	private static Reply remindNumber(Store store, JSONObject user) {
		JSONObject data = new JSONObject(true);
		int release = store.where("opportunities", o -> mine(user, o) && daysToRelease(o) >= 0 && daysToRelease(o) <= 15).size();
		int order = store.where("opportunities", o -> mine(user, o) && o.getIntValue("order_id") != 0).size();
		int recommend = store.where("opportunities", o -> mine(user, o) && o.getIntValue("is_new") == 1).size();
		data.put("toBeReleaseNumber", release);
		data.put("orderNumber", order);
		data.put("recommendNumber", recommend);
		data.put("totalRemindNumber", release + order + recommend);
		data.put("oaCount", store.where("approvals", a -> a.getIntValue("state") == 1 && user.getString("id").equals(a.getString("handler_id"))).size());
		return UserPaths.ok(data);
	}

	/** A follow-up of the opportunity, or of a CRM record found nearby (around_opps), whose detail follows up here too. */
	private static Reply followUp(Store store, Call call, JSONObject user) throws Exception {
		JSONObject nearby = store.find("around_opps", "id", call.param("opportunityId", ""));
		JSONObject client = store.find("radar_customers", "id", call.param("opportunityId", ""));
		return nearby != null ? AroundOppPaths.addFollowUp(store, call, user, nearby)
				: client != null ? clientFollowUp(store, call, user, client) : withOpp(store, call, o -> addFollowUp(store, call, user, o));
	}

	/** A follow-up of a radar client (whose detail opens as an opportunity): the client takes its day and completion. */
	private static Reply clientFollowUp(Store store, Call call, JSONObject user, JSONObject client) {
		JSONObject o = RadarPaths.asOpportunity(client);
		Reply reply = addFollowUp(store, call, user, o);
		if (o.containsKey("is_new")) {
			client.put("business_time", o.getString("business_time").substring(0, 10));
			client.put("complete_degree", o.getString("complete_degree_id"));
			client.put("stage_name", o.getString("stage_name"));
		}
		return reply;
	}

	/** Adds a follow-up: the old form ("followTag", "followRemarks") or the 2.5 form ("title", "subject", "stageId", "kv"). */
	private static Reply addFollowUp(Store store, Call call, JSONObject user, JSONObject o) {
		String subject = call.param("subject", call.param("followRemarks", "")).trim();
		String tag = call.param("followTag");
		if (subject.isEmpty() && tag == null) {
			return UserPaths.error("-1", "请输入跟进内容");
		}
		JSONObject record = new JSONObject(true);
		record.put("opportunity_id", o.get("id"));
		record.put("user_id", user.get("id"));
		record.put("created_on", now());
		record.put("title", call.param("title", ""));
		record.put("subject", subject);
		record.put("tag_id", tag == null ? "" : tag);
		String stageId = call.param("stageId");
		String stage = o.getString("stage_name");
		if (stageId != null && !stageId.equals("0") && !stageId.equals(o.getString("stage_id"))) {
			String next = dictionary(store, "stages", stageId);
			record.put("stage_direction", stage + "→" + next);
			o.put("stage_id", stageId);
			o.put("stage_name", next);
		} else {
			record.put("stage_direction", stage);
		}
		record.put("stage_id", stageId == null ? o.getString("stage_id") : stageId);
		// the 2.5 form's stage and the old form's tag 1 to 4 are the completion 20% to 80% (dictionary "i")
		String degree = stageId != null ? stageId : tag;
		if (degree != null && degree.matches("[1-4]")) {
			o.put("complete_degree_id", degree);
		}
		if (call.param("kv") != null) {
			record.put("kv", JSON.parseArray(call.param("kv")));
		}
		store.add("follow_ups", record);
		o.put("business_time", record.getString("created_on"));
		o.put("refresh_time", record.getString("created_on"));
		o.put("is_new", 0);
		return UserPaths.ok(null);
	}

	/** Binds a public opportunity to the user's library ("opportunityType" 5 or 6) where there is room. */
	private static Reply bind(Store store, Call call, JSONObject user, JSONObject o) {
		int type = call.intParam("opportunityType", 5);
		if (o.getIntValue("library_type_id") != 2 && !mine(user, o)) {
			return UserPaths.error("-1008109", "此商机已被其他人绑定");
		}
		if (room(store, user).getIntValue(type == 6 ? "privateUseable" : "tmpUseable") <= 0) {
			return UserPaths.error("-1008066", type == 6 ? "私有库存已满" : "临时库存已满");
		}
		o.put("owner_id", user.get("id"));
		o.put("library_type_id", type);
		o.put("refresh_time", now());
		o.put("release_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + (type == 6 ? 30 : 7) * 86400000L)));
		return UserPaths.ok(null);
	}

	/** Releases the user's opportunity to the public library ("releaseReson"). */
	private static Reply release(Call call, JSONObject user, JSONObject o) {
		if (!mine(user, o)) {
			return UserPaths.error("-1", "只能释放自己的商机");
		}
		o.put("owner_id", 0);
		o.put("library_type_id", 2);
		o.put("released_time", now());
		o.put("release_date", "");
		o.put("release_reason", call.param("releaseReson", ""));
		o.put("released_number", o.getIntValue("released_number") + 1);
		o.put("order_id", 0);
		o.put("order_time", "");
		o.put("order_note", "");
		o.put("remind_time", "");
		return UserPaths.ok(null);
	}

	private static Reply toPrivate(Store store, JSONObject user, JSONObject o) {
		if (!mine(user, o) || o.getIntValue("library_type_id") != 5) {
			return UserPaths.error("-1", "只有临时库的商机可以转入私有库");
		}
		if (room(store, user).getIntValue("privateUseable") <= 0) {
			return UserPaths.error("-1008066", "私有库存已满");
		}
		o.put("library_type_id", 6);
		return UserPaths.ok(null);
	}

	private static Reply order(Store store, Call call, JSONObject user, JSONObject o) {
		String time = call.param("orderTime", "");
		if (time.isEmpty()) {
			return UserPaths.error("-1", "请选择预约时间");
		}
		if (!mine(user, o)) {
			return UserPaths.error("-1", "只能预约自己的商机");
		}
		o.put("order_id", store.nextId());
		o.put("order_time", time);
		o.put("order_note", call.param("orderNote", ""));
		o.put("remind_time", call.param("remindTime", ""));
		return UserPaths.ok(null);
	}

	private static Reply cancelOrder(JSONObject user, JSONObject o) {
		if (!mine(user, o) || o.getIntValue("order_id") == 0) {
			return UserPaths.error("-1", "没有可取消的预约");
		}
		o.put("order_id", 0);
		o.put("order_time", "");
		o.put("order_note", "");
		o.put("remind_time", "");
		return UserPaths.ok(null);
	}

	/** Hands the opportunity to a member of the user's team ("toOwnerId" or "newOwnerId"). */
	private static Reply dispatch(Store store, Call call, JSONObject user, JSONObject o) {
		JSONObject to = store.find("users", "id", call.param("toOwnerId", call.param("newOwnerId", call.param("userId"))));
		if (to == null) {
			return UserPaths.error("-1", "请选择分配的人员");
		}
		o.put("owner_id", to.get("id"));
		o.put("refresh_time", now());
		return UserPaths.ok(null);
	}

	/** Changes the customer's name and phone ("customerId", "name", "telephone") on its opportunities. */
	private static Reply updateCustomer(Store store, Call call) {
		List<JSONObject> found = store.where("opportunities", o -> o.getString("customer_id").equals(call.param("customerId")));
		if (found.isEmpty()) {
			return UserPaths.error(UserPaths.NO_DATA, "客户不存在");
		}
		String name = call.param("name", "").trim();
		if (name.isEmpty()) {
			return UserPaths.error("-1", "客户名称不能为空");
		}
		for (JSONObject o : found) {
			o.put("customer_name", name);
			o.put("telephone", call.param("telephone", ""));
			o.put("refresh_time", now());
		}
		return UserPaths.ok(null);
	}

	private static Reply addContact(Store store, Call call) {
		String name = call.param("contactFullName", "").trim();
		if (name.isEmpty() || call.param("customerId", "").isEmpty()) {
			return UserPaths.error("-1", "联系人不能为空");
		}
		JSONObject contact = new JSONObject(true);
		contact.put("customer_id", Long.parseLong(call.param("customerId")));
		contact.put("name", name);
		contact.put("telephone", call.param("telephone", ""));
		contact.put("mobile", call.param("mobilePhone", ""));
		contact.put("email", call.param("emailAddress", ""));
		store.add("opp_contacts", contact);
		return UserPaths.ok(contactJson(contact));
	}

	/** The site accounts of the opportunity's lead ("basicLeadId", or the lead of "opportunityId"; store list "opp_site_users"). */
	static Reply leadUsers(Store store, Call call) {
		String lead = call.param("basicLeadId");
		if (lead == null) {
			JSONObject o = store.find("opportunities", "id", call.param("opportunityId"));
			lead = o == null ? "" : o.getString("basic_lead_id");
		}
		String leadId = lead;
		JSONArray rows = new JSONArray();
		for (JSONObject u : store.where("opp_site_users", u -> leadId.equals(u.getString("basic_lead_id")))) {
			rows.add(siteUserJson(u));
		}
		return rows.isEmpty() ? UserPaths.error(UserPaths.NO_DATA, "没有用户信息") : UserPaths.ok(rows);
	}

	/** A site account as the user list and the add-user answer read it (the app's WubaUser fields). */
	private static JSONObject siteUserJson(JSONObject u) {
		JSONObject row = new JSONObject(true);
		row.put("userIdOf58", u.getString("user_id"));
		row.put("userNameOf58", u.getString("user_name"));
		row.put("tgye", u.getString("promotion_balance"));
		row.put("tgyeyhzh", u.getString("promotion_account_balance"));
		row.put("wbye", u.getString("site_balance"));
		row.put("authUserState", u.getString("auth_state"));
		row.put("licenseState", u.getString("license_state"));
		row.put("cityName", u.getString("city_name"));
		row.put("orderInfo", u.getString("order_info"));
		return row;
	}

	/** Adds a site account by name ("userNameOf58") to the opportunity's lead. */
	private static Reply addSiteUser(Store store, Call call, JSONObject o) {
		String name = call.param("userNameOf58", "").trim();
		if (name.isEmpty()) {
			return UserPaths.error("-1", "请输入用户名");
		}
		if (!store.where("opp_site_users", u -> name.equals(u.getString("user_name"))
				&& o.getString("basic_lead_id").equals(u.getString("basic_lead_id"))).isEmpty()) {
			return UserPaths.error("-1", "该用户已添加");
		}
		JSONObject user = new JSONObject(true);
		user.put("basic_lead_id", o.getString("basic_lead_id"));
		user.put("user_id", String.valueOf(store.nextId()));
		user.put("user_name", name);
		user.put("promotion_balance", "0.00");
		user.put("promotion_account_balance", "0.00");
		user.put("site_balance", "0.00");
		user.put("auth_state", "");
		user.put("license_state", "");
		user.put("city_name", name(store, "cities", o.get("city_id")));
		user.put("order_info", "");
		store.add("opp_site_users", user);
		if (o.getString("site_user_name") == null || o.getString("site_user_name").isEmpty()) {
			o.put("site_user_name", name);
		}
		return UserPaths.ok(siteUserJson(user));
	}

	/** Places a call for the user to the number ("to") of the opportunity ("oppid"), kept in store list "crm_calls". */
	private static Reply placeCall(Store store, Call call, JSONObject user) {
		String to = call.param("to", "");
		if (to.isEmpty()) {
			return UserPaths.error("-1", "号码不能为空");
		}
		JSONObject record = new JSONObject(true);
		record.put("user_id", user.get("id"));
		record.put("opportunity_id", call.param("oppid", ""));
		record.put("to", to);
		record.put("from", user.getString("phone"));
		record.put("created_on", now());
		store.add("crm_calls", record);
		JSONObject data = new JSONObject(true);
		data.put("callId", record.getString("id"));
		data.put("from", user.getString("phone"));
		return UserPaths.ok(data);
	}

	/**
	 * A new opportunity of the user, from the multipart upload (name cards in "ocps", kept in "opp_photos"
	 * and shown by their address), in the temporary library; the reply goes out encoded, as the app's
	 * SubmitResultReceiver decodes it.
	 */
	private static Reply submit(Store store, Call call, JSONObject user) {
		String customer = call.param("customerName", "").trim();
		String phone = call.param("telphone", "").trim();
		if (customer.isEmpty() || phone.isEmpty() || call.param("cityId", "").isEmpty() || call.param("productLineId", "").isEmpty()) {
			return UserPaths.error("-1", "请填写完整的商机信息");
		}
		if (!store.where("opportunities", o -> customer.equals(o.getString("customer_name"))).isEmpty()) {
			return UserPaths.error("-1008067", "该客户已存在");
		}
		if (room(store, user).getIntValue("tmpUseable") <= 0) {
			return UserPaths.error("-1008066", "临时库存已满");
		}
		long id = store.nextId();
		long customerId = store.nextId();
		JSONObject o = new JSONObject(true);
		o.put("id", id);
		o.put("name", customer);
		o.put("customer_id", customerId);
		o.put("customer_name", customer);
		o.put("customer_type", call.param("customerType", "1"));
		o.put("owner_id", user.get("id"));
		o.put("library_type_id", 5);
		o.put("basic_lead_id", "L" + id);
		o.put("city_id", call.param("cityId"));
		o.put("product_line_id", call.param("productLineId"));
		o.put("source_id", call.param("inputTypeId", ""));
		o.put("stage_id", "1");
		o.put("stage_name", dictionary(store, "stages", "1"));
		o.put("status_id", "2");
		o.put("status_name", "未跟进");
		o.put("telephone", phone);
		o.put("address", call.param("addr", ""));
		o.put("latitude", call.param("lat", "0"));
		o.put("longitude", call.param("lon", "0"));
		o.put("created_on", now());
		o.put("refresh_time", now());
		o.put("business_time", now());
		o.put("release_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7 * 86400000L)));
		o.put("is_new", 1);
		o.put("crm25", 1);
		o.put("order_id", 0);
		JSONArray images = new JSONArray();
		for (byte[] file : call.files("ocps")) {
			JSONObject photo = store.add("opp_photos", new JSONObject(true).fluentPut("opp_id", id)
					.fluentPut("data", java.util.Base64.getEncoder().encodeToString(file)));
			images.add("http://" + call.header("Host") + "/opportunity/photo/" + photo.getString("id"));
		}
		o.put("images", images);
		store.add("opportunities", o);
		if (!call.param("contactFullName", "").trim().isEmpty()) {
			JSONObject contact = new JSONObject(true);
			contact.put("customer_id", customerId);
			contact.put("name", call.param("contactFullName").trim());
			contact.put("telephone", phone.contains("-") ? phone : "");
			contact.put("mobile", phone.contains("-") ? "" : phone);
			contact.put("email", "");
			store.add("opp_contacts", contact);
		}
		JSONObject data = new JSONObject(true);
		data.put("opportunityId", String.valueOf(id));
		return UserPaths.ok(data);
	}
}
