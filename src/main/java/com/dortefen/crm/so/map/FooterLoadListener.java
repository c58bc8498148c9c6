package com.dortefen.crm.so.map;

import android.widget.Toast;

import com.dortefen.crm.view.PullToRefreshView;

class FooterLoadListener implements PullToRefreshView.OnFooterLoadListener {
    final SoListFragment f;

    FooterLoadListener(SoListFragment pF) {
        f = pF;
    }

    /**
     * Stops when pageIndex reaches the total page count. poiResult must not be null, because it is
     * read without a check.
     */
    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (f.searchState != null) {

            if (f.searchState.poiResult.getTotalPageNum() <= f.searchState.pageIndex) {
                Toast.makeText(f.getActivity(), "无更多的数据", Toast.LENGTH_SHORT).show();
                f.refreshView.onFooterLoadFinish();
            } else {
                // Increments before submitting, so the toast shows the page just requested,
                // counting from 1.
                f.searchState.pageIndex++;
                f.listener.submitResult(f.searchState.searchText, f.searchState.pageIndex, false);
                Toast.makeText(f.getActivity(), "当前为" + (f.searchState.pageIndex + 1) + "页", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
