/*
 * Shows a Baidu map, along with zoom, location and back buttons and a ViewPager. onCreateView only
 * inflates the layout. onViewCreated then registers a broadcast receiver for two map SDK actions,
 * finds the views and configures the map, and only after that binds the click and page listeners,
 * which need those views. Configuration hides the built-in zoom, scale and compass controls, turns
 * off rotate and overlook gestures, centres on the last position known to LocationHelper at zoom
 * 15, and turns on the location layer, which onLocationReceived keeps updated. onDestroyView
 * removes the receiver.
 */
package com.dortefen.crm.radar.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.R;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;

public class MyTraceMapFragment extends Fragment implements ViewPager.OnPageChangeListener,View.OnClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener, LocationCallback {

	private ImageButton backButton;
	
	private ImageButton zoomButton;
	
	private ImageButton narrowButton;
	
	private ImageButton locationButton;

	// 百度地图
	public MapView mapView = null;
	public BaiduMap baiduMap = null;
	// 百度地图UI控件
	private UiSettings uiSettings = null;
	// 纬度 经度
	public LatLng location = null;
	// 信息窗口
	public InfoWindow infoWindow = null;
	// 网络状态接收器
	public MapSDKReceiver receiver = null;
	
	private ViewPager viewPager;
	
	/**
	 * 绑定事件
	 */
	private void bindClickListeners() {
		// 返回按钮
		backButton.setOnClickListener(this);
		// 放大按钮
		zoomButton.setOnClickListener(this);
		// 缩小按钮
		narrowButton.setOnClickListener(this);
		//定位按钮
		locationButton.setOnClickListener(this);
		// The fragment itself is the page listener, so page events land in the onPage methods
		// below.
		viewPager.setOnPageChangeListener(this);
	}

	private void initViews(View view) {
		// 返回按钮
		backButton = (ImageButton) view.findViewById(R.id.my_trace_map_back_btn);
		// 放大按钮
		zoomButton = (ImageButton) view.findViewById(R.id.my_trace_map_zoom_btn);
		// ViewPager
		viewPager = (ViewPager) view.findViewById(R.id.my_trace_map_viewpager);
		// 缩小按钮
		narrowButton = (ImageButton) view.findViewById(R.id.my_trace_map_narrow_btn);
		//定位按钮
		locationButton = (ImageButton) view.findViewById(R.id.my_trace_map_location_btn);
		mapView = (MapView) view.findViewById(R.id.my_trace_map);
		// initMap reads the map again from mapView, so both calls give baiduMap its value.
		baiduMap = mapView.getMap();
	}

	/**
	 * 地图初始化操作
	 */
	private void initMap() {
		// 隐藏放大、缩小按钮
		mapView.showZoomControls(false);
		// 隐藏比例尺控件
		mapView.showScaleControl(false);
		// 获得地图实例
		baiduMap = mapView.getMap();
		// UiSettings comes from the map instance just read, so it belongs to this MapView.
		uiSettings = baiduMap.getUiSettings();
		// 隐藏指南针
		uiSettings.setCompassEnabled(false);
		// 旋转手势隐藏
		uiSettings.setRotateGesturesEnabled(false);
		// 俯视手势隐藏
		uiSettings.setOverlookingGesturesEnabled(false);
		// Centres on the last known position from LocationHelper at zoom level 15, without waiting
		// for a new fix.
		MapStatusUpdate buttonPositon = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(getCenterPoint()).zoom(15)
				.build());
		baiduMap.setMapStatus(buttonPositon);
		// 开启定位图（true）：开启(显示定位图层，传false则不显示)
		baiduMap.setMyLocationEnabled(true);
	}

	/**
	 * 注册地图网络状态广播接收器
	 */
	private void registerMapReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		receiver = new MapSDKReceiver();
		// Registered against the host activity, so the receiver lives until onDestroyView
		// unregisters it.
		getActivity().registerReceiver(receiver, iFilter);
	}
	
	/**
	 * 设置地图显示中心点
	 * 
	 * @return 最后一次获取到的经纬度数据
	 */
	private LatLng getCenterPoint() {
		// Gives the cached last position and does not start a new location request.
		return LocationHelper.getInstance().getLastKnownLatLng();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The receiver goes in first, and the map is configured only after initViews has set
		// mapView and baiduMap.
		registerMapReceiver();
		initViews(view);
		initMap();
		bindClickListeners();
	}

	@Override
	public void onDestroyView() {
		// The null check and the reset to null keep a second teardown from unregistering twice.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.wuba_crm_radar_fragment_my_trace_map, container, false);
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		// A fix that arrives before onViewCreated, while mapView is still null, is dropped.
		if (location != null && mapView != null) {
			// The fix's radius becomes the accuracy, and its latitude and longitude place the
			// marker on the location layer.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
		}
	}
	
	@Override
	public void onMapClick(LatLng arg0) {
		
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}
}
