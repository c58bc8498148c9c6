/*
 * Shows a searchable, filterable list of nearby opportunities and lets the user act on one: open
 * its details, bind it, call its contact or create a trade area around the current location. The
 * host activity's intent seeds the state in initData. The request objects built in the constructor
 * report back through onResult and onError, which refill fetchedOpps, displayOpps and the active
 * adapter. dataSource picks the branch everywhere: for the Baidu Map source, one fetch is paged
 * locally in slices of ten, while any other source asks the server for each page with
 * buildFilterJson. Confirmation dialogs return through the DialogButtonListener callbacks, matched
 * by request code.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.welbefen.kit.api.MXAPI;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.CallCenterActivity;
import com.dortefen.crm.activity.OppBindDialogActivity;
import com.dortefen.crm.activity.OpportunityInputActivity;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.FilterLabel;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.model.crm.ProductLine;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.nearbyopp.activity.IndustryListActivity;
import com.dortefen.crm.nearbyopp.activity.MyOppListActivity;
import com.dortefen.crm.nearbyopp.activity.OppCRMDetailAcrivity;
import com.dortefen.crm.nearbyopp.activity.ShowPoiMapActivity;
import com.dortefen.crm.nearbyopp.adapter.NearbyOppMapPoiAdapter;
import com.dortefen.crm.nearbyopp.adapter.OppSearchAdapter;
import com.dortefen.crm.nearbyopp.adapter.PoiActionListener;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.nearbyopp.in.request.BindOppRequest;
import com.dortefen.crm.nearbyopp.in.request.CreateTradeAreaRequest;
import com.dortefen.crm.nearbyopp.in.request.LastContactPhone;
import com.dortefen.crm.nearbyopp.in.request.NearbyOppRequest;
import com.dortefen.crm.nearbyopp.in.request.NearbyOppRequest2;
import com.dortefen.crm.nearbyopp.in.request.OppBasicRequest;
import com.dortefen.crm.nearbyopp.in.request.OppStatusRequest;
import com.dortefen.crm.nearbyopp.model.KeyWordObject;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.nearbyopp.model.OppDetails;
import com.dortefen.crm.nearbyopp.view.CircleWaveView;
import com.dortefen.crm.oa.adapter.ErrorAdapter;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.pinyin.CharacterParser;
import com.dortefen.crm.pinyin.PinyinComparator;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.util.GeoCoderHelper;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener;
import com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.FilterPopup;
import com.dortefen.crm.widget.dialog.FilterSelectListener;
import com.dortefen.crm.widget.dialog.KeyWordDialog;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the listener for its own views, location fixes, Volley errors, the nearby-opportunity
 * requests, pull-to-refresh and dialog buttons, so every callback lands in one of the methods
 * below.
 */
