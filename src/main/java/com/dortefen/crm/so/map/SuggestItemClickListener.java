/*
 * Returns the tapped suggestion from the POI list activity to the caller. The result intent holds
 * its name and, when present, float coordinates, and the activity finishes with RESULT_OK.
 */
package com.dortefen.crm.so.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final SoMapPoiListActivity activity;

    SuggestItemClickListener(SoMapPoiListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


        // Taps at positions at or past the end of suggestResults are ignored.
        if (activity.suggestResults != null && position < activity.suggestResults.size()) {
            activity.detailAdapter.setSelectedIndex(position);

            Intent intent = new Intent();

            PoiInfo info = activity.suggestResults.get(position);
            intent.putExtra("name", activity.suggestResults.get(position).name);
            // A suggestion without a location returns only its name, the same as in the detail
            // list listener.
            if (info.location != null) {
                intent.putExtra("latitude", (float) info.location.latitude);
                intent.putExtra("longitude", (float) info.location.longitude);

            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        }

    }
}
