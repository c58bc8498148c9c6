/*
 * Posted to the reply handler to show the toggle label with the "全文" text once the text runs past
 * four lines.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;

class ExpandLabelRunnable implements Runnable {
    final ExpandTextListener listener;

    ExpandLabelRunnable(ExpandTextListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.toggleLabel.setText("全文");
        listener.toggleLabel.setVisibility(View.VISIBLE);
    }
}
