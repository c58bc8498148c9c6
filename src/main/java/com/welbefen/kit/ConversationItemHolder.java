/*
 * Caches the views of one conversation row so recycled rows are refilled without looking them up
 * again.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 会话列表的详细内容显示
 * 
 */
class ConversationItemHolder {

	TextView title;

	TextView fromName;

	TextView time;

	TextView lastMessage;

	ImageView avatar;

	TextView smsCount;
	
	ImageView  unreadIcon;

	ImageView   failIcon;
	
	ImageView   muteIcon;
}
