/*
 * Switches the content area of ContactDetailActivity between three tabs: index 0 shows the person
 * detail, 1 the person's messages and 2 the files the person owns. Each switch first hides the
 * no-data and loading indicators. It then replaces whatever is in contentContainer with the tab's
 * view, using the shared layout params.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;
import android.widget.LinearLayout;

import com.welbefen.kit.internal.circle.MessageQueryType;
import com.welbefen.kit.internal.common.util.FileQueryType;
import com.welbefen.kit.internal.common.view.FileListView;
import com.welbefen.kit.internal.common.view.MessageListView;
import com.welbefen.kit.internal.common.view.OnTabSelectedListener;

class TabSelectListener implements OnTabSelectedListener
{

    final ContactDetailActivity activity;

    final LinearLayout.LayoutParams layoutParams;

    TabSelectListener(ContactDetailActivity activity, LinearLayout.LayoutParams layoutParams)
    {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onTabSelected(View tab, int index)
    {
        // 取消数据不存在
        activity.noDataView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);

        switch (index)
        {
        case 0:
            // The detail view is built once and reused on later selections of tab 0, so it keeps
            // the person, searchedPerson and isLoaded values from its first creation.
            if (activity.detailView == null)
            {
                activity.detailView = new PersonDetailView(activity, activity.person, activity.searchedPerson, activity.isLoaded);
            }

            activity.contentContainer.removeAllViews();
            activity.contentContainer.addView(activity.detailView, layoutParams);
            break;
        case 1:
            {
                // Unlike tab 0, this tab and tab 2 create a new list view and start a fresh load
                // on every selection; the activity's loading and no-data views are passed in for
                // the list to use.
                activity.activityResultHelper = new MessageListView(activity, activity.loadingView, activity.noDataView);
                activity.activityResultHelper.loadMessages(activity.personId, MessageQueryType.MESSAGE_QUERY_TYPE_USER_MESSAGE_LIST);

                activity.contentContainer.removeAllViews();
                activity.contentContainer.addView(activity.activityResultHelper, layoutParams);
            }
            break;
        case 2:
            {
                activity.popupView = new FileListView(activity, activity.loadingView, activity.noDataView);
                activity.popupView.loadFiles(activity.personId, FileQueryType.FILE_OWN_BY_USERS);

                activity.contentContainer.removeAllViews();
                activity.contentContainer.addView(activity.popupView, layoutParams);
            }
            break;
        // Any other index leaves the container as it was, although both indicators have already
        // been hidden above.
        default:
            break;
        }
    }

}
