/*
 * Opens MapPlugActivity with the nearby list's title, its opportunity list, the selected menu
 * index and the current page. It also adds a map type and color chosen from that index.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class MapClickListener implements View.OnClickListener {

	final NearbyOppActivity activity;

	MapClickListener(NearbyOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MapPlugActivity.class);
		intent.putExtra("title", activity.mMenuList.get(activity.mSelectId));
		intent.putExtra("data", (Serializable) activity.opportunities);
		intent.putExtra("selectId", activity.mSelectId);
		intent.putExtra("page", activity.pageIndex);
		// Index 1 gives map_type 1 with blue, index 2 gives map_type 2 with red, and index 0 gives
		// map_type 0 with both colors. Any other index sends neither extra.
		if (activity.mSelectId == 1) {
			intent.putExtra("map_type", 1);
			intent.putExtra("color", "blue");
		} else if (activity.mSelectId == 2) {
			intent.putExtra("map_type", 2);
			intent.putExtra("color", "red");
		} else if (activity.mSelectId == 0) {
			intent.putExtra("map_type", 0);
			intent.putExtra("color", "red&blue");
		}
		activity.startActivity(intent);
	}
}
