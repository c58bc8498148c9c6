/*
 * Lists the unsubscribed owners of the given ocu_type for the current identity and opens a
 * public-contact detail for one of them. onCreate reads the type, builds the views, then
 * loadOwners clears the list and fetchOwners requests the data. A non-empty response is appended
 * and bound through bindAdapter. When the detail screen returns RESULT_OK for request 1003, this
 * screen also finishes with RESULT_OK; otherwise it returns whatever resultCode holds.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.PublicContactAdapter;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

import java.util.ArrayList;
import java.util.List;

public class ContactQueryByStarActivity extends BaseActivity
{
	private ListView listView = null;

	/*
	 * 左侧回退按钮区域
	 */
	private ImageButton leftButton = null;

	/*
	 * 中部标题区域
	 */
	private TextView titleView = null;

	ImageView noDataView = null;

	ProgressBar loadingBar = null;

	List<ConversationOCUOwner> owners = new ArrayList<ConversationOCUOwner>();

	private PublicContactAdapter adapter = null;

	private ConversationApi loader = null;

	private String ocuType = "0";

	/**
	 * Result reported on leaving; it stays RESULT_CANCELED until a detail screen reports success
	 * through finishWithResult.
	 */
	int resultCode = RESULT_CANCELED;

	final void openOwnerDetail(ConversationOCUOwner owner)
	{
		Intent intent = new Intent(ContactQueryByStarActivity.this,
				ContactDetailPublicActivity.class);
		intent.putExtra("person_id", owner.getPublic_person_id());
		// Request code 1003 is the one onActivityResult matches to pass success back up.
		startActivityForResult(intent, 1003);
	}

	private void initViews()
	{
		setContentView(R.layout.mx_contact_search_star);
		noDataView = (ImageView) findViewById(R.id.nodata);
		loadingBar = (ProgressBar) findViewById(R.id.firstloading);
		listView = (ListView) findViewById(R.id.contact_list);
		leftButton = (ImageButton) findViewById(R.id.title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.title_name);
		// Type "1" shows the public-search title; any other value shows the add-app title.
		if (ocuType.equals("1"))
		{
			titleView.setText(R.string.mx_search_public);
		}
		else
		{
			titleView.setText(R.string.mx_str_tittle_add_app);
		}
	}

	private void loadOwners()
	{
		// fetchOwners only appends, so the list is cleared first so that a reload does not repeat
		// owners.
		owners.clear();
		fetchOwners();
	}

	private void fetchOwners()
	{
		loadingBar.setVisibility(View.VISIBLE);
		int identityId = UserCache.getInstance().getUserAccount()
				.getCurrentIdentity().getId();
		loader.loadUnsubscribedOcus(identityId, ocuType,
				new AsyncDataLoadListener<List<ConversationOCUOwner>>(this)
				{
					@Override
					public void onResponse(List<ConversationOCUOwner> result)
					{
						// The adapter is bound only when rows arrive; a null or empty response
						// leaves the list view unchanged and shows the no-data image.
						if (result != null && !result.isEmpty())
						{
							owners.addAll(result);
							bindAdapter();
						}
						if (owners.size() == 0)
							noDataView.setVisibility(View.VISIBLE);
						else
							noDataView.setVisibility(View.GONE);
						// The progress bar is hidden after every response, with or without rows.
						loadingBar.setVisibility(View.GONE);
					}

				});
	}

	final void bindAdapter()
	{
		// A fresh adapter is made each time over the shared owners list.
		this.adapter = new PublicContactAdapter(this, owners);
		this.listView.setAdapter(adapter);
		this.adapter.notifyDataSetChanged();
	}

	public void finishWithResult()
	{
		resultCode = RESULT_OK;
		this.setResult(resultCode);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1003:
					// Success in the detail screen also closes this screen, with RESULT_OK.
					finishWithResult();
					break;
			}
		}
	}

	/**
	 * Activity声明周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intet = getIntent();
		// Read before initViews, which picks the title from this value.
		ocuType = intet.getStringExtra("ocu_type");
		initViews();
		loader = new ConversationApi();
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				ConversationOCUOwner item = (ConversationOCUOwner) parent
						.getAdapter().getItem(position);
				openOwnerDetail(item);

			}
		});
		loadOwners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back reports the stored resultCode, so leaving before any success returns
				// RESULT_CANCELED.
				this.setResult(resultCode);
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
