/*
 * Loads the next page of the fragment's current search when the pull-to-refresh footer is dragged.
 * It advances the searchState page counter, which the header refresh handler resets to zero.
 */
package com.dortefen.crm.so.map;

import android.widget.Toast;

import com.dortefen.crm.view.PullToRefreshView;

class FooterLoadListener implements PullToRefreshView.OnFooterLoadListener {
    final SoListFragment fragment;

    FooterLoadListener(SoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (fragment.searchState != null) {

            // pageIndex is zero-based, so with 3 total pages and pageIndex 2 the footer just
            // closes with a no-more-data toast; otherwise the index moves on and the toast shows
            // it plus one.
            if (fragment.searchState.poiResult.getTotalPageNum() <= fragment.searchState.pageIndex) {
                Toast.makeText(fragment.getActivity(), "无更多的数据", Toast.LENGTH_SHORT).show();
                fragment.refreshView.onFooterLoadFinish();
            } else {
                fragment.searchState.pageIndex++;
                fragment.listener.submitResult(fragment.searchState.searchText, fragment.searchState.pageIndex, false);
                Toast.makeText(fragment.getActivity(), "当前为" + (fragment.searchState.pageIndex + 1) + "页", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
