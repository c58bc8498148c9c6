/*
 * Decides after layout whether a reply's text needs folding. More than four lines shows the
 * collapsed view and the toggle label; otherwise the full view shows and the label is hidden.
 * Label changes are posted to the reply's handler as runnables. Tap handling goes to
 * ExpandToggleListener, which shares these views.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;
import android.widget.TextView;

/**
 * TextListener(监听text是否超过默认高度)
 */
class ExpandTextListener implements TextClickListener {
    final MessageReply reply;
    final SpannableTextView expandedView;
    final SpannableTextView collapsedView;
    final TextView toggleLabel;

    ExpandTextListener(MessageReply reply, SpannableTextView expandedView, SpannableTextView collapsedView, TextView toggleLabel) {
        this.reply = reply;
        this.expandedView = expandedView;
        this.collapsedView = collapsedView;
        this.toggleLabel = toggleLabel;
    }

    /**
     * Removing itself first means repeated layout passes run this check only once.
     */
    public void onTextClick(TextView expandTv) {
        // 只处理一次，移除监听
        expandedView.removeLayoutListener(this);

        // 文本超过4行
        if (expandTv.getLineCount() > 4) {
            // 显示折叠视图和“全文”按钮
            expandedView.setVisibility(View.GONE);
            collapsedView.setVisibility(View.VISIBLE);
            reply.handler.post(new ExpandLabelRunnable(this));
            toggleLabel.setOnClickListener(new ExpandToggleListener(this));
        } else {
            // 完整展开
            expandedView.setVisibility(View.VISIBLE);
            collapsedView.setVisibility(View.GONE);
            reply.handler.post(new HideLabelRunnable(this));
        }
    }
}
