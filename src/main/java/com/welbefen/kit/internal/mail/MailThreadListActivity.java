/*
 * Lists the mail threads of the current identity, showing an image when there are none. Loading
 * runs through ThreadListLoadRunnable, posted on a Handler created in onCreate. It is posted on
 * create, and on resume when the shared list-refresh flag is set. markThreadRead zeroes a thread's
 * unread count and subtracts it from the stored unread count of the mailbox conversation, id
 * -9991. buildMailboxConversation builds the conversation object that represents the whole
 * mailbox.
 */
package com.welbefen.kit.internal.mail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MailThreadAdapter;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.mail.entity.MailThread;

import java.util.ArrayList;
import java.util.List;

public class MailThreadListActivity extends BaseActivity {

	private ListView listView;
	private ImageView emptyView;
	private TextView titleView;
	private ImageButton newMailButton;
	private ImageButton backButton;
	MailThreadAdapter adapter;
	private BroadcastReceiver refreshReceiver;
	private UserAccount account;
	List<MailThread> threads = new ArrayList<MailThread>();
	private Handler handler = null;

	/**
	 * Builds a conversation object without saving it. It has the fixed id -9991, the user as
	 * creator and only interlocutor, and a last message taken from the given thread. When thread
	 * is null, a fixed no-new-mail text is used and the user is the sender.
	 */
	final Conversation buildMailboxConversation(Context ctx, int userId, MailThread thread) {
		Conversation conversation = new Conversation();
		// -9991 is the id of the mailbox conversation
		conversation.setConversation_id(-9991);
		conversation.setConversation_name(ctx.getResources().getString(R.string.mx_mail_box_name));
		conversation.setLast_msg_system("false");
		conversation.setLast_msg_att_catalog("text_message");
		conversation.setTop_at("");
		conversation.setMulti_user("false");
		conversation.setAvatar_url("/photos/email");
		conversation.setDisplay_order(0);
		conversation.setState(1);
		conversation.setCreator_id(userId);
		conversation.setCurrent_user_id(userId);
		conversation.setInterlocutor_user_ids(String.valueOf(userId));
		if (thread != null) {
			conversation.setLast_msg_sender_id(thread.getLast_sender_id());
			// When the last sender is a user, only the subject is shown; otherwise the sender name
			// and a full-width colon come before the subject.
			if ("user".equals(thread.getLast_sender_type())) {
				conversation.setLast_msg_text(thread.getSubject());
			} else {
				conversation.setLast_msg_text(thread.getLast_sender_name() + "：" + thread.getSubject());
			}
		} else {
			conversation.setLast_msg_text("暂时没有新邮件");
			conversation.setLast_msg_sender_id(userId);
		}
		return conversation;
	}

	/**
	 * Returns null when the account has no current identity.
	 */
	final List<MailThread> getCurrentThreads() {
		if (account.getCurrentIdentity() != null) {
			return LocalDataManager.getInstance(this).getMailThreads(account.getCurrentIdentity().getId());
		}
		return null;
	}

	/**
	 * Threads with no unread mail are left alone. For example, a thread with 3 unread and a
	 * mailbox count of 5 stores 0 and 2. If the mailbox count is below 3, the thread is still
	 * zeroed but the mailbox count and the conversation refresh flag are left unchanged. The list
	 * redraw is posted either way.
	 */
	final void markThreadRead(MailThread thread) {
		int unread = thread.getUnread_mail_count();
		if (unread > 0) {
			LocalDataManager dm = LocalDataManager.getInstance(this);
			dm.updateUnreadMailCount(thread.getId(), 0);
			thread.setUnread_mail_count(0);
			int conversationUnread = dm.getUnreadCount(-9991, account.getCurrentIdentity().getId());
			if (conversationUnread >= unread) {
				Conversation conversation = new Conversation();
				conversation.setConversation_id(-9991);
				conversation.setCurrent_user_id(account.getCurrentIdentity().getId());
				dm.updateConversationUnreadCount(conversation, conversationUnread - unread);
				MxKitUtils.setConversationRefresh(this);
			}
			handler.post(new ThreadListRefreshRunnable(this));
		}
	}

	/**
	 * Also scrolls back to the top and broadcasts the unread state.
	 */
	final void updateEmptyView() {
		if (threads != null && threads.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		listView.setSelection(0);
		refreshUnread();
	}

	final void refreshUnread() {
		MxKitUtils.sendUnreadBroadcast(this, false);
	}

	final void reloadThreads() {
		// Posted rather than run inline, so loading happens on a later turn of the main looper;
		// the handler must be created before this is called.
		handler.post(new ThreadListLoadRunnable(this));
	}

	final void exitActivity() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_mail_thread_list);
		handler = new Handler();
		account = UserCache.getInstance().getUserAccount();
		emptyView = (ImageView) this.findViewById(R.id.nodata);
		titleView = (TextView) this.findViewById(R.id.title_name);
		titleView.setText(R.string.mx_mail_box_name);

		backButton = (ImageButton) this.findViewById(R.id.title_left_button);
		backButton.setOnClickListener(new MailThreadListClickListener(this));

		newMailButton = (ImageButton) this.findViewById(R.id.title_right_new_mail);
		newMailButton.setVisibility(View.VISIBLE);
		newMailButton.setOnClickListener(new NewMailClickListener(this));

		listView = (ListView) this.findViewById(R.id.list);

		adapter = new MailThreadAdapter(this, threads);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ThreadItemClickListener(this));
		listView.setOnItemLongClickListener(new ThreadItemLongClickListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welbefen.action.mailthread.list.refresh");
		refreshReceiver = new ListRefreshReceiver(this);
		registerReceiver(refreshReceiver, filter);
		// The flag is cleared before the first load, so onResume right after onCreate does not
		// load the list a second time.
		MxKitUtils.clearMailThreadListRefresh(this);
		reloadThreads();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				exitActivity();
				return true;
			default:
				return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when some other screen set the shared flag, and clears the flag after
		// posting the reload.
		if (MxKitUtils.isMailThreadListRefresh(this)) {
			reloadThreads();
			MxKitUtils.clearMailThreadListRefresh(this);
		}
	}
}
