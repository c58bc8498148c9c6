/*
 * Lets the user pick several contacts from the device list and returns them to the caller.
 * initViews loads the contacts with ContactReader. Each row tap toggles the contact both in
 * LocalContactAdapter and in selectedViews, which maps a contact to the avatar shown in the
 * horizontal strip. The finish button shows the count and is disabled at zero. It returns the
 * adapter's selection with RESULT_OK, in a Bundle under resultKey, and that Bundle sits in the
 * intent under resultBundleKey.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welbefen.kit.ContactReader;
import com.welbefen.kit.LocalContactAdapter;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.LocalContactPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocalContactListActivity extends BaseActivity
{

	/**
	 * Key of the selected-contact list inside the result bundle.
	 */
	public static String resultKey = "LOCAL_CONTACT_RESULT_KEY";

	private ListView listView;

	ArrayList<LocalContactPO> contacts = new ArrayList<LocalContactPO>();

	private Button finishButton = null;

	private LinearLayout selectedAvatarLayout;

	/**
	 * Picked contacts and their avatar views in the strip; its size is the count on the finish
	 * button.
	 */
	private Map<LocalContactPO, View> selectedViews = new HashMap<LocalContactPO, View>();

	HorizontalScrollView selectedScroll = null;

	LinearLayout selectLayout;

	private String logTag = "LocalContactListActivity";

	public String resultBundleKey = "LOCAL_CONTACT_RESULT_BUNDLE";

	private void initViews()
	{
		listView = (ListView) findViewById(R.id.local_contacts);
		final LocalContactAdapter adapter = new LocalContactAdapter(LocalContactListActivity.this);
		View footer = LayoutInflater.from(this).inflate(R.layout.mx_list_divider_footer, null);
		contacts = new ContactReader().loadContacts(this);
		selectLayout = (LinearLayout) findViewById(R.id.local_contact_select_layout);

		selectedAvatarLayout = (LinearLayout) findViewById(R.id.local_address_selectd_avatar);
		finishButton = (Button) findViewById(R.id.address_select_finish_btn);
		finishButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				ArrayList<LocalContactPO> selectedContacts = adapter.getSelectedContacts();
				// A new ArrayList of the selection is stored as a Serializable.
				bundle.putSerializable(resultKey, new ArrayList<LocalContactPO>(selectedContacts));
				intent.putExtra(resultBundleKey, bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		selectedScroll = (HorizontalScrollView) findViewById(R.id.address_selectd_scroll);

		adapter.setLocalContacts(contacts);
		listView.addFooterView(footer);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				view.setBackgroundColor(Color.TRANSPARENT);

				// The footer row gives null and is ignored.
				LocalContactPO selectedContact = (LocalContactPO) parent.getItemAtPosition(position);
				if (selectedContact == null)
				{
					return;
				}

				// The adapter selection and the avatar strip are toggled together, because the
				// result comes from the adapter and the button count from selectedViews.
				adapter.toggleSelection(selectedContact);

				toggleContact(selectedContact);
			}
		});

		updateFinishButton();
	}

	private void updateFinishButton()
	{
		int selectedCount = selectedViews.size();

		// With 2 contacts picked, mx_ok_number is formatted with 2.
		finishButton.setText(String.format(getString(R.string.mx_ok_number), selectedViews.size()));
		if (selectedCount == 0)
		{
			finishButton.setEnabled(false);
		}
		else
		{
			finishButton.setEnabled(true);
		}
	}

	private void scrollToEnd()
	{
		// Scrolling 10 ms later lets the strip lay out the new avatar before it scrolls to its
		// right end.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				selectedScroll.fullScroll(View.FOCUS_RIGHT);
			}
		}, 10L);
	}

	protected void toggleContact(LocalContactPO selectedContact)
	{
		if (!selectedViews.containsKey(selectedContact))
		{
			ImageView v = new ImageView(this);
			// Inserted at the index equal to the number picked before this one, since the map gets
			// the new entry only afterwards.
			selectedAvatarLayout.addView(v, selectedViews.size());
			selectedViews.put(selectedContact, v);
			v.setImageBitmap(selectedContact.getPhotoBitmap());

			scrollToEnd();
		}
		else
		{
			selectedAvatarLayout.removeView(selectedViews.get(selectedContact));
			selectedViews.remove(selectedContact);
		}

		updateFinishButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is set before initViews, which looks up its views.
		setContentView(R.layout.mx_local_contact_list);

		initViews();
	}

}
