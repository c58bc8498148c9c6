/*
 * Flips between full and collapsed text on each tap of the toggle label, keeping the current mode
 * in the label's tag.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final ExpandTextListener listener;

    ExpandToggleListener(ExpandTextListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        // A null tag counts as collapsed, so the first tap expands. Tag 1 means expanded, and the
        // label then reads "收起".
        if (listener.toggleLabel.getTag() != null && 1 == (Integer) listener.toggleLabel.getTag()) {
            listener.expandedView.setVisibility(View.GONE);
            listener.collapsedView.setVisibility(View.VISIBLE);
            listener.toggleLabel.setTag(0);
            listener.toggleLabel.setText("全文");
        } else {
            listener.expandedView.setVisibility(View.VISIBLE);
            listener.collapsedView.setVisibility(View.GONE);
            listener.toggleLabel.setTag(1);
            listener.toggleLabel.setText("收起");
        }
    }
}
