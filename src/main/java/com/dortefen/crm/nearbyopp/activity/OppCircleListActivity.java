/*
 * Shows the opportunities found in one trade area, passed in as the "data" extra, as a swipe-menu
 * list that is paged locally ten rows at a time. onCreate builds the views and listeners and reads
 * product lines and user cities from preferences, then handleIntent requests the area's full
 * opportunity list. The requests report back through onResult or onError, which branch on the
 * interface type. The full result is kept in allOppList, oppList holds the pages shown so far, and
 * onFooterLoad appends the next page. Swipe actions create an opportunity from a row or delete it,
 * with selectedPos carrying the row index into the asynchronous result handlers; deleting the last
 * remaining row deletes the trade area too.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.OpportunityInputActivity;
import com.dortefen.crm.external.swipelistview.OnMenuItemClickListener;
import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuListView;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.ProductLine;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.nearbyopp.adapter.CircleOppAdapter;
import com.dortefen.crm.nearbyopp.bean.OppDetailBean;
import com.dortefen.crm.nearbyopp.bean.TradeAreaBean;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.nearbyopp.in.request.DelOppInTradeArea;
import com.dortefen.crm.nearbyopp.in.request.DelTradeArea;
import com.dortefen.crm.nearbyopp.in.request.OppBasicRequest;
import com.dortefen.crm.nearbyopp.in.request.OppStatusRequest;
import com.dortefen.crm.nearbyopp.in.request.OppListByTradeAreaApi;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OppCircleListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,OnMenuItemClickListener,NearByInterfaceListener,PullToRefreshView.OnFooterLoadListener{

	private ImageButton backBtn;
	private TextView titleTv,locationTv;
	private SwipeMenuListView listView;
	private PullToRefreshView refreshView;
	
	/**
	 * Rows currently shown; after a single-page result this is the same list object as allOppList
	 * rather than a copy.
	 */
	private List<OppDetailBean> oppList;
	/**
	 * Full trade-area result that paging slices from; in the single-page case removals from
	 * oppList also shrink it, since both names then refer to one list.
	 */
	private List<OppDetailBean> allOppList;
	private CircleOppAdapter adapter;
	private TradeAreaBean tradeArea;
	/**
	 * Index of the row whose swipe menu was used last; the create and delete result handlers read
	 * it after their request returns, so it must be set before either request starts.
	 */
	private int selectedPos;

	private OppListByTradeAreaApi tradeAreaRequest;
	private OppStatusRequest oppCreateRequest;
	private DelOppInTradeArea oppDeleteRequest;
	private DelTradeArea circleDeleteRequest;
	private OppBasicRequest oppDetailRequest;
	
	private List<ProductLine> productLines = null;
	private List<UserCity> userCities = null;
	
	/**
	 * True only when preferences hold exactly one product line and one user city, so an
	 * opportunity can be filed without asking the user to pick either.
	 */
	private boolean canQuickCreate = false;
	private String  hitWord = null;
	
	/**
	 * Number of ten-row pages already appended to oppList, starting at 1 for the page shown by the
	 * first result.
	 */
	private int  pageIndex = 1;
	
	/**
	 * Converts density-independent pixels to whole pixels for this screen, e.g. 16 dp at density
	 * 2.0 gives 32.
	 */
	int dpToPx(int dp){
	    return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	private void initViews(){
		backBtn = (ImageButton) findViewById(R.id.nearby_opp_circle_back_btn);
		titleTv = (TextView) findViewById(R.id.nearby_opp_circle_title_tv);
		locationTv = (TextView) findViewById(R.id.nearby_opp_circle_title_location_tv);
		listView = (SwipeMenuListView) findViewById(R.id.nearby_opp_circle_listview); 
		refreshView = (PullToRefreshView) findViewById(R.id.nearby_opp_circle_refresh_lv);
		

		refreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.wuba_progress_circular));
		refreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.wuba_progress_circular));
		// Only footer loading is used; the header pull-to-refresh stays off.
		refreshView.setPullRefreshEnable(false);
		
		// The adapter starts on this empty list and is given the current list again through
		// setData whenever rows change.
		oppList = new ArrayList<OppDetailBean>();
		adapter = new CircleOppAdapter(this, oppList);
		listView.setAdapter(adapter);
		
		
		OppCircleMenuCreator creator = new OppCircleMenuCreator(this);
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(this);
	}
	
	/**
	 * The area's position is sent as a single "lat,lon" string. Without a trade area no request is
	 * sent, and the title and address labels fall back to empty text and an unknown-address label.
	 */
	private void handleIntent(Intent i){
		tradeArea = (TradeAreaBean) i.getSerializableExtra("data");
		hitWord = i.getStringExtra("hitword");
	
		String address = null;
		String name = null;
		if (null != tradeArea) {
			if (null == tradeAreaRequest) {
				tradeAreaRequest = new OppListByTradeAreaApi(this);
			}
			showLoadingDialog(R.string.loading_message, false, null);
			tradeAreaRequest.requestOppsByTradeArea(tradeArea.id, tradeArea.catName, tradeArea.lat  + "," + tradeArea.lon, tradeArea.radius, tradeArea.count, "1");
			
			address = tradeArea.addr;
			name = tradeArea.tradeAreaName;
		}
		
		if (!TextUtils.isEmpty(address)) {
			locationTv.setText("商圈定位地址：" + address);
		} else {
			locationTv.setText("商圈定位地址：" + "未知地址");
		}
				
		if (!TextUtils.isEmpty(name)) {
			titleTv.setText(name);
		} else {
			titleTv.setText("");
		}
		
		oppDetailRequest = new OppBasicRequest(OppCircleListActivity.this);
		oppDeleteRequest = new DelOppInTradeArea(OppCircleListActivity.this);
		circleDeleteRequest = new DelTradeArea(OppCircleListActivity.this);
		oppCreateRequest = new OppStatusRequest(this);
	}
	
	// Request code 4097 is handled in onPositiveButtonClicked with the given id as data
	private void showDeleteConfirm(String baiduIdStr){
		SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
		.setTitle("温馨提示")
		.setMessage("删除该条商机，同时删除商圈信息！")
		.setTag(baiduIdStr)
		.setRequestCode(4097)
		.setPositiveButtonText("确定")
		.setNegativeButtonText("取消")
		.setCancelable(false)
		.setCancelableOnTouchOutside(true)
		.show();
	}
	
	private void bindListeners(){
		backBtn.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		refreshView.setOnFooterLoadListener(this);
	}
	
	/**
	 * Both preference values are JSON arrays; an empty string leaves the matching list null, which
	 * keeps canQuickCreate false.
	 */
	private void loadPreferences() {
		String productLineStr = PrefStore.getPreferences().getString(
				MisPrefSettings.PRODUCT_LINES.getId(), (String) MisPrefSettings.PRODUCT_LINES.getDefaultValue());
		String userCityStr = PrefStore.getPreferences().getString(MisPrefSettings.USER_CITIES.getId(),
				(String) MisPrefSettings.USER_CITIES.getDefaultValue());
		
		if (!TextUtils.isEmpty(productLineStr)) {
			productLines = JSON.parseArray(productLineStr, ProductLine.class);
		}
		
		if (!TextUtils.isEmpty(userCityStr)) {
			userCities = JSON.parseArray(userCityStr, UserCity.class);
		}
		
		canQuickCreate = false;
		
		if (null != productLines && null != userCities && productLines.size() == 1 && userCities.size() == 1) {
			canQuickCreate = true;
		}
	}
	
	/**
	 * The loading dialog opened here is closed by openOpportunityInput, either directly or once
	 * the status request's result reaches onResult. A row without a phone number or name, or
	 * preferences without a single product line and city, sends the user to the input form instead
	 * of quick create.
	 */
	private void createOppFromCircle(){
		showLoadingDialog(R.string.loading_message, false, null);
		if (canQuickCreate) {
			OppDetailBean oppDetailBean = oppList.get(selectedPos);
			if (TextUtils.isEmpty(oppDetailBean.phoneNo) || TextUtils.isEmpty(oppDetailBean.oppName)) {
				openOpportunityInput();
			}else{
				// Uses the row's name and phone with the keys of the only user city and product
				// line; a successful result also ends in the input form.
				oppCreateRequest.requestOppStatus(oppDetailBean.oppName,
						"1", oppDetailBean.phoneNo,
						userCities.get(0).getKey(), productLines.get(0).getKey());
			}
		}else{
			openOpportunityInput();
		}
		
	}
	
	
	/**
	 * Closes the loading dialog first, then opens the input screen only while selectedPos still
	 * falls inside oppList, passing the row converted to an opportunity bean and the area's
	 * category name.
	 */
	private void openOpportunityInput() {
		dismissLoadingDialog();
		
		if (null != oppList && oppList.size() > selectedPos) {
			OppDetailBean oppDetailBean = oppList.get(selectedPos);
			Intent intent = new Intent(this, OpportunityInputActivity.class);
			intent.putExtra("from", true);
			intent.putExtra("from", true);
			intent.putExtra("data", oppDetailBean.toOpportunityBean());
			intent.putExtra("hitword",tradeArea.catName);
			startActivity(intent);
		}
	}
	
	
	@Override
	public void onError(NearByInterfaceType type, NearByErrorCode errorCode,
			VolleyError error, String errorMsg, Object errorExtra) {
		// Any failed request closes the loading dialog and hands the Volley error to the inherited
		// callback.
		dismissLoadingDialog();
		callback.handleError(error);
	}

	@Override
	public void onResult(NearByInterfaceType type, Object obj) {
		dismissLoadingDialog();
		
		// A basic-info result opens the CRM detail screen with the info and its library type, both
		// read back from oppDetailRequest.
		if (NearByInterfaceType.ACTION_GET_OPP_BASIC == type) {
			Intent intent = new Intent(this, OppCRMDetailAcrivity.class);
			intent.putExtra("action_opp_base_info", oppDetailRequest.getBaseInfo());
			intent.putExtra("action_to_detail_lib_type", oppDetailRequest.getBaseInfo().getLibraryTypeId());
			intent.putExtra("action_to_detail_address_able", true);
			startActivity(intent);
		}else if(NearByInterfaceType.ACTION_GET_OPPLIST_BY_TRADE_AREA_ID == type){
			allOppList = tradeAreaRequest.getOppList();
			
			// The page count rounds up: 25 rows give ceil(2.5) = 3 pages, while 10 rows give 1.
			int pageNum = (int) Math.ceil(allOppList.size() / 10f);
			
			// Show only the first page of 10 when there is more than one page
			if(pageNum > 1){
				for(int i = 0; i < 10 ; i++){
					oppList.add(allOppList.get(i));
				}
			}else{
				// A single page is shown by sharing the list itself, so oppList and allOppList are
				// one object from here on.
				oppList = allOppList;
			}
			
			adapter.setData(oppList);
			adapter.notifyDataSetChanged();
			refreshView.setPullRefreshEnable(false);
		}else if(NearByInterfaceType.ACTION_DEL_OPP_IN_TRADE_AREA == type){
			// If this delete removes the last entry and no page is left to load, the whole trade
			// area is deleted next. The loading dialog stays up until that second result comes back.
			oppList.remove(selectedPos);
			int loadedPageNum = (int) Math.ceil(allOppList.size() / 10f);
			// The reference check tells paging mode apart from the shared single-page list. With
			// 25 rows and pageIndex 2, deleting all 20 visible rows loads page 3 instead of
			// deleting the area.
			if (oppList.size() == 0 && oppList != allOppList && pageIndex < loadedPageNum) {
				onFooterLoad(refreshView);
			} else if (oppList.size() == 0) {
				showLoadingDialog(R.string.del_circle, false, null);
				circleDeleteRequest.delTradeArea(tradeArea.id);
				
			} else {
				adapter.setData(oppList);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}else if(NearByInterfaceType.ACTION_DEL_OPP_TRADE_AREA == type){
			// Once the area itself is gone, finishing here keeps its emptied screen off the back
			// stack.
			oppList.clear();
			adapter.notifyDataSetChanged();
			Intent intent = new Intent();
			intent.setClass(OppCircleListActivity.this, MyOppListActivity.class);
			startActivityForResult(intent, 16);
			finish();
		}else if (NearByInterfaceType.ACTION_GET_OPP_STATUS_FOR_OP == type) {
			// A quick-create status result ends in the same input form as the manual path.
			openOpportunityInput();
		}
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_opp_circle_back_btn:
			finish();
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of steps matters: handleIntent writes to labels found by initViews, and the
		// results of its request fill the adapter that initViews creates.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wuba_crm_nearby_opp_fragment_opp_circle_detail);
		initViews();
		bindListeners();
		loadPreferences();
		
		handleIntent(getIntent());
	}
	
	// Appends the next page of 10 items from the full list
	@Override
	public void onFooterLoad(PullToRefreshView view) {
		pageIndex += 1;
		
		int oppListSize = allOppList.size();

		int pageNum = (int) Math.ceil(oppListSize / 10f);
		
		int startPos = 0;
		int endPos = 0;
		// Example with 25 rows: the first call raises pageIndex to 2 and appends rows 10 to 19
		// with loading left on; the next raises it to 3, appends rows 20 to 24 and turns loading
		// off.
		if(pageIndex < pageNum){
			refreshView.setLoadMoreEnable(true);
			startPos = (pageIndex -1)*10;
			endPos = pageIndex*10;
			for(int i = startPos; i < endPos; i++){
				oppList.add(allOppList.get(i));
			}
		}else{
			refreshView.setLoadMoreEnable(false);
			startPos = (pageIndex -1)*10;
			endPos = allOppList.size();
			for(int i = startPos; i < endPos; i++){
				oppList.add(allOppList.get(i));
			}
		}

		adapter.setData(oppList);
		adapter.notifyDataSetChanged();
		// Scrolls so that the first newly appended row is at the top.
		listView.setSelectionFromTop(startPos, 0);
		
		refreshView.onFooterLoadFinish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps past the end of oppList are ignored; otherwise the row, the area's category as
		// hitword and the row's uid go to the detail screen.
		if (null != oppList && oppList.size() > position) {
			OppDetailBean  oppDetailBean = oppList.get(position);
			
			Intent intent = new Intent(getApplicationContext(), OppBaiduDetailsActivity.class);
			intent.putExtra("data", oppDetailBean);
			intent.putExtra("hitword", tradeArea.catName);
			intent.putExtra("id", oppDetailBean.uid);
			startActivity(intent);
		}
		
	}
	
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		OppDetailBean oppDetailBean=oppList.get(position);
		// Menu index 0 creates an opportunity and index 1 deletes the row; any other index does
		// nothing.
		switch (index) {
		case 0:
			selectedPos = position;
			createOppFromCircle();
			break;
		case 1:
			selectedPos = position;
			// When the entry is the last one and no page is left to load, deleting it also removes
			// the trade area, so the user must confirm first. The loading dialog is shown once the
			// user confirms.
			if(oppList.size() == 1 && pageIndex >= Math.ceil(allOppList.size() / 10f)){
				showDeleteConfirm(oppDetailBean.uid);
			}else{
				showLoadingDialog(R.string.del_opp, false, null);
				oppDeleteRequest.delOppInTradeArea(tradeArea.id,oppDetailBean.uid);
			}
			break;
		}
		return false;
	}
	
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		super.onPositiveButtonClicked(requestCode);
		// do nothing
	}

	@Override
	public void onPositiveButtonClicked(int requestCode, Serializable data) {
		super.onPositiveButtonClicked(requestCode, data);
		switch (requestCode) {
		// Confirmed deletion of the last row: its id comes back as the dialog data, and the delete
		// result then empties oppList and starts the trade-area delete.
		case 4097:
			showLoadingDialog(R.string.del_opp, false, null);
			String bidu_id=(String)data;
			oppDeleteRequest.delOppInTradeArea(tradeArea.id,bidu_id);
			break;
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		super.onNegativeButtonClicked(requestCode);
		// do nothing
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Serializable data) {
		super.onNegativeButtonClicked(requestCode, data);
		// do nothing
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
		super.onNeutralButtonClicked(requestCode);
		// do nothing
	}

	@Override
	public void onNeutralButtonClicked(int requestCode, Serializable data) {
		super.onNeutralButtonClicked(requestCode, data);
		// do nothing
	}

}
