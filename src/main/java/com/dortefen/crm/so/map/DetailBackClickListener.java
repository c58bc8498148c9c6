/*
 * Click handler that closes the owning detail activity by calling finish on it whenever the bound
 * view is tapped.
 */
package com.dortefen.crm.so.map;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final SoMapDetailActivity activity;

    DetailBackClickListener(SoMapDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
