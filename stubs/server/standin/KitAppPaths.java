// Stand-in server (not the app): the kit's paths of this part.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The kit's paths of this part. */
final class KitAppPaths {

	private KitAppPaths() {
	}

	static void register(Routes routes, Store store) {
	}

	/** The public accounts (ocus) that the user follows, as the identity's ocu_infos. */
	static List<JSONObject> ocuOwners(Store store, JSONObject user) {
		return new ArrayList<JSONObject>();
	}
}
