package com.dortefen.crm.activity.bi;

import java.util.List;
import java.util.TimerTask;

/**
 * Timer task that runs each tick on the UI thread for BIMainActivity2's adapter.
 */
class BIMain2RateTask extends TimerTask {

    final BIMainActivity2 activity;

    private final int   max0;

    private final List  infos;

    private final int   max1;

    private final int   max2;

    private final int   max3;

    /**
     * Counters and done flags are shared with BIMain2RateRunnable across ticks.
     */
    int                 rate0 = 0;

    int                 rate1 = 0;

    int                 rate2 = 0;

    int                 rate3 = 0;

    boolean             done0 = false;

    boolean             done1 = false;

    boolean             done2 = false;

    boolean             done3 = false;

    BIMain2RateTask(BIMainActivity2 activity, int max0, List infos, int max1, int max2, int max3) {
        this.activity = activity;
        this.max0 = max0;
        this.infos = infos;
        this.max1 = max1;
        this.max2 = max2;
        this.max3 = max3;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new BIMain2RateRunnable(this, max0, infos, max1, max2, max3));
    }

}
