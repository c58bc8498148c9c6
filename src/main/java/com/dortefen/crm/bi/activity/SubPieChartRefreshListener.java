/*
 * Click handler that re-requests BiSubPieChartActivity's child data, using the activity's pfmType,
 * dateType and filterDate as read at click time.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

class SubPieChartRefreshListener implements View.OnClickListener {
    final BiSubPieChartActivity activity;

    SubPieChartRefreshListener(BiSubPieChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadChildPfmData(activity.pfmType, activity.dateType, activity.filterDate);
    }
}
