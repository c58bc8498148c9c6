/*
 * Shows a popup for one conversation message with delete and copy actions. Delete removes the
 * message from LocalDataManager and recomputes the conversation's last message. It then closes the
 * popup and calls the optional DataChangeListener. Copy puts the message's text, converted from
 * HTML, on the clipboard and shows a short toast. The offLineToRefresh value is passed unchanged
 * to every data manager call.
 */
package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageActionMenu extends PopupWindow {

	Context					mContext;

	private View			menuView		= null;
	/**
	 * Stays null until setDataChangeListener is called, and only delete uses it.
	 */
	DataChangeListener		listener		= null;

	private TextView		deleteButton	= null;
	private TextView		copyButton		= null;

	public MessageActionMenu(Context context, final ConversationMessage message, final int offLineToRefresh) {
		super(context);
		this.mContext = context;

		menuView = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_menu_layout, null);
		deleteButton = (TextView) menuView.findViewById(R.id.delete_btn);
		copyButton = (TextView) menuView.findViewById(R.id.copy_btn);

		// Copy is offered only for "text_message" messages. equals is called on the type, so the
		// message and its type must be non-null when the menu is built.
		if (!message.getMessage_type().equals("text_message")) {
			copyButton.setVisibility(View.GONE);
		}

		// 设置弹出窗体的View
		this.setContentView(menuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体动画并使其可点击
		this.setAnimationStyle(R.style.mx_popup_animation);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);

		// 点back键和其他地方使其消失
		this.setBackgroundDrawable(new BitmapDrawable());

		// 点击菜单视图时关闭弹出框
		menuView.setClickable(true);
		menuView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		menuView.setFocusableInTouchMode(true);
		menuView.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					if (isShowing()) {
						dismiss();
						flag = true;
					}
				}
				return flag;
			}
		});

		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDataManager dataManager = LocalDataManager.getInstance(mContext);

				// deleteMessages takes a list, so the single message is wrapped in a one-element
				// list.
				List<ConversationMessage> messageList = new ArrayList<ConversationMessage>();
				messageList.add(message);
				dataManager.deleteMessages(messageList, offLineToRefresh);
				// After the deletion, the newest remaining message becomes the conversation's last
				// message, so the conversation summary no longer shows the deleted one.
				ConversationMessage m = dataManager.getLatestMessage(message.getConversation_id(), offLineToRefresh);
				dataManager.updateConversationLastMessage(m, message.getConversation_id(), offLineToRefresh);

				dismiss();
				if (listener != null) {
					listener.updateDataAfterChange();
				}
			}
		});

		copyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the older android.text.ClipboardManager, which accepts plain text through
				// setText.
				ClipboardManager clipboard = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(TextHelper.htmlToPlainText(message.getBody_text()));
				dismiss();
				// The toast with its fixed text appears after the popup has closed.
				MxKitUtils.showToastText(mContext,
						"已将文字复制到剪贴板", Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Replaces any earlier listener; null means delete changes storage without notifying anyone.
	 */
	public void setDataChangeListener(DataChangeListener listener) {
		this.listener = listener;
	}

	public interface DataChangeListener {

		public void updateDataAfterChange();

	}
}
