/*
 * Click listener for one legend row. It passes the row's fixed position to the adapter's
 * ValueListener and does nothing when no listener is set.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

class TrendLegendClickListener implements View.OnClickListener {
    final TrendLegendAdapter owner;
    private final int position;

    TrendLegendClickListener(TrendLegendAdapter trendlegendadapter, int i) {
        owner = trendlegendadapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onValueChanged(position);
        }
    }
}
