/*
 * Click handler that finishes BiOrgPfmActivity, whatever view it is attached to.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

class OrgPfmCloseListener implements View.OnClickListener {
    final BiOrgPfmActivity activity;

    OrgPfmCloseListener(BiOrgPfmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
