/*
 * Click handler that reloads BiOrgPfmActivity's sales list. It uses the activity's pfmType,
 * filterDateType, filterDate and orgPfm id as they stand at click time.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

class OrgPfmFilterClickListener implements View.OnClickListener {
    final BiOrgPfmActivity activity;

    OrgPfmFilterClickListener(BiOrgPfmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSalesList(activity.pfmType,
                activity.filterDateType,
                activity.filterDate,
                activity.orgPfm.getOrgId());
    }
}
