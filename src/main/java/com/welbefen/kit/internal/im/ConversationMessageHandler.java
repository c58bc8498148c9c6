/*
 * Dispatches chat screen actions posted as messages to ConversationActivity. message.what picks
 * the action, and message.obj carries either a list position as a String or the object to act on.
 * The codes cover playing voice, opening articles, images, videos and share links, the message
 * action menu, putting a sender into the input, resending, opening an OCU conversation, panel
 * buttons keyed by drawable ids, and scrolling to the end. It reads and writes activity fields and
 * views directly, so it has to run on the activity's UI thread.
 */
package com.welbefen.kit.internal.im;

import android.view.Gravity;
import android.view.View;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welbefen.kit.ConversationLauncher;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MXDataPlugin;
import com.welbefen.kit.MXDataPlugin.MXShareLinkListener;
import com.welbefen.kit.MessageActionMenu;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.api.internal.NativeOperation;
import com.welbefen.kit.api.internal.NativeOperationInvoker;
import com.welbefen.kit.internal.common.ImageDetailsActivity;
import com.welbefen.kit.internal.common.bean.OcuMenuInfo;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.bean.im.ConversationMessageArticle;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;

import java.util.ArrayList;

class ConversationMessageHandler extends Handler {
    final ConversationActivity activity;

