/*
 * Reloads the pie chart when the date changes. It updates the cutoff-date label, turns off the
 * chart's line icons and shows the loading dialog. It then requests per-line monthly data with
 * parameters built from the first date.
 */
package com.dortefen.crm.activity.bi;

import com.dortefen.crm.R;
import com.dortefen.crm.chart.OnDateChangedLinstener;
import com.dortefen.crm.http.CrmApiRequests;

class PieChartDateListener implements OnDateChangedLinstener {
    final PieChartActivity activity;

     PieChartDateListener(PieChartActivity pieChartActivity) {
        this.activity = pieChartActivity;
    }

    @Override
    public void onDateChanged(String date, String date2) {
        // A null date still resets the label, leaving just the "截止日期 " prefix.
        if (date != null) {
            this.activity.dateText.setText("截止日期 " + date);
        } else {
            this.activity.dateText.setText("截止日期 ");
        }
        this.activity.pieChart.setDrawLineIcon(false);
        this.activity.showLoadingDialog(R.string.loading_message, false, null);
        // A fresh PieChartResponseListener handles each reply, and that listener dismisses the
        // loading dialog shown above.
        CrmApiRequests.getMonthlyPfmForLineByLinesAndDate(this.activity.buildParams(date), new PieChartResponseListener(this.activity), this.activity);
    }
}
