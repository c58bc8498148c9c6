/*
 * Caches the views of one inflated mail row, so MailEntityAdapter can rebind recycled rows without
 * repeated lookups. One class serves both the digest and detail layouts, and fields absent from
 * the inflated layout stay null.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    final MailEntityAdapter adapter;
    TextView simpleContent; //简单模式邮件内容
    ImageView avatar;
    TextView senderName;
    TextView sendTime;
    ImageView unreadIcon;

    RelativeLayout digestContentLayout;
    RelativeLayout detailContentLayout;

    ImageView optionButton;
    TextView receiverName; //详情
    TextView mailContent; //详情邮件内容
    LinearLayout attachmentContainer; //详情邮件附件容器
    LinearLayout receiverNameLayout;
    LinearLayout receiverAllLayout;

    LinearLayout receiverToContainer;
    LinearLayout receiverCcContainer;
    LinearLayout receiverCcLayout;

    ViewHolder(MailEntityAdapter adapter) {
        this.adapter = adapter;
    }
}
