// Stand-in server (not the app): the clock-in upload of mis.crm.example and the clock-in lists of api.example
// (https), computed from the store's clock_ins records.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clock-in (model/trackof): the upload adds a record for the token's account (its sign must match its
 * place, the time in its key the server's clock, else -1008110 with the server's time); the day list and the month count read that account's records. An empty day or month answers
 * the "没有数据" error that the screens read as no clock-in.
 */
final class ClockPaths {

	private static final String NO_DATA = "没有数据";
	/** How far the time in an upload's key may be from the server's clock. */
	private static final int KEY_MINUTES = 5;

	private ClockPaths() {
	}

	static void register(Routes routes, Store store) {
		routes.on("mis.crm.example", "POST /clock/addColckInfo", call -> {
			JSONObject user = UserPaths.userOf(store, call);
			if (user == null) {
				return result("-1", "登录已失效，请重新登录");
			}
			String lat = call.param("lat", "");
			String lon = call.param("lon", "");
			String addr = call.param("addr", "");
			if (lat.isEmpty() || lon.isEmpty() || addr.isEmpty()) {
				return result("-1", "没有定位信息，签到失败");
			}
			if (!md5(lat + addr + lon).substring(0, 6).equals(call.param("sign"))) {
				return result("-1", "签到信息校验失败");
			}
			long sent = keyTime(store, call.header("key"));
			if (sent < 0) {
				return result("-1", "签到信息校验失败");
			}
			if (Math.abs(System.currentTimeMillis() - sent) > KEY_MINUTES * 60000L) {
				return result("-1008110", "手机时间与服务器时间不一致");
			}
			Date now = new Date();
			JSONObject clock = new JSONObject(true);
			clock.put("id", store.nextId());
			clock.put("user_id", user.get("id"));
			clock.put("bspId", call.param("bspId", user.getString("id")));
			clock.put("realName", user.getString("name"));
			clock.put("oaName", user.getString("login_name"));
			clock.put("clockAddr", addr);
			clock.put("clockLat", lat);
			clock.put("clockLon", lon);
			clock.put("clockTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
			clock.put("clockTY", new SimpleDateFormat("yyyy").format(now));
			clock.put("clockTYM", new SimpleDateFormat("yyyyMM").format(now));
			clock.put("clockTYMD", new SimpleDateFormat("yyyyMMdd").format(now));
			clock.put("clockType", "1");
			byte[] photo = call.files.get("cf");
			if (photo != null && photo.length > 0) {
				clock.put("photo", Base64.getEncoder().encodeToString(photo));
				clock.put("imgPath", "http://mis.crm.example/clock/photo/" + clock.get("id"));
			}
			store.add("clock_ins", clock);
			return result("0", "签到成功");
		});
		routes.on("mis.crm.example", "GET /clock/photo/*", call -> {
			JSONObject clock = store.find("clock_ins", "id", call.wild(0));
			return clock == null || clock.getString("photo") == null ? Reply.text(404, "text/plain", "no such photo")
					: Reply.bytes("image/jpeg", Base64.getDecoder().decode(clock.getString("photo")));
		});
		routes.on("api.example", "/clock/getClockInfoList", call -> {
			JSONObject user = UserPaths.userOf(store, call);
			if (user == null) {
				return result("-1", "登录已失效，请重新登录");
			}
			List<JSONObject> day = clocksOf(store, user, "clockTYMD", call.param("clockymd", ""));
			if (day.isEmpty()) {
				return result("-1008002", NO_DATA);
			}
			JSONArray data = new JSONArray();
			for (JSONObject clock : day) {
				JSONObject item = (JSONObject) clock.clone();
				item.remove("photo");
				item.remove("user_id");
				data.add(item);
			}
			if ("desc".equals(call.param("sort"))) {
				java.util.Collections.reverse(data);
			}
			JSONObject reply = reply("0", "成功");
			reply.put("data", data);
			reply.put("extData", new JSONObject().fluentPut("diffHour", diffHour(day)));
			return Reply.json(reply);
		});
		routes.on("api.example", "/clock/getClockCountMonth", call -> {
			JSONObject user = UserPaths.userOf(store, call);
			if (user == null) {
				return result("-1", "登录已失效，请重新登录");
			}
			Map<String, List<JSONObject>> days = new TreeMap<String, List<JSONObject>>();
			for (JSONObject clock : clocksOf(store, user, "clockTYM", call.param("dateym", ""))) {
				days.computeIfAbsent(clock.getString("clockTYMD"), d -> new ArrayList<JSONObject>()).add(clock);
			}
			if (days.isEmpty()) {
				return result("-1008002", NO_DATA);
			}
			JSONArray data = new JSONArray();
			days.forEach((ymd, clocks) -> data.add(new JSONObject(true).fluentPut("ymd", ymd).fluentPut("diffHour", diffHour(clocks))));
			JSONObject reply = reply("0", "成功");
			reply.put("data", data);
			return Reply.json(reply);
		});
	}

	/**
	 * The time in the upload's "key" header: the app encodes (with the shared key, as UserPaths.decrypt reads
	 * it) its clock set to the server's in milliseconds, followed by a random number; -1 where it is unreadable.
	 */
	private static long keyTime(Store store, String key) {
		try {
			String text = UserPaths.decrypt(store, key);
			return Long.parseLong(text.substring(0, 13));
		} catch (Exception e) {
			return -1;
		}
	}

	/** The account's records whose field has the value, earliest first. */
	private static List<JSONObject> clocksOf(Store store, JSONObject user, String field, String value) {
		List<JSONObject> clocks = store.where("clock_ins", c -> user.getString("id").equals(c.getString("user_id")) && value.equals(c.getString(field)));
		clocks.sort((a, b) -> a.getString("clockTime").compareTo(b.getString("clockTime")));
		return clocks;
	}

	/** Hours, to one decimal, from the first to the last clock-in of a day's records (earliest first). */
	private static double diffHour(List<JSONObject> clocks) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long first = format.parse(clocks.get(0).getString("clockTime")).getTime();
			long last = format.parse(clocks.get(clocks.size() - 1).getString("clockTime")).getTime();
			return Math.round((last - first) / 360000.0) / 10.0;
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	private static JSONObject reply(String code, String message) {
		return new JSONObject(true).fluentPut("res_code", code).fluentPut("res_message", message).fluentPut("timeMillis", System.currentTimeMillis());
	}

	private static Reply result(String code, String message) {
		return Reply.json(reply(code, message));
	}

	static String md5(String text) throws java.security.NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
