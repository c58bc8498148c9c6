/*
 * Handles one page of opportunity search results for OppSearchActivity. It appends the parsed
 * LibraryOpportunitiy items to the activity's list, sets load-more from the server's total, and
 * refreshes the adapter. The footer and loading dialog are finished on every path.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.LibraryOpportunitiy;

import java.util.List;

class SearchResultListener implements ResponseListener {
    final OppSearchActivity activity;

    SearchResultListener(OppSearchActivity oppsearchactivity) {
        super();
        this.activity = oppsearchactivity;
    }

    public void handleSearchResult(String response) {
        try {
            JSONObject rootObj = JSONObject.parseObject(response);
            // getIntValue gives 0 when "total" is absent.
            int totalCount = rootObj.getIntValue("total");
            // Once a reply arrives, the search-timeout view gives way to the loadTimeoutLayout.
            if (activity.searchTimeoutLayout.getVisibility() == View.VISIBLE) {
                activity.searchTimeoutLayout.setVisibility(View.GONE);
                activity.loadTimeoutLayout.setVisibility(View.VISIBLE);
            }
            List<LibraryOpportunitiy> opportunities = JSONObject.parseArray(rootObj.getString("data"), LibraryOpportunitiy.class);
            if (opportunities != null) {
                // Pages accumulate: the list is appended to, never cleared here, so any reset must
                // happen before a new search is sent.
                activity.opportunities.addAll(opportunities);
                // Example: total 25 with 20 items held enables load-more, while 25 held disables
                // it. If more items are held than the total, the load-more setting is left
                // unchanged.
                if (totalCount > activity.opportunities.size()) {
                    activity.refreshView.setLoadMoreEnable(true);
                } else if (totalCount == activity.opportunities.size()) {
                    activity.refreshView.setLoadMoreEnable(false);
                }
                activity.searchHintText.setVisibility(View.GONE);
                activity.noDataImage.setVisibility(View.GONE);
                activity.oppAdapter.notifyDataSetChanged();
            } else {
                // With no "data" array but a positive total, load-more stays available so the user
                // can retry.
                if (totalCount > 0) {
                    activity.refreshView.setLoadMoreEnable(true);
                }
            }
        } catch (Exception e) {
            // Bad JSON, or any failure above, shows the no-data image, stops load-more and reports
            // a ParseError.
            e.printStackTrace();
            activity.callback.onError(new ParseError());
            activity.noDataImage.setVisibility(View.VISIBLE);
            activity.refreshView.setLoadMoreEnable(false);
        }
        // Finishing the footer and dialog after the try means neither can be left spinning by a
        // failure.
        activity.refreshView.onFooterLoadFinish();
        activity.dismissLoadingDialog();
    }

    public void onResponse(Object contentAsString) {
        handleSearchResult((String) contentAsString);
    }
}
