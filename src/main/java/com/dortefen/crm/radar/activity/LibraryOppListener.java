/*
 * Processes one page of library opportunities for RadarLibraryOppActivity. The page is merged into
 * dataList according to pageIndex and the selected filter, and the list is rebound to one of two
 * adapters chosen by libType. It then scrolls near the end and updates the counts. Paging state
 * (total, hasMore, pageIndex, lastSelectId) lives on the activity and is read and written here. A
 * parsing exception goes to the activity callback as a ParseError, and the dialog and both refresh
 * indicators are finished after either path.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.model.crm.LibraryOpportunitiy;
import com.dortefen.crm.util.AppUtil;

import java.util.List;

class LibraryOppListener implements com.dortefen.crm.http.volley.ResponseListener {

    final RadarLibraryOppActivity activity;

    LibraryOppListener(RadarLibraryOppActivity activity){
        super();
        this.activity = activity;
    }

     public void handleResponse(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            activity.total = jsonObject.getIntValue("total");

            // The first reply swaps the loading placeholder for the content view; later replies
            // find the placeholder already gone.
            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.loadingView.setVisibility(View.GONE);
                activity.contentView.setVisibility(View.VISIBLE);
            }
            List<LibraryOpportunitiy> pars = JSON.parseArray(jsonObject.getString("data"), LibraryOpportunitiy.class);
            if (pars != null) {
                // An empty page turns paging off only when nothing has been loaded yet, which
                // disables swipe and hides the footer.
                if (pars.size() == 0) {
                    AppUtil.showToast(activity.getApplicationContext(), "没有更多数据", false);
                    if (activity.hasMore && activity.dataList.size() == 0) {
                        activity.hasMore = false;
                        activity.listView.setSwipeEnabled(false);
                        activity.footerView.setVisibility(View.GONE);
                    }
                } else if (pars.size() > 0) {
                    activity.footerView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list. A later page appends, unless mSelectId changed
                    // since the last load, in which case it replaces the list. For example, page 3
                    // after switching the filter from 2 to 4 shows only the new rows and records 4
                    // as lastSelectId.
                    if (activity.pageIndex == 1) {
                        activity.dataList.clear();
                        activity.dataList.addAll(pars);
                        activity.lastSelectId = activity.mSelectId;
                    } else if(activity.pageIndex > 1){
                        if (activity.mSelectId != activity.lastSelectId) {
                            activity.dataList.clear();
                            activity.dataList.addAll(pars);
                            activity.lastSelectId = activity.mSelectId;
                        } else {
                            activity.dataList.addAll(pars);
                        }
                    }
                }

                // Re-enables paging once any rows are present, undoing the empty-page case above.
                if (!activity.hasMore && activity.dataList.size() > 0) {
                    activity.hasMore = true;
                    activity.footerView.setVisibility(View.VISIBLE);
                }

                // lib types 6 and 5 use the temp adapter
                if (activity.libType == 6 || activity.libType == 5) {
                    activity.listView.setSwipeEnabled(true);
                    activity.tempAdapter.setOpportunities(activity.dataList);
                    // Only the temp adapter is given the activity as its listener.
                    activity.tempAdapter.setListener(activity);
                    activity.listView.setAdapter(activity.tempAdapter);
                    activity.tempAdapter.notifyDataSetChanged();
                } else {
                    activity.adapter.setOpportunities(activity.dataList);
                    activity.listView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                }
                activity.listView.setDividerHeight(activity.dpToPx(10));
                activity.listView.setOnItemClickListener(activity);

                int length = activity.dataList.size();
                // Keeps the newest rows in view by scrolling to ten rows from the end: with 25
                // rows the selection goes to row 15, with 8 rows to row 0.
                activity.listView.setSelectionFromTop(length > 10 ? length - 10 : 0, 0);
                activity.updateCount(length);
            }

            // extData holds the per-library counts. They are parsed and shown only when present,
            // and this step runs even when the data array is absent.
            String extString = jsonObject.getString("extData");
            activity.countInfo  = JSON.parseObject(extString, LibCount.class);
            if(activity.countInfo != null){

                activity.updateLibCount(activity.countInfo);

            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.callback.handleError(new ParseError());
        }
        activity.dismissLoadingDialog();
        activity.refreshLayout.onHeaderRefreshFinish();
        activity.refreshLayout.onFooterLoadFinish();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

}
