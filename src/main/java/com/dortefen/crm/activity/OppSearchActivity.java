/*
 * Drives an opportunity search screen. A radio group picks which field the query matches, and the
 * search or reload button sends a paged request for the entered text. Footer loads ask for the
 * next page. The opportunities list is shared with the adapter, and pageIndex and searchField are
 * read when each request is built. Tapping a result either asks for the names behind another
 * owner's id or loads the opportunity's basic info. Failures from the search and owner-name
 * requests land in onErrorResponse, which picks a view state from timeout type or the server's
 * res_code.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.adapter.SearchOpportunityAdapter;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.external.bouncyedittext.BouncyEditText;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.LibraryOpportunitiy;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * The activity is itself the click, item, radio, error and footer listener, so search and
 * owner-name requests pass this as their error listener.
 */
public class OppSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, ErrorListener, PullToRefreshView.OnFooterLoadListener {

	private ImageButton backButton;

	private BouncyEditText searchEdit;

	private Button reloadButton;

	private RadioGroup searchKeyGroup;

	PullToRefreshView refreshView;

	private ListView listView;

	TextView searchHintText;

	SearchOpportunityAdapter oppAdapter;

	ImageView noDataImage;

	/**
	 * The adapter holds this same list instance, so clearing or filling it here changes what the
	 * adapter shows once it is notified.
	 */
	List<LibraryOpportunitiy> opportunities = new ArrayList<LibraryOpportunitiy>();

	LinearLayout searchTimeoutLayout, loadTimeoutLayout;

	/**
	 * One-based page number. buildSearchParams sends this field's value, so callers must set it
	 * before building params.
	 */
	private int pageIndex = 1;

	private int pageSize = 10;

	/**
	 * Search field code sent to the server, from 1 to 5 (see onCheckedChanged). It starts at 1 to
	 * match the client-name radio that initViews checks.
	 */
	private int searchField = 1;

	private RadioButton clientNameRadio;

	/**
	 * Receives the owner-name lookup started by loadOwnerOpportunities.
	 */
	private ResponseListener<String> requestListener = new OppBoundListener2(this);

	/**
	 * Params for one opportunity. The owner id here is the stored CRM owner preference, not the
	 * list item's owner, and onItemClick relies on that for its comparison.
	 */
	private HashMap<String, String> buildOpportunityParams(String oppId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("opportunityId", oppId);
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		return params;
	}

	/**
	 * Unlike the other builders, ownerId here is the passed id rather than the stored preference.
	 */
	private HashMap<String, String> buildOwnerParams(String newOwnerId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", newOwnerId);
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		return params;
	}

