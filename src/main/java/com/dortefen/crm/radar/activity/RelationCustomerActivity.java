/*
 * Provides a keyword search screen with two lists below the search box, each list with its own
 * header and backed by privateOpps or tempOpps through SearchOppAdapter. Helper objects built with
 * this activity are attached in bindListeners: a text watcher, focus, editor-action and item-click
 * listeners, and searchHandler. The package-visible fields and helper methods such as
 * isKeywordValid, hideSoftInput2 and buildSearchParams are reachable from them. onCreate must run
 * findViews before bindListeners, because binding uses the views and adapters that findViews
 * creates. The screen closes itself when request 100 returns RESULT_OK without a false close flag.
 */
package com.dortefen.crm.radar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.adapter.SearchOppAdapter;
import com.dortefen.crm.radar.model.SearchOppInfo;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelationCustomerActivity extends BaseActivity implements
	View.OnClickListener {

    private ListView   privateListView;
    private ListView   tempListView;

    /**
     * The adapters wrap these exact list objects, so filling a list and then notifying its adapter
     * refreshes the matching ListView.
     */
    List<SearchOppInfo> privateOpps;
    List<SearchOppInfo> tempOpps;
    SearchOppAdapter privateAdapter;
    SearchOppAdapter tempAdapter;
    TextView searchCancelText;
    EditText searchEdit;
    LinearLayout searchLayout;
    RelationDataListener searchHandler;

    Intent resultIntent = new Intent();
    Bundle resultBundle = new Bundle();

    /**
     * Created with the field initializers before onCreate runs, and attached to searchEdit in
     * bindListeners.
     */
    TextWatcher searchTextWatcher = new SearchTextWatcher(this);

    @Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	    // The close extra defaults to true, so a RESULT_OK for request 100 finishes this screen
	    // unless the returned intent sets close to false.
	    if (resultCode == RESULT_OK && requestCode == 100
			    && data.getBooleanExtra("close", true)) {
		    finish();
	    }
    }

    private void initTitleBar() {
        mTitleBar.setTitleText(getString(R.string.radar_relation_customer));
        mTitleBar.setTitleBarBackground(getResources().getColor(R.color.white));
        mTitleBar.setBackImage(R.drawable.wuba_mis_crm_fanhui_orange);
        mTitleBar.setTitleTextColor(getResources().getColor(R.color.so_title_color));
        mTitleBar.setRightLayoutVisiable(false);
        mTitleBar.setLeftBtnListener(new CloseClickListener(this));
    }

	/**
	 * Creates the data lists and adapters along with the views. Header views are added here,
	 * before bindListeners sets the adapters.
	 */
	private void findViews() {
		searchLayout = (LinearLayout) findViewById(R.id.radar_relation_search_layout);
		searchEdit = (EditText) findViewById(R.id.radar_relation_search_edit);
		searchCancelText = (TextView) findViewById(R.id.radar_search_cancel_txt);
		privateListView = (ListView) findViewById(R.id.radar_relation_private_listview);
		tempListView = (ListView) findViewById(R.id.radar_relation_temp_listview);

		privateOpps = new ArrayList<SearchOppInfo>();
		tempOpps = new ArrayList<SearchOppInfo>();

		privateAdapter = new SearchOppAdapter(this, privateOpps);
		tempAdapter = new SearchOppAdapter(this, tempOpps);

		// Headers are inflated with no parent, because ListView supplies the layout params when it
		// adds them.
		@SuppressLint("InflateParams") View headOne = LayoutInflater.from(this).inflate(R.layout.wuba_item_head_radar_relation_private, null);

		@SuppressLint("InflateParams") View headTwo = LayoutInflater.from(this).inflate(R.layout.wuba_item_head_radar_relation_temp, null);

		privateListView.addHeaderView(headOne);
		tempListView.addHeaderView(headTwo);
	}

	private void bindListeners() {
		privateListView.setAdapter(privateAdapter);
		tempListView.setAdapter(tempAdapter);

		searchCancelText.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
        searchEdit.addTextChangedListener(searchTextWatcher);
		// The box is kept unfocusable in touch mode during setup. onResume turns this back on and
		// clears focus, so the box does not start out focused.
		searchEdit.setFocusableInTouchMode(false);
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		privateListView.setOnItemClickListener(new PrivateLibItemClickListener(this));
		tempListView.setOnItemClickListener(new TempLibItemClickListener(this));

		// searchHandler is only created here, and is not attached to any view in this method.
		searchHandler = new RelationDataListener(this);
	}

	/**
	 * The keyword is trimmed before the check, so a keyword of only spaces counts as empty: a
	 * toast asks for input and false is returned.
	 */
	final boolean isKeywordValid() {
		boolean isValid = false;

        String keyword = searchEdit.getText().toString().trim();
		if (StringUtils.isEmpty(keyword)) {
			String warnning = getString(R.string.radar_input_key);
			AppUtil.showToast(this, warnning, false);
		} else {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * Uses the search box's window token, so it works whether or not a view holds focus.
	 */
	final void hideSoftInput2() {
		InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

    /**
     * Each session value comes from PrefStore and falls back to its MisPrefSettings default. The
     * keyword is read, trimmed, at call time, and total is fixed at "10".
     */
    final HashMap<String, String> buildSearchParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("keyword", searchEdit.getText().toString().trim());
        params.put("total", "10");
        return params;
    }


    /**
     * Tapping the search area focuses the box and opens the keyboard. The cancel text clears focus
     * and hides the keyboard. Other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radar_relation_search_layout:
                searchEdit.requestFocus();
                showSoftInput();
                break;
            case R.id.radar_search_cancel_txt:
                searchEdit.clearFocus();
                hideSoftInput2();
                break;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_radar_relation_customer);
        initTitleBar();
	    findViews();
        bindListeners();
        MobclickAgent.onEvent(RelationCustomerActivity.this, "event_58mis_crm_sign_association");
    }


    /**
     * Runs each time the screen resumes, so the box is unfocused again after returning from
     * another activity.
     */
    protected void onResume() {
        super.onResume();
        searchEdit.setFocusableInTouchMode(true);
		searchEdit.clearFocus();
    }

}
