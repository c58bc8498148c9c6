/*
 * Renders a plain or rich text message with a collapsible long form. bindMessageWithPoll loads the
 * rich text into both a full and a short SpannableTextView and hides the short view and the
 * full-text button. It then registers ExpandLayoutListener on the full view, which decides whether
 * the collapsed form and the toggle button are needed. The listeners reach the views, the handler
 * and the expanded flag through this object's fields, so attachView must run before binding.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBTextBodyPO;
import com.welbefen.kit.internal.common.view.SpannableTextView;

import java.util.HashMap;

/**
 * 
 * 文本消息体
 */
public class TextMessageItem extends MessageItemBinder {

	public Context mContext;

	public View itemView;

	/**
	 * 消息发生改变的回调接口
	 */
	public MessageActionListener messageListener;

	public TextView fullTextButton;

	public SpannableTextView contentView;

	public SpannableTextView shortContentView;

	/**
	 * Bound to the main looper so that the button changes posted by ExpandLayoutListener run on
	 * the UI thread.
	 */
	Handler handler;

	/**
	 * Whether the full view is shown. It is reset on bind and flipped by ToggleExpandListener.
	 */
	boolean expanded = false;

	boolean fullTextEnabled = false;

	public TextMessageItem(Context context, MessageActionListener listener, boolean fullTextMode) {
		this.mContext = context;
		this.messageListener = listener;
		this.fullTextEnabled = fullTextMode;
		this.handler = new Handler(mContext.getMainLooper());
	}

	@Override
	public void attachView(View convertView, RelativeLayout bodyLayout) {
		itemView = LayoutInflater.from(mContext).inflate(R.layout.mx_message_type_text_item, null);
		contentView = (SpannableTextView) itemView.findViewById(R.id.content);
		shortContentView = (SpannableTextView) itemView.findViewById(R.id.short_content);
		fullTextButton = (TextView) itemView.findViewById(R.id.fulltext_reply);
		bodyLayout.addView(itemView);

	}

	@Override
	public void bindMessageWithPoll(MessagePO messageItem, boolean newItem, HashMap<String, WBPersonPO> persons) {

		WBTextBodyPO textContentVO = messageItem.getMessageItemPO().getBody();
		expanded = false;
		fullTextButton.setText("全文");
		fullTextButton.setVisibility(View.GONE);

		// The full view starts visible only for rich text that is non-null and non-empty.
		if (textContentVO.getRich() != null && !textContentVO.getRich().equals("")) {
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}

		contentView.setHtmlText(textContentVO.getRich());
		contentView.setOverrideText(textContentVO.getPlain());

		contentView.setOnCreateContextMenuListener(new CopyMenuListener(this));
		shortContentView.setOnCreateContextMenuListener(new ShortCopyMenuListener(this));
		shortContentView.setHtmlText(textContentVO.getRich());
		shortContentView.setVisibility(View.GONE);
		// Registered after both views hold the text, so that the line-count check works on the
		// current message.
		contentView.setLayoutListener(new ExpandLayoutListener(this, textContentVO));
	}

}
