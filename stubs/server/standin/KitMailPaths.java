// Stand-in server (not the app): the kit's paths of this part.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The kit's paths of this part. */
final class KitMailPaths {

	private KitMailPaths() {
	}

	static void register(Routes routes, Store store) {
	}
}
