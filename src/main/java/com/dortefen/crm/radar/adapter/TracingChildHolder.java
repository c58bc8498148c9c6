package com.dortefen.crm.radar.adapter;

import android.widget.TextView;

/**
 * Child-row view cache stored as the row view's tag.
 */
class TracingChildHolder {
    public TextView titleText;
    public TextView startTimeText;
    public TextView costTimeText;
    public TextView takeDistanceText;
    public TextView startAddrText;
    public TextView arrivedAddrText;
    public TextView leaveAddrText;
    public TextView endAddrText;
    final MyTraceAdapter adapter;

    TracingChildHolder(MyTraceAdapter adapter) {
        this.adapter = adapter;
    }
}
