// Stand-in server (not the app): the qualification paths of mis.example (https). The business-licence permit
// and its detail are a licence check and ALWAYS ANSWER REFUSED; real-name authentication is kept in the store.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

/**
 * Qualification (qc/in): licensePermit (encoded, as its callback decodes it) and getLicenseDetail refuse every call with the no-service code
 * (-1008051) that their error paths read; realnameAuth keeps the account's submission (pending, state 0, as its site account now shows)
 * in qc_realname and getRealNameLicenseDetail answers it, or the no-data code (-1008002).
 */
final class LicensePaths {

	private static final String HOST = "mis.example";
	private static final String REFUSED = "营业执照认证服务未开通，无法认证";

	private LicensePaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on(HOST, "/license/licensePermit", call -> UserPaths.encoded(store, refuse()));
		routes.on(HOST, "/license/getLicenseDetail", call -> refuse());
		routes.on(HOST, "/license/realnameAuth", call -> UserPaths.encoded(store, realName(store, call)));
		routes.on(HOST, "/license/getRealNameLicenseDetail", call -> {
			if (UserPaths.userOf(store, call) == null) {
				return reply("-1", "登录已失效，请重新登录", null);
			}
			JSONObject record = store.find("qc_realname", "userID", call.param("userIdOf58"));
			return record == null ? reply("-1008002", "没有认证信息", null) : reply("0", "成功", new JSONArray(Arrays.asList(record)));
		});
	}

	/** Keeps the account's real-name submission; the reply goes out encoded, as RealNameAuthCallback decodes it. */
	private static Reply realName(Store store, Call call) {
		if (UserPaths.userOf(store, call) == null) {
			return reply("-1", "登录已失效，请重新登录", null);
		}
		String userId = call.param("userIdOf58", "");
		String trueName = call.param("trueName", "").trim();
		String idNo = call.param("idCardNo", "").trim();
		if (userId.isEmpty() || trueName.isEmpty() || !idNo.matches("\\d{17}[\\dXx]|\\d{15}")) {
			return reply("-1", "请填写正确的姓名和身份证号", null);
		}
		if (call.files.get("cardFile") == null && call.param("url", "").isEmpty()) {
			return reply("-1", "请上传身份证照片", null);
		}
		JSONObject record = store.find("qc_realname", "userID", userId);
		if (record == null) {
			record = store.add("qc_realname", new JSONObject(true).fluentPut("userID", userId));
		}
		record.put("trueName", trueName);
		record.put("idno", idNo);
		record.put("authState", 0);
		record.put("addTime", HousePaths.now());
		record.put("photo", call.param("url", ""));
		for (JSONObject site : store.where("opp_site_users", u -> userId.equals(u.getString("user_id")))) {
			site.put("auth_state", "0");
		}
		return reply("0", "提交成功", new JSONArray(Arrays.asList(record.getString("id"))));
	}

	/** The licence check's answer: always refused. */
	private static Reply refuse() {
		return reply("-1008051", REFUSED, null);
	}

	private static Reply reply(String code, String message, Object data) {
		JSONObject reply = new JSONObject(true).fluentPut("res_code", code).fluentPut("res_message", message);
		if (data != null) {
			reply.put("data", data);
		}
		return Reply.json(reply);
	}
}
