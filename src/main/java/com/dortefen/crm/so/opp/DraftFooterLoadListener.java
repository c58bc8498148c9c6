/*
 * Handles pull-up on the draft list by reloading every stored OpportunityBean whose bspId matches
 * the fragment's. It reverses the order the query returns them in and swaps the result into the
 * fragment's drafts field. It re-reads the full set instead of adding a page, then marks the
 * footer load finished.
 */
package com.dortefen.crm.so.opp;

import com.dortefen.crm.so.db.DbHelper;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.Collections;

class DraftFooterLoadListener implements PullToRefreshView.OnFooterLoadListener {

    final SoMyOppDraftFragmet soMyOppDraftFragmet;

    DraftFooterLoadListener(SoMyOppDraftFragmet soMyOppDraftFragmet) {
        this.soMyOppDraftFragmet = soMyOppDraftFragmet;
    }
    @Override
    public void onFooterLoad(PullToRefreshView view) {
        soMyOppDraftFragmet.drafts = DbHelper.query.where("bspId = ?", soMyOppDraftFragmet.bspId)
                .list(OpportunityBean.class);
        Collections.reverse(soMyOppDraftFragmet.drafts);
        soMyOppDraftFragmet.adapter.notifyDataSetChanged();
        soMyOppDraftFragmet.refreshView.onFooterLoadFinish();
    }
}
