/*
 * Popup entry handler that sets NetFileActivity's query type by matching its keyword against the
 * followed-by-me and uploaded-by-me descriptions. It then closes the popup and reloads.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.internal.common.util.FileQueryType;

class NetFileTypeSelectListener implements View.OnClickListener {
    final NetFileActivity activity;
    final String keyword;

    NetFileTypeSelectListener(NetFileActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        // A keyword that matches neither description leaves the query type unchanged, but the list
        // is still reloaded.
        if (keyword.equals(FileQueryType.FILE_FOLLOW_BY_ME.getDesc())) {
            activity.queryType = FileQueryType.FILE_FOLLOW_BY_ME;
        } else if (keyword.equals(FileQueryType.FILE_UPLOAD_BY_ME.getDesc())) {
            activity.queryType = FileQueryType.FILE_UPLOAD_BY_ME;
        }
        activity.popupWindow.dismiss();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.onRefresh();
    }

}
