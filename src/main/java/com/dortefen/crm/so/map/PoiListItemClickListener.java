/*
 * Returns the tapped place in the POI list activity's detail list to the caller. It marks the row
 * selected, puts the place name and, when known, its coordinates into a result intent, and
 * finishes the activity with RESULT_OK.
 */
package com.dortefen.crm.so.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class PoiListItemClickListener implements AdapterView.OnItemClickListener {
    final SoMapPoiListActivity activity;

    PoiListItemClickListener(SoMapPoiListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Taps at positions at or past the end of poiResults are ignored.
        if (activity.poiResults != null && position < activity.poiResults.size()) {
            activity.detailAdapter.setSelectedIndex(position);

            Intent intent = new Intent();
            intent.putExtra("name", activity.poiResults.get(position).name);
            PoiInfo info = activity.poiResults.get(position);
            if (info.location != null) {
                // Coordinates are narrowed to float, the same float extras that applyIntent reads;
                // a place without a location returns only its name.
                intent.putExtra("latitude", (float) info.location.latitude);
                intent.putExtra("longitude", (float) info.location.longitude);
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        }

    }
}
