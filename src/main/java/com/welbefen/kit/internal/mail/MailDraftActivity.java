/*
 * Runs the mail compose screen. onCreate wires the To, Cc and Bcc address boxes, the subject, the
 * body and the attachment strip. It then reads the launching intent to pick one mode (a mailto
 * link, resending a stored thread message, reply, forward, or resuming the cached draft) and
 * prefills the fields for it. Photos, gallery images, recorded videos and picked video files come
 * back through onActivityResult. Each one is appended to the attachments list and, at the same
 * index, to attachmentFileLayout, so the list and the view strip must stay in step. sendMail
 * validates the form and hands a MailEntity to MailSender, while any other exit goes through
 * finishWithResult and stores the form as the cached draft.
 */
package com.welbefen.kit.internal.mail;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.AppConstants;
import com.welbefen.kit.CachePaths;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MailDraftMenu;
import com.welbefen.kit.MailSender;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.GalleryGroupActivity;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.view.AddressBox;
import com.welbefen.kit.internal.common.view.AddressInfoScroolView;
import com.welbefen.kit.internal.mail.entity.MailAttachment;
import com.welbefen.kit.internal.mail.entity.MailContact;
import com.welbefen.kit.internal.mail.entity.MailEntity;
import com.welbefen.kit.internal.mail.entity.MailThread;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most fields and helper methods are package-private rather than private, so classes in this
 * package can use them, including the listener and runnable objects constructed here with this
 * activity.
 */
