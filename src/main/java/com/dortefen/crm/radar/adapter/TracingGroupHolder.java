/*
 * Caches a group row's connector line and title text, and keeps the adapter that created it.
 */
package com.dortefen.crm.radar.adapter;

import android.view.View;
import android.widget.TextView;

class TracingGroupHolder {
    public View upLine;
    public TextView dateText;
    final MyTraceAdapter adapter;

    TracingGroupHolder(MyTraceAdapter adapter) {
        this.adapter = adapter;
    }
}
