/*
 * Popup entry handler that switches NetFileActivity to one group's files. It stores the group's id
 * as the parent id and sets the group query type. It then closes the popup, shows the progress bar
 * and reloads.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.util.FileQueryType;

class NetFileGroupSelectListener implements View.OnClickListener {
    final NetFileActivity activity;
    final GroupPO group;

    NetFileGroupSelectListener(NetFileActivity activity, GroupPO group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        activity.parentId = group.getId();
        activity.queryType = FileQueryType.FILE_GROUP;
        activity.popupWindow.dismiss();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.onRefresh();
    }

}
