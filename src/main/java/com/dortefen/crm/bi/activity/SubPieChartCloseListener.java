/*
 * Click handler that finishes BiSubPieChartActivity, whatever view it is attached to.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

class SubPieChartCloseListener implements View.OnClickListener {
    final BiSubPieChartActivity activity;

    SubPieChartCloseListener(BiSubPieChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
