/*
 * Click handler for the current point of interest on the map. It decides whether to load the
 * owner's points or the opportunity's points. For a private-library point bound to a different,
 * non-empty owner, it loads that owner's points. In every other case it loads the points of the
 * point's own opportunity.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.model.crm.PoiDetailInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

class MapPoiClickListener implements View.OnClickListener {
    final MapPlugActivity activity;

    MapPoiClickListener(MapPlugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentPoi is one-based, so a value of 1 selects the first entry of mPoiList.
        final PoiDetailInfo poi = activity.mPoiList.get(activity.currentPoi - 1);
        // An unknown library type counts as not private.
        if (StorageTypeDictionaryExp.judgePrivate(poi.getLibraryType())) {
            // The point's owner is compared with the logged-in owner id stored in the CRM_OWNERID
            // preference.
            final String listOwnerId = poi.getOwnerId();
            final String mOwnerId = PrefStore.getPreferences().getString(
                    MisPrefSettings.CRM_OWNERID.getId(),
                    (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
            System.out.println("listOwnerId:" + listOwnerId + "    " + "mOwnerId:"
                    + mOwnerId);
            // bound to another owner: show who holds it
            if (!mOwnerId.equalsIgnoreCase(listOwnerId)
                    && (listOwnerId != null && !listOwnerId.equals(""))) {
                activity.loadOwnerPois(listOwnerId);
            } else {
                // This branch covers a private point owned by the current user and one with a null
                // or empty owner; the comparison ignores case, so "ab12" and "AB12" count as the
                // same owner.
                activity.loadOpportunityPois(poi.getOpportunityId());
            }
        } else {
            activity.loadOpportunityPois(poi.getOpportunityId());
        }

    }
}
