package com.dortefen.crm.so.map;

import android.view.View;

/**
 * Closes the detail screen.
 */
class DetailBackClickListener implements View.OnClickListener {
    final SoMapDetailActivity a;

    DetailBackClickListener(SoMapDetailActivity pA) {
        a = pA;
    }

    @Override
    public void onClick(View arg0) {
        a.finish();
    }
}
