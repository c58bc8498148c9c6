/*
 * One UI-thread tick of the four-bar progress animation. The tick adds step to every bar, clamps
 * each bar that has reached its target, and records that in the activity's done flag. Once all
 * four flags are true, the tick stops the timer task and clears the activity's progressTimer.
 */
package com.dortefen.crm.activity.bi;

 class PieChartProgressRunnable implements Runnable {
    final PieChartProgressTask task;
    private final int step;
    private final int targetProgress1;
    private final int targetProgress2;
    private final int targetProgress3;
    private final int targetProgress4;

     PieChartProgressRunnable(PieChartProgressTask pieChartProgressTask, int step, int targetProgress1, int targetProgress2, int targetProgress3, int targetProgress4) {
        this.task = pieChartProgressTask;
        this.step = step;
        this.targetProgress1 = targetProgress1;
        this.targetProgress2 = targetProgress2;
        this.targetProgress3 = targetProgress3;
        this.targetProgress4 = targetProgress4;
    }

    public void run() {
        // Cancelling the TimerTask stops future ticks, but runnables already posted to the UI
        // thread still run. The finished flag turns those late runs into no-ops.
        if (!this.task.finished) {
            this.task.activity.huangyeProgress.incrementProgressBy(this.step);
            this.task.activity.carProgress.incrementProgressBy(this.step);
            this.task.activity.fangchanProgress.incrementProgressBy(this.step);
            this.task.activity.zhaopinProgress.incrementProgressBy(this.step);
            // Overshoot is clamped. For example, with step 2 and target 5, a bar goes 2, 4, 6 and
            // is then set back to 5. Bars already done keep receiving the step and are clamped
            // back on each tick.
            if (this.task.activity.huangyeProgress.getProgress() >= this.targetProgress1) {
                this.task.activity.huangyeProgress.setProgress(this.targetProgress1);
                this.task.activity.huangyeDone = true;
            }
            if (this.task.activity.carProgress.getProgress() >= this.targetProgress2) {
                this.task.activity.carProgress.setProgress(this.targetProgress2);
                this.task.activity.carDone = true;
            }
            if (this.task.activity.fangchanProgress.getProgress() >= this.targetProgress3) {
                this.task.activity.fangchanProgress.setProgress(this.targetProgress3);
                this.task.activity.fangchanDone = true;
            }
            if (this.task.activity.zhaopinProgress.getProgress() >= this.targetProgress4) {
                this.task.activity.zhaopinProgress.setProgress(this.targetProgress4);
                this.task.activity.zhaopinDone = true;
            }
            // The timer stops only when all four bars are done, so the bar with the largest
            // remaining distance sets the duration.
            if (this.task.activity.huangyeDone && this.task.activity.carDone && this.task.activity.fangchanDone && this.task.activity.zhaopinDone) {
                this.task.finished = true;
                this.task.cancel();
                this.task.activity.progressTimer = null;
            }
        }
    }
}
