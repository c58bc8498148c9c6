/*
 * Loads one amount per region for a chosen date and draws them as a pie chart in a StatisticsView.
 * chartType comes from the launching intent and decides which API call is made and which
 * BiBaseInfo field becomes a slice. onCreate requests yesterday's data, and onDateChanged and the
 * reload button request again. Every request goes through buildRequestParams, which also records
 * the date in currentDate, and carries a BiPieResponseListener built on this activity.
 * refreshChart turns a BiBaseInfo list into the three parallel lists held by the chart view, and
 * onErrorResponse toggles the timeout and empty-data layouts.
 */
package com.dortefen.crm.activity.bi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.chart.OnDateChangedLinstener;
import com.dortefen.crm.chart.StatisticsView;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.view.MisTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 按大区以饼图展示可收款或业绩(PFM)的占比
 */
public class BIPieActivity extends BaseActivity implements View.OnClickListener,OnDateChangedLinstener, ErrorListener {
	StatisticsView statisticsView ;
	/**
	 * Org whose id goes into every request. It stays null when the intent lacks the extra, and
	 * then neither onCreate nor onDateChanged sends a request.
	 */
	private BiBaseInfo biBaseInfo = null;
	private Button reloadButton;
	LinearLayout bookingTimeoutLayout ,loadTimeoutLayout;

	private int totalAmount = 0;
	/**
	 * Parallel with rates and labels, so index i of each list describes the same slice.
	 * refreshChart clears and refills these lists in place and never reassigns them.
	 */
	private List<Integer> amounts = new ArrayList<Integer>();
	private List<Float> rates = new ArrayList<Float>();
	private List<String> labels = new ArrayList<String>();
	// 1: 可收款, 2: 业绩(PFM)
	private int chartType = 1;
	/**
	 * Date of the most recent request; the reload button sends it again.
	 */
	private String currentDate = null;
	/**
	 * Builds the query from the stored token and user name, the org id and the given date, so
	 * biBaseInfo must be non-null. It also records vdate in currentDate, so every call marks that
	 * date as the last one requested.
	 */
	private HashMap<String, String> buildRequestParams(String vdate) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("orgId", biBaseInfo.getOrgId());
		params.put("vdate", vdate);

