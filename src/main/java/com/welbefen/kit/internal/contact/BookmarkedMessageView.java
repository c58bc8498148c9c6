/*
 * Lists bookmarked messages. When a message changes, it drops that message from the list if the
 * current identity no longer appears among its bookmarkers. It then refreshes the adapter and
 * flags circle data for refresh and unread update.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.circle.MessageAttributePO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.view.MessageListView;

public class BookmarkedMessageView extends MessageListView
{
    private Context context;

    public BookmarkedMessageView(Context context, ProgressBar loadingView, ImageView noDataView)
    {
        super(context, loadingView, noDataView);
        this.context = context;
    }

    @Override
    public void messageDataChange(Object data)
    {
        MessageAttributePO messageAttributePO = ((MessagePO) data).getMessageItemPO().getBookmarked_by();
        // IDs are compared as strings, so the current identity id goes through String.valueOf;
        // when bookmarked_by is null the message stays in the list.
        if (messageAttributePO != null && !messageAttributePO.getIds().contains(String.valueOf(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId())))
        {
            getMessages().remove(data);
        }
        getAdapter().notifyDataSetChanged();
        MxKitUtils.setCircleRefresh(context);
        MxKitUtils.setCircleUnread(context, String.valueOf(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId()));
    }
}
