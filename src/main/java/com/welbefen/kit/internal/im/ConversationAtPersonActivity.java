/*
 * Shows a searchable list of contacts passed in through the intent and hands the picked person's
 * name back to the caller. onCreate first copies the intent list into allPeople and originalPeople
 * and builds a search index keyed by name plus pinyin. It then builds the views and attaches a
 * ContactAdapter backed by filteredPeople, which refreshList refills from allPeople. The search
 * box, clear icon, two handlers, title button and item clicks are wired to listener objects that
 * receive this activity. finishWithResult stores the chosen name under the result key and
 * finishes.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbefen.kit.ContactAdapter;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConversationAtPersonActivity
		extends BaseActivity {
	/**
	 * Intent extra key for the serializable contact list read by loadPeopleFromIntent.
	 */
	private static String EXTRA_CONTACT_PEOPLES = "contact_peoples";
	/**
	 * Result extra key under which finishWithResult stores the chosen person's name.
	 */
	private static String EXTRA_CONVERSATION_AT_RESULT = "conversation_at_result";
	/**
	 * The adapter's backing list; refreshList clears and refills it in place, so the adapter keeps
	 * the same list object.
	 */
	private List<ContactPeople> filteredPeople = new ArrayList();
	List<ContactPeople> allPeople = new ArrayList();
	List<ContactPeople> originalPeople = new ArrayList();
	/**
	 * Keys are composite search strings built in loadPeopleFromIntent; two people with the same
	 * name and pinyin produce the same key, so the later one replaces the earlier.
	 */
	private Map<String, ContactPeople> searchIndex = new HashMap();
	private ListView contactList = null;
	EditText searchEdit = null;
	private ImageButton titleLeftButton = null;
	ImageView removeIcon = null;
	private ImageView noDataView = null;
	int resultCode = RESULT_CANCELED;
	private Intent resultIntent = new Intent();
	Handler mainHandler = null;
	Handler updateHandler = null;
	private ContactAdapter peopleAdapter = null;
	/**
	 * Ten worker threads; onDestroy shuts the pool down.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(10);

	/**
	 * Scans every index entry and keeps those whose whole key contains the query,
	 * case-sensitively, so a query can hit the name or either pinyin part. For example, key
	 * "Li|ls|lisi" matches "ls" and "isi". An empty query matches every entry, and results come in
	 * HashMap order rather than list order.
	 */
	List<ContactPeople> filterPeople(String query) {
		ArrayList matches = new ArrayList();
		Iterator iterator = this.searchIndex.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (((String) entry.getKey()).contains(query)) {
				matches.add(entry.getValue());
			}
		}
		return matches;
	}

	private void setupListeners() {
		this.contactList.setOnItemClickListener(new AtPersonItemClickListener(this));
	}

	void finishWithResult(ContactPeople people) {
		// The reply is sent with the current resultCode field, which starts as RESULT_CANCELED.
		this.resultIntent.putExtra(EXTRA_CONVERSATION_AT_RESULT, people.getPerson_name());
		setResult(this.resultCode, this.resultIntent);
		finish();
	}

	/**
	 * A missing or empty extra leaves all lists and the index empty, so refreshList will show the
	 * no-data image.
	 */
	private void loadPeopleFromIntent() {
		Serializable extra = getIntent().getSerializableExtra(EXTRA_CONTACT_PEOPLES);
		if ((extra != null) && (!((List) extra).isEmpty())) {
			this.originalPeople.addAll((List) extra);
			this.allPeople.addAll((List) extra);
			Iterator iterator = ((List) extra).iterator();
			while (iterator.hasNext()) {
				ContactPeople people = (ContactPeople) iterator.next();
				// search key: name, then short pinyin and full pinyin separated by "|"
				String key = people.getPerson_name();
				// Pinyin parts are appended only when non-null and non-empty: name "Wang" with "w"
				// and "wang" gives "Wang|w|wang", and with no short pinyin gives "Wang|wang".
				if ((people.getShort_pinyin() != null) && (!"".equals(people.getShort_pinyin()))) {
					key = key + "|" + people.getShort_pinyin();
				}
				if ((people.getPinyin() != null) && (!"".equals(people.getPinyin()))) {
					key = key + "|" + people.getPinyin();
				}
				this.searchIndex.put(key, people);
			}
		}
	}

	private void initViews() {
		setContentView(R.layout.mx_conversation_at_people);
		this.noDataView = ((ImageView) findViewById(R.id.nodata));
		this.contactList = ((ListView) findViewById(R.id.contact_list));
		this.searchEdit = ((EditText) findViewById(R.id.searchName));
		this.searchEdit.addTextChangedListener(new AtPersonSearchWatcher(this));
		this.removeIcon = ((ImageView) findViewById(R.id.remove_icon));
		this.removeIcon.setOnClickListener(new ClearInputClickListener(this));
		this.mainHandler = new AtPersonSearchHandler(this);
		this.updateHandler = new AtPersonResultHandler(this);
		initTitleBar();
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title)).setText(R.string.mx_conversation_at_person);
		this.titleLeftButton = ((ImageButton) findViewById(R.id.title_left_button));
		this.titleLeftButton.setOnClickListener(new AtPersonDoneClickListener(this));
	}

	final void refreshList() {
		// Clearing first keeps filteredPeople from accumulating duplicates across repeated calls;
		// an empty allPeople leaves it empty and reveals the no-data image.
		this.filteredPeople.clear();
		if (!this.allPeople.isEmpty()) {
			this.noDataView.setVisibility(View.GONE);
			this.filteredPeople.addAll(this.allPeople);
			this.peopleAdapter.notifyDataSetChanged();
		} else {
			this.noDataView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Consumes the back key by finishing without setting a result here.
	 */
	final boolean handleBackPressed() {
		finish();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before initViews calls
		// setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Contacts are loaded before the views, and the adapter is created only after initViews
		// because it needs the list filled and contactList bound.
		loadPeopleFromIntent();
		initViews();
		this.peopleAdapter = new ContactAdapter(this, this.filteredPeople);
		View footerView = LayoutInflater.from(this).inflate(R.layout.mx_list_divider_footer, null);
		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		this.contactList.addFooterView(footerView);
		this.contactList.setAdapter(this.peopleAdapter);
		refreshList();
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts running tasks and drops queued ones, so pool threads do not
		// outlive the activity.
		this.executor.shutdownNow();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back goes to handleBackPressed; every other key goes to the default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				handled = handleBackPressed();
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
