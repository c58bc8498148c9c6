package com.dortefen.crm.activity;

import android.view.View;

import com.dortefen.crm.model.crm.PoiDetailInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

/**
 * A tap on the shown point's page: the user's own opportunity (or one without an owner) opens its
 * detail, another owner's opportunity fetches that owner's names instead.
 */
class PoiClickListener implements View.OnClickListener {

    final MapPlugActivity activity;

    PoiClickListener(MapPlugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentPoi is 1-based, while mPoiList is in list order from 0.
        if (activity.mPoiList == null || activity.currentPoi < 1
                || activity.currentPoi > activity.mPoiList.size()) {
            return;
        }
        PoiDetailInfo poi = activity.mPoiList.get(activity.currentPoi - 1);
        String ownerId = poi.getOwnerId();
        String myOwnerId = PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
        if (ownerId == null || ownerId.isEmpty() || ownerId.equalsIgnoreCase(myOwnerId)) {
            activity.loadOpportunityPois(poi.getOpportunityId());
        } else {
            activity.loadOwnerPois(ownerId);
        }
    }
}
