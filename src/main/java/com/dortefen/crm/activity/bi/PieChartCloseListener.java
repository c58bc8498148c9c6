/*
 * Closes the pie chart screen: any click on the view this listener is attached to finishes the
 * owning PieChartActivity.
 */
package com.dortefen.crm.activity.bi;

import android.view.View;

class PieChartCloseListener implements View.OnClickListener {
    final PieChartActivity activity;

     PieChartCloseListener(PieChartActivity pieChartActivity) {
        this.activity = pieChartActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
