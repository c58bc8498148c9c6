/*
 * Map screen built on BaseActivity: onCreate starts the shared location helper and registers a
 * receiver for map SDK broadcasts. A subclass must assign mMapView before the first onResume; that
 * resume builds mBaiduMap through initMap and registers this activity for map events and location
 * fixes. Each location fix moves the my-location dot, and the first fix outside display mode 3
 * also recentres the map. Markers are made from PoiDetailInfo entries, with icons picked from
 * mMarkerIcons by mDisplayMode. onDestroy releases the receiver, the icons and the MapView.
 */
package com.dortefen.crm.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerDragListener;
import com.baidu.mapapi.map.BitmapDescriptor;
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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.PoiDetailInfo;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.receiver.StateCallback;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本地图Activity
 */
public class BaseMapActivity extends BaseActivity implements
		OnMapClickListener, OnMapStatusChangeListener, OnMarkerClickListener,
		OnMarkerDragListener, LocationCallback,StateCallback {
	
	public List<PoiDetailInfo> mPoiList = null;
	public PoiDetailInfo mSelectedPoi = null;
	/**
	 * Icons indexed by row, then by marker number; getMarkerIcon picks the row from mDisplayMode.
	 * releaseMap assumes at least three rows, each as long as row 0.
	 */
	public BitmapDescriptor[][] mMarkerIcons = null;
	/**
	 * addMarker appends here only when the list is non-null; createMarker never does.
	 */
	public ArrayList<Marker> mMarkers = null;
	/**
	 * Read only in display mode 3: "blue" picks row 2, "red" picks row 0, and any other value
	 * gives a null icon. A null value there throws on equals.
	 */
	public String mColorScheme = null;
	public int mDisplayMode = 0;
	/**
	 * 定位成功后是否需要移动到当前位置,仅一次
	 */
	public boolean mFirstLocation = true;
	public MapView mMapView = null;
	public BaiduMap mBaiduMap = null;
	private UiSettings mUiSettings = null;
	/**
	 * Set from the first location fix that recentres the map.
	 */
	public LatLng mCenter = null;
	public InfoWindow mInfoWindow = null;
	public MapSDKReceiver mMapReceiver = null;

	@Override
	public void onMapClick(LatLng point) {
		// Only hides the info window when a subclass has assigned one.
		if (mInfoWindow != null) {
			mBaiduMap.hideInfoWindow();
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		if (mInfoWindow != null) {
			mBaiduMap.hideInfoWindow();
		}
		// Returning false does not consume the POI click.
		return false;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
		// 地图状态改变中...
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// 地图状态改变完毕...
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		// 地图状态改变开始...
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returns false; subclasses override this to handle marker taps.
		return false;
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// mBaiduMap is null only before the first resume, so the map is built and the listeners
		// bound just once.
		mMapView.onResume();
		if (mBaiduMap == null) {
			initMap();
			bindMapListeners();
		}
		super.onResume();
	}

	private void registerMapReceiver() {
		// The receiver reports these two actions; onStateChanged shows the matching toast.
		// releaseMap unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");
		mMapReceiver = new MapSDKReceiver();
		registerReceiver(mMapReceiver, filter);
	}

	/**
	 * 地图资源销毁, 清理数据
	 */
	private void releaseMap() {
		// 取消广播的注册
		unregisterReceiver(mMapReceiver);

		// mBaiduMap is only set once initMap has run in onResume.
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}

		// 回收所有Icon
		if (mMarkerIcons != null) {
			int i, j;
			j = mMarkerIcons[0].length;
			for (i = 0; i < 3; i++) {
				for (int m = 0; m < j; m++) {
					// Returns each icon's bitmap to the SDK before the array is dropped.
					mMarkerIcons[i][m].recycle();
				}
			}
			mMarkerIcons = null;
		}

		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		// A null mMapView makes onLocationReceived return early for fixes that arrive after
		// destruction.
		mMapView = null;
	}

	/**
	 * 根据模式和明细赋予Marker图标
	 * 
	 * @param index
	 *            Marker序号(i+1)
	 * @param period
	 *            Marker所在的阶段/Poi类型
	 * @return
	 */
	public BitmapDescriptor getMarkerIcon(int index, String period) {
		// Example: in mode 0 with index 2, a period of "1003" gives mMarkerIcons[1][2], and a null
		// period gives mMarkerIcons[0][2]. An unknown mode returns null.
		BitmapDescriptor markerIcon = null;

		switch (mDisplayMode) {
		case 0:
			if (period != null && period.startsWith("100")) {
				markerIcon = mMarkerIcons[1][index];
			} else {
				markerIcon = mMarkerIcons[0][index];
			}
			break;
		case 1:
			markerIcon = mMarkerIcons[0][index];
			break;
		case 2:
			markerIcon = mMarkerIcons[1][index];
			break;
		case 3:
			if (mColorScheme.equals("blue")) {
				markerIcon = mMarkerIcons[2][index];
			} else if (mColorScheme.equals("red")) {
				markerIcon = mMarkerIcons[0][index];
			}
			break;
		default:
			break;
		}

		return markerIcon;
	}

	/**
	 * 初始化地图
	 */
	protected void initMap() {
		// The camera starts on the helper's last known position at zoom 15 until the first fix
		// moves it.
		mMapView.showZoomControls(false);// 不显示放大缩小按钮
		mBaiduMap = mMapView.getMap();

		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(false);// 关闭指南针
		mUiSettings.setRotateGesturesEnabled(false);// 禁止旋转
		mUiSettings.setOverlookingGesturesEnabled(false);// 禁止改变高度

		LatLng point = LocationHelper.getInstance().getLastKnownLatLng();
		MapStatus cache = new MapStatus.Builder().target(point).zoom(15).build();
		MapStatusUpdate position = MapStatusUpdateFactory.newMapStatus(cache);
		mBaiduMap.setMapStatus(position);

		// Turned off again in releaseMap.
		mBaiduMap.setMyLocationEnabled(true);// 开启小蓝点
	}

	/**
	 * 添加单个标记
	 * 
	 * @param index
	 *            序号
	 * @param info
	 *            商机详细信息
	 */
	public void addMarker(int index, PoiDetailInfo info) {
		if (info != null) {
			Marker mMarkerA = null;
			// Double.parseDouble throws NumberFormatException for non-numeric text and
			// NullPointerException for null, so both coordinates must be valid numbers.
			double latitude = Double.parseDouble(info.getLatitude());
			double longitude = Double.parseDouble(info.getLongitude());

			BitmapDescriptor markerIcon = getMarkerIcon(index,
					info.getOpportunityStage());
			LatLng llA = new LatLng(latitude, longitude);
			MarkerOptions ooA = new MarkerOptions().position(llA)
					.icon(markerIcon).zIndex(5).draggable(true);
			mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);

			Bundle bundle = new Bundle();
			// The info travels with the marker under "poi", so marker handlers can read it back
			// from getExtraInfo.
			bundle.putSerializable("poi", info);
			mMarkerA.setExtraInfo(bundle);

			if (mMarkers != null) {
				mMarkers.add(mMarkerA);
			}
		}
	}

	/**
	 * 当有新的定位信息返回时...
	 */
	@Override
	public void onLocationReceived(BDLocation location) {
		// Drops fixes that come before a map exists or after releaseMap.
		if (location == null || mMapView == null) {
			return;
		}

		MyLocationData locationData = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locationData);

		// 首次定位且不在模式3时移动到当前位置
		if (mFirstLocation == true && mDisplayMode != 3) {
			
			// Clearing the flag first means later fixes only update the dot. In mode 3 the flag
			// stays true, so the first fix after leaving mode 3 still recentres the map.
			mFirstLocation = false;

			MyLocationConfiguration config = new MyLocationConfiguration(
					LocationMode.NORMAL, true, null);
			mBaiduMap.setMyLocationConfigeration(config);

			mCenter = new LatLng(location.getLatitude(), location.getLongitude());

			MapStatusUpdate position = MapStatusUpdateFactory
					.newLatLng(mCenter);
			// Animates to the new centre over 500 ms.
			mBaiduMap.animateMapStatus(position, 500);
		}
	}

	/**
	 * 移动地图到指定中心位置
	 * 
	 * @param location
	 */
	public void moveMapTo(LatLng location) {
		// Does nothing before initMap has run or when the location is null.
		if (mBaiduMap != null && location != null) {
			MapStatusUpdate position = MapStatusUpdateFactory
					.newLatLng(location);
			mBaiduMap.animateMapStatus(position, 500);
		}
	}

	/**
	 * 添加标记
	 * 
	 * @param poiList
	 *            商机摘要列表
	 */
	public void addMarkers(List<PoiDetailInfo> poiList) {
		if (poiList == null) {
			return;
		}
		// Marker numbers start at 1, so list item i uses icon column i + 1. Three items use
		// columns 1, 2 and 3, so each icon row needs at least size + 1 entries.
		for (int i = 0; i < poiList.size(); i++) {
			addMarker(i + 1, poiList.get(i));
		}
	}

	@Override
	public void onStateChanged(int error) {
		// Only 1 and -1 show a toast; any other code is ignored.
		switch(error){
		case 0x1:
			Toast.makeText(this, R.string.network_errors, Toast.LENGTH_LONG).show();
			break;
		case -1:
			Toast.makeText(this, R.string.baidumap_key_error, Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * Same construction as addMarker, but the marker is returned to the caller and not added to
	 * mMarkers; a null match returns null.
	 */
	public Marker createMarker(int index, PoiDetailInfo match) {
		Marker ins = null;
		if (match != null) {
			double latitude = Double.parseDouble(match.getLatitude());
			double longitude = Double.parseDouble(match.getLongitude());

			BitmapDescriptor markerIcon = getMarkerIcon(index,
					match.getOpportunityStage());
			LatLng llA = new LatLng(latitude, longitude);
			MarkerOptions ooA = new MarkerOptions().position(llA)
					.icon(markerIcon).zIndex(5).draggable(true);
			ins = (Marker) mBaiduMap.addOverlay(ooA);

			Bundle bundle = new Bundle();
			bundle.putSerializable("poi", match);
			ins.setExtraInfo(bundle);
		}
		return ins;
	}

	/**
	 * 为地图添加监听器
	 */
	protected void bindMapListeners() {
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMarkerDragListener(this);
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);

		// Makes this activity the shared helper's location callback; this happens only after
		// initMap, so fixes arrive once mBaiduMap exists.
		LocationHelper.getInstance().setCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Location starts before the map is built; onLocationReceived's mMapView guard covers
		// fixes that arrive early.
		LocationHelper.getInstance().start();// 准备开启定位
		registerMapReceiver();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so the MapView and receiver are released while the activity
		// is still intact.
		releaseMap();
		super.onDestroy();
	}
}