public class MailDraftActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, all matched by one switch in onActivityResult, so
     * they must stay distinct. The camera request uses the literal 2 in takePhoto and
     * onActivityResult, so no constant here may take the value 2.
     */
    private static final int REQUEST_CODE_SELECT_CC_CONTACT = 1010;
    private static final int REQUEST_CODE_SELECT_BCC_CONTACT = 1011;
    private static final int REQUEST_CODE_VIEW_GALLERY = 3;
    private static final int REQUEST_CODE_SHOOT_VIDEO = 4;
    private static final int REQUEST_CODE_SELECT_FILE = 5;
    private static final int REQUEST_CODE_VIEW_IMAGE_FROM_INPUT = 11;
    private static final int REQUEST_CODE_REMOVE_IMAGE_FROM_INPUT = 12;
    private static final int REQUEST_CODE_SELECT_TO_CONTACT = 1009;

    ImageButton leftButton;
    Button rightButton;
    LinearLayout attachmentFileLayout;
    /**
     * onActivityResult indexes this list with the position returned for
     * REQUEST_CODE_VIEW_IMAGE_FROM_INPUT. It must therefore hold the same elements, in the same
     * order, that the image viewer was opened with, and it must be non-null by the time that
     * result arrives.
     */
    List<MailAttachment> displayedAttachments;
    HorizontalScrollView attachmentScroll;
    private AddressBox toBox;
    /**
     * 输入框上源面板的视图
     */
    AddressInfoScroolView addressInfoView;
    // 已添加的附件
    List<MailAttachment> attachments = new ArrayList<MailAttachment>();
    // 抄送联系人文本框
    AddressBox ccBox;
    AddressBox bccBox;
    /**
     * Switched to the down-arrow drawable when fillDraft expands the Cc and Bcc boxes.
     */
    ImageView arrowIcon;
    private EditText subjectInput;
    private ImageView addAttachmentButton;
    private LinearLayout attachmentLayout;
    /**
     * 抄送栏是否显示
     */
    boolean ccVisible = false;
    EditText contentInput;
    MediaSourceHandler mailLoader;
    private boolean isReply = false;
    private boolean isReplyToAll = false;
    private boolean isForward = false;
    private boolean isResend = false;
    /**
     * Set in onCreate before readIntentExtras. The resend branch of readIntentExtras and the
     * reply-to-all filtering in fillReply both read identity ids from it.
     */
    private UserAccount currentAccount;
    private MailEntity draftEntity = null;
    private MailEntity replyEntity = null;
    private MailEntity forwardEntity = null;
    /**
     * Starts at 0 (RESULT_CANCELED). Only sendMail sets it to RESULT_OK, and that value alone
     * stops finishWithResult from saving a draft. Inside onActivityResult the parameter of the
     * same name hides this field.
     */
    private int resultCode = 0;
    /**
     * Fetched once when the activity object is constructed. It is keyed by the decimal string of a
     * user id, so every lookup below goes through String.valueOf; for example, user id 42 is
     * looked up as "42".
     */
    private HashMap<String, WBPersonPO> contactMap = UserCache.getInstance().getPersons();
    /**
     * updateAttachmentCount dismisses it and sets it to null once six or more attachments exist.
     */
    MailDraftMenu loadingDialog;
    /**
     * Mirrors attachments.size() after each updateAttachmentCount call. openGallery passes it to
     * the gallery picker.
     */
    int attachmentCount = 0;

    /**
     * Appends one ImageUrl per non-video attachment to unusedFileUrls and returns the index in
     * imageAttachment of the attachment whose thumbnail path equals imagePath. It returns 0 when
     * the list is null or empty, or when nothing matches.
     */
    final int buildImageUrls(List<MailAttachment> imageAttachment, String imagePath,
                             ArrayList<ImageUrl> unusedFileUrls) {
        int position = 0;
        if (imageAttachment != null && !imageAttachment.isEmpty()) {
            for (int i = 0; i < imageAttachment.size(); i++) {
                MailAttachment attachment = imageAttachment.get(i);
                if (!attachment.isVideo()) {
                    ImageUrl url = new ImageUrl();
                    String imageThumbnailPath = attachment.getThumbail_path();
                    url.setThumbnailUrl("file://" + imageThumbnailPath);

                    // The normal URL is set only for a non-empty thumbnail path. For an empty path
                    // the ImageUrl still gets added, carrying only its thumbnail URL.
                    if (imageThumbnailPath != null && !"".equals(imageThumbnailPath)) {
                        url.setNormalUrl("file://" + imageThumbnailPath);

                        // There is no break, so if several attachments share the path, the last
                        // matching index wins.
                        if (imageThumbnailPath.equals(imagePath)) {
                            position = i;
                        }
                    }
                    unusedFileUrls.add(url);

                }
            }
        }
        return position;
    }

    /**
     * 查询file Uri 的path路径
     */
    private String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads the MediaStore DATA column, which holds a filesystem path, from the first row the
        // content resolver returns for uri with the given selection. It returns null when the
        // query gives no cursor or no rows. The finally block closes the cursor on every path,
        // including when getColumnIndexOrThrow throws because the provider has no such column.
        Cursor cursor = null;
        final String column = MediaStore.Video.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null)
                return null;
            if (!cursor.moveToFirst())
                return null;
            int column_index = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    //视频缩略图保存
    private String saveThumbnail(Bitmap bitmap) {
        // Writes the bitmap as a JPEG at quality 30 to a new file in the video thumbnail cache
        // directory, named "thumbail_" plus the current time in milliseconds, and returns that
        // file's absolute path. The path is returned even when creating or opening the file
        // failed, in which case nothing was written to it.
        FileOutputStream fosThum = null;
        File outImage = new File(CachePaths.getVideoThumbnailDir(), "thumbail_" + System.currentTimeMillis());
        try {
            outImage.createNewFile();
            fosThum = new FileOutputStream(outImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fosThum != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fosThum);
            try {
                fosThum.flush();
                fosThum.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The bitmap is recycled on every path, including a failed open, so callers must not draw
        // or reuse it after this call.
        bitmap.recycle();

        String outFilePath = outImage.getAbsolutePath();
        return outFilePath;
    }

    /**
     * Returns a new list of the attachments whose isVideo() is false, in their original order, and
     * leaves the input unchanged. A null argument throws NullPointerException in the for-each.
     */
    List<MailAttachment> filterNonVideo(List<MailAttachment> attachments) {
        List<MailAttachment> result = new ArrayList<MailAttachment>();
        for (MailAttachment attachment : attachments) {
            if (!attachment.isVideo()) {
                result.add(attachment);
            }
        }
        return result;
    }

    private void handleMailtoUri(Uri mailLink) {
        String schemeSpecific = mailLink.getSchemeSpecificPart();

        int end = schemeSpecific.indexOf('?');
        if (end == -1) {
            end = schemeSpecific.length();
        }
        String to = Uri.decode(schemeSpecific.substring(0, end));

        // Android's Uri query-parameter lookups reject opaque URIs such as mailto, so the encoded
        // query is re-attached to a placeholder hierarchical URI before the parameters are read.
        UriQueryParams queryParams = new UriQueryParams(Uri.parse("foo://bar?" + mailLink.getEncodedQuery()));
        List<String> toMore = queryParams.getQueryParameters("to");

        if (to.length() != 0) {
            List<String> allTo = new ArrayList<String>(toMore);
            allTo.add(0, to);
            // Only the address before '?' goes into the To box. It carries a trailing comma, the
            // entry terminator used for every addContacts string in this class.
            toBox.addContacts(to + ",");
        }
        List<String> subject = queryParams.getQueryParameters("subject");
        // Repeated subject or body parameters are ignored beyond the first.
        if (!subject.isEmpty()) {
            subjectInput.setText(subject.get(0));
        }
        List<String> body = queryParams.getQueryParameters("body");
        if (!body.isEmpty()) {
            contentInput.setText(body.get(0));
        }
    }

    /**
     * 添加图片资源视图
     */
    private void addAttachmentView(final MailAttachment attachment) {
        // Callers append the attachment to attachments before calling this, so
        // updateAttachmentVisibility shows the strip and the view is inserted at index
        // attachments.size() - 1. That keeps each view's position equal to its list index, which
        // the removal cases in onActivityResult depend on.
        updateAttachmentVisibility();
        RelativeLayout imageLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.mx_mail_attach_icon,
                null);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.attach_icon);
        ImageLoader thumbLoader = ImageLoader.getInstance();
        thumbLoader.displayImage("file://" + attachment.getThumbail_path(), imageView,
                AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
        // Video attachments show the play overlay on top of their thumbnail.
        if (attachment.isVideo()) {
            imageLayout.findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
        }
        attachmentFileLayout.addView(imageLayout, attachments.size() - 1);
        imageLayout.setOnLongClickListener(new AttachmentLongClickListener(this, attachment));
       // Image and video attachments get different click listener classes, and both get the same
       // long-click listener class.
       if(!attachment.isVideo()) {
            imageLayout.setOnClickListener(new ImageAttachmentClickListener(this, attachment));
        }else {
           imageLayout.setOnClickListener(new FileAttachmentClickListener(this,attachment));
       }
        // The scroll runs as a posted task rather than inline, after the view has been added.
        scheduleScroll();
    }

    /**
     * Checks run in a fixed order: a non-empty To list, valid To, Cc and Bcc addresses, then a
     * non-blank trimmed subject. The first failure shows a toast and returns without sending or
     * closing. Only when every check passes is a MailEntity filled and sent.
     */
    final void sendMail() {
        List<MailContact> toList = toBox.getContacts();
        if (toList.isEmpty()) {
            MxKitUtils.showToastText(this, getResources().getString(R.string.mx_mail_draft_receiver_empty_alert),
                    android.widget.Toast.LENGTH_SHORT);
        } else if (!toBox.isAllAddressValid()) {
            MxKitUtils.showToastText(this, getResources().getString(R.string.mx_mail_draft_address_invalid),
                    android.widget.Toast.LENGTH_SHORT);
        } else if (!ccBox.isAllAddressValid()) {
            MxKitUtils.showToastText(this, getResources().getString(R.string.mx_mail_draft_address_invalid),
                    android.widget.Toast.LENGTH_SHORT);
        } else if (!bccBox.isAllAddressValid()) {
            MxKitUtils.showToastText(this, getResources().getString(R.string.mx_mail_draft_address_invalid),
                    android.widget.Toast.LENGTH_SHORT);
        } else {
            String subject = subjectInput.getText().toString().trim();
            if (subject == null || "".equals(subject)) {
                MxKitUtils.showToastText(this, getResources().getString(R.string.mx_mail_draft_tittle_empty_alert),
                        android.widget.Toast.LENGTH_SHORT);
            } else {
                // A resend reuses the entity loaded in readIntentExtras, so fields not overwritten
                // below keep their stored values. Every other mode starts from a new MailEntity.
                MailEntity entity = isResend && draftEntity != null ? draftEntity : new MailEntity();
                if (isReply && replyEntity != null) {
                    entity.setReference_id(replyEntity.getMail_id());
                }
                // If both the reply and forward flags were set, this block runs second, so the
                // forwarded mail's id wins as the reference id. It also copies the forwarded
                // mail's included-attachment flag.
                if (isForward && forwardEntity != null) {
                    entity.setReference_id(forwardEntity.getMail_id());
                    entity.setIncluedAtt(forwardEntity.getIncluedAtt());
                }
                List<String> toAddressList = new ArrayList<String>();
                for (MailContact contact : toList) {
                    String type = contact.getType();
                    // For "user" contacts the address comes from the cached person record when
                    // contactMap has one, and otherwise falls back to the contact's own email. All
                    // other contact types always use their own email.
                    if ("user".equals(type)) {
                        WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                        if (person != null) {
                            toAddressList.add(person.getEmail());
                        } else {
                            toAddressList.add(contact.getEmail());
                        }
                    } else {
                        toAddressList.add(contact.getEmail());
                    }
                }
                entity.setTo(toList);
                entity.setToAddress(toAddressList);
                List<MailContact> ccList = ccBox.getContacts();
                // Cc and Bcc are set only when their boxes hold contacts; otherwise those entity
                // fields are not touched.
                if (!ccList.isEmpty()) {
                    List<String> ccAddressList = new ArrayList<String>();
                    for (MailContact contact : ccList) {
                        String type = contact.getType();
                        if ("user".equals(type)) {
                            WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                            if (person != null) {
                                ccAddressList.add(person.getEmail());
                            } else {
                                ccAddressList.add(contact.getEmail());
                            }
                        } else {
                            ccAddressList.add(contact.getEmail());
                        }
                    }
                    entity.setCc(ccList);
                    entity.setCcAddress(ccAddressList);
                }
                List<MailContact> bccList = bccBox.getContacts();
                if (!bccList.isEmpty()) {
                    List<String> bccAddressList = new ArrayList<String>();
                    for (MailContact contact : bccList) {
                        String type = contact.getType();
                        if ("user".equals(type)) {
                            WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                            if (person != null) {
                                bccAddressList.add(person.getEmail());
                            } else {
                                bccAddressList.add(contact.getEmail());
                            }
                        } else {
                            bccAddressList.add(contact.getEmail());
                        }
                    }
                    entity.setBcc(bccList);
                    entity.setBccAddress(bccAddressList);
                }
                entity.setOrg_subject(subject);
                entity.setContent(contentInput.getText().toString());
                // The two branches pass the same flag, true unless resending. The second branch
                // writes it as a ternary.
                if (attachments.size() > 0) {
                    entity.setAttachments(attachments);
                    MailSender.getInstance().sendMailWithAttachments(this, entity, !isResend);
                } else {
                    MailSender.getInstance().sendMailWithoutAttachments(this, entity, isResend ? false : true);
                }
                // RESULT_OK must be set before finishWithResult, otherwise the mail just sent
                // would also be saved as a draft. The cached draft is cleared as well, so the next
                // compose starts empty.
                resultCode = RESULT_OK;
                UserCache.getInstance().clearDraftMail();
                finishWithResult();
            }
        }
    }

    /**
     * Must run after currentAccount is set and before the fill methods. The branches are exclusive
     * and tried in order: app-to-app data type 3, resend, reply, forward, then the cached draft.
     * At most one of draftEntity, replyEntity and forwardEntity is set, and each fill method acts
     * only on its own.
     */
    private void readIntentExtras() {
        isResend = getIntent().getBooleanExtra("mail_resend", false);
        isReply = getIntent().getBooleanExtra("mail_reply", false);
        isForward = getIntent().getBooleanExtra("mail_forward", false);
        isReplyToAll = getIntent().getBooleanExtra("mail_reply_to_all", false);
        boolean requestFromApp2APP = getIntent().getBooleanExtra("is_start_type_app2app", false);
        int type = getIntent().getIntExtra("app2app_data_type", -1);
        Uri uri = getIntent().getData();
        if (requestFromApp2APP && type == 3) {
            // In the app-to-app case the mailto Uri is taken from UserCache's attachment slot and
            // cast to Uri; the intent's data is not used.
            uri = (Uri) UserCache.getInstance().getAttachment();
            handleMailtoUri(uri);
        } else if (isResend) {
            // A resend requires a MailThread extra. It loads the messages for that thread and the
            // current identity and uses the first as the draft. An empty result leaves draftEntity
            // null and the form blank.
            MailThread thread = (MailThread) getIntent().getSerializableExtra("mail_thread_object");
            List<MailEntity> list = LocalDataManager.getInstance(this).getMailEntitiesByThread(thread.getId(),
                    currentAccount.getCurrentIdentity().getId(), 1);
            if (!list.isEmpty()) {
                draftEntity = list.get(0);
            }

        } else if (isReply) {
            replyEntity = (MailEntity) getIntent().getSerializableExtra("mail_reference_object");

        } else if (isForward) {
            forwardEntity = (MailEntity) getIntent().getSerializableExtra("mail_reference_object");
        } else {

            // In plain compose mode, a draft cached by an earlier saveDraft is restored.
            MailEntity entity = UserCache.getInstance().getDraftMail();
            if (entity != null) {
                draftEntity = entity;
            }
        }
    }

    private void fillDraft() {
        if (draftEntity != null) {
            if (draftEntity.getTo() != null && !draftEntity.getTo().isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (MailContact contact : draftEntity.getTo()) {
                    String type = contact.getType();
                    if ("user".equals(type)) {
                        WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                        if (person != null) {
                            builder.append(person.getName());
                            builder.append("|").append(person.getEmail());
                            builder.append("|").append(String.valueOf(person.getId()));
                        } else {
                            builder.append(contact.getName());
                            builder.append("|").append(contact.getEmail());
                            builder.append("|").append(String.valueOf(contact.getUser_id()));
                        }
                    } else {
                        builder.append(contact.getName());
                        builder.append("|").append(contact.getEmail());
                    }
                    builder.append(",");
                }
                toBox.addContacts(builder.toString());
            }
            // Any Cc or any Bcc contact expands both boxes and sets ccVisible with the down arrow,
            // so a draft with only Bcc recipients still shows them.
            if (draftEntity.getCc() != null && !draftEntity.getCc().isEmpty()) {
                ccVisible = true;
                ccBox.setVisibility(View.VISIBLE);
                bccBox.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(R.drawable.mx_submenu_down_normal);
                StringBuilder builder = new StringBuilder();
                for (MailContact contact : draftEntity.getCc()) {
                    String type = contact.getType();
                    if ("user".equals(type)) {
                        WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                        if (person != null) {
                            builder.append(person.getName());
                            builder.append("|").append(person.getEmail());
                            builder.append("|").append(String.valueOf(person.getId()));
                        } else {
                            builder.append(contact.getName());
                            builder.append("|").append(contact.getEmail());
                            builder.append("|").append(String.valueOf(contact.getUser_id()));
                        }
                    } else {
                        builder.append(contact.getName());
                        builder.append("|").append(contact.getEmail());
                    }
                    builder.append(",");
                }
                ccBox.addContacts(builder.toString());
            }
            if (draftEntity.getBcc() != null && !draftEntity.getBcc().isEmpty()) {
                ccVisible = true;
                ccBox.setVisibility(View.VISIBLE);
                bccBox.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(R.drawable.mx_submenu_down_normal);
                StringBuilder builder = new StringBuilder();
                for (MailContact contact : draftEntity.getBcc()) {
                    String type = contact.getType();
                    if ("user".equals(type)) {
                        WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                        if (person != null) {
                            builder.append(person.getName());
                            builder.append("|").append(person.getEmail());
                            builder.append("|").append(String.valueOf(person.getId()));
                        } else {
                            builder.append(contact.getName());
                            builder.append("|").append(contact.getEmail());
                            builder.append("|").append(String.valueOf(contact.getUser_id()));
                        }
                    } else {
                        builder.append(contact.getName());
                        builder.append("|").append(contact.getEmail());
                    }
                    builder.append(",");
                }
                bccBox.addContacts(builder.toString());
            }
            if (draftEntity.getOrg_subject() != null && !"".equals(draftEntity.getOrg_subject())) {
                subjectInput.setText(draftEntity.getOrg_subject());
                // Puts the cursor after the restored text instead of at its start.
                subjectInput.setSelection(draftEntity.getOrg_subject().length());
            }
            if (draftEntity.getAttachments() != null && !draftEntity.getAttachments().isEmpty()) {
                // Each attachment is added to the list before its view, which keeps
                // addAttachmentView's insertion index in step. The count is refreshed once after
                // the loop.
                for (MailAttachment attachment : draftEntity.getAttachments()) {
                    attachments.add(attachment);
                    addAttachmentView(attachment);
                }
                updateAttachmentCount();
            }
            if (draftEntity.getContent() != null && !"".equals(draftEntity.getContent())) {
                contentInput.setText(draftEntity.getContent());
                contentInput.setSelection(draftEntity.getContent().length());
            }
        }

    }

    /**
     * Puts the original sender first in the To box. For reply-to-all it appends the original To
     * and then Cc recipients, all into the To box, in the same comma-terminated pipe format as
     * fillDraft.
     */
    private void fillReply() {
        if (replyEntity != null) {
            StringBuilder builder = new StringBuilder();
            String senderType = replyEntity.getSender_type();
            if ("user".equals(senderType)) {
                WBPersonPO person = contactMap.get(String.valueOf(replyEntity.getSender_id()));
                if (person != null) {
                    builder.append(person.getName());
                    builder.append("|").append(person.getEmail());
                    builder.append("|").append(String.valueOf(person.getId()));
                } else {
                    builder.append(replyEntity.getSender_name());
                    builder.append("|").append(replyEntity.getSender_email());
                    builder.append("|").append(String.valueOf(replyEntity.getSender_id()));
                }
            } else {
                builder.append(replyEntity.getSender_name());
                builder.append("|").append(replyEntity.getSender_email());
            }
            builder.append(",");
            if (isReplyToAll) {
                if (replyEntity.getTo() != null && !replyEntity.getTo().isEmpty()) {
                    for (MailContact contact : replyEntity.getTo()) {
                        String type = contact.getType();
                        if ("user".equals(type)) {
                            // "User" recipients whose id equals the account's main identity ID are
                            // skipped, so the replier does not address themselves.
                            if (contact.getUser_id() == currentAccount.getMainIdentityID()) {
                                continue;
                            }
                            WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                            if (person != null) {
                                builder.append(person.getName());
                                builder.append("|").append(person.getEmail());
                                builder.append("|").append(String.valueOf(person.getId()));
                            } else {
                                builder.append(contact.getName());
                                builder.append("|").append(contact.getEmail());
                                builder.append("|").append(String.valueOf(contact.getUser_id()));
                            }
                        } else {
                            builder.append(contact.getName());
                            builder.append("|").append(contact.getEmail());
                        }
                        builder.append(",");
                    }
                }
                if (replyEntity.getCc() != null && !replyEntity.getCc().isEmpty()) {
                    for (MailContact contact : replyEntity.getCc()) {
                        String type = contact.getType();
                        if ("user".equals(type)) {
                            if (contact.getUser_id() == currentAccount.getMainIdentityID()) {
                                continue;
                            }
                            WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                            if (person != null) {
                                builder.append(person.getName());
                                builder.append("|").append(person.getEmail());
                                builder.append("|").append(String.valueOf(person.getId()));
                            } else {
                                builder.append(contact.getName());
                                builder.append("|").append(contact.getEmail());
                                builder.append("|").append(String.valueOf(contact.getUser_id()));
                            }
                        } else {
                            builder.append(contact.getName());
                            builder.append("|").append(contact.getEmail());
                        }
                        builder.append(",");
                    }
                }
            }
            toBox.addContacts(builder.toString());
            if (replyEntity.getOrg_subject() != null && !"".equals(replyEntity.getOrg_subject())) {
                // The check is case-sensitive and includes the space: "Hello" becomes "Re: Hello",
                // "Re: Hello" stays as it is, and "RE: Hello" becomes "Re: RE: Hello".
                if (!replyEntity.getOrg_subject().startsWith("Re: ")) {
                    subjectInput.setText("Re: " + replyEntity.getOrg_subject());
                    subjectInput.setSelection(("Re: " + replyEntity.getOrg_subject()).length());
                } else {
                    subjectInput.setText(replyEntity.getOrg_subject());
                    subjectInput.setSelection(replyEntity.getOrg_subject().length());
                }
            }
            // Focus moves to the body, and ShowKeyboardRunnable is posted to run 400 ms later on
            // this thread's looper.
            contentInput.requestFocus();
            Handler mHandler = new Handler();
            mHandler.postDelayed(new ShowKeyboardRunnable(this), 400);
        }

    }

    /**
     * Only the subject is prefilled for a forward. It gets the same case-sensitive prefix rule as
     * replies, using "Fw: ". The original's reference id and included-attachment flag are applied
     * later, in sendMail or saveDraft.
     */
    private void fillForward() {
        if (forwardEntity != null && forwardEntity.getOrg_subject() != null
                && !"".equals(forwardEntity.getOrg_subject())) {
            if (!forwardEntity.getOrg_subject().startsWith("Fw: ")) {
                subjectInput.setText("Fw: " + forwardEntity.getOrg_subject());
                subjectInput.setSelection(("Fw: " + forwardEntity.getOrg_subject()).length());
            } else {
                subjectInput.setText(forwardEntity.getOrg_subject());
                subjectInput.setSelection(forwardEntity.getOrg_subject().length());
            }
        }
    }

    /**
     * Runs before a new view is inserted and after each removal, so the strip hides once the last
     * attachment is gone.
     */
    final void updateAttachmentVisibility() {
        if (attachments.isEmpty()) {
            attachmentLayout.setVisibility(View.GONE);
        } else {
            attachmentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void scheduleScroll() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new AttachmentScrollRunnable(this), 10);
    }

    /**
     * Any exit other than a completed send stores the current form as the cached draft, even an
     * empty form, replacing whatever draft was cached before.
     */
    final void finishWithResult() {
        // 未发送时保存草稿
        if (resultCode != RESULT_OK) {
            saveDraft();
        }
        setResult(resultCode);
        finish();
    }

    /**
     * Does nothing unless external storage is mounted. Otherwise it creates an empty file named
     * with the current time in milliseconds in the image cache directory and records its path with
     * saveConversationPicPath, so onActivityResult can read it back. It then starts the system
     * camera with EXTRA_OUTPUT pointing at that file, under request code 2.
     */
    final void takePhoto() {
        String pots = "" + System.currentTimeMillis();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File out = new File(CachePaths.getImageCacheDir(), pots);
            try {
                out.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            MxKitUtils.saveConversationPicPath(this, out.getAbsolutePath());
            Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
            i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(i, 2);
        }
    }

    final void openGallery() {
        Intent intent = new Intent(this, GalleryGroupActivity.class);
        // The gallery receives how many attachments are already present.
        intent.putExtra("INTENT_KEY_CURRENT_ATTACHMENTS_SIZE", attachmentCount);
        startActivityForResult(intent, REQUEST_CODE_VIEW_GALLERY);
    }

    /**
     * Uses the same contact-to-address mapping as sendMail, without any validation. It always
     * builds a new MailEntity, so a resend's loaded entity is not reused, and empty Cc or Bcc
     * boxes leave those fields unset.
     */
    private void saveDraft() {
        MailEntity entity = new MailEntity();
        entity.setOrg_subject(subjectInput.getText().toString().trim());
        List<MailContact> toList = toBox.getContacts();
        if (isReply && replyEntity != null) {
            entity.setReference_id(replyEntity.getMail_id());
        }
        if (isForward && forwardEntity != null) {
            entity.setReference_id(forwardEntity.getMail_id());
            entity.setIncluedAtt(forwardEntity.getIncluedAtt());
        }
        List<String> toAddressList = new ArrayList<String>();
        for (MailContact contact : toList) {
            String type = contact.getType();
            if ("user".equals(type)) {
                WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                if (person != null) {
                    toAddressList.add(person.getEmail());
                } else {
                    toAddressList.add(contact.getEmail());
                }
            } else {
                toAddressList.add(contact.getEmail());
            }
        }
        entity.setTo(toList);
        entity.setToAddress(toAddressList);
        List<MailContact> ccList = ccBox.getContacts();
        if (!ccList.isEmpty()) {
            List<String> ccAddressList = new ArrayList<String>();
            for (MailContact contact : ccList) {
                String type = contact.getType();
                if ("user".equals(type)) {
                    WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                    if (person != null) {
                        ccAddressList.add(person.getEmail());
                    } else {
                        ccAddressList.add(contact.getEmail());
                    }
                } else {
                    ccAddressList.add(contact.getEmail());
                }
            }
            entity.setCc(ccList);
            entity.setCcAddress(ccAddressList);
        }
        List<MailContact> bccList = bccBox.getContacts();
        if (!bccList.isEmpty()) {
            List<String> bccAddressList = new ArrayList<String>();
            for (MailContact contact : bccList) {
                String type = contact.getType();
                if ("user".equals(type)) {
                    WBPersonPO person = contactMap.get(String.valueOf(contact.getUser_id()));
                    if (person != null) {
                        bccAddressList.add(person.getEmail());
                    } else {
                        bccAddressList.add(contact.getEmail());
                    }
                } else {
                    bccAddressList.add(contact.getEmail());
                }
            }
            entity.setBcc(bccList);
            entity.setBccAddress(bccAddressList);
        }
        entity.setContent(contentInput.getText().toString());
        if (attachments.size() > 0) {
            // With no attachments, the attachments field of the saved entity is left unset.
            entity.setAttachments(attachments);
        }

        UserCache.getInstance().saveDraftMail(entity);
    }

    protected void clearRecipients() {
        toBox.clearContacts();
        ccBox.clearContacts();
        bccBox.clearContacts();
    }

    /**
     * Copies the list size into attachmentCount. At six or more it dismisses a visible
     * loadingDialog and sets it to null.
     */
    public void updateAttachmentCount() {
        attachmentCount = attachments.size();
        if (attachmentCount >= 6) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The saved camera path is read for every result, not only camera results.
        String imagePath = MxKitUtils.getConversationPicPath(this);
        // A successful camera result is compressed and added. Any other result, including a
        // cancelled camera or a non-camera request, first deletes the file at the saved camera
        // path before the switch runs.
        if (requestCode == 2 && resultCode == RESULT_OK && imagePath != null
                && !"".equals(imagePath)) {
            // compressAndSaveImage may return a different path, and the attachment uses the
            // returned one; a null return adds nothing.
            imagePath = MxKitUtils.compressAndSaveImage(imagePath);
            if (imagePath != null) {
                MailAttachment file = new MailAttachment();
                // The file name and creation time are the same millisecond timestamp, and the file
                // name gets a ".jpg" suffix.
                String reqest_at = String.valueOf(System.currentTimeMillis());
                file.setFilename(reqest_at + ".jpg");
                file.setFile_path(imagePath);
                file.setThumbail_path(imagePath);
                file.setCreate_at(reqest_at);
                file.setState(1);
                attachments.add(file);
                updateAttachmentCount();
                addAttachmentView(file);
            }
        } else {
            if (imagePath != null && !"".equals(imagePath)) {
                File temp = new File(imagePath);
                temp.delete();
            }
            if (data != null && resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_VIEW_GALLERY:
                        // Each path in the "all_path" array is compressed and attached in turn,
                        // and the count and views are updated after each one.
                        String[] imagesPath = data.getStringArrayExtra("all_path");
                        for (String path : imagesPath) {
                            path = MxKitUtils.compressAndSaveImage(path);
                            if (path != null) {
                                MailAttachment file = new MailAttachment();
                                String reqest_at = String.valueOf(System.currentTimeMillis());
                                file.setFilename(reqest_at + ".jpg");
                                file.setFile_path(path);
                                file.setThumbail_path(path);
                                file.setCreate_at(reqest_at);
                                file.setState(1);
                                attachments.add(file);
                                updateAttachmentCount();
                                addAttachmentView(file);
                            }
                        }
                        break;
                    case REQUEST_CODE_SHOOT_VIDEO:
                        // The video recorder returns both the video path and a ready-made
                        // thumbnail path. No file name is set for video attachments.
                        String sendVideoFilePath = data.getStringExtra("send_file_path");
                        if (sendVideoFilePath != null) {
                            String thumbailURI = data.getStringExtra("thumbail_path");
                            MailAttachment fileVideo = new MailAttachment();
                            String requestVideoAt = String.valueOf(System.currentTimeMillis());
                            fileVideo.setFile_path(sendVideoFilePath);
                            fileVideo.setThumbail_path(thumbailURI);
                            fileVideo.setCreate_at(requestVideoAt);
                            fileVideo.setVideoFile("true");
                            fileVideo.setState(1);
                            attachments.add(fileVideo);
                            updateAttachmentCount();
                            addAttachmentView(fileVideo);
                        }
                        break;
                    case REQUEST_CODE_SELECT_FILE:
                        // Turns the picked Uri into a filesystem path and then builds a thumbnail
                        // from it. Document URIs from the external-storage, downloads and media
                        // providers are resolved first, then plain content URIs, then file URIs.
                        // Any other case leaves fileName null.
                        Uri uri = data.getData();
                        if (uri != null) {
                            String fileName = null;
                            Bitmap b = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, uri)) {
                                // External-storage document ids look like "primary:Movies/a.mp4",
                                // which becomes the configured SD card root plus "/Movies/a.mp4".
                                // Ids for other volumes leave fileName null.
                                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                    final String docId = DocumentsContract.getDocumentId(uri);
                                    final String[] split = docId.split(":");
                                    final String type = split[0];
                                    if ("primary".equalsIgnoreCase(type)) {
                                        fileName = MXKit.getInstance().getKitConfiguration().getSdCardRoot() + "/" + split[1];
                                    }
                                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                    // Downloads document ids are parsed as a long and appended to
                                    // the public downloads content URI. A non-numeric id is caught
                                    // and leaves fileName null.
                                    final String id = DocumentsContract.getDocumentId(uri);
                                    try {
                                        final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                                        fileName = queryDataPath(this, contentUri, null, null);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                    // For media documents the part after ':' is used as the _id in
                                    // the external video table. For example, "video:123" queries
                                    // _id = 123, whatever the prefix before the colon.
                                    final String docId = DocumentsContract.getDocumentId(uri);
                                    final String[] split = docId.split(":");

                                    final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                                    final String selection = "_id=?";
                                    final String[] selectionArgs = new String[]{
                                            split[1]
                                    };
                                    fileName = queryDataPath(this, contentUri, selection, selectionArgs);
                                }
                            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                                fileName = queryDataPath(this, uri, null, null);
                            }
                            // File
                            else if ("file".equalsIgnoreCase(uri.getScheme())) {
                                fileName = uri.getPath();
                            }
                            // A null thumbnail, whether from an unresolved path or a file that
                            // cannot be read as video, ends in the error toast, and nothing is
                            // attached.
                            if (fileName != null && !"".equals(fileName)) {
                                b = ThumbnailUtils.createVideoThumbnail(fileName, MediaStore.Video.Thumbnails.MINI_KIND);
                            }

                            if (b == null) {
                                MxKitUtils.showToastText(this, "视频文件读取错误，无法发送",
                                        android.widget.Toast.LENGTH_SHORT);
                            } else {
                                // saveThumbnail recycles b, so b is not used after this call.
                                String thumbailURI = saveThumbnail(b);
                                MailAttachment fileN = new MailAttachment();
                                String requestN_at = String.valueOf(System.currentTimeMillis());
                                fileN.setFile_path(fileName);
                                fileN.setThumbail_path(thumbailURI);
                                fileN.setCreate_at(requestN_at);
                                fileN.setVideoFile("true");
                                fileN.setState(1);
                                attachments.add(fileN);
                                updateAttachmentCount();
                                addAttachmentView(fileN);
                            }
                        }
                        break;
                    case REQUEST_CODE_REMOVE_IMAGE_FROM_INPUT:
                        // The returned position indexes attachments and the view strip directly,
                        // which relies on the two being aligned. -1 means nothing was removed.
                        int filePosition = data.getIntExtra("IMAGE_REMOVE_POSITION", -1);
                        if (filePosition != -1) {
                            attachments.remove(filePosition);
                            updateAttachmentCount();
                            attachmentFileLayout.removeViewAt(filePosition);
                            updateAttachmentVisibility();
                        }
                        break;
                    case REQUEST_CODE_VIEW_IMAGE_FROM_INPUT:
                        // This position indexes displayedAttachments. The element's index in
                        // attachments is read before it is removed, because afterwards indexOf
                        // would no longer find it and the wrong view would be removed.
                        int imagePosition = data.getIntExtra("IMAGE_REMOVE_POSITION", -1);
                        if (imagePosition != -1) {
                            MailAttachment deletedImageFile = displayedAttachments.get(imagePosition);
                            int removeIndex = attachments.indexOf(deletedImageFile);
                            attachments.remove(deletedImageFile);
                            updateAttachmentCount();
                            displayedAttachments.remove(deletedImageFile);
                            attachmentFileLayout.removeViewAt(removeIndex);
                            updateAttachmentVisibility();
                        }
                        break;
                    case REQUEST_CODE_SELECT_TO_CONTACT:
                    case REQUEST_CODE_SELECT_CC_CONTACT:
                    case REQUEST_CODE_SELECT_BCC_CONTACT:
                        // All three contact pickers return a serializable list of WBPersonPO under
                        // "multiChoiceResult". It is turned into name|email|id entries and routed
                        // to the box that matches the request code.
                        List<WBPersonPO> posts = (List<WBPersonPO>) data.getSerializableExtra("multiChoiceResult");
                        StringBuilder builder = new StringBuilder();
                        for (WBPersonPO person : posts) {
                            builder.append(person.getName());
                            builder.append("|").append(person.getEmail());
                            builder.append("|").append(String.valueOf(person.getId()));
                            builder.append(",");
                        }
                        switch (requestCode) {
                            case REQUEST_CODE_SELECT_TO_CONTACT:
                                toBox.addContacts(builder.toString());
                                break;
                            case REQUEST_CODE_SELECT_CC_CONTACT:
                                ccBox.addContacts(builder.toString());
                                break;
                            case REQUEST_CODE_SELECT_BCC_CONTACT:
                                bccBox.addContacts(builder.toString());
                                break;
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: currentAccount must be set before readIntentExtras, and every view
        // must be bound before the fill methods write into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mx_mail_draft);
        currentAccount = UserCache.getInstance().getUserAccount();
        addressInfoView = (AddressInfoScroolView) findViewById(R.id.mail_address_info_scroolview);
        // One delegate instance is shared by all three address boxes.
        ViewClickDelegate delegate = new ViewClickDelegate(this);
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(R.string.mx_mail_draft_label);
        leftButton = (ImageButton) findViewById(R.id.title_left_button);
        leftButton.setOnClickListener(new DraftClickListener(this));
        rightButton = (Button) findViewById(R.id.title_right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.mx_send);
        rightButton.setOnClickListener(new AttachmentPanelClickListener(this));
        toBox = (AddressBox) findViewById(R.id.mail_address_box);
        toBox.init(getResources().getString(R.string.mx_mail_input_item_name_send), delegate, false, true);
        toBox.setOnContactPickListener(new ToContactPickListener(this));
        ccBox = (AddressBox) findViewById(R.id.cc_contact_layout);
        // Cc and Bcc start hidden; fillDraft reveals them when a restored draft has such
        // recipients.
        ccBox.setVisibility(View.GONE);
        ccBox.init(getResources().getString(R.string.mx_mail_input_item_name_c_send), delegate, true, false);
        ccBox.setOnContactPickListener(new CcContactPickListener(this));
        bccBox = (AddressBox) findViewById(R.id.bcc_contact_layout);
        bccBox.setVisibility(View.GONE);
        bccBox.init(getResources().getString(R.string.mx_mail_input_item_name_bc_send), delegate, true, false);
        bccBox.setOnContactPickListener(new BccContactPickListener(this));
        arrowIcon = (ImageView) findViewById(R.id.arrow_right);
        arrowIcon.setOnClickListener(new ExpandPanelClickListener(this));
        subjectInput = (EditText) findViewById(R.id.mail_subject);
        addAttachmentButton = (ImageView) findViewById(R.id.add_att_btn);
        attachmentLayout = (LinearLayout) findViewById(R.id.att_layout);
        attachmentScroll = (HorizontalScrollView) findViewById(R.id.attachement_scroll);
        attachmentFileLayout = (LinearLayout) findViewById(R.id.attachement_file);

        contentInput = (EditText) findViewById(R.id.mail_content);
        contentInput.setOnClickListener(new EmptyClickListener(this));
        mailLoader = new MediaSourceHandler(this);
        addAttachmentButton.setOnClickListener(new AttachmentAddClickListener(this));
        // Reads the mode first, then lets each fill method populate the form. Only the one whose
        // entity was set changes anything.
        readIntentExtras();
        fillDraft();
        fillReply();
        fillForward();
    }

    /**
     * Back goes through finishWithResult, so the draft is saved unless the mail was sent, and the
     * key is reported as handled. Other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyFound = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                break;
            default:
                isKeyFound = false;
                break;
        }
        return isKeyFound;
    }

    @Override
    protected void onResume() {
        // Focus goes to the first field still missing among To and subject, checked as an exact
        // empty string without trimming, and otherwise to the body.
        if (toBox.getContacts().isEmpty()) {
            toBox.requestInputFocus();
        } else if ("".equals(subjectInput.getText().toString())) {
            subjectInput.requestFocus();
        } else {
            contentInput.requestFocus();
        }
        super.onResume();
    }
}
