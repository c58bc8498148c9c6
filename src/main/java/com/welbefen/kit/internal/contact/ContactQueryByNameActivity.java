/*
 * Runs a name search over contacts and lists the people it finds. Typing only shows or hides the
 * clear icon, and emptying the box empties the list. The search button calls doSearch, which turns
 * away blank or all-digit input and otherwise calls search. search clears the shared contacts
 * list, disables the button and asks ContactApi for matches. The response appends them, sets the
 * no-data image and calls refreshAdapter, which builds a fresh ContactListAdapter over that same
 * list. A tap on a row and the adapter's detail callback both lead to openDetail.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.ContactApi;
import com.welbefen.kit.ContactListAdapter;
import com.welbefen.kit.CallMenuPopup;
import com.welbefen.kit.R;
import com.welbefen.kit.TextHelper;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;

import java.util.ArrayList;
import java.util.List;

public class ContactQueryByNameActivity extends BaseActivity
{

	/** 联系人列表 */
	private ListView listView = null;

	/** 搜索输入框 */
	EditText searchNameInput = null;

	/** toolbar 左侧按钮区 */
	private ImageButton leftButton = null;

	/** toolbar 右侧按钮区 */
	Button rightButton = null;

	/** 输入框右侧的清除图标 */
	ImageView removeIcon = null;

	/** toolbar 标题区 */
	private TextView titleView = null;

	/** 无数据信息 */
	ImageView noDataView = null;

	/** 加载数据进度条 */
	ProgressBar firstLoading = null;

	/** 相关联系人 */
	List<IContact> contacts = new ArrayList<IContact>();

	/** 相关人 */
	private List<String> names = new ArrayList<String>();

	/** 联系人列表适配器 */
	private ContactListAdapter adapter = null;

	/** 联系人LOADER */
	private ContactApi searchHelper = null;

	CallMenuPopup queryHelper = null;

	/**
	 * init views.
	 */
	private void initViews()
	{
		setContentView(R.layout.mx_contact_search_name);

		noDataView = (ImageView) findViewById(R.id.nodata);
		firstLoading = (ProgressBar) findViewById(R.id.firstloading);

		listView = (ListView) findViewById(R.id.contact_list);

		searchNameInput = (EditText) findViewById(R.id.searchName);
		// Both callbacks read the box's current text rather than the change arguments, so the icon
		// state matches what is on screen.
		searchNameInput.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				removeIcon.setVisibility(searchNameInput.getText().toString().length() == 0 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				removeIcon.setVisibility(searchNameInput.getText().toString().length() == 0 ? View.GONE : View.VISIBLE);
				// An emptied box, whether the user deleted the text or tapped the clear icon,
				// drops the results and shows the no-data image without sending a request.
				if (searchNameInput.getText().toString().length() == 0)
				{
					contacts.clear();
					refreshAdapter();
					noDataView.setVisibility(View.VISIBLE);
				}
			}
		});

		removeIcon = (ImageView) findViewById(R.id.remove_icon);
		removeIcon.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Setting empty text fires the watcher above, which clears the list and shows the
				// no-data image; hiding the icon here does the same at once.
				searchNameInput.setText("");
				removeIcon.setVisibility(View.GONE);
			}
		});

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

		rightButton = (Button) findViewById(R.id.title_right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.mx_search);
		// Searches start only from this button, never while typing.
		rightButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				doSearch();
			}
		});

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(R.string.mx_search_name);
	}

	/**
	 * Opens the detail screen for one person by id, with a flag marking that it came from a
	 * search; CLEAR_TOP closes the screens above an existing detail screen in the task instead of
	 * stacking another.
	 */
	void openDetail(ContactPeople ep)
	{
		Intent i = new Intent(ContactQueryByNameActivity.this, ContactDetailActivity.class);
		i.putExtra("person_id", ep.getPerson_id());
		i.putExtra("searched_person_detail", true);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * 根据查询的关键词显示对应的人员，暂时支持姓名
	 *
	 * @param query
	 *            要查询的关键词信息
	 */
	private void search(String query)
	{
		// Results are cleared and the adapter refreshed before the request, so the list stays
		// empty until refreshAdapter runs in the response.
		contacts.clear();
		refreshAdapter();
		// The button stays disabled until the response arrives, so a second tap cannot start
		// another search that appends to the same list.
		rightButton.setEnabled(false);
		searchHelper.searchContacts(query, 0, new AsyncDataLoadListener<List<ContactPeople>>(this)
		{

			@Override
			public void onResponse(List<ContactPeople> data)
			{
				// A null or empty response adds nothing, so the list stays empty from the clear
				// above and the no-data image is shown.
				if (data != null && !data.isEmpty())
				{
					contacts.addAll(data);
				}

				if (contacts == null || contacts.size() == 0)
				{
					noDataView.setVisibility(View.VISIBLE);
				}
				else
				{
					noDataView.setVisibility(View.GONE);
				}
				// The adapter is rebuilt only after the new rows are in contacts, so the list
				// shows the full result in one step.
				refreshAdapter();
				rightButton.setEnabled(true);
			}
		});
	}

	/**
	 * 触发查询
	 *
	 * 1、如果查询关键词为null，则清除数据显示 2、校验关键词，不能为纯数字 3、以上条件满足后，加载内容
	 */
	final void doSearch()
	{
		String searchText = searchNameInput.getText().toString();
		// Whitespace-only input counts as blank: "  " trims to length 0, so the list is cleared,
		// the no-data image is hidden and no request is sent.
		if (searchText == null || searchText.trim().length() == 0)
		{
			contacts.clear();
			refreshAdapter();
			noDataView.setVisibility(View.GONE);
		}
		else
		{
			// Input that TextHelper.isDigits accepts is turned away with a toast, and the current
			// results stay as they are.
			if (TextHelper.isDigits(searchText))
			{
				MxKitUtils.showToastText(ContactQueryByNameActivity.this, "请输入要查询的姓名", Toast.LENGTH_SHORT);
			}
			else
			{
				search(searchText);
			}
		}
	}

	/**
	 * 刷新适配器显示数据
	 */
	final void refreshAdapter()
	{
		// Each call builds a new adapter over the same contacts list, so it also replaces the row
		// handler; the list must already hold the rows to show.
		adapter = new ContactListAdapter(ContactQueryByNameActivity.this, contacts, 0, names);
		adapter.setHandler(new ContactListItemClickHandler()
		{
			@Override
			public void toDetail(ContactPeople contact)
			{
				openDetail(contact);
			}

			// Search results offer no add-to-group action, so this callback does nothing.
			@Override
			public void toAddGroup(ContactPeople contact)
			{

			}
		});
		adapter.setShowDept(true);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Activity生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initViews();
		searchHelper = new ContactApi();
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Only ContactPeople rows open a detail screen; any other IContact row is ignored.
				IContact thisIContact = (IContact) parent.getAdapter().getItem(position);
				if (thisIContact instanceof ContactPeople)
				{
					openDetail((ContactPeople) thisIContact);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// Back closes the screen directly and consumes the key.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
