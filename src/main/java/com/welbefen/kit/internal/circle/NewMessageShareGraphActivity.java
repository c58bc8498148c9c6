/*
 * Shares a link as a new text message, built on the text-message screen. onCreate reads a
 * ShareLink from the "share_graph" extra and shows its thumbnail and title in a preview card.
 * initInputView inflates the panel and restores the per-identity share draft. sendNewMessage posts
 * the typed text together with the link, and onPause saves the text as a draft once per set
 * canSaveDraft flag.
 */
package com.welbefen.kit.internal.circle;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.SmileyManager;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.common.view.ConversationEditText;

import java.util.ArrayList;

public class NewMessageShareGraphActivity extends NewMessageTextActivity {

    /**
     * Stays null when the intent has no "share_graph" extra; the preview is then skipped, and null
     * is passed as the link when sending.
     */
    private ShareLink shareLink = null;

    private View contentView = null;

    /**
     * Fills the link preview despite the method's name. The image view is made visible only when a
     * non-empty thumbnail exists.
     */
    private void initSmileyBar() {

        if (shareLink != null) {
            ImageView avatarIV = (ImageView) contentView.findViewById(R.id.avatar);
            TextView nameTV = (TextView) contentView.findViewById(R.id.title);

            if (shareLink.getThumbnail() != null && !"".equals(shareLink.getThumbnail())) {
                // A thumbnail starting with "http" is used as is; any other value is taken as a
                // server path and prefixed with the configured server host, so "/img/a.png"
                // becomes the host followed by "/img/a.png".
                if (shareLink.getThumbnail().startsWith("http")) {
                    MxKitUtils.displayImage(shareLink.getThumbnail(),
                            avatarIV);
                } else {
                    MxKitUtils.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + shareLink.getThumbnail(), avatarIV);
                }
                avatarIV.setVisibility(View.VISIBLE);

            }

            // The title is rendered as HTML, so markup in it is displayed rather than shown as
            // text.
            nameTV.setText(Html.fromHtml(shareLink.getTitle()));
        }

    }


    @Override
    protected void initInputView() {
        RelativeLayout pluginPanel = (RelativeLayout) rootView.findViewById(R.id.plugin);
        contentView = LayoutInflater.from(this).inflate(R.layout.mx_new_message_sub_share_graph, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the panel spans the plugin area's width
        // and takes only the height it needs.
        pluginPanel.addView(contentView, new RelativeLayout.LayoutParams(-1, -2));

        messageInput = (ConversationEditText) contentView.findViewById(R.id.text);
        messageInput.setHint(R.string.mx_share_message_hint);
        titleView.setText(R.string.mx_share_message);

        titleLeftButton.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(R.string.mx_share);

        // Drafts are stored per identity, and -1 means there is none, so no draft is restored.
        if (identityId != -1) {
            String draft = MxKitUtils.getCircleShareDraft(NewMessageShareGraphActivity.this, identityId);
            if (!(draft == null || "".equals(draft))) {
                Editable editable = messageInput.getEditableText();
                SpannableStringBuilder sp = new SpannableStringBuilder(draft);
                SmileyManager manager = SmileyManager.getInstance(this);
                sp = manager.addSmileySpans(this, sp);
                editable.append(sp);
            }
        }
    }

    @Override
    protected void sendNewMessage(ArrayList<String> uploadedIds) {
        String content = messageInput.getText().toString().trim();

        int groupId;

        if (needSendContact && group != null) {
            groupId = group.getId();
        } else {
            groupId = selectedGroupId;
        }

        // -1 means no recipient was chosen, so the user is prompted and no message is sent.
        if (groupId == -1) {
            MxKitUtils.showToastText(NewMessageShareGraphActivity.this,
                    "请选择接收人", Toast.LENGTH_SHORT);
            return;
        }

        // No original message id is passed here; the link object is what makes this a link share.
        helper.createTextMessage(
                groupId, null, shareLink, content, uploadedIds, topics,
                new ShareGraphCallback(NewMessageShareGraphActivity.this, this, true, "提示", "正在处理"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareLink = (ShareLink) getIntent().getSerializableExtra("share_graph");

        initSmileyBar();

    }

    /**
     * The draft is written before super.onPause, and the flag is cleared so a second pause without
     * new permission does not write again.
     */
    @Override
    protected void onPause() {

        String content = messageInput.getText().toString().trim();

        if (identityId != -1 && canSaveDraft) {
            MxKitUtils.saveCircleShareDraft(NewMessageShareGraphActivity.this, content, identityId);
            canSaveDraft = false;
        }

        super.onPause();
    }
}