		currentDate = vdate;
		return params;
	}
	
	/**
	 * Keeps at most one slice per region name. For each name in namesArr order, it takes the first
	 * entry whose org name contains that name and whose chosen amount is nonzero. Example with
	 * type 1 and entries for the fourth name (200) and then the second name (300): amounts becomes
	 * [300, 200] and totalAmount 500. Slices follow namesArr order, not list order.
	 */
	public void refreshChart(List<BiBaseInfo> list){

		amounts.clear();
		rates.clear();
		labels.clear();
		totalAmount = 0;
		String[] namesArr = {"北京","华东","华中","华南","华北"};
		// Type 1 reads getRecvAmount and type 2 reads getTotalPfm, while rates always come from
		// getRateForTotal. Any other type leaves the lists empty and ends in the no-data branch.
		switch (chartType) {
		case 1:

			for(int k=0;k<namesArr.length;k++){
				for(int m=0;m<list.size();m++){
						if(list.get(m).getOrgName().contains(namesArr[k])&&list.get(m).getRecvAmount()!=0){
							amounts.add(list.get(m).getRecvAmount());
							rates.add(list.get(m).getRateForTotal());
							labels.add(namesArr[k]+"大区");
							totalAmount = totalAmount+list.get(m).getRecvAmount();
							// Stops at the first match, so a later entry for the same region is
							// ignored.
							break;
						}
				}
			}
			break;

		case 2:

			for(int k=0;k<namesArr.length;k++){
				for(int m=0;m<list.size();m++){
						if(list.get(m).getOrgName().contains(namesArr[k])&&list.get(m).getTotalPfm()!=0){
							amounts.add(list.get(m).getTotalPfm());
							rates.add(list.get(m).getRateForTotal());
							labels.add(namesArr[k]+"大区");
							totalAmount = totalAmount+list.get(m).getTotalPfm();
							break;
						}
				}
			}
			break;

		default:
			break;
		
		}
		
		AppLogger.logDebugTag("BIPieActivity", "total:"+totalAmount);
		statisticsView.clear();
		statisticsView.setItems(amounts, totalAmount, labels, rates);
		statisticsView.intitPieChart();

		// With no slices there is nothing to draw, so the toast shows and the chart is hidden.
		if (amounts.size()==0) {
			AppUtil.showToast(getApplicationContext(), "暂无数据", false);
			statisticsView.getBottomLayout().setVisibility(View.INVISIBLE);
			statisticsView.getPieView().setVisibility(View.INVISIBLE);
		}else{
			statisticsView.getBottomLayout().setVisibility(View.VISIBLE);
			statisticsView.getPieView().setVisibility(View.VISIBLE);
		}
		// A negative rate hides the chart, shows the empty-data layout and stops the scan. Each
		// non-negative rate before it sets the visible state again. With no slices the loop does
		// not run, so the empty-data layout keeps its previous visibility.
		for(Float tmp:rates){
			if(tmp<0){
				AppUtil.showToast(getApplicationContext(), "暂无数据", false);
				statisticsView.getBottomLayout().setVisibility(View.INVISIBLE);
				statisticsView.getPieView().setVisibility(View.INVISIBLE);
				statisticsView.getEmptyDataLayout().setVisibility(View.VISIBLE);
				break;
			}else{
				statisticsView.getBottomLayout().setVisibility(View.VISIBLE);
				statisticsView.getPieView().setVisibility(View.VISIBLE);
				statisticsView.getEmptyDataLayout().setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.reload_btn:
			loadTimeoutLayout.setVisibility(View.GONE);
			// Sends the active type's request again with currentDate.
			showLoadingDialog(R.string.loading_message, false, null);
			switch (chartType) {
			case 1:
				CrmApiRequests.getMonthlyRecvAmountPfmForLineArea(
						buildRequestParams(currentDate), new BiPieResponseListener(
								this), this);
				break;
			case 2:
				CrmApiRequests.getMonthlyTotalPfmForLineArea(
						buildRequestParams(currentDate), new BiPieResponseListener(
								this), this);
				break;
			}
			
			break;
		case R.id.loading_cancel:
			dismissLoadingDialog();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MisTitleBar titleBar = getTitleBar();
		titleBar.setLeftBtnListener(new BiPieCloseListener(this));
		titleBar.setRightLayoutVisiable(false);
		setCRMContentView(R.layout.wuba_act_bi_area_qushi);
		reloadButton = (Button) findViewById(R.id.reload_btn);
		bookingTimeoutLayout = (LinearLayout) findViewById(R.id.bi_load_timeout);
		loadTimeoutLayout = (LinearLayout) findViewById(R.id.load_timeout_ly);
		statisticsView = (StatisticsView) findViewById(R.id.statis_view);
		statisticsView.setDateChangedListener(this);
		reloadButton.setOnClickListener(this);
		// Binds the still-empty lists before any data arrives.
		statisticsView.setItems(amounts, totalAmount, labels, rates);
		Intent intent = getIntent();
		biBaseInfo = (BiBaseInfo) intent.getSerializableExtra("action_to_bi_viewpager_baseinfo");
		String name = intent.getStringExtra("title");
		// Defaults to 1 when the extra is missing; only types 1 and 2 send a request.
		chartType = intent.getIntExtra("selectId", 1);

		titleBar.setTitleText(name);
		if (biBaseInfo != null) {
			showLoadingDialog(R.string.loading_message, false, null);
			switch (chartType) {
			case 1:
				CrmApiRequests.getMonthlyRecvAmountPfmForLineArea(
						buildRequestParams(DateUtil.getYesterday()), new BiPieResponseListener(
								this), this);
				break;
			case 2:
				CrmApiRequests.getMonthlyTotalPfmForLineArea(
						buildRequestParams(DateUtil.getYesterday()), new BiPieResponseListener(
								this), this);
				break;
			}
			
		}
	}

	@Override
	public void onDateChanged(String date,String date2) {
		if (biBaseInfo != null) {	
			showLoadingDialog(R.string.loading_message, false, null);
            totalAmount = 0;
            // A date in yesterday's month is replaced by yesterday, so the current month is
            // queried up to yesterday. Dates in other months are sent unchanged, and date2 is not
            // used.
            if(DateUtil.isSameMonth(date, DateUtil.getYesterday())){
            	date = DateUtil.getYesterday();
            }
			switch (chartType) {
			case 1:
				 CrmApiRequests.getMonthlyRecvAmountPfmForLineArea(
	                        buildRequestParams(date), new BiPieResponseListener(
	                                this), this);
				break;
			case 2:
				CrmApiRequests.getMonthlyTotalPfmForLineArea(
						buildRequestParams(date), new BiPieResponseListener(
								this), this);
				break;
			}
		}
	}
	@Override
	public void onErrorResponse(VolleyError error) {
			// The cast to Object lets instanceof test ConnectTimeoutException. Without it the
			// compiler rejects the test, because that class and VolleyError are unrelated types.
			if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
				// On a timeout both timeout layouts are shown, and layouts that are already
				// visible are left alone.
				if (bookingTimeoutLayout.getVisibility() == View.GONE) {
					bookingTimeoutLayout.setVisibility(View.VISIBLE);
				}
				if (loadTimeoutLayout.getVisibility()==View.GONE) {
					loadTimeoutLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// Any other error shows only the load-timeout layout, hides the other one and
				// passes the error to callback.
				bookingTimeoutLayout.setVisibility(View.GONE);
				loadTimeoutLayout.setVisibility(View.VISIBLE);
				callback.handleError(error);
			}
			// After the branch above, a BusinessError also swaps the chart for the empty-data
			// layout.
			if(error instanceof BusinessError){
				statisticsView.getBottomLayout().setVisibility(View.GONE);
				statisticsView.getPieView().setVisibility(View.INVISIBLE);
				statisticsView.getEmptyDataLayout().setVisibility(View.VISIBLE);
			}
		// Runs for every error, so the loading dialog never stays open after a failure.
		dismissLoadingDialog();
	}
 
}
