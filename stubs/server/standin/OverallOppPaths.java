// Stand-in server (not the app): the CRM's overallopp/... paths (shared opportunities).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Answers the shared-opportunity screens from store list "overall_opps": opportunities that one
 * user enters (with card photos, kept in "overall_opp_photos") and another fights for; each keeps
 * its trace of steps. The enterer's list splits them into running and closed ones.
 */
final class OverallOppPaths {

	private OverallOppPaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on("/overallopp/getOverallListStatus", call -> AroundOppPaths.withUser(store, call, user -> {
			JSONObject data = new JSONObject();
			data.put("status", !store.where("overall_opps", o -> user.getString("id").equals(o.getString("bound_by"))).isEmpty());
			return UserPaths.ok(data);
		}));
		routes.on("/overallopp/getCOOPage", call -> mine(store, call, true));
		routes.on("/overallopp/getNCOOPage", call -> mine(store, call, false));
		routes.on("/overallopp/overallOppBind", call -> AroundOppPaths.withUser(store, call, user -> {
			JSONObject opp = store.find("overall_opps", "id", call.param("oppId"));
			if (opp == null) {
				return UserPaths.error(AroundOppPaths.NO_DATA, "商机不存在");
			}
			if (opp.get("bound_by") != null) {
				return UserPaths.error("1", "手慢了，该商机已被抢走");
			}
			if (user.getString("id").equals(opp.getString("input_by"))) {
				return UserPaths.error("1", "不能抢自己录入的商机");
			}
			opp.put("bound_by", user.get("id"));
			opp.put("bound_on", AroundOppPaths.now("yyyy-MM-dd HH:mm"));
			opp.put("stage_id", 1);
			opp.put("stage", "已抢单");
			trace(opp, user, "抢单", "");
			JSONObject notice = new JSONObject(true);
			notice.put("lineType", "c");
			notice.put("type", "5");
			notice.put("content", user.getString("name") + "抢到了您录入的商机：" + opp.getString("company"));
			Push.crm(store.find("users", "id", opp.get("input_by")), notice);
			return UserPaths.ok(new JSONObject());
		}));
		routes.on("/overallopp/getOpportunityTracePage", call -> traces(store, call));
		routes.on("/overallopp/getOpportunityTracePage25", call -> traces(store, call));
		routes.on("/overallopp/submitOverallOpp", call -> submit(store, call));
		routes.on("GET /overallopp/photo/*", call -> {
			JSONObject photo = store.find("overall_opp_photos", "id", call.wild(0));
			return photo == null ? Reply.text(404, "text/plain", "no such photo")
					: Reply.bytes("image/jpeg", Base64.getDecoder().decode(photo.getString("data")));
		});
	}

	/** A step on the opportunity's trace, as the app's FollowUpStateBean. */
	static void trace(JSONObject opp, JSONObject user, String operation, String subject) {
		JSONObject step = new JSONObject(true);
		String time = AroundOppPaths.now("yyyy-MM-dd HH:mm");
		step.put("type", 1);
		step.put("followTag", operation);
		step.put("stageDirectionString", opp.getString("stage"));
		step.put("operationName", operation);
		step.put("operatorName", user.getString("name"));
		step.put("operationTime", time);
		step.put("subject", subject);
		step.put("createdByName", user.getString("name"));
		step.put("createdByBspId", user.getString("login_name"));
		step.put("createdOn", time);
		step.put("createdTime", time);
		AroundOppPaths.list(opp, "traces").add(step);
	}

	/** The record as the app's PreemptiveOppBean. */
	static JSONObject preemptive(Store store, JSONObject opp) {
		JSONObject by = store.find("users", "id", opp.get("input_by"));
		JSONObject dept = by == null ? null : store.find("departments", "id", by.get("dept_id"));
		JSONObject bean = new JSONObject(true);
		bean.put("oppId", opp.getString("id"));
		bean.put("companyName", opp.getString("company"));
		bean.put("contactName", opp.getString("contact"));
		bean.put("contactTelephone", opp.getString("phone"));
		bean.put("note", opp.getString("note"));
		bean.put("cityId", opp.getString("city_id"));
		bean.put("plId", opp.getIntValue("pl_id"));
		bean.put("inputedOn", opp.getString("input_on"));
		bean.put("inputByName", by == null ? "" : by.getString("name"));
		bean.put("inputByOAName", by == null ? "" : by.getString("login_name"));
		bean.put("deptName", dept == null ? "" : dept.getString("name"));
		bean.put("hasBound", opp.get("bound_by") == null ? "2" : "1");
		bean.put("inputTypeId", opp.getString("input_type_id"));
		bean.put("inputTypeName", opp.getString("input_type"));
		return bean;
	}

	/** The opportunities that the user entered, closed or running, as the app's MyOppListInfoBean. */
	private static Reply mine(Store store, Call call, boolean closed) throws Exception {
		return AroundOppPaths.withUser(store, call, user -> {
			List<JSONObject> entered = store.where("overall_opps", o -> user.getString("id").equals(o.getString("input_by"))
					&& o.getBooleanValue("closed") == closed);
			Collections.reverse(entered);
			List<Object> page = new ArrayList<Object>();
			for (JSONObject opp : Store.page(entered, call.intParam("pageIndex", 1), call.intParam("pageSize", 10))) {
				JSONObject owner = store.find("users", "id", opp.get("bound_by"));
				JSONObject bean = new JSONObject(true);
				bean.put("oppId", opp.getString("id"));
				bean.put("companyName", opp.getString("company"));
				bean.put("contactName", opp.getString("contact"));
				bean.put("phoneNo", opp.getString("phone"));
				bean.put("addr", opp.getString("addr"));
				bean.put("inputOn", opp.getString("input_on"));
				bean.put("sentOn", opp.getString("input_on"));
				bean.put("auditedOn", opp.getString("bound_on"));
				bean.put("first", owner == null ? "1" : "0");
				bean.put("stageId", opp.getIntValue("stage_id"));
				bean.put("stageName", opp.getString("stage"));
				bean.put("cityName", opp.getString("city"));
				bean.put("plName", opp.getString("pl"));
				bean.put("ownerId", opp.getString("bound_by"));
				bean.put("ownerName", owner == null ? "" : owner.getString("name"));
				bean.put("status", closed ? 2 : 1);
				bean.put("inputTypeId", opp.getIntValue("input_type_id"));
				bean.put("inputTypeName", opp.getString("input_type"));
				bean.put("crm25", "0");
				bean.put("closedMoney", opp.getString("closed_money"));
				page.add(bean);
			}
			return UserPaths.ok(page);
		});
	}

	private static Reply traces(Store store, Call call) throws Exception {
		return AroundOppPaths.withUser(store, call, user -> {
			JSONObject opp = store.find("overall_opps", "id", call.param("opportunityId"));
			JSONObject reply = new JSONObject(true);
			JSONObject ext = new JSONObject();
			ext.put("imgs", opp == null ? new JSONArray() : AroundOppPaths.list(opp, "imgs"));
			if (opp == null) {
				reply.put("res_code", AroundOppPaths.NO_DATA);
				reply.put("res_message", "商机不存在");
				reply.put("extData", ext);
				return Reply.json(reply);
			}
			List<Object> steps = new ArrayList<Object>(AroundOppPaths.list(opp, "traces"));
			Collections.reverse(steps);
			reply.put("res_code", "0");
			reply.put("extData", ext);
			reply.put("data", Store.page(steps, call.intParam("pageIndex", 1), call.intParam("pageSize", 10)));
			return Reply.json(reply);
		});
	}

	/** The manual entry of a shared opportunity, with its card photos. */
	private static Reply submit(Store store, Call call) throws Exception {
		return AroundOppPaths.withUser(store, call, user -> {
			String company = call.param("companyName", "").trim();
			String contact = call.param("contactName", "").trim();
			String phone = call.param("phoneNo", "").trim();
			if (company.isEmpty() || contact.isEmpty() || phone.isEmpty()) {
				return UserPaths.error("1", company.isEmpty() ? "公司名称不能为空" : contact.isEmpty() ? "联系人不能为空" : "联系电话不能为空");
			}
			JSONObject opp = new JSONObject(true);
			opp.put("company", company);
			opp.put("contact", contact);
			opp.put("phone", phone);
			opp.put("note", call.param("note", ""));
			opp.put("addr", call.param("addr", ""));
			opp.put("city_id", call.param("cityId", ""));
			opp.put("city", OpportunityPaths.name(store, "cities", call.param("cityId", "")));
			opp.put("pl_id", call.intParam("plId", 0));
			opp.put("pl", OpportunityPaths.name(store, "product_lines", call.param("plId", "")));
			opp.put("input_by", user.get("id"));
			opp.put("input_on", AroundOppPaths.now("yyyy-MM-dd HH:mm"));
			opp.put("input_type_id", call.param("inputTypeId", "1"));
			opp.put("input_type", "手工录入");
			opp.put("stage_id", 0);
			opp.put("stage", "待抢单");
			opp.put("closed", false);
			store.add("overall_opps", opp);
			String host = call.header("Host") == null ? "localhost:8080" : call.header("Host");
			for (byte[] file : call.files("ocps")) {
				JSONObject photo = new JSONObject(true);
				photo.put("opp_id", opp.get("id"));
				photo.put("data", Base64.getEncoder().encodeToString(file));
				store.add("overall_opp_photos", photo);
				AroundOppPaths.list(opp, "imgs").add("http://" + host + "/overallopp/photo/" + photo.getString("id"));
			}
			trace(opp, user, "录入", opp.getString("note"));
			JSONObject data = new JSONObject();
			data.put("oppId", opp.getString("id"));
			return UserPaths.ok(data);
		});
	}
}
