package com.welbefen.kit;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.common.view.RoundImageView;
import com.welbefen.kit.internal.common.view.SpannableTextView;

/**
 * Caches the child views of one inflated row. Only the fields that belong to the row's layout are
 * set, and the rest stay null.
 */
class MessageRowViewHolder {

    final ConversationAdapter4 adapter;

    MessageRowViewHolder(ConversationAdapter4 adapter) {
        this.adapter = adapter;
    }

    /**
     * Time header shared by most layouts. It is null for notification and placeholder rows, and
     * the adapter checks for that null.
     */
    TextView systemTime;

    // 系统消息
    TextView systemText;

    // 文本消息
    SpannableTextView messageText;

    // 语音消息
    TextView voicePlayAnim;
    TextView voiceLength;

    // 发送人头像
    ImageView avatar;

    // 消息状态
    ImageView messageState;

    // 发送人姓名
    TextView senderName;

    // 发送中状态与语音内容
    TextView voiceSendingBackground;
    ProgressBar uploadingProgressBar;
    TextView uploadProgress;
    LinearLayout voicePlayContent;

    // 单篇应用消息
    TextView singleTitle;
    TextView singleTime;
    ImageView singleCover;
    ImageView singleMask;
    TextView singleDigest;

    // 多篇部分
    LinearLayout headerContainer;
    RelativeLayout headerCoverContainer;
    ImageView headerCover;
    ImageView headerMask;
    TextView headerTitleInImage;
    RelativeLayout headerNoCoverContainer;
    TextView headerTitleNoCover;

    // 中间单个
    LinearLayout middleContainer;

    // 底部单个
    LinearLayout bottomContainer;
    TextView bottomTitle;
    ImageView bottomCover;
    ImageView bottomMask;
    RelativeLayout bottomCoverArea;

    // 消息图片
    FrameLayout imageClickArea;
    ImageView imageContent;

    // 消息视频
    FrameLayout videoClickArea;
    ImageView videoCover;
    ImageView videoMask;

    // 应用信息
    LinearLayout graphClickArea;
    TextView graphTopTitle;
    ImageView graphThumb;
    TextView graphDesc;

    // 文件消息
    LinearLayout fileClickArea;
    ImageView fileThumb;
    TextView fileName;
    TextView fileSize;

    // 系统通知
    LinearLayout notificationContent;
    RoundImageView notificationAvatar;
    TextView notificationTitle;
    TextView notificationMessage;
    TextView notificationTime;
    LinearLayout notificationNewsMark;

}
