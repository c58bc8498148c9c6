/*
 * Caches the sender, avatar, attachment icon, failure icon, unread count, time, subject and
 * content views of one mail thread row.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MailThreadViewHolder {

    TextView senderNameView;
    ImageView avatarView;
    ImageView attachmentIcon;
    TextView unreadCountView;
    ImageView  failIcon;
    TextView   timeView;
    TextView   subjectView;
    LinearLayout contentLayout;
    TextView contentView;
}
