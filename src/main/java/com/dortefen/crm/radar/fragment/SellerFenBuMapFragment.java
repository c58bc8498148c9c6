/*
 * Shows a Baidu map of sellers, one marker per seller at their last sign-in coordinates, with
 * zoom, locate and back buttons. onViewCreated registers a broadcast receiver, binds the views,
 * configures the map and listeners, and then sends one request for today's traces, with
 * requestCallback as both listeners. addMarkers draws whatever sellerList holds, so the list must
 * be filled before it runs. Marker clicks switch between a cached normal icon and a selected icon
 * built on first use, both keyed by traceId. selectedIndex and selectedMarker track the single
 * highlighted marker.
 */
package com.dortefen.crm.radar.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.model.SellerStatusInfo;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the map, marker and button listeners and LocationHelper's callback, so one instance
 * handles every user and location event for the map.
 */
public class SellerFenBuMapFragment extends Fragment implements
		View.OnClickListener, OnMapClickListener, OnMapStatusChangeListener,
		OnMarkerClickListener, LocationCallback {
	public MapView mapView = null;
	public BaiduMap baiduMap = null;
	private UiSettings uiSettings = null; // 设置地图
	private ImageButton locationButton; // 定位
	private ImageButton narrowButton; // 缩小
	private ImageButton zoomButton; // 放大
	private ImageButton backButton; // 返回
	public InfoWindow infoWindow = null;
	public MapSDKReceiver receiver = null;
	/**
	 * Each marker's "id" extra is a position in this list, so the list order must stay fixed once
	 * markers are added.
	 */
	List<SellerStatusInfo> sellerList = new ArrayList<SellerStatusInfo>();
	// 正常情况下客户图标
	private HashMap<String, BitmapDescriptor> normalIcons = null;
	// 被点击后客户图标
	private HashMap<String, BitmapDescriptor> selectedIcons = null;
	// 标示选中的那个覆盖物
	private Marker selectedMarker = null;
	/**
	 * -1 means no marker is highlighted; otherwise it is the sellerList position of the seller
	 * whose marker is held in selectedMarker.
	 */
	private int selectedIndex = -1;
	/**
	 * Only the first location fix recentres the map; later fixes just move the location dot.
	 */
	private boolean firstLocate = true;
	public LatLng center = null;
	/**
	 * Read from the launching intent's "staffIds" extra; while it is null the request omits that
	 * parameter.
	 */
	private String staffIds = null;

	/**
	 * Built with this fragment and passed as both the response and the error listener of the trace
	 * request.
	 */
	private SellerFenBuStatusListener requestCallback = new SellerFenBuStatusListener(this);
	Handler handler = new SellerFenBuMapHandler(this);

	public SellerFenBuMapFragment() {
		// The icon caches live as long as the fragment instance and are emptied only by
		// recycleIcons.
		normalIcons = new HashMap<String, BitmapDescriptor>();
		selectedIcons = new HashMap<String, BitmapDescriptor>();
	}
	
	/**
	 * Renders the normal-marker layout with the seller's realName into a bitmap; getActivity()
	 * must be non-null, so call it only while attached.
	 */
	private BitmapDescriptor createNormalIcon(SellerStatusInfo info) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.wuba_crm_radar_fenbu_icon_normal, null);
		TextView nameTv = (TextView) view.findViewById(R.id.seller_name_tv);
		nameTv.setText(info.realName);
		return BitmapDescriptorFactory.fromView(view);
	}
	
	/**
	 * Must run after initViews and setupMap, because it uses the buttons and baiduMap those
	 * methods set.
	 */
	private void bindListeners() {
		locationButton.setOnClickListener(this);
		narrowButton.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		baiduMap.setOnMapClickListener(this);
		baiduMap.setOnMarkerClickListener(this);
		baiduMap.setOnMapStatusChangeListener(this);
		LocationHelper.getInstance().setCallback(this);
	}

	/**
	 * 初始化布局
	 */
	private void initViews(View view) {
		mapView = (MapView) view.findViewById(R.id.radar_fenbu_map);
		locationButton = (ImageButton) view
				.findViewById(R.id.radar_fenbu_location_btn);
		narrowButton = (ImageButton) view
				.findViewById(R.id.radar_fenbu_narrow_btn);
		zoomButton = (ImageButton) view.findViewById(R.id.radar_fenbu_zoom_btn);
		backButton = (ImageButton) view.findViewById(R.id.radar_fenbu_back_btn);
		// baiduMap is only available through the MapView, so it is fetched after the view lookup.
		baiduMap = mapView.getMap();
	}
	
	/**
	 * With one seller the bounds hold a single point, so the map centres on it; with an empty list
	 * the map is left where it is.
	 */
	private void fitBounds(List<SellerStatusInfo> sellerList) {
		if (sellerList.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (sellerList.size() == 1) {
			SellerStatusInfo info = sellerList.get(0);
			// lastSignLat and lastSignLon must be numeric strings; otherwise Double.parseDouble
			// throws.
			double lat = Double.parseDouble(info.lastSignLat);
			double lon = Double.parseDouble(info.lastSignLon);
			builder.include(new LatLng(lat, lon));
		} else if (sellerList.size() > 1){ 
			// The extremes start at 0, and 0 counts as unset, so the first seller seeds both max
			// and min. Example: (39.9,116.4) then (31.2,121.5) gives NE (39.9,121.5) and SW
			// (31.2,116.4).
			double maxLat = 0;
			double maxLon = 0;
			double minLat = 0;
			double minLon = 0;
			for (int i=0; i<sellerList.size(); i++) {
				SellerStatusInfo info = sellerList.get(i);
				double lat = Double.parseDouble(info.lastSignLat);
				double lon = Double.parseDouble(info.lastSignLon);
				if (maxLat == 0 || maxLon == 0) {
					maxLat = lat;
					maxLon = lon;
				}
				if (minLat == 0 || minLon == 0) {
					minLat = lat;
					minLon = lon;
				}
				if (lat > maxLat) {
					maxLat = lat;
				} else if (lat < minLat){
					minLat = lat;
				}
				if (lon > maxLon) {
					maxLon = lon;
				} else if (lon < minLon) {
					minLon = lon;
				}
			}
			LatLng ne = new LatLng(maxLat, maxLon);
			LatLng sw = new LatLng(minLat,minLon);
			builder.include(ne).include(sw);
		}
		
		// The map animates so that every included point fits in view.
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
		baiduMap.animateMapStatus(update);
	}

	private BitmapDescriptor createSelectedIcon(SellerStatusInfo info) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.wuba_crm_radar_fenbu_icon_selected, null);
		TextView startTimeTv = (TextView) view
				.findViewById(R.id.seller_start_time_tv);
		TextView timingTv = (TextView) view.findViewById(R.id.seller_timing_tv); 
		TextView typeTv = (TextView) view.findViewById(R.id.seller_type_tv);
		// Shows startTime from index 11 onward, so startTime must have at least 11 characters or
		// substring throws.
		startTimeTv.setText(info.startTime.substring(11));
		// takeMinute is shown with the minutes suffix.
		timingTv.setText(info.takeMinute + "分钟");
		typeTv.setText(info.currentStatusDesc);
		return BitmapDescriptorFactory.fromView(view);
	}

	/**
	 * The receiver registered here is unregistered in releaseMap, so the two calls must stay
	 * paired.
	 */
	private void registerReceiver3() {
		IntentFilter filterc = new IntentFilter();
		filterc.addAction("permission check error");
		filterc.addAction("network error");
		receiver = new MapSDKReceiver();
		getActivity().registerReceiver(receiver, filterc);
	}

	private void setupMap() {
		// Hides the built-in controls and turns off compass, rotation and tilt, so the custom
		// buttons are the only controls. The map opens at zoom 15 on the last known location.
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setCompassEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		MapStatusUpdate update = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder()
						.target(getDefaultCenter()).zoom(15.0f).build());
		baiduMap.setMapStatus(update);
		// Enables the my-location layer that onLocationReceived feeds.
		baiduMap.setMyLocationEnabled(true);
	}

	/**
	 * Adds one marker per seller at zIndex 5 and caches each seller's normal icon by traceId, so a
	 * duplicate traceId replaces the earlier entry. Each marker stores its list position under
	 * "id" for onMarkerClick, and the map then fits all sellers.
	 */
	final void addMarkers() {
		for (int i = 0; i < sellerList.size(); i++) {
			SellerStatusInfo info = sellerList.get(i);
			double lat = Double.parseDouble(info.lastSignLat);
			double lon = Double.parseDouble(info.lastSignLon);
			LatLng ll = new LatLng(lat, lon);
			BitmapDescriptor icon = createNormalIcon(info);
			// 将标志位添加进键值对
			normalIcons.put(info.traceId, icon);
			MarkerOptions markerOptions = new MarkerOptions().position(ll)
					.icon(icon).zIndex(5);
			Marker marker = (Marker) (baiduMap.addOverlay(markerOptions));
			Bundle bundle = new Bundle();
			// 将标注的 index 绑定到改点
			bundle.putInt("id", i);
			marker.setExtraInfo(bundle);
		}
		fitBounds(sellerList);
	}

	/**
	 * 得到默认中心点
	 * 
	 */
	private LatLng getDefaultCenter() {
		// Uses LocationHelper's last known position both as the opening centre and as the target
		// of the locate button.
		return LocationHelper.getInstance().getLastKnownLatLng();
	}

	/**
	 * 释放地图资源
	 */
	private void releaseMap() {
		// 取消监听 SDK 广播
		getActivity().unregisterReceiver(receiver);
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		// Setting mapView to null makes onLocationReceived ignore fixes that arrive after release.
		mapView.onDestroy();
		mapView = null;
		recycleIcons();
	}

	/**
	 * 释放图标资源
	 */
	private void recycleIcons() {
		// Looks up normal icons through sellerList by position, so the first normalIcons.size()
		// sellers are expected to have cached entries.
		if (normalIcons.size() > 0) {
			for (int i = 0; i < normalIcons.size(); i++) {
				normalIcons.get(sellerList.get(i).traceId).recycle();
			}
			normalIcons.clear();
		}
		// Selected icons are found by scanning sellerList for traceIds present in the cache, and
		// the cache is then cleared.
		if (selectedIcons.size() > 0) {
			for (int i = 0; i < selectedIcons.size(); i++) {
				for (int j = 0; j < sellerList.size(); j++) {
					SellerStatusInfo seller = sellerList.get(j);
					if (selectedIcons.containsKey(seller.traceId))
						selectedIcons.get(seller.traceId).recycle();
				}
			}
			selectedIcons.clear();
		}

	}

	/**
	 * 构造请求参数
	 */
	private HashMap<String, String> buildRequestParams() {
		// Each credential comes from PrefStore, falling back to that setting's declared default
		// when it is absent.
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
		params.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put(
				"bspId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.BSP_ID.getId(),
						(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		if (staffIds != null) {
			params.put("staffIds", staffIds+"");
		}
		return params;
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		// Ignores null fixes and any fix after releaseMap. Direction is fixed at 100, and the
		// accuracy circle uses the fix radius.
		if (location != null && mapView != null) {
			MyLocationData locationData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locationData);
			if (firstLocate) {
				firstLocate = false;
				// NORMAL mode with direction enabled and a null icon, so the SDK draws its default
				// marker; the map then pans to the fix in 500 ms.
				baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.NORMAL, true,
						null));
				center = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate mapStautsUpdate = MapStatusUpdateFactory
						.newLatLng(center);
				baiduMap.animateMapStatus(mapStautsUpdate, 500);
			}
		}
	}
	
	public void moveTo(LatLng point) {
		// Does nothing before the map exists or when no location is known.
		if (baiduMap != null && point != null) {
			MapStatusUpdate mapStautsUpdate = MapStatusUpdateFactory
					.newLatLng(point);
			baiduMap.animateMapStatus(mapStautsUpdate, 500);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.radar_fenbu_location_btn:
				// Reapplies NORMAL location mode before recentring on the last known position.
				baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
							MyLocationConfiguration.LocationMode.NORMAL, true,
							null));
				moveTo(getDefaultCenter());
				break;
			case R.id.radar_fenbu_zoom_btn:
				MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomIn();
				baiduMap.animateMapStatus(zoomIn, 500);
				break;
			case R.id.radar_fenbu_narrow_btn:
				MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomOut();
				baiduMap.animateMapStatus(zoomOut, 500);
				break;
			case R.id.radar_fenbu_back_btn:
				// Back closes the whole hosting activity, not only this fragment.
				getActivity().finish();
				break;
		}
	}

	/**
	 * 以下是生命周期代码，重在地图以及其他资源的存储与释放
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.wuba_crm_radar_fragment_fenbu_map, container,false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The order matters: the views must exist before setupMap and bindListeners, and staffIds
		// must be read before buildRequestParams runs.
		registerReceiver3();
		initViews(view);
		setupMap();
		bindListeners();
		staffIds = getActivity().getIntent().getStringExtra("staffIds");
		CrmApiRequests.getMemberTraceListToday(buildRequestParams(),
		 requestCallback, requestCallback);
	}

	@Override
	public void onDestroy() {
		// Resources are released before super.onDestroy, while getActivity() is still available to
		// unregister the receiver.
		releaseMap();
		super.onDestroy();
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// 地图区域单机消除实行信息 marker ---> 改变 marker icon
		if (selectedIndex != -1) {
			// Restores the normal icon on the tracked marker and clears the selection.
			SellerStatusInfo info = sellerList.get(selectedIndex);
			info.selected = false;
			selectedMarker.setIcon(normalIcons.get(info.traceId));
			selectedIndex = -1;
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves POI clicks to the map's default behaviour.
		return false;
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
	}

	@Override
	/**
	 * 处理客户 marker 点击事件
	 */
	public boolean onMarkerClick(Marker marker) {
		if (marker != null) {
			Bundle bundle = marker.getExtraInfo();
			// Recovers the sellerList position that addMarkers stored under "id".
			int index = bundle.getInt("id");
			// 如果之前有选择的
			if (selectedIndex != index && selectedIndex != -1) {
				SellerStatusInfo previous = sellerList.get(selectedIndex);
				if (previous.selected) {
					previous.selected = false;
					selectedMarker.setIcon(normalIcons.get(previous.traceId));
				}
			}
			SellerStatusInfo current = sellerList.get(index);
			// Clicking the highlighted marker again turns the highlight off.
			if (current.selected) {
				current.selected = false;
				marker.setIcon(normalIcons.get(current.traceId));
				selectedIndex = -1;
			} else {
				current.selected = true;
				// A selected icon is built once per traceId and reused on later clicks.
				if (selectedIcons.containsKey(current.traceId)) {
					marker.setIcon(selectedIcons.get(current.traceId));
				} else {
					BitmapDescriptor selectedIcon = createSelectedIcon(current);
					selectedIcons.put(current.traceId, selectedIcon);
					marker.setIcon(selectedIcon);
				}
				selectedMarker = marker;
				selectedIndex = index;
			}
		}
		// Returning true marks the click as handled by this listener.
		return true;
	}

	@Override
	public void onPause() {
		// Forwards the pause to MapView and stops location updates until onResume restarts them.
		// Both methods assume mapView exists, that is, that the view has been created.
		mapView.onPause();
		super.onPause();
		LocationHelper.getInstance().stop();
		MobclickAgent.onPageEnd("SellerFenBuMapFragment");
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
		LocationHelper.getInstance().start();
		MobclickAgent.onPageStart("SellerFenBuMapFragment");
	}

}
