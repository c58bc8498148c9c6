/*
 * Timer task for the pie icon pulse. Each timer tick posts a PieChartScaleRunnable to the UI
 * thread, and that runnable advances the three scale fields kept here.
 */
package com.dortefen.crm.activity.bi;

import java.util.TimerTask;

class PieChartScaleTask extends TimerTask {
    final PieChartActivity activity;
    float scaleFirst = 1.0f;
    float scaleMin = 0.5f;
    float scaleMax = 1.5f;

     PieChartScaleTask(PieChartActivity pieChartActivity) {
        this.activity = pieChartActivity;
    }

    public void run() {
        this.activity.runOnUiThread(new PieChartScaleRunnable(this));
    }
}
