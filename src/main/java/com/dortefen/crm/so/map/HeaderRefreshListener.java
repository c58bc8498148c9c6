package com.dortefen.crm.so.map;

import android.widget.Toast;

import com.dortefen.crm.view.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final SoListFragment f;

    HeaderRefreshListener(SoListFragment pF) {
        f = pF;
    }

    /**
     * Reloads from the first page. The toast shows pages counting from 1.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        if (f.searchState != null) {

            f.searchState.pageIndex = 0;
            f.listener.submitResult(f.searchState.searchText, f.searchState.pageIndex, false);
            Toast.makeText(f.getActivity(), "当前为" + (f.searchState.pageIndex + 1) + "页", Toast.LENGTH_SHORT).show();
        }
    }
}
