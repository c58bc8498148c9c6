/*
 * Shows a popup of actions for one mail: reply, reply all, forward, delete and cancel. Reply,
 * reply all and forward only pass the mail to an optional MailMenuListener. Delete works on local
 * storage directly. It removes the mail from LocalDataManager and UserCache. If the thread still
 * holds mail, the thread's last entry is updated; if not, the thread is removed and the summary
 * mail box conversation is rebuilt through createMailBoxConversation. The listener is then told
 * which of these two cases happened. The listener must be set with setMailMenuListener before a
 * button is clicked, or those clicks only close the popup.
 */
package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.mail.entity.MailEntity;
import com.welbefen.kit.internal.mail.entity.MailThread;

public class MailActionMenu extends PopupWindow {

	Context				mContext;

	private View		menuView			= null;
	/**
	 * Stays null until setMailMenuListener is called; every handler checks for null before calling
	 * it.
	 */
	MailMenuListener	listener			= null;

	private TextView	replyButton			= null;
	private TextView	replyAllButton		= null;
	private TextView	forwardButton		= null;
	private TextView	deleteButton		= null;
	private TextView	cancelButton		= null;

	public MailActionMenu(Context context, final MailEntity entity) {
		super(context);
		this.mContext = context;

		menuView = LayoutInflater.from(mContext).inflate(R.layout.mx_mail_menu_layout, null);
		replyButton = (TextView) menuView.findViewById(R.id.mail_reply_btn);
		replyAllButton = (TextView) menuView.findViewById(R.id.mail_reply_all_btn);
		forwardButton = (TextView) menuView.findViewById(R.id.mail_forward_btn);
		deleteButton = (TextView) menuView.findViewById(R.id.mail_delete_btn);
		cancelButton = (TextView) menuView.findViewById(R.id.cancel_btn);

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
		// Consumes the menu key only when it closes a showing popup; other keys return false.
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

		replyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onReply(entity);
				}
				dismiss();
			}
		});

		replyAllButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onReplyAll(entity);
				}
				dismiss();
			}
		});

		forwardButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike reply, forward dismisses first, so the listener runs with the popup
				// already closed.
				dismiss();
				if (listener != null) {
					listener.onForward(entity);
				}
			}
		});

		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MxKitUtils.setMailThreadListRefresh(mContext);
				final LocalDataManager dataManager = LocalDataManager.getInstance(mContext);
				dataManager.deleteMailEntity(entity.getId());
				UserCache.getInstance().removeMail(entity);
				// The current identity's id limits the thread queries below to this user's mail.
				int userId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
				// Starts true and is cleared only when the thread still contains mail for this
				// user after the deletion.
				boolean isConversationRemoved = true;
				// The thread survives, so its stored last entity is replaced with the newest
				// remaining mail.
				if (dataManager.hasMailEntityInThread(entity.getThread_id(), userId)) {
					isConversationRemoved = false;
					MailEntity latestEntity = dataManager.getLatestMailEntity(entity.getThread_id(), userId);
					dataManager.updateMailThreadLastEntity(latestEntity, latestEntity.getThread_id(), -1);
				} else {
					dataManager.deleteMailThread(entity.getThread_id());
					MailThread thread = dataManager.getLatestMailThread(userId);
					Conversation box = createMailBoxConversation(mContext, userId, thread);
					dataManager.upsertConversation(box, false);
					MxKitUtils.setConversationRefresh(mContext);
				}
				dismiss();
				// A deleted thread is reported through onConversationRemoved, and a kept thread
				// through onConversationAdded.
				if (listener != null) {
					if (isConversationRemoved) {
						listener.onConversationRemoved();
					} else {
						listener.onConversationAdded();
					}
				}
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * Builds the mail box summary conversation with a fixed id, the resource name, the
	 * "text_message" catalog, state 1 and the user as creator, current user and only interlocutor.
	 * With a thread, the preview is the subject alone when the last sender type is "user".
	 * Otherwise it is the sender name, a full-width colon and the subject, so name "A" and subject
	 * "Hi" give "A：Hi". With a null thread, the preview is fixed text and the sender is the user.
	 */
	static Conversation createMailBoxConversation(Context context, int userId, MailThread thread) {
		Conversation box = new Conversation();
		box.setConversation_id(-9991);
		box.setConversation_name(context.getResources().getString(R.string.mx_mail_box_name));
		box.setLast_msg_system("false");
		box.setLast_msg_att_catalog("text_message");
		box.setTop_at("");
		box.setMulti_user("false");
		box.setAvatar_url("/photos/email");
		box.setDisplay_order(0);
		box.setState(1);
		box.setCreator_id(userId);
		box.setCurrent_user_id(userId);
		box.setInterlocutor_user_ids(String.valueOf(userId));
		if (thread != null) {
			box.setLast_msg_sender_id(thread.getLast_sender_id());
			if ("user".equals(thread.getLast_sender_type())) {
				box.setLast_msg_text(thread.getSubject());
			} else {
				box.setLast_msg_text(thread.getLast_sender_name() + "：" + thread.getSubject());
			}
		} else {
			box.setLast_msg_text("暂时没有新邮件");
			box.setLast_msg_sender_id(userId);
		}
		return box;
	}

	/**
	 * Replaces any earlier listener; passing null makes the buttons only close the popup.
	 */
	public void setMailMenuListener(MailMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * The first three methods receive the mail the menu was built for; the last two report the
	 * result of a delete.
	 */
	public interface MailMenuListener {

		public void onReply(MailEntity entity);
		public void onReplyAll(MailEntity entity);
		public void onForward(MailEntity entity);
		public void onConversationRemoved();
		public void onConversationAdded();

	}
}
