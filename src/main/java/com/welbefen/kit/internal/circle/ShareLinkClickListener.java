/*
 * Opens a shared link from the message detail screen, trying handlers in a fixed order. The link's
 * app URL goes first to the native operation invoker, with the message's group id added as an
 * extra parameter. Only if that returns false is the registered share link listener asked. Only if
 * there is no listener, or it returns false, does this fall back to the built-in web view for the
 * link's URL.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.MXDataPlugin;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.api.internal.NativeOperation;
import com.welbefen.kit.api.internal.NativeOperationInvoker;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.im.ConversationWebViewActivity;

class ShareLinkClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;
    final ShareLink link;
    final MessageItemPO item;

    ShareLinkClickListener(MessageDetailActivity activity, ShareLink link, MessageItemPO item) {

        this.activity = activity;
        this.link = link;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        NativeOperation nativeOperation = new NativeOperation();
        nativeOperation.construct(link.getAppUrl());
        nativeOperation.getExtParamMap().put("group_id", String.valueOf(this.item.getGroup_id()));

        if (!NativeOperationInvoker.getInstance().handleNativeInvoke(activity, nativeOperation, null, null)) {

            MXDataPlugin.MXShareLinkListener mxShareLinkListener = MXDataPlugin.getInstance().getMXShareLinkListener();
            // A missing listener counts as unhandled, and a listener returning true stops the
            // fallback.
            boolean isUseShareLinkListener = mxShareLinkListener == null ? true : !mxShareLinkListener.onLinkClicked(activity, link);
            if (isUseShareLinkListener) {
                // A null or empty URL opens nothing and turns off clicks on the graph attachment
                // view instead.
                if (link.getUrl() != null && !"".equals(link.getUrl())) {
                    Intent intent = new Intent(activity, ConversationWebViewActivity.class);
                    intent.putExtra("conversation_webview_url", link.getUrl());
                    intent.putExtra("share_graph", link);
                    // The group id reaches the web view through the native operation's URL
                    // parameter string.
                    intent.putExtra("ext_params", nativeOperation.getExtParamForUrl());
                    activity.startActivity(intent);
                } else {
                    activity.graphAttachmentView.setClickable(false);
                }
            }

        }
    }
}