public class SearchFragment extends Fragment implements OnClickListener, 
		LocationCallback, ErrorListener, NearByInterfaceListener, 
		OnFooterLoadListener, OnHeaderRefreshListener, DialogButtonListener{  
	//top layout,搜索结果页左上角部分控件
	private ImageButton backButton;
	private ImageButton toMapButton;
	private Button searchButton;
	//filter layout,搜索结果页面筛选区域
	private LinearLayout leftLayout;
	private ImageView leftImage;
	TextView leftText;
	private LinearLayout midLayout;
	private ImageView midImage;
	TextView midText;
	private LinearLayout rightLayout;
	private ImageView rightImage;
	TextView rightText;
	private LinearLayout filterLineLayout;//筛选文字
	private View filterLineLeft;
	private View filterLineMiddle;
	private View filterLineRight;
	private FrameLayout filterLayout;
	//搜索poi center区域控件
	private RelativeLayout myAddressLayout;
	TextView addressText;
	private CircleWaveView waveView;//扫描动画载体
	private ProgressBar loadingBar;//旋转progressBar
	private ImageView loadingImage;
	//搜索结果区域,可以是地图也可以是列表
	private PullToRefreshView refreshView;
	private ListView listView;
	LinearLayout loadTimeoutLayout;//网络加载超时区域
	private Button reloadButton;
	LinearLayout timeoutLayout;
	
	/**
	 * Set by startLoadingAnim and cleared by stopLoadingAnim; onLocationReceived ignores fixes
	 * while this is false, so only a fix that arrives after the user taps the address area
	 * triggers a reload.
	 */
	private boolean loading = false;//是否正在loading
	
	List<FilterModel> leftFilters = null;//筛选条件，离我的距离
	List<FilterModel> industryFilters = null;//筛选条件，行业
	List<FilterModel> libraryFilters = null;//筛选条件，来源库
	
	List<FilterLabel> filterLabels = null;//搜索区域条件标签
	private FilterPopup filterPopup = null;//筛选按钮弹出框
	/**
	 * Index of the filter tab whose popup is open: 0 left, 1 middle, 2 right, -1 none;
	 * resetFilterTab and setFilterTabSelected read it, so onClick sets it before opening a popup.
	 */
	private int selectedTab = -1;//当前选中筛选标签
	
	/**
	 * Taken from the intent in initData and compared with equals, so the extra must be present; it
	 * can be switched to "action_from_map" when more recommendations are requested.
	 */
	private String sourceAction = null;//起始数据来源
	/**
	 * Every result of the last fetch; for the Baidu Map source it may hold more than one page, and
	 * displayOpps is cut from it ten at a time.
	 */
	private List<OppDetails> fetchedOpps = null;//记录获取到的数据总列表
	/**
	 * The rows the adapters show; at times it is the same list object as fetchedOpps (see initData
	 * and the CRM branch of onResult), so clearing one then clears both.
	 */
	List<OppDetails> displayOpps = null;//记录可以展示的数据列表
	private OppSearchAdapter crmAdapter = null;//商机列表数据展示适配器
	private NearbyOppMapPoiAdapter mapAdapter = null;//百度地图搜索商机数据展示适配器
	KeyWordObject keyWordObject = null;
	LocationObject location = null;//当前地理位置信息
	
	private CharacterParser characterParser;//中文拼音转换
	private PinyinComparator pinyinComparator;//拼音比较排序
	/**
	 * Total reported by the server in the "total" field, used by updateLoadMore and the page check
	 * in onResult.
	 */
	private int totalCount = 0;
	/**
	 * Number of items actually held in fetchedOpps; the Baidu Map paging derives its page count
	 * from this, not from totalCount.
	 */
	private int currentCount = 0;
	/**
	 * Passed unchanged as the radius argument to every search, nearby request and trade-area
	 * creation.
	 */
	String radius = "5000";
	/**
	 * Either "全部" or "百度地图" once initData runs; every branch that picks local paging, the map
	 * adapter or the "from" extra compares against "百度地图".
	 */
	String dataSource = "";
	/**
	 * One-based; footer load raises it and header refresh lowers it, clamped to 1.
	 */
	int pageIndex = 1;//当前获取到的数据页
	private int pageSize = 10;//表示每一页展示数据的最多数量
	ImageButton circleButton;
	OppDetails selectedOpp = null;//用户当前选中的商机
	List<ProductLine> productLines = null;//用户所有产品线
	List<UserCity> userCities = null;//用户所管理城市
	/**
	 * True only when the stored preferences hold exactly one product line and exactly one city; a
	 * missing or empty preference leaves it false.
	 */
	boolean singleOption = false;//用户是否只有一个产品线和一个城市
	/**
	 * Built when contact-phone info arrives and read by showCallConfirmFree and startCallCenter,
	 * so those must run after that response.
	 */
	private CallCenter callCenter = null;
	/**
	 * Chooses the follow-up in the opportunity-status branch of onResult (0 or 1) and is reset to
	 * -1 after every status response.
	 */
	int pendingAction = -1;
	/**
	 * Built once on first use and then reused, so its confirm listener is fixed at creation.
	 */
	KeyWordDialog keyWordDialog;
	
	/**
	 * Each request object receives this fragment and reports back through onResult or onError.
	 */
	private OppBasicRequest basicInfoRequest = null;
	private BindOppRequest submitRequest = null;
	private CreateTradeAreaRequest tradeAreaRequest = null;
	private OppStatusRequest statusRequest = null;
	private NearbyOppRequest2 searchRequest = null;
	private NearbyOppRequest nearbyRequest = null;
	private LastContactPhone phoneRequest = null;
	
	public MapSDKReceiver mapReceiver = null;
	
	/**
	 * Builds the lists and every request object up front and reads product lines, cities and the
	 * real name from preferences, so all of them exist before any view callback fires.
	 */
	public SearchFragment(){
		super();
		fetchedOpps = new ArrayList<OppDetails>();
		displayOpps = new ArrayList<OppDetails>();
		//依次启动的网络请求
		basicInfoRequest = new OppBasicRequest(this);
		submitRequest = new BindOppRequest(this);
		tradeAreaRequest = new CreateTradeAreaRequest(this);
		statusRequest = new OppStatusRequest(this);
		//启动搜索请求
		searchRequest = new NearbyOppRequest2(SearchFragment.this);
		//离我最近查找网络请求
		nearbyRequest = new NearbyOppRequest(SearchFragment.this);
		//查看我跟进最新的联系信息
		phoneRequest = new LastContactPhone(this);
		String productLines_str = PrefStore.getPreferences().getString(
				MisPrefSettings.PRODUCT_LINES.getId(),
				(String) MisPrefSettings.PRODUCT_LINES.getDefaultValue());
		String userCities_str = PrefStore.getPreferences().getString(
				MisPrefSettings.USER_CITIES.getId(), (String) MisPrefSettings.USER_CITIES.getDefaultValue());
		realName = PrefStore.getPreferences().getString(
				MisPrefSettings.REAL_NAME.getId(), (String) MisPrefSettings.REAL_NAME.getDefaultValue());
		// Each preference is parsed only when non-empty; otherwise the field stays null, which the
		// singleOption check treats as not single.
		if(!TextUtils.isEmpty(productLines_str))
			productLines = JSON.parseArray(productLines_str,
										ProductLine.class);
		if(!TextUtils.isEmpty(userCities_str))
			userCities = JSON.parseArray(userCities_str,
									UserCity.class);
		singleOption = false;
		if(productLines != null && userCities != null && productLines.size() == 1 && userCities.size() == 1)
			singleOption = true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wuba_crm_nearby_opp_fragment_search, container, false);
	}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		// Order matters: initViews finds the widgets, bindListeners and initData use them, and
		// registerMapReceiver pairs with the unregister in onDestroy.
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		bindListeners();
		initData();
		registerMapReceiver();
	}

	/**
	 * Wraps each string as a FilterModel with only its value set; used as the fallback when no
	 * filters were read from preferences.
	 */
	private List<FilterModel> toFilterModels(String[] stringArray) {
		List<FilterModel> filterList = new ArrayList<FilterModel>();
		for (int i = 0; i < stringArray.length; i++) {
			FilterModel filter = new FilterModel();
			filter.setValue(stringArray[i]);
			filterList.add(filter);
		}
		return filterList;
	}
	/**
	 * Writes the result count into the search button: zero restores the default label, otherwise
	 * e.g. keyword "X" with 23 gives "X[23条]", and an empty keyword gives "[23条]".
	 */
	private void updateResultCount(int totalCount) {
		if(totalCount==0){
			searchButton.setText("百度地图搜商机");
		}else{
			// Needs keyWordObject to be set, which initData does before any count update.
			if(TextUtils.isEmpty(keyWordObject.getKeyWord())){
				searchButton.setText("["+totalCount+"条]");
			}else{
				searchButton.setText(keyWordObject.getKeyWord()+"["+totalCount+"条]");
			}
		}
	}

	/**
	 * Only looks up views; the two drawable calls at the end give both refresh indicators the same
	 * circular progress image.
	 */
	private void initViews(View view){
		//top layout
		backButton = (ImageButton) view.findViewById(R.id.nearby_opp_search_result_back_btn);
		toMapButton = (ImageButton) view.findViewById(R.id.nearby_opp_search_result_to_map_btn);
		searchButton = (Button) view.findViewById(R.id.nearby_opp_search_result_search_btn);
		//filter layout
		leftLayout = (LinearLayout) view.findViewById(R.id.nearby_opp_search_result_left_layout);
		leftImage = (ImageView) view.findViewById(R.id.nearby_opp_search_result_left_img);
		leftText = (TextView) view.findViewById(R.id.nearby_opp_search_result_left_tv);
		midLayout = (LinearLayout) view.findViewById(R.id.nearby_opp_search_result_mid_layout);
		midImage = (ImageView) view.findViewById(R.id.nearby_opp_search_result_mid_img);
		midText = (TextView) view.findViewById(R.id.nearby_opp_search_result_mid_tv);
		rightLayout = (LinearLayout) view.findViewById(R.id.nearby_opp_search_result_right_layout);
		rightImage = (ImageView) view.findViewById(R.id.nearby_opp_search_result_right_img);
		rightText = (TextView) view.findViewById(R.id.nearby_opp_search_result_right_tv);
		//center loading interactive layout,the my location layout
		myAddressLayout =(RelativeLayout) view.findViewById(R.id.nearby_opp_search_result_poi_my_address_layout);
		waveView = (CircleWaveView) view.findViewById(R.id.nearby_opp_search_result_poi_my_address_bg);
		loadingBar = (ProgressBar) view.findViewById(R.id.nearby_opp_search_result_poi_loading_bar);
		loadingImage = (ImageView) view.findViewById(R.id.nearby_opp_search_result_poi_loading_image);
		//network timeout layout
		reloadButton  = (Button) view.findViewById(R.id.reload_btn);
		timeoutLayout = (LinearLayout) view.findViewById(R.id.nearby_opp_search_result_load_timeout);
		loadTimeoutLayout = (LinearLayout) view.findViewById(R.id.load_timeout_ly);
		//list data layout
		listView = (ListView) view.findViewById(R.id.nearby_opp_search_result_poi_listview);
		addressText = (TextView) view.findViewById(R.id.nearby_opp_search_result_poi_my_address_tv);
		refreshView = (PullToRefreshView) view.findViewById(R.id.nearby_opp_search_result_refresh_lv);
		//create circle layout
		circleButton = (ImageButton) view.findViewById(R.id.nearby_opp_search_result_circle_btn);
		filterLayout = (FrameLayout) view.findViewById(R.id.nearby_opp_search_result_poi_filter_layout);
		filterLineLayout = (LinearLayout) view.findViewById(R.id.wuba_nearby_opp_search_result_filter_line_layout);
		filterLineLeft = view.findViewById(R.id.wuba_nearby_opp_search_result_filter_line_left_tv);
		filterLineMiddle = view.findViewById(R.id.wuba_nearby_opp_search_result_filter_line_middle_tv);
		filterLineRight = view.findViewById(R.id.wuba_nearby_opp_search_result_filter_line_right_tv);
		refreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.wuba_progress_circular));
		refreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.wuba_progress_circular));
	}
	
	/**
	 * Wires every clickable control to onClick and the refresh view to onHeaderRefresh and
	 * onFooterLoad; the location callback is set on the shared LocationHelper, so fixes now reach
	 * onLocationReceived.
	 */
	private void bindListeners(){
		backButton.setOnClickListener(this);
		toMapButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		midLayout.setOnClickListener(this);
		circleButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		refreshView.setOnFooterLoadListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		myAddressLayout.setOnClickListener(this);
		LocationHelper.getInstance().setCallback(this);
		// The touch helpers each receive this fragment; the filter mask, the draggable circle
		// button and the timeout area each get their own.
		filterLayout.setOnTouchListener(new SearchDismissTouchListener(this));
		circleButton.setOnTouchListener(new DraggableViewTouchListener(this));
		timeoutLayout.setOnTouchListener(new SearchTouchConsumeListener(this));
	}
	/**
	 * Enables load-more while items remain beyond count: totalCount 35 with count 10 leaves 25, so
	 * it is enabled; count 35 disables it.
	 */
	private void updateLoadMore(int count){
		if((totalCount - count)>0){
			refreshView.setLoadMoreEnable(true);
		}else{
			refreshView.setLoadMoreEnable(false);
		}
	}
	/**
	 * Listener objects for the filter popups, the two list adapters and the bind response, each
	 * holding this fragment.
	 */
	private PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
	private FilterSelectListener leftFilterListener = new RegionFilterSelectListener(this);
	private FilterSelectListener industryFilterListener = new KeywordFilterSelectListener(this);
	private FilterSelectListener rightFilterListener = new DistanceFilterSelectListener(this);
	private PoiActionListener crmItemListener = new SearchOppItemClickListener(this);
	private PoiActionListener mapItemListener = new NearbyOppItemActionListener(this);
	private ResponseListener<String> responseListener = new BindOpportunityResponseListener(this);
	/**
	 * Turns a stored JSON array of {key, value} objects into FilterModels and files each under the
	 * first pinyin letter of its value, for the alphabetical sort done by the caller.
	 */
	private List<FilterModel> parseFilters(String result){
		List<FilterModel> filters = new ArrayList<FilterModel>();
		JSONArray jsonArray = JSON.parseArray(result);//字符串转数组
		// Returns null rather than an empty list when the array is missing or empty, so each
		// caller must handle null.
		if(jsonArray == null || jsonArray.size() < 1){
			return null;
		}
		for( int i = 0;i < jsonArray.size();i++){
			// Each element is read back as a string and parsed again into a JSONObject.
			JSONObject jsonObject = (JSONObject) JSONObject.parse(jsonArray.getString(i));//直接可以获得对象
			
			FilterModel filter = new FilterModel();
			String key = jsonObject.getString("key");
			String value = jsonObject.getString("value");
			filter.setKey(key);
			filter.setValue(value);
			//排序
			String pinyin = characterParser.getSelling(value);//把汉字转成拼音
			// Relies on characterParser, which initData creates before its first call to this
			// method.
			String sortString = pinyin.substring(0,1).toUpperCase();//截取第一个拼音字母
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				filter.setSortLetters(sortString.toUpperCase());
			} else {
				filter.setSortLetters("#");
			}
			filters.add(filter);
		}
		return filters;
	}

	/**
	 * Sets up both adapters over displayOpps, reads the intent, then either shows the
	 * opportunities passed in or starts a request, and finally loads the filter lists and labels.
	 */
	private void initData() {
		crmAdapter = new OppSearchAdapter(getActivity(), displayOpps);
		crmAdapter.setClickListener(crmItemListener);
		mapAdapter = new NearbyOppMapPoiAdapter(getActivity(), displayOpps);
		mapAdapter.setListener(mapItemListener);
		// Reads the host activity's intent, so the fragment depends on being started with these
		// extras.
		Intent intent =	getActivity().getIntent();
		sourceAction = intent.getStringExtra("action_to_search_result");
		location = intent.getParcelableExtra("action_data_location");
		if(location != null){
			addressText.setText(location.getAddress());
		}else{
			addressText.setText("未知地址");
		}
		if(intent.hasExtra("action_data_key_word")){
			keyWordObject = intent.getParcelableExtra("action_data_key_word");
		}else{			
			keyWordObject = new KeyWordObject();
		}
		// "action_from_map" shows the list handed over in "action_to_search_result_data" without a
		// network call.
		if(sourceAction.equals("action_from_map")){
			dataSource = "全部";
			rightText.setText("全部");
			circleButton.setVisibility(View.GONE);
			fetchedOpps = intent
					.getParcelableArrayListExtra("action_to_search_result_data");
			// More than ten items keep pull-to-refresh as configured; one to ten items turn off
			// both refresh directions; none shows the error adapter instead.
			if (fetchedOpps != null && fetchedOpps.size() > 10) {
				displayOpps = fetchedOpps;
				crmAdapter.setOppList(displayOpps);
				listView.setAdapter(crmAdapter);
				updateResultCount(fetchedOpps.size());
				crmAdapter.notifyDataSetChanged();
			} else {
				if (fetchedOpps != null && fetchedOpps.size() > 0&& fetchedOpps.size() <= 10) {
					displayOpps = fetchedOpps;
					crmAdapter.setOppList(displayOpps);
					listView.setAdapter(crmAdapter);
					updateResultCount(fetchedOpps.size());
					listView.setOnItemClickListener(null);
					listView.setDividerHeight(0);
					refreshView.setPullRefreshEnable(false);
					refreshView.setLoadMoreEnable(false);
					crmAdapter.notifyDataSetChanged();
				} else {
					// A missing list is replaced by an empty one so later size checks and clears
					// on fetchedOpps keep working.
					fetchedOpps = new ArrayList<OppDetails>();
					listView.setAdapter(new ErrorAdapter(getActivity()));
					listView.setOnItemClickListener(null);
					listView.setDividerHeight(0);
					refreshView.setPullRefreshEnable(false);
					refreshView.setLoadMoreEnable(false);
				}
			}
		} else if(sourceAction.equals("action_from_industry")){
			// With "action_more_opp_recommend" the fragment behaves like the map source and asks
			// for page 1 of 10 at the last known position, using a filter string from resources.
			if(intent.hasExtra("action_more_opp_recommend")){
				sourceAction = "action_from_map";
				dataSource = "全部";
				rightText.setText("全部");
				circleButton.setVisibility(View.GONE);
				// getCurrentLatLng is called twice here; both read the last fix kept by
				// LocationHelper.
				loadNearbyOpps(getCurrentLatLng().latitude+"",getCurrentLatLng().longitude+"", radius, ""+1, ""+10, getResources().getString(R.string.nearby_opp_main_map_fc));
			}else{
				
				dataSource = "百度地图";
				rightText.setText("百度地图");
				// Needs location from the intent here, since its latitude and longitude are joined
				// as "lat,lng" for the keyword search.
				String latlnt = location.getLatitude()+","+location.getLongitude();
				searchOpps(keyWordObject.getKeyWord(),latlnt, radius);
			}
		}
		// The parser and comparator are created here, before parseFilters, because parseFilters
		// uses characterParser. The sort is skipped if parseFilters returns null for an empty
		// preference.
		if(industryFilters==null){
			String industryStr = PrefStore.getPreferences().getString(MisPrefSettings.FILTER_INDUSTRY.getId(),  (String) MisPrefSettings.FILTER_INDUSTRY.getDefaultValue());
			characterParser = CharacterParser.getInstance();
			pinyinComparator = new PinyinComparator();
			industryFilters = parseFilters(industryStr);
			if(industryFilters != null)
				Collections.sort(industryFilters, pinyinComparator);//根据拼音首字母排序
		}
		// Labels must exist before buildFilterJson is first used by reloadCurrent, the reload
		// button or paging.
		initLabels();
		String distanceStr = PrefStore.getPreferences().getString(MisPrefSettings.FILTER_DISTANCE.getId(),  (String) MisPrefSettings.FILTER_DISTANCE.getDefaultValue());
		String libraryStr = PrefStore.getPreferences().getString(MisPrefSettings.FILTER_LIBRARY.getId(),  (String) MisPrefSettings.FILTER_LIBRARY.getDefaultValue());
		// Either of these may be null if the preference is empty; showLeftFilter and
		// showRightFilter then fall back to resource arrays.
		leftFilters = parseFilters(distanceStr);//操作本地筛选条件数据
		libraryFilters = parseFilters(libraryStr);
		Intent intent1 = new Intent();
	}
	private String realName;
	/**
	 * Returns the last fix kept by the LocationHelper singleton, not one from a fresh request.
	 */
	private LatLng getCurrentLatLng() {
		return LocationHelper.getInstance().getLastKnownLatLng();
	}
	/**
	 * Packs the last known fix and address into a LocationObject for the back button's intent.
	 */
	private LocationObject buildLocation(){
		LocationObject locationObject = new LocationObject();
		locationObject.setLatitude(getCurrentLatLng().latitude+"");
		locationObject.setLongitude(getCurrentLatLng().longitude+"");
		locationObject.setAddress(LocationHelper.getInstance().getAddress());
		return locationObject;
	}
	
	//注册mapReceiver，用于监测网路状态
	private void registerMapReceiver(){
		// Listens for the two broadcast actions below; the receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");
		mapReceiver = new MapSDKReceiver();
		getActivity().registerReceiver(mapReceiver, filter);
	}
	
	/**
	 * 按关键字搜索某位置周边的商机
	 */
	final void searchOpps(String keyWord,String location,String radius2){
		((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
		// The loading dialog shown first is dismissed in onResult or onError; page "1" and size
		// "100" are fixed here, and paging over the reply is done locally.
		searchRequest.requestOppsByOp(keyWord, location,radius2, "1", "100");
	}
	
	/**
	 * 创建商圈
	 */
	void createTradeArea(String areaName){
		((BaseActivity) getActivity()).showLoadingDialog(R.string.create_trade_area, false, null);
		// Sends the current keyword, the given name, location and radius; success leads to
		// showCreateSuccessDialog in onResult.
		tradeAreaRequest.send(keyWordObject.getKeyWord(), areaName, location.getLatitude(), location.getLongitude(), radius, location.getAddress());
	}
	
	/**
	 * 绑定商机
	 */
	private void submitOpp(String keyword,String ownerId,String oppId,String srcType,String oppName){
		((BaseActivity) getActivity()).showLoadingDialog(R.string.submiting_message, false, null);
		// Reached from onActivityResult after the user picks a library type; the server's message
		// is shown as a toast when ACTION_NEAR_BIND_OPP comes back.
		submitRequest.requestBind(keyword,ownerId,oppId,srcType,oppName);
	}
	
	/**
	 * 执行附近商机查找
	 */
	final void loadNearbyOpps(String lat,String lng,String radius1,String pageNo,String pageSizeString,String filterInfo){
		((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
		// All six values are strings; callers build them with string concatenation, e.g. page 2
		// becomes "2".
		nearbyRequest.requestNearByOpp(lat, lng, radius1, pageNo, pageSizeString,filterInfo);
	}
	
	/**
	 * 获取商机最近的联系人信息
	 * @param oppId
	 */
	void loadContactPhone(String oppId) {
		((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
		// The response is handled in the ACTION_GET_LAST_CONTACT_PHONE_INFO branch of onResult,
		// which reads phoneNo and contactName from this request.
		phoneRequest.fetchPhone(oppId);
	}

	/**
	 * phoneNum is passed as dialog data and dialed in onPositiveButtonClicked with code 4100.
	 * The same number is shown in the message when it is not empty.
	 */
	private void showCallConfirm(String phoneNum) {
		// The message ends with the number and a question mark only when one is given.
		StringBuffer sb = new StringBuffer();
		sb.append("是否确认拨打电话");
		if(!TextUtils.isEmpty(phoneNum)){
			sb.append(phoneNum);
			sb.append("？");
		}
		SimpleDialogFragment
				.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
				.setTitle("温馨提示").setMessage((CharSequence) sb.toString())
				.setRequestCode(4100)
				.setData((Serializable) phoneNum).setPositiveButtonText("确定").setNegativeButtonText("取消").setCancelable(false)
				.setCancelableOnTouchOutside(true).show();
	}

	/**
	 * Builds the confirmation from callCenter, adding the customer name and cell number only where
	 * non-empty; code 4096 routes to startCallCenter.
	 */
	private void showCallConfirmFree() {
		StringBuffer sb = new StringBuffer();
		sb.append("确认免费拨打");
		if(!TextUtils.isEmpty(callCenter.getCustomerName())){
			sb.append(" ");
			sb.append(callCenter.getCustomerName());
		}
		if(!TextUtils.isEmpty(callCenter.getCellPhoneNum())){
			sb.append(" ");
			sb.append(callCenter.getCellPhoneNum());
			sb.append("？");
		}
		// No data is attached, since startCallCenter reads callCenter and selectedOpp from the
		// fragment's fields.
		SimpleDialogFragment
				.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
				.setTitle("温馨提示").setMessage((CharSequence) sb.toString())
				.setRequestCode(4096).setPositiveButtonText("确定").setNegativeButtonText("取消")
				.setCancelable(false).setCancelableOnTouchOutside(true).show();
	}

	/**
	 * Code 4097 sends the positive button to MyOppListActivity.
	 */
	private void showCreateSuccessDialog() {
		SimpleDialogFragment
				.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
				.setTitle("创建商圈成功").setMessage((CharSequence) "是否进入商圈？")
				.setRequestCode(4097).setPositiveButtonText("确定").setNegativeButtonText("取消")
				.setCancelable(false).setCancelableOnTouchOutside(true).show();
	}

	/**
	 * Code 4098 opens OpportunityInputActivity for selectedOpp on confirm.
	 */
	private void showNotCreatedDialog() {
		SimpleDialogFragment
				.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
				.setTitle("温馨提示").setMessage((CharSequence) "商机未创建，请创建商机后，使用拨打电话功能。")
				.setRequestCode(4098).setPositiveButtonText("确定").setNegativeButtonText("取消")
				.setCancelable(false).setCancelableOnTouchOutside(true).show();
	}

	/**
	 * Three labels in a fixed order; buildFilterJson only turns labels "7" and "2" into JSON and
	 * skips the rest.
	 */
	private void initLabels() {
		filterLabels = new ArrayList<FilterLabel>();
		FilterLabel label = new FilterLabel();
		label.setLabel("8");
		FilterLabel label2 = new FilterLabel();
		label2.setLabel("7");
		FilterLabel label3 = new FilterLabel();
		label3.setLabel("2");
		filterLabels.add(label);
		filterLabels.add(label2);//关键字
		filterLabels.add(label3);
	}

	/**
	 * Shows the trade-area name dialog; the confirm listener receives this fragment.
	 */
	private void showCreateTradeAreaDialog() {
		if(keyWordDialog!=null){			
			keyWordDialog.show();
		}else{
			keyWordDialog = new KeyWordDialog.Builder(getActivity()).
					setCancelable(true).setTitle("创建商圈").setHint("请输入商圈名称").setBlankTip("商圈名称不能全为空格").setEmptyTip("商圈名称不能为空").
					setPositiveText("确定").setNegativeText("取消").setCanceledOnTouchOutside(true).setOnConfirmListener(new WhatIsOppCircleDialogListener(this)).create();
			keyWordDialog.show();
		}
	}

	/**
	 * Every filter popup first dismisses any open one, so at most one is on screen and filterPopup
	 * always refers to it.
	 */
	private void showLeftFilter() {
		// Falls back to the resource list when the distance preference gave nothing.
		if (leftFilters == null) {
			leftFilters = toFilterModels(getResources().getStringArray(
					R.array.nearby_opp_search_left_list));
		}
		if (filterPopup != null) {
			filterPopup.dismiss();
			filterPopup = null;
		}
		// Anchored to the filter line; the shared dismiss listener is set before show.
		filterPopup = new FilterPopup(getActivity(), filterLineLayout,
				leftFilters);
		filterPopup.setOnDismissListener(dismissListener);
		filterPopup.setOnFilterSelectListener(leftFilterListener);
		filterPopup.show();
		setFilterTabSelected(false, leftImage);
	}

	/**
	 * Unlike the other tabs there is no fallback, so industryFilters is whatever parseFilters
	 * returned.
	 */
	private void showIndustryFilter() {
		if (filterPopup != null) {
			filterPopup.dismiss();
			filterPopup = null;
		}
		filterPopup = new FilterPopup(getActivity(), filterLineLayout,
				1, industryFilters);
		filterPopup.setOnDismissListener(dismissListener);
		filterPopup.setOnFilterSelectListener(industryFilterListener);
		filterPopup.show();
		setFilterTabSelected(false, midImage);
	}

	private void showRightFilter() {
		// The fallback list depends on where the search came from; any other sourceAction leaves
		// libraryFilters null.
		if (libraryFilters == null) {
			if (sourceAction.equals("action_from_map")) {
				libraryFilters = toFilterModels(getResources().getStringArray(
						R.array.nearby_opp_search_right_crm_list));
			} else if (sourceAction.equals("action_from_industry")) {
				libraryFilters = toFilterModels(getResources().getStringArray(
						R.array.nearby_opp_search_right_map_list));
			}
		}
		if (filterPopup != null) {
			filterPopup.dismiss();
			filterPopup = null;
		}
		filterPopup = new FilterPopup(getActivity(), filterLineLayout,
				libraryFilters);
		filterPopup.setOnDismissListener(dismissListener);
		filterPopup.setOnFilterSelectListener(rightFilterListener);
		filterPopup.show();
		setFilterTabSelected(false, rightImage);
	}

	/**
	 * Restores the arrow and underline of the tab that was open, then marks no tab as open;
	 * setFilterTabSelected still sees the old selectedTab, so the middle tab skips the mask
	 * animation.
	 */
	final void resetFilterTab() {
		switch (selectedTab) {
		case 0:
			setFilterTabSelected(true, leftImage);
			filterLineLeft.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
			break;
		case 1:
			setFilterTabSelected(true, midImage);
			filterLineMiddle.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
			break;
		case 2:
			setFilterTabSelected(true, rightImage);
			filterLineRight.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
			break;
		default:
			break;
		}
		selectedTab = -1;
	}
	
	/**
	 * 通过标签组装筛选条件
	 * @return
	 */
	final String buildFilterJson(){
		// Builds the JSON array sent as filterInfo for server-paged requests; labels other than
		// "7" and "2" add nothing, so the result may be "[]".
		JSONArray jsonArray = new JSONArray();
		// filterLabels is null only before initLabels runs; the result is then an empty array.
		if(filterLabels!=null){			
			for( int i = 0; i < filterLabels.size();i++){
				FilterLabel label = filterLabels.get(i);
				// Label "7" always carries exactly the current keyword: any existing values are
				// cleared first, e.g. ["a","b"] becomes ["kw"].
				if(label.getLabel().equals("7")){//关键字
					JSONObject jsonObject = JSON.parseObject(label.spliceFilterValue());
					JSONArray value = jsonObject.getJSONArray("value");
					
					if(value.size()>0){
						value.removeAll(value);
					}
					jsonObject.getJSONArray("value").add(keyWordObject.getKeyWord());
					jsonArray.add(jsonObject);
				}else if(label.getLabel().equals("2")){
					// For label "2", an array containing "全部" is emptied, so ["全部"] is sent as [];
					// any other values pass unchanged.
					JSONObject jsonObject = JSON.parseObject(label.spliceFilterValue());
					JSONArray value = jsonObject.getJSONArray("value");
					for(int j=0;j<value.size();j++){
						if(value.getString(j).equals("全部")){
							value.removeAll(value);
						}
					}
					jsonArray.add(jsonObject);
				}
			}
		}
		// Serialised with fastjson; an empty label list gives "[]".
		return jsonArray.toJSONString();
	}
	
	/**
	 * 终止弹出框
	 */
	public void dismissFilterPopup() {
		// Clearing the field keeps the show* methods from dismissing the same popup twice.
		if (filterPopup != null) {
			filterPopup.dismiss();
			filterPopup = null;
		}
	}

	/**
	 * 开始搜索动画过程
	 */
	private void startLoadingAnim() {
		// Arms onLocationReceived by setting loading, then swaps the static image for the wave and
		// spinner.
		loading = true;
		waveView.setVisibility(View.VISIBLE);
		waveView.start2();
		loadingBar.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
	}

	/**
	 * 停止搜索动画过程
	 */
	private void stopLoadingAnim() {
		// Clears loading first, so later fixes are ignored until the user taps the address area
		// again.
		loading = false;
		waveView.setVisibility(View.GONE);
		waveView.stop();
		loadingBar.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
	}
	/**
	 * 定位结束，执行相关地址转换过程
	 */
	private void searchByLocation() {
		// The stored strings must parse as doubles; the reverse geocode runs asynchronously and
		// reports to the listener built with this fragment.
		double lat = Double.parseDouble(location.getLatitude());
		double lon = Double.parseDouble(location.getLongitude());
		LatLng ptCenter = new LatLng(lat, lon);
		GeoCoderHelper.getInstance().reverseGeocode(ptCenter,new MyLocationGeocodeListener(this));
		return;
	}
	
	//定位完成后网络自动请求数据
	private void reloadCurrent(){
		// The Baidu Map source searches by keyword and shows the circle button; any other source
		// requests page 1 of 10 with the current filters and hides it.
		if(dataSource.equals("百度地图")){
			circleButton.setVisibility(View.VISIBLE);
			String latlnt = location.getLatitude()+","+location.getLongitude();
			searchOpps(keyWordObject.getKeyWord(),latlnt, radius);
		}else{
			String filterInfo = buildFilterJson();
			circleButton.setVisibility(View.GONE);
			loadNearbyOpps(location.getLatitude(),location.getLongitude(),radius,""+1,""+10,filterInfo);
		}
	}
	
	/**
	 * Only acts while loading is true; updates or creates location from the fix, starts a reverse
	 * geocode, stops the animation and re-runs the current search.
	 */
	@Override
	public void onLocationReceived(BDLocation bdLocation) {
	    if(bdLocation != null && loading){
	    	// location can be null when the intent did not carry one.
	    	if(location == null){
	    		location = new LocationObject();
	    	}
	    	location.setAddress(bdLocation.getAddrStr());
	    	location.setLatitude(bdLocation.getLatitude()+"");
	    	location.setLongitude(bdLocation.getLongitude()+"");
	    	searchByLocation();//定位成功后的地址转换过程
	    	// Stopping before reloadCurrent clears loading, so a second fix during the reload is
	    	// ignored.
	    	stopLoadingAnim();
	    	reloadCurrent();
	    }
	}
	
	/**
	 * Dismisses the loading dialog and both refresh indicators, then treats search failures (the
	 * two nearby types) apart from failures of other requests.
	 */
	@Override
	public void onError(NearByInterfaceType type,NearByErrorCode code,VolleyError error,String desc,Object attachData) {
		// A response can arrive after the fragment is detached; without an activity every UI call
		// below would fail.
		if (getActivity() == null) return;
		((BaseActivity) getActivity()).dismissLoadingDialog();
		refreshView.onHeaderRefreshFinish();
		refreshView.onFooterLoadFinish();
		// For the two search types, "no data" empties both lists and shows the error adapter with
		// refresh disabled.
		if(type == NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_OP || type == NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_CRM){
			if(code==NearByErrorCode.ERROR_NO_DATA){
				totalCount = 0;
				fetchedOpps.clear();
				displayOpps.clear();
				updateResultCount(totalCount);
				if(dataSource.equals("百度地图")){
					mapAdapter.setData(displayOpps);
					mapAdapter.notifyDataSetChanged();
				}else{
					crmAdapter.setOppList(displayOpps);
					crmAdapter.notifyDataSetChanged();
				}
				// Replacing the adapter hides the emptied list; a later successful result sets the
				// real adapter back.
				listView.setAdapter(new ErrorAdapter(getActivity()));
				listView.setOnItemClickListener(null);
				listView.setDividerHeight(0);
				refreshView.setPullRefreshEnable(false);
				refreshView.setLoadMoreEnable(false);
			}else if(code==NearByErrorCode.ERROR_TIME_OUT||code.equals("-109002")){
				totalCount = 0;
				fetchedOpps.clear();
				displayOpps.clear();
				updateResultCount(totalCount);
				if(dataSource.equals("百度地图")){
					mapAdapter.setData(displayOpps);
					mapAdapter.notifyDataSetChanged();
				}else{
					crmAdapter.setOppList(displayOpps);
					crmAdapter.notifyDataSetChanged();
				}
				if(timeoutLayout.getVisibility()==View.GONE){
					timeoutLayout.setVisibility(View.VISIBLE);
				}
				if(loadTimeoutLayout.getVisibility()==View.GONE){
					loadTimeoutLayout.setVisibility(View.VISIBLE);
				}
			}else{
				if(code==NearByErrorCode.ERROR_TIME_OUT){
					if(timeoutLayout.getVisibility()==View.GONE){
						timeoutLayout.setVisibility(View.VISIBLE);
					}
					if(loadTimeoutLayout.getVisibility()==View.GONE){
						loadTimeoutLayout.setVisibility(View.VISIBLE);
					}
				}else{			
					// Other failures hide the timeout overlay, keep the reload area visible and
					// pass the error to the activity's handler.
					timeoutLayout.setVisibility(View.GONE);
					loadTimeoutLayout.setVisibility(View.VISIBLE);
					((BaseActivity) getActivity()).callback.handleError(error);
				}
			}
		}else{
			// Errors from non-search requests leave the list as it is; "no data" is ignored
			// entirely.
			if(code==NearByErrorCode.ERROR_NO_DATA){
				return;
			}
			if(code==NearByErrorCode.ERROR_TIME_OUT){
				//添加network异常界面显示
				if(timeoutLayout.getVisibility()==View.GONE){
					timeoutLayout.setVisibility(View.VISIBLE);
				}
				if(loadTimeoutLayout.getVisibility()==View.GONE){
					loadTimeoutLayout.setVisibility(View.VISIBLE);
				}
			}else{
				timeoutLayout.setVisibility(View.GONE);
				loadTimeoutLayout.setVisibility(View.VISIBLE);
				((BaseActivity) getActivity()).callback.handleError(error);
			}
			
		}
	}
	
	/**
	 * Dismisses the loading UI, then checks res_code; only "0" continues, and the branch is chosen
	 * by which request answered.
	 */
	@Override
	public void onResult(NearByInterfaceType type,Object result) {
		// As in onError, a detached fragment drops the response.
		if (getActivity() == null) return;
		((BaseActivity) getActivity()).dismissLoadingDialog();
		refreshView.onHeaderRefreshFinish();
		refreshView.onFooterLoadFinish();
		// A successful reply hides the timeout overlay left by an earlier failure.
		if(timeoutLayout.getVisibility() == View.VISIBLE){
			timeoutLayout.setVisibility(View.GONE);
			loadTimeoutLayout.setVisibility(View.VISIBLE);
		}
		
		// result is cast to a String and must be JSON with a res_code field.
		JSONObject jsonObject = JSON.parseObject((String)result);
		String status = jsonObject.getString("res_code");
		if(!status.equals("0")){
			Toast.makeText(getActivity(), "数据错误！",
					Toast.LENGTH_SHORT).show();
		}else{			
			// The map-style reply keeps every item in fetchedOpps and shows the first ten; e.g. 25
			// items show 0..9 with load-more on, 7 items show all seven with it off.
			if (type.equals(NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_OP)) {
				int count = jsonObject.getIntValue("total");
				totalCount = count;
				// Clearing first matters when both fields share one list; fetchedOpps is then
				// replaced by the parsed list while displayOpps keeps the old object.
				fetchedOpps.clear();
				displayOpps.clear();
				fetchedOpps = JSON.parseArray(jsonObject.getString("data"),OppDetails.class);//opp info
				currentCount = fetchedOpps.size();
				if(currentCount>10){
					for(int i=0;i<10;i++){
						displayOpps.add(fetchedOpps.get(i));
					}
					refreshView.setLoadMoreEnable(true);
				}else{
					for(int i=0;i<currentCount;i++){
						displayOpps.add(fetchedOpps.get(i));
					}
					refreshView.setLoadMoreEnable(false);
				}
				// The button shows currentCount, the number fetched, rather than the server total.
				mapAdapter.setData(displayOpps);
				listView.setAdapter(mapAdapter);
				updateResultCount(currentCount);
			} else if (type.equals(NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_CRM)) {
				Log.e("","AAAAAAAAAAAAAAAA   result="+result);
				// In the server-paged reply, each page replaces the list, and displayOpps becomes
				// the same object as fetchedOpps.
				fetchedOpps.clear();
				displayOpps.clear();
				int count1 = jsonObject.getIntValue("total");
				totalCount = count1;
				fetchedOpps = JSON.parseArray(jsonObject.getString("data"),OppDetails.class);//opp info
				currentCount = fetchedOpps.size();
				displayOpps = fetchedOpps;
				updateLoadMore(displayOpps.size());
				// Load-more is decided from rows seen so far: page 2 with 10 rows and total 35
				// gives 20 < 35, so it stays on; this check settles the state after
				// updateLoadMore.
				if(((pageIndex-1)*10 + displayOpps.size()) < totalCount){
					refreshView.setLoadMoreEnable(true);
				}else{
					refreshView.setLoadMoreEnable(false);
				}
				crmAdapter.setOppList(displayOpps);
				listView.setAdapter(crmAdapter);
				updateResultCount(totalCount);
			} else if (type.equals(NearByInterfaceType.ACTION_GET_OPP_BASIC)) {
				// Opens the detail screen with the base info held by basicInfoRequest and its
				// library type id.
				Intent intent = new Intent(getActivity(),
						OppCRMDetailAcrivity.class);
				intent.putExtra("action_data_key_word", keyWordObject);
				intent.putExtra("action_opp_base_info",
						basicInfoRequest.getBaseInfo());
				intent.putExtra("action_to_detail_lib_type",
						basicInfoRequest.getBaseInfo().getLibraryTypeId());
				intent.putExtra("action_to_detail_address_able", true);
				getActivity().startActivity(intent);
			} else if (type
					.equals(NearByInterfaceType.ACTION_GET_LAST_CONTACT_PHONE_INFO)) {
				// Needs selectedOpp, set before loadContactPhone is called, to fill company name
				// and city.
				callCenter = new CallCenter();
				callCenter.setCellPhoneNum(phoneRequest.phoneNo);
				callCenter.setCompanyName(selectedOpp.getOppName());
				callCenter.setCustomerName(phoneRequest.contactName);
				callCenter.setCityId(selectedOpp.getCityId());
				String libraryType = selectedOpp.getLibraryType();
				// Without a library type, a number leads straight to the free-call confirmation;
				// otherwise the type decides between a dial confirmation, a free call or a refusal
				// toast.
				if(TextUtils.isEmpty(libraryType)){
					if(TextUtils.isEmpty(phoneRequest.phoneNo)){
						Toast.makeText(getActivity(), "该商机无联系电话！", Toast.LENGTH_SHORT).show();
					}else{
						showCallConfirmFree();
					}
				}else{
					if(TextUtils.isEmpty(callCenter.getCellPhoneNum())){
						Toast.makeText(getActivity(), "商机无联系电话！",Toast.LENGTH_LONG).show();
					}else{
						if(libraryType.equals("公海")){
							showCallConfirm(phoneRequest.phoneNo);
						}else if(libraryType.contains("临时库")||libraryType.equals("私有库")){
							showCallConfirmFree();
						}else{
							Toast.makeText(getActivity(), "该商机无法拨打电话！",Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else if (type.equals(NearByInterfaceType.ACTION_CREATE_TRADE_AREA)) {
				showCreateSuccessDialog();
			} else if (type.equals(NearByInterfaceType.ACTION_GET_OPP_STATUS_FOR_OP)) {
				// The same status values lead to different actions depending on pendingAction: 0
				// leads to bind or create flows, 1 leads to calling flows.
				switch (pendingAction) {
				case 0:
					if(type.equals(NearByInterfaceType.ACTION_GET_OPP_STATUS_FOR_OP)){
						if("1".equals(statusRequest.status)){
							Toast.makeText(getActivity(), "此条商机已被自己绑定！", Toast.LENGTH_SHORT).show();
						}else if("2".equals(statusRequest.status)){
							showBoundDialog(statusRequest.ownerName,statusRequest.ownerAccount);
						}else if("3".equals(statusRequest.status)){
							// Status "3" under case 0 opens the library-type picker; its result
							// comes back to onActivityResult as request 4112.
							Intent intent = new Intent();
							intent.setClass(getActivity(), OppBindDialogActivity.class);
							startActivityForResult(intent, 4112);
							getActivity().overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
						}else if("4".equals(statusRequest.status)){
							Toast.makeText(getActivity(), "该商机已被系统采集！", Toast.LENGTH_SHORT).show();
						}else if("5".equals(statusRequest.status)){
							// Status "5" under case 0 opens the input screen for selectedOpp with
							// the current keyword, adding "from" for the Baidu Map source.
							Intent intent = new Intent();
							intent.setClass(getActivity(), OpportunityInputActivity.class);
							intent.putExtra("hitword", keyWordObject.getKeyWord());
							intent.putExtra("data", selectedOpp.toOpportunityBean());
							if(dataSource.equals("百度地图")){
								intent.putExtra("from", true);
							}
							startActivity(intent);
						}
					}
					break;
				case 1:
					if(type.equals(NearByInterfaceType.ACTION_GET_OPP_STATUS_FOR_OP)){
						if("1".equals(statusRequest.status)){
							// Status "1" under case 1 fetches the contact phone, which comes back
							// in the phone-info branch above.
							loadContactPhone(statusRequest.oppId);//获取联系人信息
						}else if("2".equals(statusRequest.status)){
							showBoundDialog(statusRequest.ownerName,statusRequest.ownerAccount);
						}else if("3".equals(statusRequest.status)){
							showCallConfirm(statusRequest.phoneNum);
						}else if("4".equals(statusRequest.status)){
							Toast.makeText(getActivity(), "该商机已被系统采集，无法拨打电话！", Toast.LENGTH_SHORT).show();
						}else if("5".equals(statusRequest.status)){
							showNotCreatedDialog();
						}
					}
					break;
				}
				// Reset for every status response, so a later reply cannot reuse an old choice.
				pendingAction = -1;
			}else if(type.equals(NearByInterfaceType.ACTION_NEAR_BIND_OPP)){
				// The bind reply's message is shown as it comes from the server.
				String messageStr = jsonObject.getString("res_message");
				Toast.makeText(getActivity(),messageStr,
							Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * 获取商机概况
	 */
	final void loadOppBasic(String keyWord,String ownerId,String oppId){
		((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
		// Shows the loading dialog; the result opens OppCRMDetailAcrivity from onResult.
		basicInfoRequest.requestOppBasic(keyWord, ownerId, oppId);
	}
	
	/**
	 * 操作商机前的状态检查
	 */
	final void checkOppStatus(String keyWord,String id,String userId,String libType,String oppName){
		((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
		// Checks the opportunity's state before acting; the caller must set pendingAction so
		// onResult knows which follow-up to run.
		statusRequest.requestOppStatus(keyWord, id, userId, libType, oppName);
	}	
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Page timing for the analytics SDK; onPause closes it.
	    MobclickAgent.onPageStart("SearchFragment"); //统计页面
	 }

	 @Override
	 public void onPause() {
		 super.onPause();
		 MobclickAgent.onPageEnd("SearchFragment");
	 }
	 
	/**
	 * 切换筛选标签箭头状态，并显示或隐藏筛选遮罩
	 */
	public void setFilterTabSelected(boolean selected, View image) {
		// selected=true restores the tab (hides the mask, arrow image _04); false marks it open
		// (shows the mask, _03); the mask is left alone while selectedTab is 1.
		image.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.wuba_title_arraw));
		if (selected) {
			if (selectedTab != 1) {
				Animation aniSlide = AnimationUtils.loadAnimation(getActivity(),
						R.anim.wuba_anim_popup_hide);
				filterLayout.setAnimation(aniSlide);
				aniSlide.start();
				filterLayout.setVisibility(View.GONE);
			}
			image.setBackgroundResource(R.drawable.wb_sj_sl_tb_04);
		} else {
			if (selectedTab != 1) {
				Animation aniSlide = AnimationUtils.loadAnimation(getActivity(),
						R.anim.wuba_anim_popup_show);
				filterLayout.setAnimation(aniSlide);
				aniSlide.start();
				filterLayout.setVisibility(View.VISIBLE);
			}
			image.setBackgroundResource(R.drawable.wb_sj_sl_tb_03);
		}
	}

	/**
	 * Only request 4112 is handled: on OK, the chosen library type is sent with the bind request.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4112:
			if (resultCode == Activity.RESULT_OK) {
				// A missing extra gives library type 0.
				int libType = data.getIntExtra("action_to_detail_lib_type",0);
				// For the Baidu Map source the owner, id and name come from the last status reply;
				// otherwise from selectedOpp.
				if(dataSource.equals("百度地图")){
					submitOpp(keyWordObject.getKeyWord(),statusRequest.oppOwnerId,statusRequest.oppId,libType+"",statusRequest.oppName);
				}else{
					submitOpp(keyWordObject.getKeyWord(),selectedOpp.getOwnerId(),selectedOpp.getUid(),libType+"",selectedOpp.getOppName());
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Dispatches every click bound in bindListeners.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Retries the current source at the last known position; the server-paged branch
		// re-requests the current pageIndex.
		case R.id.reload_btn:
			loadTimeoutLayout.setVisibility(View.GONE);
			if(dataSource.equals("百度地图")){
				String latlnt = getCurrentLatLng().latitude+","+getCurrentLatLng().longitude;
				searchOpps(keyWordObject.getKeyWord(),latlnt, radius);
			}else{
				loadNearbyOpps(getCurrentLatLng().latitude+"",getCurrentLatLng().longitude+"",radius,pageIndex+"",10+"",buildFilterJson());
			}
			break;
		// Goes back to the industry list with the last known position and closes this activity.
		case R.id.nearby_opp_search_result_back_btn://返回,home键
		{	intent = new Intent();
			intent.setClass(getActivity(), IndustryListActivity.class);
			intent.putExtra("action_data_location",buildLocation());
			intent.putExtra("action_to_industry","action_from_list");
			startActivity(intent);
			// finish runs after startActivity so the new screen replaces this one.
			getActivity().finish();
			break;
		}
		case R.id.nearby_opp_search_result_search_btn://搜索key
		{	
			intent = new Intent();
			// Unlike the back button, this passes the location from the intent or the last fix and
			// keeps this activity open.
			intent.putExtra("action_data_location", location);
			intent.putExtra("action_to_industry", "action_from_list");
			intent.setClass(getActivity(), IndustryListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.nearby_opp_search_result_to_map_btn://搜索结果的地图模式
		{	
			// Hands the whole fetched list and current page to the map screen; with nothing
			// fetched it only shows a toast.
			if(fetchedOpps!=null&&fetchedOpps.size()>0){				
				intent = new Intent();
				intent.putExtra("action_data_key_word", keyWordObject);
				intent.putExtra("action_show_page_size", pageIndex);
				if(dataSource.equals("百度地图")){
					intent.putExtra("action_show_opp_type", "action_show_map_opp");
				}else{
					intent.putExtra("action_show_opp_type", "action_show_crm_opp");
				}
				// The cast needs fetchedOpps to be an ArrayList, which both new ArrayList and
				// fastjson's parseArray provide.
				intent.putParcelableArrayListExtra("action_to_search_result_data",(ArrayList<? extends Parcelable>) fetchedOpps);
				intent.setClass(getActivity(), ShowPoiMapActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(getActivity(), "当前列表没有数据哟！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Starts waiting for a fix; a tap while already loading does nothing.
		case R.id.nearby_opp_search_result_poi_my_address_layout: {// my address set
			if(!loading){
				startLoadingAnim();
			}
			break;
		}
		// Each tab sets selectedTab before opening its popup so the mask logic and resetFilterTab
		// see the right tab.
		case R.id.nearby_opp_search_result_left_layout: {// left筛选tab
			selectedTab = 0;
			showLeftFilter();
			filterLineLeft.setBackgroundColor(getResources().getColor(R.color.color_fc8529));
			break;
		}
		case R.id.nearby_opp_search_result_mid_layout: {// mid筛选tab
			selectedTab = 1;
			showIndustryFilter();
			filterLineMiddle.setBackgroundColor(getResources().getColor(R.color.color_fc8529));
			break;
		}
		case R.id.nearby_opp_search_result_right_layout: {// right筛选tab
			selectedTab = 2;
			showRightFilter();
			filterLineRight.setBackgroundColor(getResources().getColor(R.color.color_fc8529));
			break;
		}
		// A trade area needs at least one shown row.
		case R.id.nearby_opp_search_result_circle_btn: {// 圈区商机
			if(displayOpps!=null&&displayOpps.size()>0){				
				showCreateTradeAreaDialog();
			}else{
				Toast.makeText(getActivity(), "数据为空，不能创建商圈", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Pairs with registerMapReceiver in onViewCreated.
		getActivity().unregisterReceiver(mapReceiver);
		super.onDestroy();
	}
	
	/**
	 * Volley failures go to the activity's error handler, then the loading dialog is closed.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		if (getActivity() == null) return;
		((BaseActivity) getActivity()).callback.handleError(error);
		((BaseActivity) getActivity()).dismissLoadingDialog();
	}


	
	/**
	 * Handles the positive button of dialogs that carry no data: 4098 create opportunity, 4097
	 * open my list, 4096 free call.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		Intent intent = null;
		switch (requestCode) {
		case 4098: {
			intent = new Intent();
			intent.setClass(getActivity(), OpportunityInputActivity.class);
			// 添加关键字
			intent.putExtra("hitword", keyWordObject.getKeyWord());
			intent.putExtra(
					"data",
					selectedOpp
							.toOpportunityBean());
			if(dataSource.equals("百度地图")){
				intent.putExtra("from", true);
			}
			startActivity(intent);
			break;
		}
		
		case 4097: {
			intent = new Intent();
			intent.setClass(getActivity(), MyOppListActivity.class);
			startActivity(intent);
			break;
		}
		// callCenter must already be filled by the phone-info reply.
		case 4096://拨打电话
			startCallCenter();
			break;
		}
	}

	
	
	/**
	 * Opens the call-center screen with state 1, the prepared callCenter and the selected
	 * opportunity's id and product line.
	 */
	private void startCallCenter() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), CallCenterActivity.class);
		intent.putExtra("action_to_call_center_state",1);
		intent.putExtra("action_to_call_center_info", callCenter);
		intent.putExtra("opp_id", selectedOpp.getUid());
		intent.putExtra("opp_line_id",selectedOpp.getProductLineId());
		startActivity(intent);
	}

	/**
	 * With an owner account the dialog carries it as data, and confirming (4099) opens that
	 * person's info; without one only a toast is shown.
	 */
	void showBoundDialog(String userName,String userId) {
		if(!TextUtils.isEmpty(userId)){
			SimpleDialogFragment
				.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
				.setTitle("温馨提示").setMessage((CharSequence) ("该商机已被"+userName+"绑定，是否联系他？"))
				.setRequestCode(4099).setData((Serializable) userId).setPositiveButtonText("确定")
				.setNegativeButtonText("取消").setCancelable(false).setCancelableOnTouchOutside(true).show();
		}else{
				Toast.makeText(getActivity(), "该商机已被绑定！", Toast.LENGTH_SHORT).show();
		}
		
	}

	
	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	/**
	 * Handles dialogs that carry data: 4099 gets the owner account and 4100 the phone number.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode, Serializable data) {
		Intent intent = null;
		switch (requestCode) {
		case 4099:
			MXAPI.getInstance(getActivity()).viewPersonInfo(data.toString());
			break;
		case 4100: {
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call.
			Uri uri = Uri.parse("tel:" + data);
			intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		}
			break;
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Serializable data) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode, Serializable data) {

	}

	/**
	 * Goes back one page, never below 1; the Baidu Map source rebuilds displayOpps from
	 * fetchedOpps, any other source asks the server for that page.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageIndex = pageIndex - 1;
		if(pageIndex==0){
			pageIndex = 1;
		}
		if(dataSource.equals("百度地图")){//地图数据展示
			// E.g. currentCount 25 gives ceil(2.5) = 3 pages; page 1 shows 0..9 with load-more on,
			// page 3 shows 20..24 with it off.
			int totalPage = (int) Math.ceil((currentCount/10f));
			displayOpps.removeAll(displayOpps);
			if(pageIndex<totalPage){
				refreshView.setLoadMoreEnable(true);
				// Pages before the last are full slices of ten, so fetchedOpps must hold at least
				// pageIndex*10 items.
				for(int i=(pageIndex-1)*10;i<pageIndex*10;i++){
					displayOpps.add(fetchedOpps.get(i));
				}
			}else{
				refreshView.setLoadMoreEnable(false);
				for(int i=(pageIndex-1)*10;i<currentCount;i++){
					displayOpps.add(fetchedOpps.get(i));
				}
			}
			mapAdapter.setData(displayOpps);
			mapAdapter.notifyDataSetChanged();
			listView.setSelectionAfterHeaderView();
			refreshView.onHeaderRefreshFinish();
		}else{
			//获取后退一页的商机列表
			String filterInfo = buildFilterJson();
			// The header finishes later, when onResult or onError calls onHeaderRefreshFinish.
			loadNearbyOpps(location.getLatitude(),location.getLongitude(),radius,pageIndex+"",pageSize+"",filterInfo);
		}
		
	}

	/**
	 * Advances one page: the Baidu Map source slices fetchedOpps locally, any other source
	 * requests the next page with the current filters.
	 */
	@Override
	public void onFooterLoad(PullToRefreshView view) {
		pageIndex++;
		System.out.println("mLabrary--->" + dataSource);
		if(dataSource.equals("百度地图")){//地图数据展示
			// Same slicing as onHeaderRefresh: with 25 items, page 2 shows 10..19 and keeps
			// load-more on, page 3 shows 20..24 and turns it off.
			int totalPage = (int) Math.ceil((currentCount/10f));
			displayOpps.removeAll(displayOpps);
			if(pageIndex<totalPage){
				refreshView.setLoadMoreEnable(true);
				for(int i=(pageIndex-1)*10;i<pageIndex*10;i++){
					displayOpps.add(fetchedOpps.get(i));
				}
			}else{
				refreshView.setLoadMoreEnable(false);
				for(int i=(pageIndex-1)*10;i<currentCount;i++){
					displayOpps.add(fetchedOpps.get(i));
				}
			}
			mapAdapter.setData(displayOpps);
			mapAdapter.notifyDataSetChanged();
			listView.setSelectionAfterHeaderView();
			refreshView.onFooterLoadFinish();
		}else{
			// pageSize is set back to ten before each server page request.
			pageSize = 10;
			String filterInfo = buildFilterJson();
			loadNearbyOpps(location.getLatitude(),location.getLongitude(),radius,pageIndex+"",pageSize+"",filterInfo);
		}
		
	}
}
