/*
 * Shows group conversations from the local store after asking the server to sync those of one
 * graph. Each onResume calls reloadConversations, which empties the list and, when an
 * intent_graph_id was given, starts queryGraphsMulti. The response value is not used: refreshList
 * then reads the current identity's group conversations from LocalDataManager. The adapter wraps
 * the same conversations list, so the list and the footer count change in place. Tapping a
 * conversation clears the message cache and opens it.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ConversationAdapter2;
import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.im.ConversationActivity;

import java.util.ArrayList;
import java.util.List;

public class GraphGroupConversationActivity extends BaseActivity
{
	private int graphId;

	private ConversationAdapter2 adapter;

	List<Conversation> conversations = new ArrayList<Conversation>();

	private ListView listView = null;

	private TextView noDataView = null;

	private Button leftButton = null;

	private View footerView = null;

	private TextView contactCountView = null;

	private int identityId = -999;

	ProgressBar loadingBar = null;

	private void reloadConversations()
	{
		conversations.clear();
		// Notifying right after clearing keeps the view from drawing rows of a list that is
		// already empty.
		adapter.notifyDataSetChanged();
		loadConversations();
	}

	final void refreshList()
	{

		// refreshList appends without clearing, so it depends on reloadConversations having
		// emptied the list first.
		List<Conversation> results = queryConversations();
		if (results != null && !results.isEmpty())
		{
			conversations.addAll(results);
			contactCountView.setText(getString(R.string.mx_group_contact_count, conversations.size()));
		}

		// A null or empty store shows the no-data text and hides the footer; with 3 conversations
		// the footer shows the count string formatted with 3.
		if (conversations != null && conversations.size() > 0)
		{
			noDataView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			footerView.setVisibility(View.VISIBLE);
			contactCountView.setText(getString(R.string.mx_group_contact_count, conversations.size()));
		}
		else
		{
			noDataView.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.GONE);
		}
	}

	private void loadConversations()
	{
		// Without a graph id (the -1 default) no request is made, so the list stays empty after
		// the reload clears it.
		if (graphId != -1)
		{
			loadingBar.setVisibility(View.VISIBLE);
			ConversationApi loader = new ConversationApi();
			AsyncDataLoadListener<String> listener = new AsyncDataLoadListener<String>(this)
			{
				@Override
				public void onResponse(String result)
				{
					// The String result is not read; the rows come from the local store.
					refreshList();
					loadingBar.setVisibility(View.GONE);
				}

			};
			loader.queryGraphsMulti(listener, graphId);
		}
	}

	private List<Conversation> queryConversations()
	{
		List<Conversation> conversations = LocalDataManager.getInstance(this).getGroupConversations(identityId);
		return conversations;
	}

	final boolean handleBack()
	{
		finish();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_activity_graph_group_conversation);

		// -1 is the fallback when the intent has no graph id, and loadConversations checks for it.
		graphId = getIntent().getIntExtra("intent_graph_id", -1);
		identityId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();

		listView = (ListView) findViewById(R.id.list);

		// The footer is inflated without a parent and added before setAdapter, which older Android
		// versions require for footers.
		footerView = LayoutInflater.from(this).inflate(R.layout.mx_group_contact_footer, null);
		contactCountView = (TextView) footerView.findViewById(R.id.contact_count);

		loadingBar = (ProgressBar) findViewById(R.id.firstloading);
		noDataView = (TextView) findViewById(R.id.nodata);

		// The adapter holds the conversations list itself, so later changes to it show after
		// notifyDataSetChanged.
		adapter = new ConversationAdapter2(this, conversations);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The footer row has no Conversation behind it; a tap on it gives null and opens
				// nothing.
				Conversation item = (Conversation) parent.getAdapter().getItem(position);
				if (item == null)
				{
					return;
				}
				// The shared message cache is emptied before opening a conversation, so messages
				// from the last one do not show up.
				ConversationMessageCache.getInstance().clear();
				Intent intent = new Intent(GraphGroupConversationActivity.this, ConversationActivity.class);
				intent.putExtra("conversation_object", item);
				startActivity(intent);
			}
		});
		leftButton = (Button) findViewById(R.id.title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				handleBack();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is read again on every return to this screen.
		reloadConversations();
	}
}
