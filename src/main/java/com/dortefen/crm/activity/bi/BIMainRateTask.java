package com.dortefen.crm.activity.bi;

import java.util.List;
import java.util.TimerTask;

/**
 * Timer task that hands each tick to the UI thread, since the adapter must be updated there.
 */
class BIMainRateTask extends TimerTask {

    final BIMainActivity activity;

    private final int    max0;

    private final List   infos;

    private final int    max1;

    private final int    max2;

    private final int    max3;

    /**
     * Per-line counters read and advanced by BIMainRateRunnable; done flags mark lines past their
     * max.
     */
    int                  rate0 = 0;

    int                  rate1 = 0;

    int                  rate2 = 0;

    int                  rate3 = 0;

    boolean              done0 = false;

    boolean              done1 = false;

    boolean              done2 = false;

    boolean              done3 = false;

    BIMainRateTask(BIMainActivity activity, int max0, List infos, int max1, int max2, int max3) {
        this.activity = activity;
        this.max0 = max0;
        this.infos = infos;
        this.max1 = max1;
        this.max2 = max2;
        this.max3 = max3;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new BIMainRateRunnable(this, max0, infos, max1, max2, max3));
    }

}
