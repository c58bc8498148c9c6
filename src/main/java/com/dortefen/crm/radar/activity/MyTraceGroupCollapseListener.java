/*
 * Prevents groups of the trace list from collapsing.
 */
package com.dortefen.crm.radar.activity;

import android.widget.ExpandableListView;

class MyTraceGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final MyTraceActivity myTraceActivity;

    MyTraceGroupCollapseListener(MyTraceActivity mytraceactivity) {
        this.myTraceActivity = mytraceactivity;
    }

    // groups stay expanded
    @Override
    public void onGroupCollapse(int i) {
        // Expanding the same group inside the collapse callback undoes each collapse right after
        // it happens.
        myTraceActivity.traceList.expandGroup(i);
    }
}
