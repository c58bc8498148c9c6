/*
 * Binds a list of mail entities to list rows in two layouts, a compact digest row and an expanded
 * detail row, chosen per entity by isDetail. getView inflates a layout only for a fresh row and
 * caches its views in a ViewHolder. It then fills in the sender, recipients, HTML body with inline
 * images and attachment rows from the entity and the shared UserCache contacts. Clicks go first to
 * the HideKeyboardClickListener. They then post position-tagged messages to the owner's Handler,
 * toggle state stored on the entity and redraw, or open viewer activities. setHandler and
 * setClickListener must be called before rows are clicked or inline images finish loading, because
 * both fields are dereferenced without null checks.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.common.ImageDetailsActivity;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.util.FileType;
import com.welbefen.kit.internal.im.ConversationMessageRecordPreviewActivity;
import com.welbefen.kit.internal.mail.HideKeyboardClickListener;
import com.welbefen.kit.internal.mail.entity.MailAttachment;
import com.welbefen.kit.internal.mail.entity.MailContact;
import com.welbefen.kit.internal.mail.entity.MailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailEntityAdapter extends BaseAdapter {

    Context mContext;

    /**
     * Receives every click first: it is set directly on the row, the body and the attachment
     * container, and each inner listener calls it before doing its own work.
     */
    HideKeyboardClickListener clickListener;

    /**
     * Read once in the constructor; its identities decide which sender and which recipients are
     * shown as "我".
     */
    private UserAccount currentUserInfo = null;

    @Override
    public int getCount() {
        return entities.size();
    }//获取数据的数量

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }//获取指定位置的数据

    @Override
    public long getItemId(int position) {
        return position;
    }//获取在列表中的位置 这里直接把列表的可以设置为数据的索引

    /**
     * Type 0 is the detail layout and type 1 the digest layout. Because getViewTypeCount returns
     * 2, the list only hands back a recycled view of the same type, so the ViewHolder taken from
     * the tag in getView always matches the inflated layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (entities.get(position).isDetail()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Every row reports itself as disabled, so the list never treats a row as selectable; all
     * interaction goes through the listeners set in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Receives messages whose what field tells which kind of click happened (0 digest body, 1
     * detail body, 2 option button), with the row position as a decimal string in obj. It also
     * receives an empty message 3 when an inline image finishes downloading.
     */
    Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setClickListener(HideKeyboardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The image loader is initialised here because getView and the inline image getter both use
     * the ImageLoader singleton. The list is kept by reference, so changes the caller makes to it
     * appear after notifyDataSetChanged.
     */
    public MailEntityAdapter(Context context, List<MailEntity> entities) {
        this.mContext = context;
        MxKitUtils.initImageLoader(mContext);
        this.entities = entities;
        currentUserInfo = UserCache.getInstance().getUserAccount();
    }

    private List<MailEntity> entities;//数据源

    /**
     * Appends one ImageUrl per image attachment to results, with the thumbnail, normal and
     * original URL all built as mail attachment servlet + mail id + "/" + attachment id. It
     * returns the index in attachments whose URL equals url. That index counts every item in the
     * given list, so the caller passes a list already filtered to images to keep it aligned with
     * results: for [report.pdf, A.jpg, B.jpg] filtered to [A, B], clicking B returns 1, the
     * position of B's ImageUrl. Returns 0 when nothing matches or the list is null or empty; if
     * several URLs match, the last one wins.
     */
    final int collectImageUrls(List<MailAttachment> attachments, String url, ArrayList<ImageUrl> results) {

        int clickPosition = 0;
        if (null != attachments && !attachments.isEmpty()) {
            for (int i = 0; i < attachments.size(); i++) {
                MailAttachment item = attachments.get(i);
                if (item.getFileType() == FileType.IMAGE) {

                    ImageUrl data = new ImageUrl();

                    String normalUrl = MXKit.getInstance().getKitConfiguration().getMailattservlet()+item.getMail_id() + "/" + item.getId();
                    String thumbnailUrl = MXKit.getInstance().getKitConfiguration().getMailattservlet()+item.getMail_id() + "/" + item.getId();
                    String orignalUrl = MXKit.getInstance().getKitConfiguration().getMailattservlet()+item.getMail_id() + "/" + item.getId();

                    data.setThumbnailUrl(thumbnailUrl);
                    if (null == normalUrl || "".equals(normalUrl)) {
                        data.setNormalUrl(thumbnailUrl);
                        data.setOrignalUrl(thumbnailUrl);
                    } else {
                        data.setNormalUrl(normalUrl);
                        if (normalUrl.equals(url)) {
                            clickPosition = i;
                        }
                        if (null == orignalUrl || "".equals(orignalUrl)) {
                            data.setOrignalUrl(normalUrl);
                        } else {
                            data.setOrignalUrl(orignalUrl);
                        }
                    }

                    results.add(data);
                }
            }
        }

        return clickPosition;
    }

    /**
     * Keeps the image attachments in their original order; the list must be non-null because it is
     * iterated directly.
     */
    final List<MailAttachment> filterImages(List<MailAttachment> attachments) {

        List<MailAttachment> results = new ArrayList<MailAttachment>();
        for (MailAttachment item : attachments) {
            if (item.getFileType() == FileType.IMAGE) {
                results.add(item);
            }
        }

        return results;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //由于需要缓存，所以使用holder
        final ViewHolder holder;
        // Contacts are keyed by the decimal string of a user id; they are used to prefer the
        // cached name, avatar and email over the values stored on the mail.
        HashMap<String, WBPersonPO> contacts = UserCache.getInstance().getPersons();
        final MailEntity entity = entities.get(position);
        // Views are inflated and looked up only for a fresh row; a recycled row brings its holder
        // in its tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            View contentView;
            // Only the views present in the chosen layout are looked up. The other layout's holder
            // fields stay null, which is why avatar is null-checked below and why detail-only
            // fields are touched only in the detail branch.
            if (entity.isDetail()) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.mx_mail_entity_detail_item, null);
                holder.optionButton = (ImageView) contentView.findViewById(R.id.option_btn);
                holder.receiverName = (TextView) contentView.findViewById(R.id.receiver_name);
                holder.attachmentContainer = (LinearLayout) contentView.findViewById(R.id.attachment_container);
                holder.detailContentLayout = (RelativeLayout) contentView.findViewById(R.id.detail_content_layout);
                holder.mailContent = (TextView) contentView.findViewById(R.id.mail_content);
                holder.mailContent.setOnClickListener(clickListener);

                holder.attachmentContainer.setOnClickListener(clickListener);
            } else {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.mx_mail_entity_digest_item, null);
                holder.sendTime = (TextView) contentView.findViewById(R.id.send_time);
                holder.simpleContent = (TextView) contentView.findViewById(R.id.mail_simple_content);
                holder.unreadIcon = (ImageView) contentView.findViewById(R.id.mail_unread);
                holder.digestContentLayout = (RelativeLayout) contentView.findViewById(R.id.digest_content_layout);
            }
            holder.avatar = (ImageView) contentView.findViewById(R.id.sender_avatar);
            holder.senderName = (TextView) contentView.findViewById(R.id.sender_name);
            holder.receiverNameLayout = (LinearLayout) contentView.findViewById(R.id.receiver_name_layout);

            holder.receiverAllLayout = (LinearLayout) contentView.findViewById(R.id.receiver_all_layout);
            holder.receiverToContainer = (LinearLayout) contentView.findViewById(R.id.receiver_to_container);
            holder.receiverCcContainer = (LinearLayout) contentView.findViewById(R.id.receiver_cc_container);
            holder.receiverCcLayout = (LinearLayout) contentView.findViewById(R.id.receiver_cc_layout);

            contentView.setTag(holder);

            contentView.setOnClickListener(clickListener);

            convertView = contentView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader imageLoader = ImageLoader.getInstance();

        if (holder.avatar != null) {
            // Resets the avatar to the default first, so a recycled row never shows the previous
            // mail's avatar while the new one loads or when this mail has none.
            holder.avatar.setImageResource(R.drawable.mx_default_icon_avatar);
            String avatarUrl;
            // For user senders the cached contact's avatar wins; other sender types and unknown
            // users fall back to the avatar on the mail. Either way the path gets the server host
            // prefixed.
            if ("user".equals(entity.getSender_type())) {
                WBPersonPO person = contacts.get(String.valueOf(entity.getSender_id()));
                if (person != null) {
                    avatarUrl = person.getAvatar_urlForDB();
                } else {
                    avatarUrl = entity.getSender_avatar();
                }
            } else {
                avatarUrl = entity.getSender_avatar();
            }
            if (null != avatarUrl && !"".equals(avatarUrl)) {
                imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + avatarUrl, holder.avatar, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
            }
        }
        if (entity.isDetail()) {
            TextView content = holder.mailContent;
            // Lets links in the rendered HTML body respond to taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            // Resolves each img source synchronously while Html.fromHtml runs. Relative sources
            // get the server host prefixed, and an image already in the disk cache is decoded and
            // sized to its intrinsic bounds. Otherwise null is returned and a download starts;
            // when it completes, empty message 3 lets the owner redraw the list. On the next bind
            // the file is found in the cache and drawn.
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;

                    if (null != source) {

                        if (!source.startsWith("http://") && !source.startsWith("https://")) {
                            source = MXKit.getInstance().getKitConfiguration().getServerHost() + source;
                        }

                        File imagFile = ImageLoader.getInstance().getDiskCache().get(source);

                        Bitmap bitmap = null;

                        if (null != imagFile && imagFile.exists()) {
                            bitmap = ImageLoader.getInstance().loadImageSync("file://" + imagFile.getAbsolutePath());
                        }

                        if (null != bitmap) {
                            drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        } else {
                            // 图片下载完成后通知刷新
                            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    handler.sendEmptyMessage(3);
                                }
                            });
                        }
                    }

                    return drawable;
                }
            };
            // Empty or null content clears the text, so a recycled row does not keep the previous
            // mail's body.
            if (null != entity.getContent() && !"".equals(entity.getContent())) {
                content.setText(Html.fromHtml(entity.getContent(), imgGetter, null));
            } else {
                content.setText("");
            }

            holder.optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                    // Sends what 2 with this bind's position as a string; the captured position
                    // stays correct because a new listener replaces this one every time the row is
                    // rebound.
                    Message msg = handler.obtainMessage(2, String.valueOf(position));
                    handler.sendMessage(msg);
                }
            });
            // The avatar click listener is only set for user senders. Other senders clear any
            // listener left from an earlier user row.
            if ("user".equals(entity.getSender_type())) {
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(v);
                        MxKitUtils.openContactDetail(mContext, entity.getSender_id());
                    }
                });
            } else {
                holder.avatar.setOnClickListener(null);
                holder.avatar.setClickable(false);
            }
            // Builds a comma-separated list of To recipients, then Cc recipients. A known user who
            // is the current account's main identity shows as "我", other known users show by their
            // cached name, and anyone else by the name on the mail. To must be non-null here
            // because it is iterated without a check.
            StringBuilder recivers = new StringBuilder();
            for (MailContact mailContact : entity.getTo()) {
                if ("user".equals(mailContact.getType())) {
                    WBPersonPO person = contacts.get(String.valueOf(mailContact.getUser_id()));
                    if (person != null) {
                        if (person.getId() == currentUserInfo.getMainIdentityID()) {
                            recivers.append("我");
                        } else
                            recivers.append(person.getName());
                    } else {
                        recivers.append(mailContact.getName());
                    }
                } else {
                    recivers.append(mailContact.getName());
                }
                recivers.append(",");
            }
            if (entity.getCc() != null && !entity.getCc().isEmpty()) {
                for (MailContact mailContact : entity.getCc()) {
                    if ("user".equals(mailContact.getType())) {
                        WBPersonPO person = contacts.get(String.valueOf(mailContact.getUser_id()));
                        if (person != null) {
                            if (person.getId() == currentUserInfo.getMainIdentityID()) {
                                recivers.append("我");
                            } else
                                recivers.append(person.getName());
                        } else {
                            recivers.append(mailContact.getName());
                        }
                    } else {
                        recivers.append(mailContact.getName());
                    }
                    recivers.append(",");
                }
            }
            // Drops the trailing comma, so "我,Li," becomes "我,Li". With no recipients the string
            // is empty, contains no comma and is left as is.
            String liststr = recivers.toString();
            if (liststr.indexOf(",") != -1) {
                liststr = liststr.substring(0, liststr.length() - 1);
            }
            holder.receiverName.setText(liststr);
            if (entity.getTo() != null && !entity.getTo().isEmpty()) {
                // Cleared before filling because a recycled row still holds the address rows of
                // its previous mail; each recipient gets one inflated address row.
                holder.receiverToContainer.removeAllViews();
                for (int i = 0; i < entity.getTo().size(); i++) {
                    MailContact contact = entity.getTo().get(i);
                    LinearLayout contentView;

                    contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mx_mail_entity_receiver_item, null);

                    TextView text = (TextView) contentView.findViewById(R.id.receiver_address);
                    if ("user".equals(contact.getType())) {
                        WBPersonPO person = contacts.get(String.valueOf(contact.getUser_id()));
                        if (person != null) {
                            text.setText(person.getEmail());
                        } else {
                            text.setText(contact.getEmail());
                        }
                    } else {
                        text.setText(contact.getEmail());
                    }


                    holder.receiverToContainer.addView(contentView);
                }
            }

            if (entity.getCc() != null && !entity.getCc().isEmpty()) {
                holder.receiverCcContainer.removeAllViews();
                for (int i = 0; i < entity.getCc().size(); i++) {
                    MailContact contact = entity.getCc().get(i);
                    LinearLayout contentView;

                    contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mx_mail_entity_receiver_item, null);

                    TextView text = (TextView) contentView.findViewById(R.id.receiver_address);
                    if ("user".equals(contact.getType())) {
                        WBPersonPO person = contacts.get(String.valueOf(contact.getUser_id()));
                        if (person != null) {
                            text.setText(person.getEmail());
                        } else {
                            text.setText(contact.getEmail());
                        }
                    } else {
                        text.setText(contact.getEmail());
                    }

                    text.setText(contact.getEmail());

                    holder.receiverCcContainer.addView(contentView);
                }
                // The Cc section is shown only when there are Cc recipients.
                holder.receiverCcLayout.setVisibility(View.VISIBLE);
            } else {
                holder.receiverCcLayout.setVisibility(View.GONE);
            }


            // The expanded or collapsed header state lives on the entity rather than the view, so
            // it survives recycling. Both header layouts flip it and call notifyDataSetChanged,
            // which rebinds this row in the other state. The expanded state shows the sender's
            // email and the full address lists; the collapsed state shows the sender's display
            // name and the joined recipient names.
            if (entity.isDisplayAddress()) {
                holder.senderName.setText(entity.getSender_email());
                holder.receiverAllLayout.setVisibility(View.VISIBLE);
                holder.receiverNameLayout.setVisibility(View.GONE);
                holder.receiverAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(v);
                        entity.setDisplayAddress(!entity.isDisplayAddress());
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Sender name is "我" when the sender id equals the current identity id; otherwise
                // it is the cached contact name, and failing that the name on the mail.
                if ("user".equals(entity.getSender_type())) {
                    if (entity.getSender_id() == (currentUserInfo.getCurrentIdentity().getId())) {
                        holder.senderName.setText("我");
                    } else {
                        WBPersonPO person = contacts.get(String.valueOf(entity.getSender_id()));
                        if (person != null) {
                            holder.senderName.setText(person.getName());
                        } else {
                            holder.senderName.setText(entity.getSender_name());
                        }

                    }
                } else {
                    holder.senderName.setText(entity.getSender_name());
                }

                holder.receiverAllLayout.setVisibility(View.GONE);
                holder.receiverNameLayout.setVisibility(View.VISIBLE);
                holder.receiverNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        entity.setDisplayAddress(!entity.isDisplayAddress());
                        notifyDataSetChanged();
                    }
                });

            }

            holder.detailContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                    // Sends what 1 with the row position as a string.
                    Message msg = handler.obtainMessage(1, String.valueOf(position));
                    handler.sendMessage(msg);
                }
            });

            // Cleared on every bind because a recycled row keeps the attachment rows of its
            // previous mail, even when this mail has none.
            holder.attachmentContainer.removeAllViews();
            if (entity.getAtts_size() > 0) {

                final List<MailAttachment> attachments = entity.getAttachments();
                for (int i = 0; i < attachments.size(); i++) {
                    final MailAttachment attach = attachments.get(i);
                    LinearLayout contentView;

                    contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mx_mail_entity_att_item, null);

                    ImageView pic = (ImageView) contentView.findViewById(R.id.att_pic);
                    TextView name = (TextView) contentView.findViewById(R.id.att_name);
                    TextView size = (TextView) contentView.findViewById(R.id.att_size);

                    name.setText(attach.getFilename());

                    size.setText(MxKitUtils.formatFileSize(attach.getSize()));
                    // The thumbnail loads only for a URL that starts with "http" (used as is) or
                    // "/" (server host prefixed); any other value leaves the layout's default
                    // image.
                    if (null != attach.getAvatar_url() && !"".equals(attach.getAvatar_url()) && (attach.getAvatar_url().startsWith("http") || attach.getAvatar_url().startsWith("/"))) {
                        if (attach.getAvatar_url().startsWith("/")) {
                            imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + attach.getAvatar_url(), pic, AppConstants.DISK_ONLY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                        } else {
                            imageLoader.displayImage(attach.getAvatar_url(), pic, AppConstants.DISK_ONLY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                        }
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onClick(v);
                            // Built the same way as in collectImageUrls, so for an image it
                            // matches the clicked entry and gives the gallery its start position.
                            String url = MXKit.getInstance().getKitConfiguration().getMailattservlet()+attach.getMail_id() + "/" + attach.getId();
                            if (attach.getFileType() == FileType.IMAGE) {

                                ArrayList<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
                                // Filtering first makes the index from collectImageUrls count only
                                // images, so it lines up with imageUrls.
                                List<MailAttachment> images = filterImages(attachments);
                                int clickPosition = collectImageUrls(images, url, imageUrls);

                                Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                                intent.putExtra("image_position", clickPosition);
                                intent.putExtra("image_urls", imageUrls);

                                mContext.startActivity(intent);

                            } else if (attach.getFileType() == FileType.VIDEO) {

                                Intent intent = new Intent(mContext, ConversationMessageRecordPreviewActivity.class);
                                String filename = attach.getFilename();

                                // The preview file name is the attachment id plus the original
                                // extension: id 42 with "clip.mp4" gives "42.mp4", and a name
                                // without a dot gives "42". The attachment size is passed as a
                                // double under the video length extra.
                                int dotIndex = filename.lastIndexOf(".");
                                String suffix = dotIndex != -1 ? filename.substring(dotIndex, filename.length()) : "";

                                intent.putExtra("fileName", attach.getId() + suffix);
                                intent.putExtra("is_preview", false);
                                intent.putExtra("is_need_update", false);
                                intent.putExtra("video_donwload_url", url);
                                intent.putExtra("video_length", (double) attach.getSize());

                                mContext.startActivity(intent);
                            } else {
                                // Any attachment that is neither an image nor a video is handed to
                                // the download helper.
                                MxKitUtils.downloadMailAttachment(mContext, attach, true);
                            }
                        }
                    });
                    // Hides the divider below the last row. The last index is taken from
                    // atts_size, so this relies on atts_size matching the length of the attachment
                    // list.
                    if (i == entity.getAtts_size() - 1) {
                        contentView.findViewById(R.id.att_divider).setVisibility(View.GONE);
                    }


                    holder.attachmentContainer.addView(contentView);
                }

                holder.attachmentContainer.setVisibility(View.VISIBLE);
            } else {
                holder.attachmentContainer.setVisibility(View.GONE);
            }

        } else {
            // Digest rows use the same sender-name rule as the collapsed detail header.
            if ("user".equals(entity.getSender_type())) {
                if (entity.getSender_id() == (currentUserInfo.getCurrentIdentity().getId())) {
                    holder.senderName.setText("我");
                } else {
                    WBPersonPO person = contacts.get(String.valueOf(entity.getSender_id()));
                    if (person != null) {
                        holder.senderName.setText(person.getName());
                    } else {
                        holder.senderName.setText(entity.getSender_name());
                    }

                }
            } else {
                holder.senderName.setText(entity.getSender_name());
            }
            holder.simpleContent.setText(entity.getShort_content());
            // The date is stored as a numeric string; Long.parseLong throws NumberFormatException
            // for any other value, which fails the whole bind.
            holder.sendTime.setText(DateUtils.formatTodayOrDate(Long.parseLong(entity.getDate())));

            holder.digestContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view);
                    // Sends what 0 with the row position as a string.
                    Message msg = handler.obtainMessage(0, String.valueOf(position));
                    handler.sendMessage(msg);
                }
            });

            // The unread icon is shown exactly when isFullMail is false.
            if (entity.isFullMail()) {
                holder.unreadIcon.setVisibility(View.GONE);
            } else {
                holder.unreadIcon.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


}
