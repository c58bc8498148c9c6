/*
 * Sets OnlineFileActivity's query type by matching the keyword against the followed-by-me and
 * uploaded-by-me descriptions. It then closes the popup, shows the loading indicator and reloads.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.internal.common.util.FileQueryType;

class OnlineFileTypeSelectListener implements View.OnClickListener {
    final OnlineFileActivity activity;
    final String keyword;

    OnlineFileTypeSelectListener(OnlineFileActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        // An unmatched keyword keeps the previous query type, including a group type, and the
        // reload repeats that query.
        if (keyword.equals(FileQueryType.FILE_FOLLOW_BY_ME.getDesc())) {
            activity.queryType = FileQueryType.FILE_FOLLOW_BY_ME;
        } else if (keyword.equals(FileQueryType.FILE_UPLOAD_BY_ME.getDesc())) {
            activity.queryType = FileQueryType.FILE_UPLOAD_BY_ME;
        }
        activity.popCenter.dismiss();
        activity.firstLoading.setVisibility(View.VISIBLE);
        activity.onRefresh();
    }

}
