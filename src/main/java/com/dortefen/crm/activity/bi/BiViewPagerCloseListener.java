/*
 * Closes the pager screen: any click on the view this listener is attached to finishes the owning
 * BIViewPagerActivity.
 */
package com.dortefen.crm.activity.bi;

import android.view.View;

class BiViewPagerCloseListener implements View.OnClickListener {
    final BIViewPagerActivity activity;

     BiViewPagerCloseListener(BIViewPagerActivity bIViewPagerActivity) {
        this.activity = bIViewPagerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
