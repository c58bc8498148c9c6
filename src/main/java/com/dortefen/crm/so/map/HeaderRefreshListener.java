/*
 * Restarts the fragment's current search from the first page when the pull-to-refresh header is
 * pulled. It resets the same searchState page counter that the footer handler advances.
 */
package com.dortefen.crm.so.map;

import android.widget.Toast;

import com.dortefen.crm.view.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final SoListFragment fragment;

    HeaderRefreshListener(SoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        if (fragment.searchState != null) {

            // Index 0 requests the first page again, and the toast below then reports page 1.
            fragment.searchState.pageIndex = 0;
            fragment.listener.submitResult(fragment.searchState.searchText, fragment.searchState.pageIndex, false);
            Toast.makeText(fragment.getActivity(), "当前为" + (fragment.searchState.pageIndex + 1) + "页", Toast.LENGTH_SHORT).show();
        }
    }
}