	/**
	 * Sends the field pageIndex and the current text of the search box. For example, after a first
	 * search pageIndex is 1 with pageSize 10.
	 */
	private HashMap<String, String> buildSearchParams(int pageIndex) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageIndex", String.valueOf(this.pageIndex));
		params.put("searchField", String.valueOf(searchField));
		params.put("searchText", searchEdit.getInputText());
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		return params;
	}

	/**
	 * The adapter is created over the shared opportunities list.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		searchEdit.setSearchClickListener(this);
		searchKeyGroup.setOnCheckedChangeListener(this);
		oppAdapter = new SearchOpportunityAdapter(this, opportunities);
		listView.setAdapter(oppAdapter);
		listView.setOnItemClickListener(this);
		refreshView.setOnFooterLoadListener(this);
		reloadButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Maps each radio to a search code and hint: client name 1, phone 2, user name 3, 58ID 4, base
	 * ID 5. An unlisted id leaves both unchanged.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.client_name_rbtn) {
			searchEdit.setHintText("按客户名称搜索");
			searchField = 1;
		} else if (checkedId == R.id.phone_rbtn) {
			searchEdit.setHintText("按电话号码搜索");
			searchField = 2;
		} else if (checkedId == R.id.user_name_rbtn) {
			searchEdit.setHintText("按用户名搜索");
			searchField = 3;
		} else if (checkedId == R.id.wuba_id_rbtn) {
			searchEdit.setHintText("按58ID搜索");
			searchField = 4;
		} else if (checkedId == R.id.base_id_rbtn) {
			searchEdit.setHintText("按基准ID搜索");
			searchField = 5;
		}
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.loading_cancel) {
			dismissLoadingDialog();
		} else if (id == R.id.search_back_btn) {
			finish();
		} else if (id == R.id.reload_btn) {
			loadTimeoutLayout.setVisibility(View.GONE);
			// Same path as the search button, except that it also hides the load-timeout layout
			// first.
			if (hasSearchText()) {
				opportunities.clear();
				pageIndex = 1;
				showLoadingDialog(R.string.loading_message, false, null);
				CrmApiRequests.searchOpportunityList(buildSearchParams(pageIndex), new SearchResultListener(this), this);
			} else {
				AppUtil.showToast(getApplicationContext(), "请输入搜索关键字", false);
			}
		} else if (id == R.id.search_btn) {
			if (hasSearchText()) {
				opportunities.clear();
				// pageIndex must be reset before buildSearchParams runs, because the builder reads
				// the field.
				pageIndex = 1;
				showLoadingDialog(R.string.loading_message, false, null);
				CrmApiRequests.searchOpportunityList(buildSearchParams(pageIndex), new SearchResultListener(this), this);
			} else {
				AppUtil.showToast(getApplicationContext(), "请输入搜索关键字", false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MisApplication.getInstance().addActivity(this);
		setContentView(R.layout.wuba_act_crm_search);
		initViews();
		MobclickAgent.onEvent(this, "event_58mis_crm_search");
	}

	public void onErrorResponse(VolleyError error) {
		// The cast to Object lets Java accept an instanceof test against this unrelated exception
		// class. On timeout both timeout layouts are shown; any other error hides the
		// search-timeout layout.
		if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
			if (searchTimeoutLayout.getVisibility() == View.GONE) {
				searchTimeoutLayout.setVisibility(View.VISIBLE);
			}
			if (loadTimeoutLayout.getVisibility() == View.GONE) {
				loadTimeoutLayout.setVisibility(View.VISIBLE);
			}
		} else {
			searchTimeoutLayout.setVisibility(View.GONE);
			loadTimeoutLayout.setVisibility(View.VISIBLE);
		}
		// A BusinessError's message is read as JSON carrying res_code; when res_code is absent or
		// not one of the codes below the error goes to the generic handler.
		if (error instanceof BusinessError) {
			JSONObject data = JSON.parseObject(error.getMessage());
			String resCode = data.getString("res_code");
			if (resCode != null) {
				// Clears the list and shows the no-data image.
				if ("-1008002".equals(resCode)) {
					opportunities.clear();
					oppAdapter.setOpportunities(opportunities);
					oppAdapter.notifyDataSetChanged();
					noDataImage.setVisibility(View.VISIBLE);
				} else if ("-109002".equals(resCode)) {
					if (noDataImage.getVisibility() == View.VISIBLE) {
						noDataImage.setVisibility(View.GONE);
					}
					if (searchTimeoutLayout.getVisibility() == View.GONE) {
						searchTimeoutLayout.setVisibility(View.VISIBLE);
					}
					if (loadTimeoutLayout.getVisibility() == View.GONE) {
						loadTimeoutLayout.setVisibility(View.VISIBLE);
					}
				} else if ("-1008109".equals(resCode)) {
					// Reads realName and oaName from the nested data object for the bound dialog.
					data = data.getJSONObject("data");
					showOppBoundedDialog(data.getString("realName"), data
							.getString("oaName"));
				} else {
					callback.handleError(error);
				}
			} else {
				callback.handleError(error);
			}
		} else {
			callback.handleError(error);
		}
		// Runs on every error path, so the loading dialog and any header or footer spinner are
		// stopped.
		dismissLoadingDialog();
		refreshView.onHeaderRefreshFinish();
		refreshView.onFooterLoadFinish();
	}

	public void onFooterLoad(PullToRefreshView view) {
		// The page is advanced before the request. For example, 1 becomes 2, and that is the value
		// sent.
		pageIndex += 1;
		CrmApiRequests.searchOpportunityList(buildSearchParams(pageIndex), new SearchResultListener(this), this);
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		LibraryOpportunitiy opporutnity = (LibraryOpportunitiy) adapterView.getItemAtPosition(index);
		// The private check reads the shared list at the same index as the item the adapter
		// returned.
		boolean privateLibrary = StorageTypeDictionaryExp.judgePrivate(opportunities.get(index)
				.getLibraryType());
		if (opporutnity != null) {
			if (privateLibrary) {
				String listOwnerId = opportunities.get(index).getOwnerId();
				// The user's own owner id, taken from stored preferences.
				String mOwnerId = buildOpportunityParams(opporutnity.getOpportunityId()).get("ownerId");
				System.out.println("listOwnerId" + listOwnerId + "    mOwnerId" + mOwnerId);
				// Another owner's opportunity: resolve that owner first
				if (!mOwnerId.equalsIgnoreCase(listOwnerId) && !TextUtils.isEmpty(listOwnerId)) {
					loadOwnerOpportunities(listOwnerId);
				} else {
					showLoadingDialog(R.string.loading_message, false, null);
					CrmApiRequests.getOpportunityBasic(buildOpportunityParams(opporutnity.getOpportunityId()),
							new SearchBaseInfoListener(this), new SearchErrorListener(this));
				}
			} else {
				showLoadingDialog(R.string.loading_message, false, null);
				CrmApiRequests.getOpportunityBasic(buildOpportunityParams(opporutnity.getOpportunityId()),
						new SearchBaseInfoListener(this), new SearchErrorListener(this));
			}
		}
	}

	private void initViews() {
		searchKeyGroup = (RadioGroup) findViewById(R.id.search_key_rgp);
		clientNameRadio = (RadioButton) findViewById(R.id.client_name_rbtn);
		// This is checked before bindListeners attaches the radio listener, so the hint and
		// searchField keep their defaults, which are set explicitly below.
		clientNameRadio.setChecked(true);
		backButton = (ImageButton) findViewById(R.id.search_back_btn);
		searchEdit = (BouncyEditText) findViewById(R.id.search_search_edt);
		searchHintText = (TextView) findViewById(R.id.search_hint_txt);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_lv);
		listView = (ListView) findViewById(R.id.lv);
		reloadButton = (Button) findViewById(R.id.reload_btn);
		searchTimeoutLayout = (LinearLayout) findViewById(R.id.search_load_timeout);
		loadTimeoutLayout = (LinearLayout) findViewById(R.id.load_timeout_ly);
		noDataImage = (ImageView) findViewById(R.id.search_no_data_img);
		refreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.wuba_progress_circular));
		refreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.wuba_progress_circular));
		// Pull-to-refresh and load-more both start disabled here.
		refreshView.setPullRefreshEnable(false);
		refreshView.setLoadMoreEnable(false);
		searchEdit.setHintText("按客户名称搜索");
		searchEdit.setSearchIconResource(R.drawable.wuba_mis_crm_sousuob);
		searchEdit.setInputBackgroundResource(R.drawable.wuba_search_opp_edittext_bg);
		searchEdit.setInputTextColor(getResources().getColor(R.color.color_555555));
		bindListeners();
	}

	private void loadOwnerOpportunities(String oppListByOwnerId) {
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getNamesByOwnerId(buildOwnerParams(oppListByOwnerId), requestListener, this);
	}

	private boolean hasSearchText() {
		// The text is trimmed, so input of only spaces counts as empty and gets the toast instead
		// of a request.
		return !TextUtils.isEmpty(searchEdit.getInputText().trim());
	}

}
