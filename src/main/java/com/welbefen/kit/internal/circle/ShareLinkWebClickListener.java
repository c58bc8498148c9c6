/*
 * Opens a shared link directly in the built-in web view, with no native handling or plugin
 * listener, passing the URL, the link itself and the message's group id.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.im.ConversationWebViewActivity;

class ShareLinkWebClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;
    final ShareLink link;
    final MessageItemPO item;

    ShareLinkWebClickListener(MessageDetailActivity activity, ShareLink link, MessageItemPO item) {

        this.activity = activity;
        this.link = link;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, ConversationWebViewActivity.class);
        intent.putExtra("conversation_webview_url", link.getUrl());
        intent.putExtra("share_graph", link);
        // The extra parameters are built by hand as a group_id pair, for example group_id=42 for
        // group 42.
        intent.putExtra("ext_params", "group_id=" + String.valueOf(this.item.getGroup_id()));
        activity.startActivity(intent);

    }
}
