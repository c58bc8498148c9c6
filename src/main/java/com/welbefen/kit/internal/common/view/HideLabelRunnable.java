/*
 * Posted to the reply handler to hide the toggle label when the text fits within four lines.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;

class HideLabelRunnable implements Runnable {
    final ExpandTextListener listener;

    HideLabelRunnable(ExpandTextListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.toggleLabel.setVisibility(View.GONE);
    }
}
