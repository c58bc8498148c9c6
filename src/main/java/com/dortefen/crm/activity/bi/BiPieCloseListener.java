/*
 * Closes the pie screen: any click on the view this listener is attached to finishes the owning
 * BIPieActivity.
 */
package com.dortefen.crm.activity.bi;

import android.view.View;

class BiPieCloseListener implements View.OnClickListener {
    final BIPieActivity activity;

     BiPieCloseListener(BIPieActivity bIPieActivity) {
        this.activity = bIPieActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
