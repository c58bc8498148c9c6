/*
 * One UI-thread tick of the pie icons' pulse. Each tick rescales the four source icons into
 * pieIcons at the task's current scale and redraws the chart. First the icons shrink in 0.1 steps
 * from 1.0 to about 0.5. Then they grow until scaleMin passes scaleMax (about 1.5). Then they
 * shrink back toward 1.0. Finally the tick clears dataLoaded and cancels the task.
 */
package com.dortefen.crm.activity.bi;

import com.dortefen.crm.util.DensityUtil;

class PieChartScaleRunnable implements Runnable {
    final PieChartScaleTask task;

     PieChartScaleRunnable(PieChartScaleTask pieChartScaleTask) {
        this.task = pieChartScaleTask;
    }

    public void run() {
        // Phase one, shrinking: scaleFirst goes from 1.0 down through 0.9, 0.8 and so on, until it
        // is no longer above 0.5.
        if (this.task.scaleFirst > 0.5f) {
            this.task.scaleFirst -= 0.1f;
            this.task.activity.pieIcons[0] = DensityUtil.scaleBitmap(this.task.activity.huangyeIcon, this.task.scaleFirst);
            this.task.activity.pieIcons[1] = DensityUtil.scaleBitmap(this.task.activity.zhaopinIcon, this.task.scaleFirst);
            this.task.activity.pieIcons[2] = DensityUtil.scaleBitmap(this.task.activity.fangchanIcon, this.task.scaleFirst);
            this.task.activity.pieIcons[3] = DensityUtil.scaleBitmap(this.task.activity.carIcon, this.task.scaleFirst);
            this.task.activity.pieChart.invalidate();
        } else if (this.task.scaleFirst <= this.task.scaleMin && this.task.scaleMin <= this.task.scaleMax) {
            this.task.scaleFirst = 0.0f;
            this.task.scaleMin += 0.1f;
            this.task.activity.pieIcons[0] = DensityUtil.scaleBitmap(this.task.activity.huangyeIcon, this.task.scaleMin);
            this.task.activity.pieIcons[1] = DensityUtil.scaleBitmap(this.task.activity.zhaopinIcon, this.task.scaleMin);
            this.task.activity.pieIcons[2] = DensityUtil.scaleBitmap(this.task.activity.fangchanIcon, this.task.scaleMin);
            this.task.activity.pieIcons[3] = DensityUtil.scaleBitmap(this.task.activity.carIcon, this.task.scaleMin);
            this.task.activity.pieChart.invalidate();
        } else if (this.task.scaleMin >= this.task.scaleMax && this.task.scaleMax >= 1.0f) {
            this.task.scaleMax -= 0.1f;
            this.task.activity.pieIcons[0] = DensityUtil.scaleBitmap(this.task.activity.huangyeIcon, this.task.scaleMax);
            this.task.activity.pieIcons[1] = DensityUtil.scaleBitmap(this.task.activity.zhaopinIcon, this.task.scaleMax);
            this.task.activity.pieIcons[2] = DensityUtil.scaleBitmap(this.task.activity.fangchanIcon, this.task.scaleMax);
            this.task.activity.pieIcons[3] = DensityUtil.scaleBitmap(this.task.activity.carIcon, this.task.scaleMax);
            this.task.activity.pieChart.invalidate();
        } else if (this.task.scaleMax <= 1.0f) {
            this.task.activity.dataLoaded = false;
            this.task.cancel();
        }
    }
}
