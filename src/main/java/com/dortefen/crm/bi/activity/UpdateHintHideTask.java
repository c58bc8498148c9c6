/*
 * Delayed task posted by MainDataResponseListener. It starts the fade-out on the activity's title
 * toast and sets sortFlag, so later data replies no longer show that toast.
 */
package com.dortefen.crm.bi.activity;

import android.view.animation.Animation;

class UpdateHintHideTask implements Runnable {
    final MainDataResponseListener parent;
    private final Animation alpha_goto_out;

    UpdateHintHideTask(MainDataResponseListener parent, Animation alpha_goto_out) {
        this.parent = parent;
        this.alpha_goto_out = alpha_goto_out;
    }

    @Override
    public void run() {
        parent.activity.titleToast.startAnimation(alpha_goto_out);
        parent.activity.sortFlag = true;
    }
}
