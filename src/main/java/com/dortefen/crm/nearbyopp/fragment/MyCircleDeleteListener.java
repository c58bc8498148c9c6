/*
 * Handles a dismissed circle row by turning its position into an index in the fragment's
 * tradeAreas and deleting that area.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.text.TextUtils;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.bean.TradeAreaBean;
import com.dortefen.crm.nearbyopp.view.DismissCallback;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

class MyCircleDeleteListener implements DismissCallback {

    MyCircleDeleteListener(MyOppCircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(int position) {
        // Only position % 10 is used as the index, so a dismissed position 13 selects tradeAreas
        // entry 3. Indexes past the list end are ignored.
        if (fragment.tradeAreas.size() > position % 10) {
            fragment.deletePosition = position % 10;
            TradeAreaBean temp = fragment.tradeAreas.get(fragment.deletePosition);
            // An area without an id is removed locally at once, and the delete-help flag is stored
            // as false. An area with an id is sent to delTradeArea behind a loading dialog, and
            // the list is not changed here.
            if (TextUtils.isEmpty(temp.id)) {
                fragment.showDeleteHelp = false;
                fragment.tradeAreas.remove(fragment.deletePosition);
                fragment.circleAdapter.setData(fragment.tradeAreas);
                fragment.circleAdapter.notifyDataSetChanged();
                PrefStore.getPreferences()
                        .edit()
                        .putBoolean(
                                MisPrefSettings.FIRST_SHOW_DEL_CIRCLE_HELP
                                        .getId(), false).commit();
            } else {
                fragment.showLoading(fragment.getResources().getString(R.string.delete_area_message));
                fragment.circleRequester.delTradeArea(temp.id);
            }
        }
    }

    final MyOppCircleListFragment fragment;
}
