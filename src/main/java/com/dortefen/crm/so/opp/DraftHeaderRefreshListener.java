/*
 * Handles pull-down on the draft list with the same full reload as the footer listener. All
 * OpportunityBean rows matching the fragment's bspId are queried, reversed and assigned to the
 * drafts field, and then the adapter is notified. Only the header state is closed afterwards.
 */
package com.dortefen.crm.so.opp;

import com.dortefen.crm.so.db.DbHelper;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.Collections;

class DraftHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final SoMyOppDraftFragmet soMyOppDraftFragmet;

    DraftHeaderRefreshListener(SoMyOppDraftFragmet soMyOppDraftFragmet) {
        this.soMyOppDraftFragmet = soMyOppDraftFragmet;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        soMyOppDraftFragmet.drafts = DbHelper.query.where("bspId = ?", soMyOppDraftFragmet.bspId)
                .list(OpportunityBean.class);
        Collections.reverse(soMyOppDraftFragmet.drafts);
        soMyOppDraftFragmet.adapter.notifyDataSetChanged();
        soMyOppDraftFragmet.refreshView.onHeaderRefreshFinish();
    }
}
