/*
 * Shows a map of nearby business opportunities and keeps three views in step: map markers, a
 * swipeable pager of opportunity cards, and bottom bars for tabs or a tapped map POI.
 * onViewCreated binds the views, creates the marker manager, configures the map and registers
 * listeners. A search runs from the last known location, or from the first location fix. Results
 * arrive through onResult and rebuild both the markers and the pager. Card swipes, marker clicks,
 * map taps and POI taps all update the shared selectedOpp and selectedMarker and decide which
 * bottom bar is visible.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.activity.IndustryListActivity;
import com.dortefen.crm.nearbyopp.activity.MyOppListActivity;
import com.dortefen.crm.nearbyopp.activity.OppCRMDetailAcrivity;
import com.dortefen.crm.nearbyopp.activity.SearchResultActivity;
import com.dortefen.crm.nearbyopp.adapter.MapPoiDetailPagerAdapter;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.nearbyopp.in.request.NearbyOppRequest;
import com.dortefen.crm.nearbyopp.in.request.OppBasicRequest;
import com.dortefen.crm.nearbyopp.map.MarkerListener;
import com.dortefen.crm.nearbyopp.map.NearbyMarkerManager;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.nearbyopp.model.OppDetails;
import com.dortefen.crm.nearbyopp.view.MapPoiDetailView;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.receiver.StateCallback;
import com.dortefen.crm.util.GeoCoderHelper;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找商机页面
 */
