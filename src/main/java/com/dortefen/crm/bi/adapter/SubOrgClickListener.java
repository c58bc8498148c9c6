/*
 * Click handler for a sub-organization row's trend icon. It casts the clicked view's tag to OrgPfm
 * and hands it to the top adapter's org select callback, if one is set.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

import com.dortefen.crm.bi.model.OrgPfm;

class SubOrgClickListener implements View.OnClickListener {
    final SubOrgAdapter owner;

    public SubOrgClickListener(SubOrgAdapter subOrgAdapter) {
        this.owner = subOrgAdapter;
    }

    public void onClick(View v) {
        if (this.owner.owner.orgSelectCallback != null) {
            this.owner.owner.orgSelectCallback.onOrgSelected((OrgPfm) v
                    .getTag());
        }
    }
}
