/*
 * Shows a paged, pull-to-refresh list of recommended opportunities and asks for an opportunity's
 * details when one is tapped. When the view is created, the fragment finds its views, binds its
 * listeners and sends a first request carrying the owner id, user name and token read from
 * preferences. Further pages go through loadPage: pageIndex names the page being asked for and
 * loadedPageIndex the last page bound. bindRecommendations replaces the list on page 1 and appends
 * on later pages, then recomputes footer loading and refreshes the adapter. Every request sends
 * its failures to onErrorResponse, while successful responses go to three listener objects built
 * with this fragment.
 */
package com.dortefen.crm.news.remind.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.adapter.RecommendOpportunityAdapter;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.external.swipelistview.SwipeMenuListView;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.RecommendOpportunitiy;
import com.dortefen.crm.oa.adapter.ErrorAdapter;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.FilterLabelJson;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class Client4RecommendFragmrnt extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, ErrorListener,
		PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Pull to refresh component
	 */
	PullToRefreshView refreshView = null;

	/**
	 * List to display opportunities
	 */
	SwipeMenuListView listView = null;

	/**
	 * Tracks whether data has been loaded
	 */
	boolean isDataLoaded = false;

	/**
	 * Adapter for the opportunity list
	 */
	private RecommendOpportunityAdapter adapter = null;

	/**
	 * List of opportunities currently shown
	 */
	private List<RecommendOpportunitiy> opportunities = new ArrayList<RecommendOpportunitiy>();

	/**
	 * Current page index
	 */
	private int pageIndex = 1;

	/**
	 * Last page index whose result was received
	 */
	private int loadedPageIndex = 0;

	/**
	 * Page size for paging
	 */
	private int pageSize = 10;

	/**
	 * Total number of opportunities
	 */
	int totalCount = 0;

	/**
	 * Reload button shown on error
	 */
	private Button reloadButton;
	/**
	 * recommendTimeoutLayout is shown only on timeouts, while loadTimeoutLayout is shown on every
	 * error.
	 */
	LinearLayout recommendTimeoutLayout, loadTimeoutLayout;
	RelativeLayout noDataLayout;
	/**
	 * A 10-pixel spacer added as the list's first row, which shifts every item position by one.
	 */
	View headerView;

	/**
	 * Footer loading stays on only while fewer items than totalCount are held; with totalCount 25,
	 * a count of 20 gives 5 > 0 and enables it, and a count of 25 disables it.
	 */
	private void updateLoadMoreState(int count) {
		if ((totalCount - count) > 0) {
			refreshView.setLoadMoreEnable(true);
		} else {
			refreshView.setLoadMoreEnable(false);
		}
	}

	/**
	 * Filter condition
	 */
	private String filterCode = null;

	/**
	 * Successful page responses go to pageLoadCallback, and failures go to this fragment's
	 * onErrorResponse.
	 */
	final void loadPage(int page, int size) {
		CrmApiRequests.getRecommendList(buildPageParams(page, size), pageLoadCallback, this);
	}
	/**
	 * Callback for the initial load
	 */
	private ResponseListener<String> loadCallback = new ReminderCountCallback(
			this);

	/**
	 * Callback for page load data
	 */
	private ResponseListener<String> pageLoadCallback = new RecommendListCallback(
			this);

	/**
	 * Callback for detailed info
	 */
	private ResponseListener<String> detailCallback = new OpportunityDetailCallback(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout params on the layout's root element are not applied.
		return inflater.inflate(R.layout.wuba_crm_remind_fragment_client_recommend,
				null);
	}

	/**
	 * initViews must run before bindListeners, because the listeners are set on the views it
	 * finds, and the first request is sent only after both.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Initialize views
		initViews(view);

		// Bind listeners
		bindListeners();

		// Load initial data
		loadInitialData();
	}

	private void initViews(View view) {
		refreshView = (PullToRefreshView) view.findViewById(R.id.wuba_remind_recommend_refresh_lv);
		listView = (SwipeMenuListView) view.findViewById(R.id.wuba_remind_recommend_listview);
		refreshView.getHeaderView()
				.setHeaderProgressBarDrawable(
						getResources().getDrawable(
								R.drawable.wuba_progress_circular));
		refreshView.getFooterView()
				.setFooterProgressBarDrawable(
						getResources().getDrawable(
								R.drawable.wuba_progress_circular));
		reloadButton = (Button) view.findViewById(R.id.reload_btn);
		recommendTimeoutLayout = (LinearLayout) view.findViewById(R.id.wuba_remind_recommend_load_timeout);
		loadTimeoutLayout = (LinearLayout) view.findViewById(R.id.load_timeout_ly);
		noDataLayout = (RelativeLayout) view
				.findViewById(R.id.wuba_remind_recommend_no_data_layout);
		// The header is added here, before any setAdapter call, which older ListView versions
		// require.
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.library_header_view, null);
		// AbsListView.LayoutParams takes pixels, so the header is 10 px tall whatever the screen
		// density.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				10);
		headerView.setLayoutParams(layoutParams);
		listView.addHeaderView(headerView);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload_btn:
			loadTimeoutLayout.setVisibility(View.GONE);
			((BaseActivity) getActivity()).showLoadingDialog(
					R.string.loading_message, false, null);
			// Retries the page in pageIndex, which is the page that was being asked for when the
			// error came.
			loadPage(pageIndex, pageSize);
			break;
		case R.id.loading_cancel:
			((BaseActivity) getActivity()).dismissLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		((BaseActivity) getActivity()).dismissLoadingDialog();
		// Both indicators are stopped because the failed request may have come from a header
		// refresh, a footer load, a detail request or the first load.
		refreshView.onHeaderRefreshFinish();
		refreshView.onFooterLoadFinish();

		// Handle timeout or specific errors
		if (error instanceof TimeoutError
				|| ((Object) error) instanceof ConnectTimeoutException) {
			if (recommendTimeoutLayout.getVisibility() == View.GONE) {
				recommendTimeoutLayout.setVisibility(View.VISIBLE);
			}
			if(loadTimeoutLayout.getVisibility()==View.GONE){
					loadTimeoutLayout.setVisibility(View.VISIBLE);
			}
			// On a timeout, the no-data view is hidden so that only the timeout views show.
			noDataLayout.setVisibility(View.GONE);
		} else {
			recommendTimeoutLayout.setVisibility(View.GONE);
			loadTimeoutLayout .setVisibility(View.VISIBLE);
		}

		// Delegate business specific error handling
		if (error instanceof BusinessError) {
			// Reads res_code from the error message, which is parsed as a JSON object.
			String tag = JSON.parseObject(error.getMessage()).getString(
					"res_code");
			// Only this one code switches the list to the no-data and error state; every other
			// business error is passed to the activity's handler.
			if (tag != null && tag.equals("-1008002")) {
				noDataLayout.setVisibility(View.VISIBLE);
				showErrorState();
			} else {
				((BaseActivity) getActivity()).callback.handleException(error);
			}
		} else {
			((BaseActivity) getActivity()).callback.handleException(error);
		}
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// The next page follows the last page received, so a page whose load failed is asked for
		// again.
		pageIndex = loadedPageIndex + 1;
		loadPage(pageIndex, pageSize);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Setting page 1 makes bindRecommendations replace the list instead of appending to it.
		pageIndex = 1;
		loadPage(pageIndex, pageSize);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header view
		if (opportunities != null && position > 0 && opportunities.size() > (position - 1)) {
			RecommendOpportunitiy oppo = opportunities.get(position - 1);
			requestOpportunityDetail(oppo.getOpportunityId());
		}
	}


	/**
	 * Reads pageIndex to choose between replacing and appending, so pageIndex must still name the
	 * page this array belongs to.
	 */
	void bindRecommendations(JSONArray array) {
		// Append or replace depending on page
		if (pageIndex == 1) {
			opportunities.clear();
			// On page 1, the field is pointed at a freshly parsed list, and updateAdapter later
			// hands that new list to the adapter.
			opportunities = JSON.parseArray(array.toJSONString(),
					RecommendOpportunitiy.class);
		} else {
			List<RecommendOpportunitiy> data = JSON.parseArray(array.toString(),
					RecommendOpportunitiy.class);
			// On later pages, the rows are appended, so after page 2 of size 10 the list holds 20
			// items.
			opportunities.addAll(data);
		}
		updateLoadMoreState(opportunities.size());
		// Recorded only after a successful bind, so a failed footer load leaves loadedPageIndex
		// unchanged and the same page is asked for again.
		loadedPageIndex = pageIndex;
		updateAdapter();
	}


	private void requestOpportunityDetail(String opportunityId) {
		((BaseActivity) getActivity()).showLoadingDialog(
				R.string.loading_message, false, null);
		// The loading dialog shown here is dismissed in onErrorResponse on failure.
		CrmApiRequests.getOpportunityBasic(buildOpportunityParams(opportunityId),
				detailCallback, this);
	}

	/**
	 * dp to px.
	 */
	int dpToPx(int dp) {
		// Converts dp to pixels using the display density; at density 2.0, 5 dp becomes 10 px.
		return (int) TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
								.getDisplayMetrics());
	}

	/**
	 * Build parameters for paged load
	 */
	private HashMap<String, String> buildPageParams(int pageIndex, int pageSize) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		// Page size and index are sent as decimal strings, for example "10" and "1".
		params.put("pageSize", pageSize + "");
		params.put("pageIndex", pageIndex + "");
		// filterCode starts as null, so no fc key is sent unless it has been given a value.
		if (!TextUtils.isEmpty(filterCode))
			params.put("fc", FilterLabelJson.flattenValues(filterCode));
		return params;
	}

	/**
	 * Parameters for opportunity detail
	 */
	private HashMap<String, String> buildOpportunityParams(String opportunityId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		// Adds only the opportunity id to the same three identity values that buildBaseParams also
		// sends.
		params.put("opportunityId", opportunityId);
		return params;
	}

	private void bindListeners() {
		reloadButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		refreshView.setOnFooterLoadListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}

	/**
	 * Load initial data
	 */
	private void loadInitialData() {
		((BaseActivity) getActivity()).showLoadingDialog(
				R.string.loading_message, false, null);
		// Sends only the identity parameters with no paging values; success goes to loadCallback
		// and failure goes to onErrorResponse.
		CrmApiRequests.getRemindNumber(buildBaseParams(), loadCallback,
				this);
	}

	/**
	 * Update adapter data and UI
	 */
	private void updateAdapter() {
		// The adapter is created on the first bind and reused afterwards, with its data replaced
		// by the current list.
		if (adapter == null) {
			adapter = new RecommendOpportunityAdapter(getActivity(),
					opportunities);
		} else {
			adapter.setOpportunities(opportunities);
		}
		// Later pages only notify the adapter so the rows already shown stay in place, while page
		// 1 sets the adapter on the list again.
		if (pageIndex > 1) {
			adapter.notifyDataSetChanged();
		} else {
			listView.setAdapter(adapter);
		}
	}


	/**
	 * Common base parameters containing ownerId, userName and token
	 */
	private HashMap<String, String> buildBaseParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		return params;
	}

	/**
	 * Shows the error state in the list
	 */
	private void showErrorState() {
		// The held rows are cleared first, so the old adapter no longer has items to show.
		if (adapter != null) {
			opportunities.clear();
			adapter.setOpportunities(opportunities);
			adapter.notifyDataSetChanged();
		}
		isDataLoaded = false;
		headerView.setVisibility(View.GONE);
		// The list now shows an ErrorAdapter instead of the opportunity rows.
		listView.setAdapter(new ErrorAdapter(getActivity(), R.color.white));
		// The item click listener is removed so that taps on the error rows send no detail
		// request.
		listView.setOnItemClickListener(null);
		listView.setDividerHeight(0);
	}

	/**
	 * Reloads the first page
	 */
	public void reload() {
		((BaseActivity) getActivity()).showLoadingDialog(
				R.string.loading_message, false, null);
		// Resets to page 1 so the response replaces the list rather than being appended to it.
		pageIndex = 1;
		loadPage(pageIndex, pageSize);
	}
}