public class NearbyOppFragment extends Fragment implements OnPageChangeListener,View.OnClickListener,
												OnMapClickListener,OnMapStatusChangeListener,LocationCallback,
												MarkerListener,NearByInterfaceListener,StateCallback{
	
	/** 
	 * 地图展示MapView
	 */
	public MapView mapView = null;
	
	/**
	 * 百度地图对象,页面上体现地图控件的大量操作；图层操作
	 */
	public BaiduMap baiduMap = null;
	/**
	 * 用来设置地图的一些属性
	 */
	private UiSettings uiSettings = null;
	/**
	 * 地图中心坐标点
	 */
	public LatLng centerPoint = null;
	/**
	 * 地图infoWindow窗口展示，气泡信息显示
	 */
	public InfoWindow infoWindow = null;
	/**
	 * 接收地图网络和权限问题的广播
	 */
	public MapSDKReceiver mapReceiver = null;
	
	/** 返回按钮 */
	private ImageButton backButton = null;
	/** 切换列表模式 */
	private ImageButton listButton = null;
	/** 切换到搜索界面 */
	private TextView searchButton = null;
	/** 定位到当前 */
	private ImageButton locationButton = null;
	/** 地图放大 */
	private ImageButton zoomInButton = null;
	/** 地图缩小 */
	private ImageButton zoomOutButton = null;
	/** 沉底布局条 */
	private LinearLayout bottomTabLayout = null;
	/**
	 * Buttons on the default bottom tab bar. It is shown after a plain map tap and hidden while
	 * the pager or the POI bar is showing.
	 */
	private LinearLayout tabSearchButton = null;
	private LinearLayout tabMyOppButton = null;
	private LinearLayout tabNaviButton = null;
	/** 商机沉底 */
	private ViewPager oppViewPager = null;
	/**
	 * 底部商机详情适配器 
	 */
	private MapPoiDetailPagerAdapter poiPagerAdapter = null;
	/** Poi沉底 */
	private LinearLayout bottomPoiLayout = null;
	/**
	 * Buttons on the POI bar. They act on selectedOpp, which onMapPoiClick fills before it makes
	 * this bar visible.
	 */
	private LinearLayout poiSearchButton = null;
	private LinearLayout poiRouteButton = null;
	/**
	 * 地图Poi点显示名称
	 */
	private TextView poiNameText = null;
	/**
	 * 页面滑动后待处理的标记，滑动停止时据此刷新选中的覆盖物
	 */
	private boolean pageChanging = false;
	/**
	 * 页面中当前选中的商机索引
	 */
	private int currentOppIndex = 1;

	/**
	 * 附近商机列表
	 */
	private List<OppDetails> oppList;

	/**
	 * 为了管理地图上覆盖物信息而设置的类
	 */
	private NearbyMarkerManager nearbyPresenter = null;
	/**
	 * 访问CRM后台接口
	 */
	private NearbyOppRequest oppListRequest = null;
	/**
	 * Fetches the base info of one opportunity. Its result is read back through getBaseInfo() when
	 * onResult receives ACTION_GET_OPP_BASIC.
	 */
	private OppBasicRequest oppDetailRequest = null;
	/**
	 * 确定页面刚进入时候进行一次定位，并且再次启动定位不再刷新地图中心点
	 */
	private boolean firstLocate = true;

	/**
	 * 存储底部商机列表滑动窗口中选中商机的相关数据
	 */
	OppDetails selectedOpp = null;
	/**
	 * 地址点击时候标记
	 */
	private Marker selectedMarker = null;
	/**
	 * 搜索地图点击事件时地图标记icon
	 */
	private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_dingwei12_01);
	
	/**
	 * 展示底部商机滑动List窗口
	 */
	private ArrayList<MapPoiDetailView> poiViews = new ArrayList<MapPoiDetailView>();
	
	/**
	 * Both requests are built here with this fragment as their listener, so every response comes
	 * back through onResult or onError. They exist before any view does.
	 */
	public NearbyOppFragment() {
		oppListRequest = new NearbyOppRequest(this);
		oppDetailRequest = new OppBasicRequest(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are only looked up in onViewCreated, after this layout has been inflated.
		return inflater.inflate(R.layout.wuba_crm_nearby_opp_fragment, container, false);
	}
	
	/**
	 * releaseMap unregisters the receiver and destroys the MapView. It assumes onViewCreated ran,
	 * because nearbyPresenter is only created in initMap.
	 */
	@Override
	public void onDestroy() {
		releaseMap();
		if (markerIcon != null) {
			markerIcon.recycle();
			markerIcon = null;
		}
		nearbyPresenter.recycleIcons();
		super.onDestroy();
	}
	
	/**
	 * 页面初始化
	 */
	private void initMap() {
		// The marker manager needs the BaiduMap, so initMap must run after bindViews has set
		// mapView.
		baiduMap = mapView.getMap();
		nearbyPresenter = new NearbyMarkerManager(getActivity(), baiduMap);//初始化地图页面覆盖物对象
		nearbyPresenter.setMarkerListener(this);//设置覆盖物监听器
		LatLng loc = getCurrentLocation();
		// A location of 0,0 means no fix yet. The search is then left to the first
		// onLocationReceived call, which runs it once.
		if (loc.latitude != 0 && loc.longitude != 0) {
			searchNearby(loc.latitude + "", loc.longitude + "");//获取中心点进行搜索
		}
	}
	
	/**
	 * 覆盖物点击回调，此处不做处理
	 */
	@Override
	public void onNearbyItemClick(int index, OppDetails oppDetails) {
	}
	
	/**
	 * 底部列表被点击后操作,通过向父view传递滑动事件 将底部列表切换到展示对应的index位置上
	 */
	@Override
	public void onLibraryItemClick(int index, OppDetails oppDetails) {
		// Removes the temporary POI marker so that only the opportunity's own marker stays
		// highlighted.
		if (selectedMarker != null) {
			selectedMarker.remove();
			selectedMarker = null;
		}
		selectedOpp = oppDetails;
		bottomTabLayout.setVisibility(View.GONE);
		oppViewPager.setVisibility(View.VISIBLE);
		bottomPoiLayout.setVisibility(View.GONE);
		// Page positions are shifted by one because refreshPoiViews puts a wrap-around copy of the
		// last card at position 0. Opportunity 0 therefore sits on page 1.
		oppViewPager.setCurrentItem(index + 1, false);
		moveMapTo(oppDetails.getLatLng());
	}
	
	/**
	 * 地图属性设置
	 */
	private void initMapSettings() {
		mapView.showZoomControls(false);//去除掉百度地图默认的缩放控件
		mapView.showScaleControl(false);//去除掉百度地图默认的比例尺控件
		// Zoom 15 is centred on the last known location until the first fix re-centres the map.
		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setCompassEnabled(false);//去掉指南针
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		// 默认初始化显示到当前位置
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(getCurrentLocation()).zoom(15f).build());
		baiduMap.setMapStatus(statusUpdate);
		//启动百度自己的定位图层
		baiduMap.setMyLocationEnabled(true);
	}
	
	@Override
	public void onClick(View v) {
		// Each case matches a view registered in bindListeners. The list and search screens
		// receive a LocationObject rebuilt from the current location.
		switch (v.getId()) {
		case R.id.nearby_opp_back_btn:
			getActivity().finish();
			break;
		case R.id.nearby_opp_search_btn:
			Intent intent = new Intent();
			intent.setClass(getActivity(), IndustryListActivity.class);
			intent.putExtra("action_data_location", getLocationObject());
			intent.putExtra("action_to_industry", "action_from_map");
			startActivity(intent);
			break;
		case R.id.nearby_opp_list_btn:
			Intent intentList = new Intent();
			intentList.putExtra("action_data_location", getLocationObject());
			intentList.putExtra("action_to_search_result", "action_from_map");
			// Passes the opportunity list from the last search to the result screen. Before any
			// search completes, oppList is null.
			intentList.putParcelableArrayListExtra("action_to_search_result_data", (ArrayList<? extends android.os.Parcelable>) (oppList));
			intentList.setClass(getActivity(), SearchResultActivity.class);
			startActivity(intentList);
			break;
		case R.id.nearby_opp_tab_search_btn:
			Intent tabSearchIntent = new Intent();
			tabSearchIntent.setClass(getActivity(), IndustryListActivity.class);
			tabSearchIntent.putExtra("action_data_location", getLocationObject());
			tabSearchIntent.putExtra("action_to_industry", "action_from_my_nearby");
			startActivity(tabSearchIntent);
			break;
		case R.id.nearby_opp_tab_my_opp_btn:
			Intent myOppIntent = new Intent();
			myOppIntent.setClass(getActivity(), MyOppListActivity.class);
			startActivity(myOppIntent);
			break;
		case R.id.nearby_opp_tab_navi_btn:
			// Navigates to the device's own current location, not to a selected opportunity.
			LatLng center = getCurrentLocation();
			openMapNavi(center.latitude+"", center.longitude+"");
			break;
		case R.id.nearby_opp_poi_search_btn:
			// Only reachable from the POI bar, where onMapPoiClick has already set selectedOpp's
			// coordinates as decimal strings.
			double lat = Double.parseDouble(selectedOpp.getLatitude());
			double lng = Double.parseDouble(selectedOpp.getLongitude());
			searchRoutePoi(new LatLng(lat, lng));
			break;
		case R.id.nearby_opp_poi_route_btn:
			openMapNavi(selectedOpp.getLatitude(), selectedOpp.getLongitude());
			break;
		case R.id.nearby_opp_location_btn:
			// Turns location display back on in NORMAL mode with the direction arrow, then
			// animates to the last known position.
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
							MyLocationConfiguration.LocationMode.NORMAL, true, null));
			moveMapTo(getCurrentLocation());
			break;
		case R.id.nearby_opp_zoom_btn:
			 // Both zoom buttons animate one zoom level over 500 ms.
			 MapStatusUpdate ms = MapStatusUpdateFactory.zoomIn(); 
			 baiduMap.animateMapStatus(ms,500);
			break;
		case R.id.nearby_opp_narrow_btn:
			 MapStatusUpdate msU = MapStatusUpdateFactory.zoomOut();
			 baiduMap.animateMapStatus(msU,500);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 逆地理编码
	 */
	private void reverseGeocode(final LatLng latN) {
		// Used only after the first location fix. The listener class receives the address result.
		GeoCoderHelper.getInstance().reverseGeocode(latN, new LocationUpdateGeocodeListener(this));
	}
	
	/**
	 * 底部Poi搜索按钮点击时进行逆地理编码
	 */
	private void searchRoutePoi(LatLng latLng) {
		((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
		// The loading dialog stays open until the geocode listener receives its answer.
		GeoCoderHelper.getInstance().reverseGeocode(latLng, new GeocodeToIndustryListener(this));
	}
	
	/**
	 * 请求商机基本信息，结果在onResult中跳转详情页
	 */
	void requestOppBasic(String oppId, String typeId) {
		((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
		// The result arrives asynchronously in onResult as ACTION_GET_OPP_BASIC, which opens the
		// detail screen and dismisses the dialog.
		oppDetailRequest.requestOppBasic("", oppId, typeId);
	}
	
	/**
	 * 通过调用系统地图，对其进行导航
	 */
	final void openMapNavi(String endLatitude, String endLongitude) {
		// Builds a geo URI such as "geo:31.2,121.5" and hands it to any app that can view it.
		try {
			StringBuffer stringBuffer = new StringBuffer().append("geo:")
					.append(endLatitude).append(",").append(endLongitude);
			Uri baiduMapsUri = Uri.parse(stringBuffer.toString());
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					baiduMapsUri);
			startActivity(intent);
		} catch (Exception e) {
			// ActivityNotFoundException means no installed app handles geo URIs, so a dialog is
			// shown. Any other exception is swallowed.
			if(e instanceof ActivityNotFoundException){
				 SimpleDialogFragment.createBuilder(getActivity(), getActivity().getSupportFragmentManager()).setTitle("\u6e29\u99a8\u63d0\u793a").setMessage((CharSequence) "\u8bf7\u5b89\u88c5\u5730\u56fe\u5e94\u7528\uff01").setPositiveButtonText("\u786e\u5b9a").show();
			}
		}
	}
	
	/**
	 *  对当前界面添加的监听器进行处理
	 */
	private void bindListeners() {
		// Needs bindViews and initMap to have run, because it uses both the views and baiduMap.
		backButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// The pager listener is set again in refreshPoiViews after each adapter change.
		oppViewPager.setOnPageChangeListener(this);
		locationButton.setOnClickListener(this);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		
		tabSearchButton.setOnClickListener(this);
		tabMyOppButton.setOnClickListener(this);
		tabNaviButton.setOnClickListener(this);
		
		poiSearchButton.setOnClickListener(this);
		poiRouteButton.setOnClickListener(this);
		
		baiduMap.setOnMapClickListener(this);
		baiduMap.setOnMapStatusChangeListener(this);
		
		// Location fixes from the shared LocationHelper are delivered to onLocationReceived.
		LocationHelper.getInstance().setCallback(this);
		//防止用户在点击底部Poi详情View的时候消耗掉事件传递给下面的mapView，
		poiNameText.setOnTouchListener(new NearbyTouchConsumeListener(this));
	}
	
	/**
	 * 根据商机列表，动态添加底部滑动列表的数据内容
	 */
	private void addPoiView(int index) {
		// Copies the entry so that the numbered title does not change the object in oppList. For
		// index 2 with name "Shop", the card title becomes "3.Shop". An empty name gets a fixed
		// placeholder after the number.
		OppDetails details = OppDetails.copy(oppList.get(index));
		String name = TextUtils.isEmpty(details.getOppName())
				? (index + 1 + "." + "\u65e0\u5546\u673a\u540d\u79f0") :(index + 1 + "." + details.getOppName());
		details.setOppName(name);
		MapPoiDetailView poiView = new MapPoiDetailView(getActivity(), details);
		poiView.setActionListener(new OppDetailsActionListener(this));
		poiViews.add(poiView);
	}
	
	@Override
	public void onLocationReceived(BDLocation location) {
		// mapView is null after releaseMap, so fixes arriving after destruction are dropped.
		if (location == null || mapView == null) {
			return;
		}
		
		MyLocationData data = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
		// Every fix moves the location dot. Only the first fix moves the map and triggers a
		// search.
		baiduMap.setMyLocationData(data);
		//第一次定位的时候地图中心点定在定位地址处
		if (firstLocate) {
			// Cleared first so later fixes never re-centre the map or repeat the search.
			firstLocate = false;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					LocationMode.NORMAL, true, null));
			//将地图中心移动至当前定位点
			centerPoint = new LatLng(location.getLatitude(),location.getLongitude());//把定位的位置当做当前中心位置
			MapStatusUpdate newLatLng = MapStatusUpdateFactory.newLatLng(centerPoint);
			baiduMap.animateMapStatus(newLatLng, 500);
			reverseGeocode(centerPoint);//首次定位之后获取定位其地址信息
			searchNearby(centerPoint.latitude+"",centerPoint.longitude+"");
		}
	}
	
	/**
	 * 将地图中心移动到指定坐标
	 */
	public void moveMapTo(LatLng latLng) {
		// A null map or null target is ignored. Otherwise the centre pans over 500 ms at the
		// current zoom.
		if (baiduMap != null && latLng != null) {
			MapStatusUpdate newLatLng = MapStatusUpdateFactory.newLatLng(latLng);
			baiduMap.animateMapStatus(newLatLng, 500);
		}
	}
	
	/**
	 * 接口错误调用
	 */
	@Override
	public void onError(NearByInterfaceType type, NearByErrorCode code,
			VolleyError verror, String obj, Object objAll) {
		// A detached fragment has no activity to show dialogs on, so the response is dropped.
		if (getActivity() == null) {
			return;
		}
		((BaseActivity) getActivity()).dismissLoadingDialog();
		// ERROR_NO_DATA dismisses the dialog silently. A timeout shows a toast, and every other
		// code goes to the activity's shared error handler.
		if (code != NearByErrorCode.ERROR_NO_DATA) {
			if (code == NearByErrorCode.ERROR_TIME_OUT) {
				Toast.makeText(getActivity(), "\u94fe\u63a5\u8d85\u65f6\uff01",Toast.LENGTH_LONG).show();
			}else{
				((BaseActivity) getActivity()).callback.handleError(verror);
			}
		}
	}
	/**
	 * 解析到具体商机数据时调用
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onResult(NearByInterfaceType intf, Object obj) {
		 // Same detach guard as onError, so late responses after leaving the screen are dropped.
		 if (getActivity() == null) {
			 return;
		 }
		 ((BaseActivity) getActivity()).dismissLoadingDialog();
		 // Any parse or cast failure below is caught and only printed. The loading dialog has
		 // already been dismissed.
		 try {
        	if (intf == NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_CRM) {
        		JSONObject jsonObject = JSON.parseObject((String) obj);
				String response_code = jsonObject.getString("res_code");
				// Only a "0" code is accepted. The "data" array is parsed into OppDetails, then
				// the pager and markers are rebuilt from the new list.
				if(response_code.equals("0")){
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					oppList = JSON.parseArray(jsonArray.toJSONString(), OppDetails.class);
					refreshPoiViews();
					// The pager is rebuilt first, so its positions are ready to index markers by
					// opportunity position.
					nearbyPresenter.setData(1, oppList);
					nearbyPresenter.refreshMarkers();
				}else{
					Toast.makeText(getActivity(), "\u6570\u636e\u9519\u8bef\uff01",Toast.LENGTH_SHORT).show();
				}
        	}else if (intf.equals(NearByInterfaceType.ACTION_GET_OPP_BASIC)) {
        		// Reads the base info stored on the request object, not the obj argument.
        		Intent intent = new Intent(getActivity(), OppCRMDetailAcrivity.class);
        		intent.putExtra("action_opp_base_info", oppDetailRequest.getBaseInfo());
        		intent.putExtra("action_to_detail_lib_type", oppDetailRequest.getBaseInfo().getLibraryTypeId());
	    		intent.putExtra("action_to_detail_address_able", true);
	    		getActivity().startActivity(intent);
			}
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	/**
	 * 重新刷新底部商机View信息
	 */
	private void refreshPoiViews() {
		// The view list is cleared and refilled in place, because the adapter may still hold a
		// reference to it.
		if (poiViews == null) {
			poiViews = new ArrayList<MapPoiDetailView>();
		}else {
			poiViews.clear();
		}
		
		int size = oppList.size();
		// With more than one result, the pages are [last, 0..n-1, first] so swiping past either
		// end can wrap. For n=3 the pages hold opportunities 2,0,1,2,0 at positions 0 to 4. A
		// single result gets one page and no wrap copies.
		if (size > 1) {
			addPoiView(size - 1);
			for (int i = 0; i < size; i++) {
				addPoiView(i);
			}
			addPoiView(0);
		} else if (size == 1) {
			addPoiView(0);
		}
		// The adapter is created only once. Later results swap its views and notify it.
		if (poiPagerAdapter == null) {
			poiPagerAdapter = new MapPoiDetailPagerAdapter(poiViews);
			oppViewPager.setAdapter(poiPagerAdapter);
		}else {
			poiPagerAdapter.setViews(poiViews);
			poiPagerAdapter.notifyDataSetChanged();
		}
		oppViewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * 向CRM后台请求相关数据
	 */
	public void searchNearby(String latitude, String longitude) {
		((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
		// Coordinates are passed as strings with fixed literal arguments. The response is handled
		// in onResult under ACTION_GET_NEAR_BY_OPP_FROM_CRM.
		oppListRequest.requestNearByOpp(latitude, longitude, "5000", "1", "10", getResources().getString(R.string.nearby_opp_main_map_fc));
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The order matters. Views are bound before the map is read, the map and presenter exist
		// before listeners are attached, and the receiver is registered so that releaseMap can
		// unregister it.
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		initMap();
		initMapSettings();
		bindListeners();
		registerMapReceiver();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Marker selection is cleared only when markers exist. The POI marker and selectedOpp are
		// dropped, and the tab bar replaces the pager and POI bar.
		if (oppList != null && oppList.size() > 0) {
			nearbyPresenter.clearSelection();
		}
		if (selectedMarker != null) {
			selectedMarker.remove();
			selectedMarker = null;
		}
		selectedOpp = null;
		bottomTabLayout.setVisibility(View.VISIBLE);
		oppViewPager.setVisibility(View.GONE);
		bottomPoiLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds a temporary OppDetails from the tapped POI so the POI bar buttons can share the same
	 * selectedOpp logic.
	 */
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		if (oppList != null && oppList.size() > 0) {
			nearbyPresenter.clearSelection();
		}
		selectedOpp = null;
		selectedOpp = new OppDetails();
		selectedOpp.setOppName(poi.getName());
		selectedOpp.setLatitude(poi.getPosition().latitude+"");
		selectedOpp.setLongitude(poi.getPosition().longitude+"");
		showMarker(poi.getPosition());
		bottomTabLayout.setVisibility(View.GONE);
		bottomPoiLayout.setVisibility(View.VISIBLE);
		oppViewPager.setVisibility(View.GONE);
		poiNameText.setText(poi.getName());
		// Returning true consumes the POI click.
		return true;
	}
	/**
	 * 初始化地图控件
	 */
	private void bindViews(View view) {
		// All IDs must exist in the inflated layout. A missing one leaves a null field that
		// bindListeners then dereferences.
		mapView = (MapView) view.findViewById(R.id.nearby_opp_map);
		
		backButton = (ImageButton) view.findViewById(R.id.nearby_opp_back_btn);
		listButton = (ImageButton) view.findViewById(R.id.nearby_opp_list_btn);
		searchButton = (TextView) view.findViewById(R.id.nearby_opp_search_btn);
		locationButton = (ImageButton) view.findViewById(R.id.nearby_opp_location_btn);
		
		zoomInButton = (ImageButton) view.findViewById(R.id.nearby_opp_zoom_btn);
		zoomOutButton = (ImageButton) view.findViewById(R.id.nearby_opp_narrow_btn);
		
		bottomTabLayout = (LinearLayout) view.findViewById(R.id.nearby_opp_bottom_tab_layout);
		tabSearchButton = (LinearLayout) view.findViewById(R.id.nearby_opp_tab_search_btn);
		tabMyOppButton = (LinearLayout) view.findViewById(R.id.nearby_opp_tab_my_opp_btn);
		tabNaviButton = (LinearLayout) view.findViewById(R.id.nearby_opp_tab_navi_btn);
		
		oppViewPager = (ViewPager) view.findViewById(R.id.nearby_opp_viewpager);
		
		bottomPoiLayout = (LinearLayout) view.findViewById(R.id.nearby_opp_bottom_poi_layout);
		poiSearchButton = (LinearLayout) view.findViewById(R.id.nearby_opp_poi_search_btn);
		poiRouteButton = (LinearLayout) view.findViewById(R.id.nearby_opp_poi_route_btn);
		poiNameText = (TextView) view.findViewById(R.id.nearby_opp_poi_name_tv);
	}
	
	/**
	 * 地图滑动Listener
	 */
	@Override
	public void onMapStatusChange(MapStatus position) {
	}
	@Override
	public void onMapStatusChangeFinish(MapStatus position) {
	}
	@Override
	public void onMapStatusChangeStart(MapStatus position) {
	}
	
	/**
	 * 页面滑动状态监听
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// Selection is applied only once swiping settles, and only after onPageSelected set
		// pageChanging.
		if (state == ViewPager.SCROLL_STATE_IDLE && pageChanging) {
			pageChanging = false;
			// currentOppIndex is a 1-based page position, so subtracting one gives the opportunity
			// index used by the markers and oppList.
			nearbyPresenter.selectMarker(currentOppIndex - 1);
			// Jumps without animation from a wrap copy to the matching real page. Swiping onto
			// position 4 in the 3-result example lands on position 1.
			oppViewPager.setCurrentItem(currentOppIndex, false);
			selectedOpp = oppList.get(currentOppIndex-1);
			double lon = Double.parseDouble(selectedOpp.getLongitude());
			double lat = Double.parseDouble(selectedOpp.getLatitude());
			moveMapTo(new LatLng(lat, lon));
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		pageChanging = true;
		// Maps the wrap copies back to real pages. Position n+1 becomes 1 and position 0 becomes
		// n. For 3 results, 4 becomes 1 and 0 becomes 3.
		if (position > oppList.size()) {
			currentOppIndex = 1;
		}else if (position < 1) {
			currentOppIndex = oppList.size();
		} else {
			currentOppIndex = position;
		}
	}

	@Override
	public void onPause() {
		// The MapView must receive the fragment's pause and resume calls. The analytics page start
		// and end use the same page name so they pair up.
		mapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("NearbyOppFragment"); 
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart("NearbyOppFragment"); 
	}
	
	/**
	 * 注册接受地图使用相关异常广播接收机
	 */
	private void registerMapReceiver() {
		// The receiver listens for two action strings. Holding it in a field lets releaseMap
		// unregister the same instance.
		IntentFilter iFilter = new IntentFilter();
		/** 权限有问题 */
		iFilter.addAction("permission check error");
		/** 网络未连接问题 */
		iFilter.addAction("network error");
		//将注册的广播作为对象持有
		mapReceiver = new MapSDKReceiver();
		getActivity().registerReceiver(mapReceiver, iFilter);
	}
	
	/**
	 * 获取当前定位位置
	 */
	private LatLng getCurrentLocation() {
		// Returns the shared helper's last known position. initMap treats 0,0 as having no fix
		// yet.
		return LocationHelper.getInstance().getLastKnownLatLng();
	}
	
	private LocationObject getLocationObject() {
		// The object is reused, but its fields are refreshed from the current location on every
		// call.
		if (locationObject == null) {
			locationObject = new LocationObject();
		}
		locationObject.setLatitude(getCurrentLocation().latitude+"");
		locationObject.setLongitude(getCurrentLocation().longitude+"");
		locationObject.setAddress(LocationHelper.getInstance().getAddress());
		return locationObject;
	}
	LocationObject locationObject;
	/**
	 * 地图释放回收, 注销广播接收机
	 */
	private void releaseMap() {
		// Unregisters the receiver, turns off the location layer, then destroys the map. Nulling
		// mapView makes onLocationReceived ignore later fixes.
		getActivity().unregisterReceiver(mapReceiver);
		//地图销毁之前关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		//地图销毁
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	public void onStateChanged(int state) {
		
	}
	
	/**
	 * 在地图上标记选择的位置
	 */
	void showMarker(LatLng latLng) {
		// Only one selection marker exists at a time. The previous one is removed before the new
		// one is added.
		if (selectedMarker != null) {
			selectedMarker.remove();
			selectedMarker = null;
		}
		OverlayOptions option = new MarkerOptions()
				.position(latLng)//maker 标记的位置
				.icon(markerIcon)
				.zIndex(5);//maker 图层的上下顺序
				// zIndex 5 sets this marker's draw order relative to other overlays.
				selectedMarker = (Marker) baiduMap.addOverlay(option);
	}
	
}