    ConversationMessageHandler(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        ConversationMessage conversationMessage;
        if (message.what == 0) {
            // Codes 0, 1, 4, 5, 6, 8 and 9 parse message.obj as a decimal index into messages; a
            // non-numeric string throws NumberFormatException, and an index outside messages fails
            // in get.
            conversationMessage = this.activity.messages.get(Integer.parseInt((String) message.obj));
            this.activity.playVoiceMessage(conversationMessage);
        } else if (message.what == 1) {
            conversationMessage = this.activity.messages.get(Integer.parseInt((String) message.obj));
            // Code 1 first records the voice message as read in local storage and clears its
            // in-memory new flag, then plays it like code 0.
            LocalDataManager.getInstance(this.activity).markMessageRead(conversationMessage);
            conversationMessage.setNew_flag("false");
            this.activity.playVoiceMessage(conversationMessage);
        } else if (message.what == 2) {
            this.activity.openArticle((ConversationMessageArticle) message.obj);
        } else if (message.what == 3) {
            // collectImageUrls fills arrayList with the conversation's image URLs, and its return
            // value becomes image_position, telling the detail screen which image to show.
            Intent intent = new Intent(this.activity, ImageDetailsActivity.class);
            ConversationMessage imageMessage = (ConversationMessage) message.obj;
            ArrayList arrayList = new ArrayList();
            intent.putExtra("image_position", this.activity.collectImageUrls(imageMessage.getConversation_id(), imageMessage.getOpen_preview_url(), arrayList));
            intent.putExtra("image_urls", arrayList);
            this.activity.startActivity(intent);
        } else if (message.what == 4) {
            ConversationMessage videoMessage = this.activity.messages.get(Integer.parseInt((String) message.obj));
            Intent previewIntent = new Intent(this.activity, ConversationMessageRecordPreviewActivity.class);
            // A non-empty preview URL is passed as is; otherwise a non-empty download URL is
            // passed with a file name, the message and conversation ids and the size; with
            // neither, nothing opens.
            if (videoMessage.getPreview_url() != null && !"".equals(videoMessage.getPreview_url())) {
                previewIntent.putExtra("previewFilePath", videoMessage.getPreview_url());
                previewIntent.putExtra("is_preview", false);
            } else if (videoMessage.getDownload_url() != null && !"".equals(videoMessage.getDownload_url())) {
                String name = videoMessage.getName();
                // The dot is kept, e.g. "clip.mp4" gives ".mp4"; a name with no dot gives an
                // empty extension.
                int dot = name.lastIndexOf(".");
                String extension = dot < 0 ? "" : name.substring(dot, name.length());
                // The file name is the file id plus the original extension, e.g. file id abc with
                // name clip.mp4 gives abc.mp4.
                previewIntent.putExtra("fileName", videoMessage.getFile_id() + extension);
                previewIntent.putExtra("is_preview", false);
                previewIntent.putExtra("message_id", videoMessage.getMessage_id());
                previewIntent.putExtra("conversation_id", this.activity.conversation.getConversation_id());
                previewIntent.putExtra("video_donwload_url", videoMessage.getDownload_url());
                // The size is sent as a double.
                previewIntent.putExtra("video_length", (double) videoMessage.getSize());
            } else {
                return;
            }
            this.activity.startActivity(previewIntent);
        } else if (message.what == 5) {
            int position = Integer.parseInt((String) message.obj);
            ConversationMessage pressedMessage = this.activity.messages.get(position);
            // A new MessageActionMenu is built for each code 5 and stored in chatSettings; its
            // listener removes the message from the caches when the menu reports a change.
            this.activity.chatSettings = new MessageActionMenu(this.activity, pressedMessage, this.activity.currentUserId);
            this.activity.chatSettings.setDataChangeListener(new MessageChangeListener(this, pressedMessage));
            if (!this.activity.chatSettings.isShowing()) {
                // The menu sits at the bottom of the chatting
                // content view.
                this.activity.chatSettings.showAtLocation((View) this.activity.findViewById(R.id.chatting_content), Gravity.BOTTOM, 0, 0);
            }
        } else if (message.what == 6) {
            ConversationMessage clickedMessage = this.activity.messages.get(Integer.parseInt((String) message.obj));
            // Received messages pass their sender id to setFooterInput, with true only in OCU
            // conversations; sent messages pass the current user's id with false; any other mode
            // does nothing.
            switch (clickedMessage.getMessageMode()) {
                case RECEIVE_TEXT:
                case RECEIVE_VOICE:
                case RECEIVE_IMAGE:
                case RECEIVE_VIDEO:
                case RECEIVE_FILE:
                    int sender_id = clickedMessage.getSender_id();
                    if (this.activity.conversation.isOCUConversation()) {
                        this.activity.setFooterInput(sender_id, true);
                        return;
                    } else {
                        this.activity.setFooterInput(sender_id, false);
                        return;
                    }
                case SENDER_TEXT:
                case SENDER_VOICE:
                case SENDER_IMAGE:
                case SENDER_VIDEO:
                case SENDER_FILE:
                    this.activity.setFooterInput(this.activity.currentUserId, false);
                    return;
                default:
                    return;
            }
        } else if (message.what == 7) {
            // Only the app panel stays shown.
            if (this.activity.bottomPanel != null) {
                this.activity.bottomPanel.setVisibility(View.GONE);
                this.activity.appPanel.setVisibility(View.VISIBLE);
                this.activity.smileyPanel.setVisibility(View.GONE);
            }
            // When isVoiceMode is false, the mode switch button is clicked, running its own
            // handler.
            if (!this.activity.isVoiceMode) {
                this.activity.messageModeSwitchButton.performClick();
            }
            if (this.activity.messageEditText != null) {
                // The text is appended to the existing draft, not replacing it, and the cursor
                // moves to the end; ShowKeyboardRunnable shows the keyboard 200 ms later on the
                // main looper.
                this.activity.messageEditText.append((String) message.obj);
                this.activity.messageEditText.requestFocus();
                this.activity.messageEditText.setSelection(this.activity.messageEditText.getText().length());
                new Handler(this.activity.getMainLooper()).postDelayed(new ShowKeyboardRunnable(this), 200L);
            }
        } else if (message.what == 8) {
            // Code 8 hands the message at that position back to sendMessage.
            this.activity.sendMessage(this.activity.messages.get(Integer.parseInt((String) message.obj)));
        } else if (message.what == 9) {
            // Code 9 opens a message's share link. A non-empty app URL goes first to
            // NativeOperationInvoker; if that declines, the plugin's share-link listener may take
            // it, and the web view opens only if neither handles it and a web URL exists. With no
            // app URL, a non-empty web URL opens the web view directly.
            ShareLink shareLink = this.activity.messages.get(Integer.parseInt((String) message.obj)).getShareLink();
            if (shareLink != null) {
                NativeOperation nativeOperation = new NativeOperation();
                // Drafts get no conversation_id parameter, in line with code 10, which passes -1
                // for a draft.
                if (!this.activity.conversation.isDraft()) {
                    nativeOperation.getExtParamMap().put("conversation_id", String.valueOf(this.activity.conversation.getConversation_id()));
                }
                if (shareLink.getAppUrl() == null || "".equals(shareLink.getAppUrl())) {
                    if (shareLink.getUrl() != null && !"".equals(shareLink.getUrl())) {
                        Intent webViewIntent = new Intent(this.activity, ConversationWebViewActivity.class);
                        webViewIntent.putExtra("conversation_webview_url", shareLink.getUrl());
                        webViewIntent.putExtra("share_graph", shareLink);
                        webViewIntent.putExtra("ext_params", nativeOperation.getExtParamForUrl());
                        this.activity.startActivity(webViewIntent);
                        return;
                    }
                    return;
                }
                nativeOperation.construct(shareLink.getAppUrl());
                if (!NativeOperationInvoker.getInstance().handleNativeInvoke(this.activity, nativeOperation, null, null)) {
                    MXShareLinkListener mxShareLinkListener = MXDataPlugin.getInstance().getMXShareLinkListener();
                    // A null listener counts as not handled, so the web view still opens when a
                    // URL exists.
                    if ((mxShareLinkListener != null ? !mxShareLinkListener.onLinkClicked(this.activity, shareLink) : true) && shareLink.getUrl() != null && !"".equals(shareLink.getUrl())) {
                        Intent webViewIntent = new Intent(this.activity, ConversationWebViewActivity.class);
                        webViewIntent.putExtra("conversation_webview_url", shareLink.getUrl());
                        webViewIntent.putExtra("share_graph", shareLink);
                        webViewIntent.putExtra("ext_params", nativeOperation.getExtParamForUrl());
                        this.activity.startActivity(webViewIntent);
                    }
                }
            }
        } else if (message.what == 10) {
            OcuMenuInfo ocuMenuInfo = (OcuMenuInfo) message.obj;
            // Code 10 builds an OCU owner from the tapped menu info, looks up its cached OCU info
            // for the current user and opens that conversation.
            ConversationOCUOwner conversationOCUOwner = new ConversationOCUOwner();
            conversationOCUOwner.setPublic_person_id(ocuMenuInfo.getId());
            conversationOCUOwner.setAvatar_url(ocuMenuInfo.getAvatar_url());
            conversationOCUOwner.setPerson_name(ocuMenuInfo.getName());
            conversationOCUOwner.setCurrent_user_id(this.activity.currentUserId);
            ConversationOcuInfo ocuInfo = UserCache.getInstance().getOcuInfo(String.valueOf(this.activity.currentUserId), ocuMenuInfo.getOcuId());
            ConversationLauncher.openConversation(this.activity, conversationOCUOwner, ocuInfo, this.activity.conversation.isDraft() ? -1 : this.activity.conversation.getConversation_id(), false);
        } else if (message.what == R.drawable.mx_icon_panel_expression_normal) {
            this.activity.appPanel.setVisibility(View.GONE);
            this.activity.smileyPanel.setVisibility(View.VISIBLE);
        } else if (message.what == R.drawable.mx_icon_panel_image_normal) {
            // ImageSourceDialogListener handles the choice: item 0 takes a photo and any other
            // item picks images.
            new AlertDialog.Builder(this.activity).setTitle("请选择图片来源").setItems(new String[]{"拍照片", "媒体库"}, new ImageSourceDialogListener(this)).show();
        } else if (message.what == R.drawable.mx_icon_panel_video_normal) {
            // VideoSourceDialogListener handles the choice of recording or gallery.
            new AlertDialog.Builder(this.activity).setTitle(R.string.mx_dialog_title_send_video).setItems(new String[]{this.activity.getResources().getString(R.string.mx_dialog_content_send_video_take), this.activity.getResources().getString(R.string.mx_dialog_content_send_photo_gallery)}, new VideoSourceDialogListener(this)).show();
        } else if (message.what == 99) {
            // Scroll to the end of the list
            if (!this.activity.scrollToBottom) {
                return;
            }
            // Selecting position displayedMessages.size(), one past the last index (e.g. 20 for 20
            // messages), moves the list to its end.
            this.activity.listView.setSelection(this.activity.displayedMessages.size());
        }
    }
}
