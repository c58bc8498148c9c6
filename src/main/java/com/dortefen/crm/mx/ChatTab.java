package com.dortefen.crm.mx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.widget.SystemMainTopRightPopMenu;
import com.welbefen.kit.ConversationAdapter3;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.im.ConversationActivity;
import com.welbefen.kit.internal.mail.MailThreadListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat tab: the current user's conversations from the kit's cache, read again whenever the kit
 * refreshes them from its server; a row opens its chat, the header's menu starts a new one.
 */
public class ChatTab extends RootActivity {

	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private ConversationAdapter3 adapter;
	private final BroadcastReceiver refreshReceiver = new RefreshReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setVisibility(View.GONE);
		setCRMContentView(R.layout.chat_tab);
		ClientTabActivity host = (ClientTabActivity) getParent();
		ImageButton menuButton = (ImageButton) findViewById(R.id.chat_menu_button);
		menuButton.setOnClickListener(new PopMenuClickListener(host, new SystemMainTopRightPopMenu(host), menuButton));
		ListView listView = (ListView) findViewById(R.id.chat_list);
		adapter = new ConversationAdapter3(this, conversations);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RowClickListener());
		IntentFilter filter = new IntentFilter("com.welbefen.action.conversationList.refresh");
		if (Build.VERSION.SDK_INT >= 33) {
			// only the kit in this app sends it
			registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver, filter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		reload();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	void reload() {
		UserAccount account = UserCache.getInstance().getUserAccount();
		conversations.clear();
		if (account != null && account.getCurrentIdentity() != null) {
			conversations.addAll(LocalDataManager.getInstance(this).getConversations(account.getCurrentIdentity().getId()));
		}
		adapter.notifyDataSetChanged();
	}

	/** Opens the cached conversation with the given id; an id not in the cache opens nothing. */
	static void openConversation(Context context, int conversationId) {
		UserAccount account = UserCache.getInstance().getUserAccount();
		if (account == null || account.getCurrentIdentity() == null) {
			return;
		}
		Conversation conversation = LocalDataManager.getInstance(context).getConversation(conversationId,
				account.getCurrentIdentity().getId());
		if (conversation != null) {
			open(context, conversation);
		}
	}

	/** The mailbox row (-9991) opens the mail list, any other its chat. */
	static void open(Context context, Conversation conversation) {
		if (conversation.getConversation_id() == -9991) {
			context.startActivity(new Intent(context, MailThreadListActivity.class));
			return;
		}
		Intent intent = new Intent(context, ConversationActivity.class);
		intent.putExtra("conversation_object", conversation);
		context.startActivity(intent);
	}

	/** A row opens its conversation, read from then on: its unread count is cleared and the badges told. */
	private class RowClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Conversation conversation = conversations.get(position);
			if (conversation.getUnread_msg_count() > 0) {
				LocalDataManager.getInstance(ChatTab.this).updateConversationUnreadCount(conversation, 0);
				conversation.setUnread_msg_count(0);
			}
			MxKitUtils.sendUnreadBroadcast(ChatTab.this, false);
			open(ChatTab.this, conversation);
		}
	}

	/** The kit changed its cached conversations (a sync, a push, a new chat): the list is read again. */
	private class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			reload();
		}
	}
}
