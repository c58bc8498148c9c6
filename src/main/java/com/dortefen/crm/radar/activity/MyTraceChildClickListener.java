/*
 * Opens the detail of a traced opportunity when a child row of the expandable trace list is
 * clicked: it shows a loading dialog, looks up the item and requests its basic data, which
 * OppDetailResponseListener turns into a detail screen.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.radar.model.MyTracingInfo;
import com.dortefen.crm.radar.model.MyTracingItemInfo;

class MyTraceChildClickListener implements ExpandableListView.OnChildClickListener {
    final MyTraceActivity myTraceActivity;

    MyTraceChildClickListener(MyTraceActivity mytraceactivity) {
        this.myTraceActivity = mytraceactivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        myTraceActivity.showLoadingDialog(R.string.loading_message, false, null);
        // i is the group position and j the child position, indexing tracingInfos and that group's
        // items.
        MyTracingItemInfo myTracingItemInfo = myTraceActivity.tracingInfos.get(i).getItems().get(j);
        CrmApiRequests.getOpportunityBasic(myTraceActivity.buildOpportunityParams(myTracingItemInfo.getOppId()), new OppDetailResponseListener(myTraceActivity), myTraceActivity);
        return true;
    }
}
