/*
 * Handles one page of the opportunity-library list reply and merges it into the activity's shared
 * oppList. It updates the total count, the header, the list adapter, the scroll position, the
 * load-more state and the library count menu. Parse failures go to the activity callback as a
 * ParseError. The loading dialog and both pull-to-refresh indicators are finished afterwards
 * either way.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.model.crm.LibraryOpportunitiy;
import com.dortefen.crm.util.AppUtil;

import java.util.List;

class LibraryListListener implements ResponseListener {
    final LibraryOppActivity activity;

    LibraryListListener(LibraryOppActivity activity) {
        this.activity = activity;
    }

    public void handleLibraryList(String response) {
        try {
            JSONObject j = JSON.parseObject(response);
            // getIntValue yields 0 when "total" is missing, so totalCount falls back to 0 instead
            // of failing.
            activity.totalCount = j.getIntValue("total");
            // A successful reply means the load worked, so a visible library timeout layout is
            // swapped for the general one.
            if (activity.libraryLoadTimeoutLayout.getVisibility() == View.VISIBLE) {
                activity.libraryLoadTimeoutLayout.setVisibility(View.GONE);
                activity.loadTimeoutLayout.setVisibility(View.VISIBLE);
            }

            String newsObj = j.getString("data");
            List<LibraryOpportunitiy> newOpps = JSON.parseArray(newsObj, LibraryOpportunitiy.class);

            // A missing "data" array leaves oppList and the adapters untouched, but extData and
            // the final cleanup still run.
            if (newOpps != null) {
                // An empty page on page 1 clears stale rows. If the list is then empty, the header
                // is hidden and swiping is disabled.
                if (newOpps.size() == 0) {
                    AppUtil.showToast(activity.getApplicationContext(), "没有更多数据", false);
                    if (activity.pageIndex == 1) {
                        activity.oppList.clear();
                    }
                    // 取消headerviews
                    if (activity.headerVisible && activity.oppList.size() == 0) {
                        activity.headerVisible = false;
                        activity.swipeListView.setSwipeEnabled(false);
                        activity.headerView.setVisibility(View.GONE);
                    }
                } else if (newOpps.size() > 0) {
                    activity.headerView.setVisibility(View.VISIBLE);

                    // Page 1 replaces the list. Later pages append, unless the filter id mSelectId
                    // has changed since the last load. In that case they also replace and record
                    // the new id.
                    if (activity.pageIndex == 1) {
                        activity.oppList.clear();
                        activity.oppList.addAll(newOpps);
                        activity.lastSelectId = activity.mSelectId;
                    } else if (activity.pageIndex > 1) {
                        // Example: after page 2 loads with id 4 and the filter becomes 7, page 3
                        // clears the list instead of appending to rows from filter 4.
                        if (activity.mSelectId != activity.lastSelectId) {
                            activity.oppList.clear();
                            activity.oppList.addAll(newOpps);
                            activity.lastSelectId = activity.mSelectId;
                        } else {
                            activity.oppList.addAll(newOpps);
                        }
                    }
                }

                if (!activity.headerVisible && activity.oppList.size() > 0) {
                    activity.headerVisible = true;
                }
                // Library types 5 and 6 use the swipe-enabled library adapter with the activity as
                // its listener; every other type uses the plain opportunity adapter.
                if (activity.libType == 6 || activity.libType == 5) {
                    activity.swipeListView.setSwipeEnabled(true);
                    activity.libraryAdapter.setOpportunities(activity.oppList);
                    activity.libraryAdapter.setListener(activity);
                    activity.swipeListView.setAdapter(activity.libraryAdapter);
                    activity.libraryAdapter.notifyDataSetChanged();
                } else {
                    activity.oppAdapter.setOpportunities(activity.oppList);
                    activity.swipeListView.setAdapter(activity.oppAdapter);
                    activity.oppAdapter.notifyDataSetChanged();
                }
                activity.swipeListView.setDividerHeight(activity.dpToPx(10));
                activity.swipeListView.setOnItemClickListener(activity);

                int listSize = activity.oppList.size();
                // Example: 25 rows put row 15 at the top so the newest rows stay in view; 8 rows
                // scroll to row 0.
                activity.swipeListView.setSelectionFromTop(listSize > 10 ? listSize - 10 : 0, 0);

                activity.updateLoadMore(listSize);
            }

            // The library counts come from "extData"; if it is absent, libCount becomes null and
            // the menu is not updated.
            newsObj = j.getString("extData");
            activity.libCount = JSON.parseObject(newsObj, LibCount.class);

            if (activity.libCount != null) {
                activity.updateMenu(activity.libCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.callback.handleException(new ParseError());
        }

        // Runs after success and after a caught failure, so the dialog and the header and footer
        // refresh spinners are always stopped.
        activity.dismissLoadingDialog();
        activity.refreshView.onHeaderRefreshFinish();
        activity.refreshView.onFooterLoadFinish();
    }

    @Override
    public void onResponse(Object response) {
        handleLibraryList((String) response);
    }
}
