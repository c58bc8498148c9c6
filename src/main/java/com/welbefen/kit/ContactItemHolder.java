package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人列表内容显示
 * 
 */
class ContactItemHolder {

	/** 头像显示 */
	ImageView avatar;

	/** 联系人姓名显示 */
	TextView name;

}
