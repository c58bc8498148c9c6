/*
 * Reloads BIMainActivity's org list with its current category, date type and query date, but only
 * when a non-empty list has already been loaded.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

class QueryClickListener implements View.OnClickListener
{
    final BIMainActivity activity;
    QueryClickListener(BIMainActivity a)
    {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if(this.activity.orgPfms!=null&&this.activity.orgPfms.size() != 0){
            this.activity.loadOrgPfm(this.activity.pfmType, this.activity.dateType, this.activity.queryDate);
        }
    }
}
