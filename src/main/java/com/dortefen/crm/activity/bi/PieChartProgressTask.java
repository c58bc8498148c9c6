package com.dortefen.crm.activity.bi;

import java.util.TimerTask;

/**
 * Timer tick that advances the four line progress bars. The work is posted to the UI thread
 * because views must not be touched from the timer thread.
 */
class PieChartProgressTask extends TimerTask {
    final PieChartActivity activity;
    /**
     * Set by the runnable once every bar reaches its target. Runnables already queued then do
     * nothing.
     */
    boolean finished = false;
    private final int step;
    private final int targetProgress1;
    private final int targetProgress2;
    private final int targetProgress3;
    private final int targetProgress4;


    /**
     * step is the increment per tick. targetProgress1 to targetProgress4 are the targets for the
     * huangye, car, fangchan and zhaopin bars, in that order.
     */
    PieChartProgressTask(PieChartActivity pieChartActivity, int step, int targetProgress1, int targetProgress2, int targetProgress3, int targetProgress4) {
        this.activity = pieChartActivity;
        this.step = step;
        this.targetProgress1 = targetProgress1;
        this.targetProgress2 = targetProgress2;
        this.targetProgress3 = targetProgress3;
        this.targetProgress4 = targetProgress4;
    }

    public void run() {
        this.activity.runOnUiThread(new PieChartProgressRunnable(this, this.step, this.targetProgress1, this.targetProgress2, this.targetProgress3, this.targetProgress4));
    }
}
