package com.dortefen.crm.activity.bi;

import com.dortefen.crm.model.bi.BiBaseInfo;

import java.util.List;

/**
 * Steps each of the four finish rates by 1 up to its limit, inclusive, then refreshes all four
 * adapter items. infos needs at least four BiBaseInfo.
 */
class BIMain2RateRunnable implements Runnable {

    final BIMain2RateTask task;

    private final int  limit0;

    private final List infos;

    private final int  limit1;

    private final int  limit2;

    private final int  limit3;

    BIMain2RateRunnable(BIMain2RateTask task, int limit0, List infos, int limit1, int limit2, int limit3) {
        this.task = task;
        this.limit0 = limit0;
        this.infos = infos;
        this.limit1 = limit1;
        this.limit2 = limit2;
        this.limit3 = limit3;
    }

    @Override
    public void run() {
        // Cancels one tick after all four lines finish; that tick's updates still run.
        if (task.done0 && task.done1 && task.done2 && task.done3) {
            task.cancel();
        }
        if (task.rate0 <= limit0) {
            ((BiBaseInfo) infos.get(0)).setTaskFinishRate(task.rate0++);
        } else {
            task.done0 = true;
        }

        if (task.rate1 <= limit1) {
            ((BiBaseInfo) infos.get(1)).setTaskFinishRate(task.rate1++);
        } else {
            task.done1 = true;
        }

        if (task.rate2 <= limit2) {
            ((BiBaseInfo) infos.get(2)).setTaskFinishRate(task.rate2++);
        } else {
            task.done2 = true;
        }

        if (task.rate3 <= limit3) {
            ((BiBaseInfo) infos.get(3)).setTaskFinishRate(task.rate3++);
        } else {
            task.done3 = true;
        }
        task.activity.biAdapter.updateItem(0, (BiBaseInfo) infos.get(0));
        task.activity.biAdapter.updateItem(1, (BiBaseInfo) infos.get(1));
        task.activity.biAdapter.updateItem(2, (BiBaseInfo) infos.get(2));
        task.activity.biAdapter.updateItem(3, (BiBaseInfo) infos.get(3));
    }

}
