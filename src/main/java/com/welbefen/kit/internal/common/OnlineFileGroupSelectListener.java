/*
 * Switches OnlineFileActivity to one group's files. It stores the group's id as the folder id, the
 * group query type and the group itself. It then closes the popup, shows the loading indicator and
 * reloads.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.util.FileQueryType;

class OnlineFileGroupSelectListener implements View.OnClickListener {
    final OnlineFileActivity activity;
    final GroupPO group;

    OnlineFileGroupSelectListener(OnlineFileActivity activity, GroupPO group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        activity.folderId = group.getId();
        activity.queryType = FileQueryType.FILE_GROUP;
        // The group is kept because OnlineFileListCallback titles group queries with its name.
        activity.group = group;
        activity.popCenter.dismiss();
        activity.firstLoading.setVisibility(View.VISIBLE);
        activity.onRefresh();
    }

}
