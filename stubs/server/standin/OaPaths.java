// Stand-in server (not the app): the CRM's oa/... paths (approvals).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Answers the approval screens from store lists "approvals" (a form of its creator that passes the
 * users of its "chain" in turn: "handler_id" holds the one whose turn it is; state 1 running, 2
 * agreed by all, 3 refused) and "oa_processes" (the kinds of approval). Approving, refusing, adding
 * a signer and handing over change the approval.
 */
final class OaPaths {

	private OaPaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on("/oa/getTodoRNList", call -> AroundOppPaths.withUser(store, call, user -> "todolist".equals(call.param("type"))
				? page(store, call, user, a -> isTurnOf(a, user), false)
				: kinds(store, a -> isTurnOf(a, user), "todoCount")));
		routes.on("/oa/getSendRNList", call -> AroundOppPaths.withUser(store, call, user -> kinds(store, a -> isFrom(a, user), "sendCount")));
		routes.on("/oa/getSendPage", call -> AroundOppPaths.withUser(store, call, user -> {
			String word = "list".equals(call.param("type")) ? call.param("kw", "") : "";
			return page(store, call, user, a -> isFrom(a, user) && a.getString("name").contains(word), true);
		}));
		routes.on("/oa/getSendListByIds", call -> AroundOppPaths.withUser(store, call, user -> {
			List<String> ids = Arrays.asList(call.param("itemids", "").split(","));
			List<Object> forms = new ArrayList<Object>();
			for (JSONObject approval : store.where("approvals", a -> isFrom(a, user) && ids.contains(a.getString("item_id")))) {
				forms.add(form(store, approval));
			}
			return UserPaths.ok(forms);
		}));
		routes.on("/oa/getProcessCodeList", call -> AroundOppPaths.withUser(store, call, user -> {
			String type = call.param("processType", "");
			JSONArray codes = new JSONArray();
			for (JSONObject process : store.where("oa_processes", p -> type.isEmpty() || type.equals(p.getString("processType")))) {
				JSONObject code = new JSONObject(true);
				code.put("processCode", process.getString("processCode"));
				code.put("name", process.getString("name"));
				codes.add(code);
			}
			if (codes.isEmpty()) {
				return UserPaths.error(AroundOppPaths.NO_DATA, "没有审批类型");
			}
			JSONObject data = new JSONObject();
			data.put("data", codes);
			return UserPaths.ok(data);
		}));
		routes.on("/oa/getApproveDetail", call -> withItem(store, call, (user, approval) -> {
			boolean handler = "handler".equals(call.param("viewType"));
			if (handler ? !isTurnOf(approval, user) : !isFrom(approval, user)) {
				return UserPaths.error("2", "该审批已处理");
			}
			return UserPaths.ok(form(store, approval));
		}));
		routes.on("/oa/approve", call -> withTurn(store, call, (user, approval) -> {
			String decision = call.param("shenpi", "");
			String remark = call.param("p_remrk", "").trim();
			if (!decision.equals("0") && !decision.equals("1") || remark.isEmpty()) {
				return UserPaths.error("1", "请输入审批意见");
			}
			opinion(store, approval, user, decision.equals("1") ? 1 : 2, remark, null);
			JSONArray chain = AroundOppPaths.list(approval, "chain");
			int next = chain.indexOf(approval.get("handler_id")) + 1;
			if (decision.equals("0")) {
				approval.put("state", 3);
				approval.put("handler_id", null);
			} else if (next > 0 && next < chain.size()) {
				approval.put("handler_id", chain.get(next));
			} else {
				approval.put("state", 2);
				approval.put("handler_id", null);
			}
			approval.put("arrived", AroundOppPaths.now("yyyy-MM-dd HH:mm"));
			JSONObject notice = new JSONObject(true);
			notice.put("lineType", "7");
			notice.put("content", user.getString("name") + (decision.equals("1") ? "同意了" : "驳回了") + "您的审批：" + approval.getString("name"));
			Push.crm(store.find("users", "id", approval.get("creator_id")), notice);
			return UserPaths.ok(new JSONObject());
		}));
		routes.on("/oa/insertDelegate", call -> withTurn(store, call, (user, approval) -> {
			JSONObject signer = store.find("users", "login_name", call.param("signPerson"));
			JSONArray chain = AroundOppPaths.list(approval, "chain");
			if (signer == null || chain.contains(signer.get("id"))) {
				return UserPaths.error("1", signer == null ? "加签人不存在" : "加签人已在审批流程中");
			}
			chain.add(chain.indexOf(approval.get("handler_id")) + 1, signer.get("id"));
			opinion(store, approval, user, 4, "", signer);
			JSONObject reply = new JSONObject(true);
			reply.put("res_code", "0");
			reply.put("insertDelegate", "open");
			reply.put("replaceDelegate", "open");
			return Reply.json(reply);
		}));
		routes.on("/oa/replaceDelegate", call -> withTurn(store, call, (user, approval) -> {
			JSONObject signer = store.find("users", "login_name", call.param("signPerson"));
			if (signer == null || signer.get("id").equals(user.get("id"))) {
				return UserPaths.error("1", "转签人不存在");
			}
			JSONArray chain = AroundOppPaths.list(approval, "chain");
			chain.set(chain.indexOf(approval.get("handler_id")), signer.get("id"));
			approval.put("handler_id", signer.get("id"));
			opinion(store, approval, user, 5, "", signer);
			return UserPaths.ok(new JSONObject());
		}));
		routes.on("/oa/dlAccessory", call -> AroundOppPaths.withUser(store, call, user -> {
			JSONObject approval = store.find("approvals", "file_url", call.param("fileUrl"));
			if (approval == null || !isFrom(approval, user) && !AroundOppPaths.list(approval, "chain").contains(user.get("id"))) {
				return UserPaths.error("1", "附件不存在");
			}
			JSONObject data = new JSONObject();
			data.put("dlurl", approval.getString("file_url"));
			data.put("dlsize", (long) OaHostPaths.content(approval).length);
			return UserPaths.ok(data);
		}));
	}

	/** Answers with the account and its approval of the call's workItemId. */
	interface ItemHandler {
		Reply handle(JSONObject user, JSONObject approval) throws Exception;
	}

	private static Reply withItem(Store store, Call call, ItemHandler handler) throws Exception {
		return AroundOppPaths.withUser(store, call, user -> {
			JSONObject approval = store.find("approvals", "item_id", call.param("workItemId"));
			return approval == null ? UserPaths.error("3", "该审批不存在") : handler.handle(user, approval);
		});
	}

	/** As withItem, for an approval whose turn it is of the user. */
	private static Reply withTurn(Store store, Call call, ItemHandler handler) throws Exception {
		return withItem(store, call, (user, approval) -> isTurnOf(approval, user) ? handler.handle(user, approval)
				: UserPaths.error("2", "该审批已处理"));
	}

	private static boolean isTurnOf(JSONObject approval, JSONObject user) {
		return approval.getIntValue("state") == 1 && user.getString("id").equals(approval.getString("handler_id"));
	}

	private static boolean isFrom(JSONObject approval, JSONObject user) {
		return user.getString("id").equals(approval.getString("creator_id"));
	}

	/**
	 * The counts of the approvals by kind, as the app's TypeInfo list, and their sum in extData; with
	 * none left the list is empty and the sum 0, which clears the list that the app shows.
	 */
	private static Reply kinds(Store store, Predicate<JSONObject> test, String countName) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		List<JSONObject> approvals = store.where("approvals", test);
		for (JSONObject approval : approvals) {
			counts.merge(approval.getString("process_type"), 1, Integer::sum);
		}
		JSONArray types = new JSONArray();
		counts.forEach((type, count) -> {
			JSONObject process = store.find("oa_processes", "processType", type);
			JSONObject info = new JSONObject(true);
			info.put("processType", type);
			info.put("processName", process == null ? type : process.getString("processName"));
			info.put("count", count);
			types.add(info);
		});
		JSONObject ext = new JSONObject();
		ext.put(countName, approvals.size());
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", "0");
		reply.put("data", types);
		reply.put("extData", ext);
		return Reply.json(reply);
	}

	/**
	 * One page (pageNo, pageSize) of the approvals that pass, by processType and processCode, newest
	 * first; a page without approvals has no data, which the sent list takes as empty.
	 */
	private static Reply page(Store store, Call call, JSONObject user, Predicate<JSONObject> test, boolean withIds) {
		String type = call.param("processType", "");
		String code = call.param("processCode", "");
		List<JSONObject> found = store.where("approvals", a -> test.test(a) && (type.isEmpty() || type.equals(a.getString("process_type")))
				&& (code.isEmpty() || code.equals(a.getString("process_code"))));
		Collections.reverse(found);
		List<Object> forms = new ArrayList<Object>();
		List<String> ids = new ArrayList<String>();
		for (JSONObject approval : found) {
			ids.add(approval.getString("item_id"));
		}
		for (JSONObject approval : Store.page(found, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
			forms.add(form(store, approval));
		}
		JSONObject reply = new JSONObject(true);
		reply.put("res_code", "0");
		reply.put("total", found.size());
		if (withIds) {
			reply.put("itemids", String.join(",", ids));
		}
		if (!forms.isEmpty()) {
			reply.put("data", forms);
		}
		return Reply.json(reply);
	}

	private static void opinion(Store store, JSONObject approval, JSONObject user, int flag, String remark, JSONObject signer) {
		JSONObject dept = store.find("departments", "id", user.get("dept_id"));
		JSONObject form = new JSONObject(true);
		form.put("p_remrk", remark);
		form.put("position", user.getString("title"));
		form.put("sign_userName", signer == null ? null : signer.getString("name"));
		form.put("sign_userLoginName", signer == null ? null : signer.getString("login_name"));
		JSONObject opinion = new JSONObject(true);
		opinion.put("user_id", user.getString("id"));
		opinion.put("user_login_name", user.getString("login_name"));
		opinion.put("user_name", user.getString("name"));
		opinion.put("orgName", dept == null ? "" : dept.getString("name"));
		opinion.put("createDateStr", AroundOppPaths.now("yyyy-MM-dd HH:mm"));
		opinion.put("flag", flag);
		opinion.put("formjson", form);
		AroundOppPaths.list(approval, "opinions").add(0, opinion);
	}

	/** The approval as the app's ApproveForm. */
	private static JSONObject form(Store store, JSONObject approval) {
		JSONObject creator = store.find("users", "id", approval.get("creator_id"));
		JSONObject creatorDept = creator == null ? null : store.find("departments", "id", creator.get("dept_id"));
		JSONObject handler = store.find("users", "id", approval.get("handler_id"));
		JSONObject handlerDept = handler == null ? null : store.find("departments", "id", handler.get("dept_id"));
		JSONArray brief = new JSONArray();
		JSONObject fields = approval.getJSONObject("form");
		for (String key : fields.keySet()) {
			JSONObject item = new JSONObject(true);
			item.put("key", key);
			item.put("value", fields.getString(key));
			brief.add(item);
		}
		JSONObject bean = new JSONObject(true);
		bean.put("formId", approval.getString("id"));
		bean.put("itemID", approval.getString("item_id"));
		bean.put("name", approval.getString("name"));
		bean.put("processType", approval.getString("process_type"));
		bean.put("createDate", approval.getString("created"));
		bean.put("createId", approval.getString("creator_id"));
		bean.put("createUserName", creator == null ? "" : creator.getString("name"));
		bean.put("createLoginName", creator == null ? "" : creator.getString("login_name"));
		bean.put("createPhoneNumber", creator == null ? "" : creator.getString("phone"));
		bean.put("createDeptName", creatorDept == null ? "" : creatorDept.getString("name"));
		bean.put("workFlowState", approval.getIntValue("state"));
		bean.put("state", approval.getIntValue("state"));
		bean.put("opUserName", handler == null ? "" : handler.getString("name"));
		bean.put("opUserLoginName", handler == null ? "" : handler.getString("login_name"));
		bean.put("opDeptName", handlerDept == null ? "" : handlerDept.getString("name"));
		bean.put("arriveDate", approval.getString("arrived"));
		bean.put("formjson", JSON.toJSONString(fields));
		bean.put("approvejson", AroundOppPaths.list(approval, "opinions"));
		bean.put("count", AroundOppPaths.list(approval, "opinions").size());
		bean.put("briefInfo", brief);
		bean.put("fileName", approval.getString("file_name"));
		bean.put("fileUrl", approval.getString("file_url"));
		bean.put("insertDelegate", approval.getIntValue("state") == 1 ? "open" : "close");
		bean.put("replaceDelegate", approval.getIntValue("state") == 1 ? "open" : "close");
		return bean;
	}
}
