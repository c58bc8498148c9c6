/*
 * Shows one point of interest on a Baidu map, together with the user's own location. onCreate
 * starts the shared LocationHelper with this activity as its callback, builds the views and
 * centres the map on the last known position at zoom 15. It then registers a receiver for map SDK
 * error broadcasts, marks the coordinates passed in the intent and animates to them. Location
 * updates feed the my-location layer, and the buttons go back, recentre on the user, or zoom in
 * and out. Pause and resume are forwarded to the MapView, and onDestroy unregisters the receiver
 * and destroys the map.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;

/**
 * 显示单个Poi的Activity
 *
 */
public class ShowSinglePoiActivity extends BaseActivity implements View.OnClickListener, LocationCallback {

	/**
	 * Set to null in releaseMap; onLocationReceived checks it so that location updates after
	 * destruction are ignored.
	 */
	public MapView mapView = null;
	public BaiduMap  baiduMap = null;
	private UiSettings uiSettings = null;
	public LatLng latLng = null;
	public InfoWindow infoWindow = null;
	/**
	 * Created and registered in registerMapReceiver, and unregistered in releaseMap.
	 */
	public MapSDKReceiver receiver = null;
	
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton locationButton;
	private ImageButton zoomButton;
	private ImageButton narrowButton;
	
	private void initViews() {
		mapView = (MapView) findViewById(R.id.show_single_poi_map);
		backButton = (ImageButton) findViewById(R.id.show_single_poi_back_btn);
		titleView = (TextView) findViewById(R.id.show_single_poi_title_tv);
		locationButton = (ImageButton) findViewById(R.id.show_single_poi_location_btn);
		zoomButton = (ImageButton) this.findViewById(R.id.show_single_poi_zoom_btn);
		narrowButton = (ImageButton) this.findViewById(R.id.show_single_poi_narrow_btn);
	}
	
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		narrowButton.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
	}
	
	private void initMap() {
		// The built-in zoom and scale controls are hidden; zoom is driven by the layout's own
		// buttons through onClick.
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setCompassEnabled(false);
		// With compass, rotation and overlooking off, the map stays flat and unrotated.
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		// The map first centres on the last known location; showPoiFromIntent then animates it to
		// the POI.
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(getCurrentLatLng()).zoom(15f).build());
		baiduMap.setMapStatus(statusUpdate);
		// Turns on the my-location layer that onLocationReceived fills.
		baiduMap.setMyLocationEnabled(true);
	}
	
	private void showPoiFromIntent() {
		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");
		String latitude = intent.getStringExtra("latitude");
		String longitude = intent.getStringExtra("longitude");
		LatLng desLatLng;
		// Both extras must be non-empty, otherwise a fixed fallback coordinate is used.
		// Non-numeric text makes parseDouble throw NumberFormatException.
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			desLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
		} else {
			desLatLng = new LatLng(39.916670, 116.416670);
		}
		// A missing title extra yields null, which TextView shows as empty text.
		titleView.setText(title);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_dingwei_lan);
		// The marker gets zIndex 5, so it is drawn above overlays with a lower z-index.
		MarkerOptions option = new MarkerOptions().position(desLatLng).icon(bitmap).zIndex(5);
		baiduMap.addOverlay(option);
		moveToLatLng(desLatLng);
	}
	
	/**
	 * 注册网络异常以及权限错误的广播
	 */
	private void registerMapReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");
		receiver = new MapSDKReceiver();
		registerReceiver(receiver, filter);
	}
	
	private LatLng getCurrentLatLng() {
    	return LocationHelper.getInstance().getLastKnownLatLng();
    }
	
	private void releaseMap() {
		unregisterReceiver(receiver);
		// The location layer is switched off before the MapView is destroyed, and mapView is
		// nulled so later location callbacks skip the map.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
	}
	
	@Override
	public void onLocationReceived(BDLocation location) {
        // The accuracy circle comes from the fix's radius; direction is a fixed value, not the
        // device heading.
        if (location != null && mapView != null) {
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(data);
        }
	}
	
	public void moveToLatLng(LatLng target) {
		// Ignores a null map or target, so a missing last-known position does not move the map;
		// the animation lasts 500 ms.
		if (baiduMap != null && target != null) {
			MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(target);
			baiduMap.animateMapStatus(statusUpdate, 500);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_single_poi_back_btn:
			finish();
			break;
		case R.id.show_single_poi_location_btn:
			// Switches the location layer to NORMAL mode with direction enabled and the default
			// icon, then recentres on the last known position.
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
			moveToLatLng(LocationHelper.getInstance().getLastKnownLatLng());
			break;
		case R.id.show_single_poi_zoom_btn:
            // Each zoom button steps one level, using the same 500 ms animation as recentring.
            MapStatusUpdate zoomstatusUpdate = MapStatusUpdateFactory.zoomIn();
            baiduMap.animateMapStatus(zoomstatusUpdate, 500);
			break;
		case R.id.show_single_poi_narrow_btn:
            MapStatusUpdate narrowstatusUpdate = MapStatusUpdateFactory.zoomOut();
            baiduMap.animateMapStatus(narrowstatusUpdate, 500);
			break;
		default:
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MisApplication.getInstance().addActivity(this);
        // Location updates start before the map exists; the mapView check in onLocationReceived
        // covers that window.
        LocationHelper.getInstance().start();
        LocationHelper.getInstance().setCallback(this);
        setContentView(R.layout.wuba_act_crm_nearby_opp_show_single_poi_layout);
        initViews();
        bindClickListeners();
        initMap();
		registerMapReceiver();
		// Must run after initMap, because adding the marker and animating both need baiduMap.
		showPoiFromIntent();
    }

	@Override
	protected void onDestroy() {
		// The receiver and map are released before the base class completes destruction.
		releaseMap();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// MapView must receive the activity's pause and resume so the map SDK can suspend and
		// restart rendering.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
}
