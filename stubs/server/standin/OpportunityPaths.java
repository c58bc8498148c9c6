// Stand-in server (not the app): the CRM's opportunity/... paths and the new opportunity's upload.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The CRM's opportunity/... paths: the user's client libraries, details, contacts, follow-ups and moves. */
final class OpportunityPaths {

	private OpportunityPaths() {
	}

	static void register(Routes routes, Store store) {
	}

	/** The site accounts of the opportunity's lead ("basicLeadId"; store list "opp_site_users"). */
	static Reply leadUsers(Store store, Call call) {
		return UserPaths.ok(new JSONArray());
	}

	/** This moment as the app shows times. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
