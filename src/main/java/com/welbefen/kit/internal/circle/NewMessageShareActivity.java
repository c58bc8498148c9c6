/*
 * Reshares an existing circle message as a new text message, built on the text-message screen.
 * initInputView inflates the share panel, binds messageInput and restores a saved per-identity
 * draft. onCreate reads the "message" extra and fills the preview card of the original.
 * sendNewMessage posts the typed text with the original message item's id, and onPause saves the
 * text as a draft.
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

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.SmileyManager;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBTextBodyPO;
import com.welbefen.kit.internal.common.view.ConversationEditText;

import java.io.Serializable;
import java.util.ArrayList;

public class NewMessageShareActivity extends NewMessageTextActivity {

    /**
     * The message being shared; it must be set before initSmileyBar or sendNewMessage run, since
     * both read it.
     */
    MessagePO message = null;

    /**
     * Inflated in initInputView, which must therefore run before initSmileyBar looks up the
     * preview views in it.
     */
    private View contentView = null;

    /**
     * Fills the preview card of the shared message, and despite its name touches no smiley bar.
     * The user cache, keyed by the sender id as a string, is preferred so its name and avatar win;
     * the sender stored in the message is the fallback when the cache has no entry.
     */
    private void initSmileyBar() {
        ImageView avatarIV = (ImageView) contentView.findViewById(R.id.avatar);
        TextView nameTV = (TextView) contentView.findViewById(R.id.name);
        TextView groupNameTV = (TextView) contentView.findViewById(R.id.group_name);
        TextView contentTV = (TextView) contentView.findViewById(R.id.content);

        WBPersonPO ps = UserCache.getInstance().getPersons().get(String.valueOf(message.getSenderPO().getId()));
        if (ps == null) {
            ps = message.getSenderPO();
        }

        String senderName = ps.getName();

        MxKitUtils.displayImage(ps.getAvatar_url(), avatarIV);

        nameTV.setText(senderName);

        groupNameTV.setText(message.getGroupPO().getName());

        WBTextBodyPO messageBody = message.getMessageItemPO().getBody();
        // Starts empty so a missing body leaves the preview text untouched. getRich may still
        // return null, which is checked separately below.
        String content = "";
        if (messageBody != null) {
            content = messageBody.getRich();
        }

        if (content != null) {
            // The body is rich text, so it is rendered as HTML rather than shown as raw markup.
            contentTV.setText(Html.fromHtml(content));
        }
    }


    @Override
    protected void initInputView() {
        RelativeLayout pluginPanel = (RelativeLayout) rootView.findViewById(R.id.plugin);
        contentView = LayoutInflater.from(this).inflate(R.layout.mx_new_message_sub_share, null);
        pluginPanel.addView(contentView);

        messageInput = (ConversationEditText) contentView.findViewById(R.id.text);
        titleView.setText(R.string.mx_share_message);

        titleLeftButton.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(R.string.mx_share);

        // An identityId of -1 means there is no identity to key a draft on, so none is loaded.
        if (identityId != -1) {
            String draft = MxKitUtils.getCircleShareDraft(NewMessageShareActivity.this, identityId);
            // Null and empty drafts are skipped. A real draft gets smiley spans through
            // SmileyManager before it is appended to whatever the field already holds.
            if (!(draft == null || "".equals(draft))) {
                Editable editable = messageInput.getEditableText();
                SpannableStringBuilder sp = new SpannableStringBuilder(draft);
                SmileyManager manager = SmileyManager.getInstance(this);
                sp = manager.addSmileySpans(this, sp);
                editable.append(sp);
            }
        }
    }

    /**
     * The recipient is resolved the same way as in the other new-message screens, and -1 means
     * none was chosen, so a toast asks for a recipient and nothing is sent.
     */
    @Override
    protected void sendNewMessage(ArrayList<String> uploadedIds) {
        String content = messageInput.getText().toString().trim();

        int groupId;

        if (needSendContact && group != null) {
            groupId = group.getId();
        } else {
            groupId = selectedGroupId;
        }

        if (groupId == -1) {
            MxKitUtils.showToastText(NewMessageShareActivity.this,
                    "请选择接收人", Toast.LENGTH_SHORT);
            return;
        }

        // The original message item's id goes as the second argument and no share link is passed,
        // which is how this share differs from the link-share screen.
        helper.createTextMessage(groupId,
                String.valueOf(message.getMessageItemPO().getId()), null, content,
                uploadedIds, topics, new ShareCallback(NewMessageShareActivity.this, this, true, "提示", "正在处理"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Serializable s = getIntent().getSerializableExtra("message");


        message = (MessagePO) s;

        initSmileyBar();

    }

    /**
     * Saves the trimmed text as this identity's share draft only while canSaveDraft is set, then
     * clears the flag so later pauses do not save again until it is set once more.
     */
    @Override
    protected void onPause() {

        String content = messageInput.getText().toString().trim();

        if (identityId != -1 && canSaveDraft) {
            MxKitUtils.saveCircleShareDraft(NewMessageShareActivity.this, content, identityId);
            canSaveDraft = false;
        }

        super.onPause();
    }
}
