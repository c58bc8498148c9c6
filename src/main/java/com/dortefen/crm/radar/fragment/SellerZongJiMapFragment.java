/*
 * Shows a seller's recorded tracks on a Baidu map with a swipeable detail pager. Each item of the
 * tracing infos passed to setTracingInfos becomes one SellerZongJiInfo with one page, and the page
 * the user settles on has its points redrawn as markers joined by a dotted line. onViewCreated is
 * the only place those infos are converted, so setTracingInfos has to be called before the view is
 * created. The first location fix recenters the map, onResume and onPause start and stop
 * LocationHelper, and onDestroy releases the receiver, icons and pages.
 */
package com.dortefen.crm.radar.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.adapter.ZongJiDetailPagerAdapter;
import com.dortefen.crm.radar.model.MyTracingInfo;
import com.dortefen.crm.radar.model.MyTracingItemInfo;
import com.dortefen.crm.radar.model.SellerZongJiInfo;
import com.dortefen.crm.radar.view.ZongJiDetailView;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class SellerZongJiMapFragment extends Fragment implements OnPageChangeListener, OnClickListener,
		OnMapClickListener, OnMapStatusChangeListener, OnMarkerClickListener, LocationCallback, ErrorListener {

	public MapView mapView = null;

	public BaiduMap baiduMap = null;

	private UiSettings uiSettings = null;

	public InfoWindow infoWindow = null;

	private ViewPager viewPager;

	private ZongJiDetailPagerAdapter pagerAdapter;

	private ArrayList<ZongJiDetailView> detailViews;

	private ImageButton backButton;

	private ImageButton zoomButton;

	private ImageButton narrowButton;

	private ImageButton locationButton;

	public MapSDKReceiver mapReceiver = null;

	/**
	 * 1-based index into zongJiInfos of the track on screen; pager item 1 holds track 1, hence the
	 * start value.
	 */
	private int currentPage = 1;

	/**
	 * Cleared by the first location fix, the only fix that sets the location mode and recenters
	 * the map.
	 */
	private boolean firstLocate = true;

	public LatLng currentLatLng = null;

	private BitmapDescriptor pointIcon = null;

	/**
	 * Numbered icons cached by index, entry i labelled i + 1; drawRoute grows the list on demand
	 * and later routes reuse its entries.
	 */
	private List<BitmapDescriptor> pointIcons = null;

	private List<SellerZongJiInfo> zongJiInfos = null;

	private List<MyTracingInfo> tracingInfos;

	// Static accessor for the request parameter builder
	static HashMap requestParamsFor(SellerZongJiMapFragment fragment, String opportunityId) {
		return fragment.buildRequestParams(opportunityId);
	}

	/**
	 * Each value comes from PrefStore, falling back to that setting's default when unset; only
	 * opportunityId comes from the caller.
	 */
	private HashMap<String, String> buildRequestParams(String opportunityId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("opportunityId", opportunityId);

		return params;
	}

	private void bindListeners() {
		viewPager.setOnPageChangeListener(this);
		backButton.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
		narrowButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
	}

	/**
	 * detailViews order is the pager order, so the sequence of these calls decides which track
	 * each page shows.
	 */
	private void addDetailView(int i) {
		SellerZongJiInfo info = zongJiInfos.get(i);
		ZongJiDetailView detailView = new ZongJiDetailView(getActivity(), info);
		detailView.setOnPageItemClickListener(new SellerZongJiPageClickListener(this));
		detailViews.add(detailView);
	}

	private void bindViews(View contentView) {
		mapView = (MapView) contentView.findViewById(R.id.radar_zongji_map);
		viewPager = (ViewPager) contentView.findViewById(R.id.radar_zongji_viewpager);
		backButton = (ImageButton) contentView.findViewById(R.id.radar_zongji_back_btn);
		zoomButton = (ImageButton) contentView.findViewById(R.id.radar_zongji_zoom_btn);
		narrowButton = (ImageButton) contentView.findViewById(R.id.radar_zongji_narrow_btn);
		locationButton = (ImageButton) contentView.findViewById(R.id.radar_zongji_location_btn);
	}

	private void addPointMarker(LatLng latLng, BitmapDescriptor icon) {
		// Markers use zIndex 5, a lower value than the route line's 15.
		MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(icon).zIndex(5);
		baiduMap.addOverlay(markerOptions);
	}

	/**
	 * Clears all overlays and frames the points, then draws three passes over latlng, whose
	 * entries hold latitude then longitude as strings. The passes are plain markers, a dotted line
	 * when there are two or more points, and numbered markers at the same positions. A string that
	 * parseDouble can't read throws NumberFormatException out of this method.
	 */
	private void drawRoute(SellerZongJiInfo zongJiInfo) {
		baiduMap.clear();

		String[][] latlngs = zongJiInfo.latlng;
		List<LatLng> latlngList = new ArrayList<LatLng>();

		fitMapBounds(latlngs);

		for (int i = 0; i < latlngs.length; i++) {
			double lat = Double.parseDouble(zongJiInfo.latlng[i][0]);
			double lng = Double.parseDouble(zongJiInfo.latlng[i][1]);
			LatLng point = new LatLng(lat, lng);
			addPointMarker(point, pointIcon);

			latlngList.add(point);
		}

		if (latlngs.length > 1) {
			OverlayOptions polylineOptions = new PolylineOptions().width(4).dottedLine(true).zIndex(15)
					.color(0xfffd6928).points(latlngList);
			baiduMap.addOverlay(polylineOptions);
		}

		for (int i = 0; i < latlngs.length; i++) {
			BitmapDescriptor icon;
			// Example: with 3 cached icons and a 5-point route, points 1 to 3 reuse the cache,
			// while points 4 and 5 get new icons labelled 4 and 5 that stay cached.
			if (pointIcons.size() > i) {
				icon = pointIcons.get(i);
			} else {
				icon = createPointIcon(i + 1);
				pointIcons.add(icon);
			}

			double lat = Double.parseDouble(zongJiInfo.latlng[i][0]);
			double lng = Double.parseDouble(zongJiInfo.latlng[i][1]);
			LatLng point = new LatLng(lat, lng);
			addPointMarker(point, icon);
		}
	}

	/**
	 * Animates the map to bounds covering the points: one point on its own, or for several a box
	 * from each axis's minimum and maximum. Example: (31.2, 121.4), (31.3, 121.5), (31.1, 121.6)
	 * end with max (31.3, 121.6) and min (31.1, 121.4).
	 */
	private void fitMapBounds(String[][] latlngs) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		if (latlngs.length == 1) {
			String[] latlng = latlngs[0];
			double lat = Double.parseDouble(latlng[0]);
			double lng = Double.parseDouble(latlng[1]);
			LatLng point = new LatLng(lat, lng);

			builder.include(point);
		} else if (latlngs.length > 1) {
			double maxLat = 0, maxLng = 0, minLat = 0, minLng = 0;
			for (int i = 0; i < latlngs.length; i++) {
				String[] latlng = latlngs[i];
				double lat = Double.parseDouble(latlng[0]);
				double lng = Double.parseDouble(latlng[1]);

				if (maxLat == 0 || maxLng == 0) {
					maxLat = lat;
					maxLng = lng;
				}

				if (minLat == 0 || minLng == 0) {
					minLat = lat;
					minLng = lng;
				}

				// max
				if (lat > maxLat) {
					maxLat = lat;
				} else if (lat < minLat) {
					minLat = lat;
				}

				if (lng > maxLng) {
					maxLng = lng;
				} else if (lng < minLng) {
					minLng = lng;
				}
			}

			LatLng maxLatLng = new LatLng(maxLat, maxLng);
			LatLng minLatLng = new LatLng(minLat, minLng);
			builder.include(maxLatLng).include(minLatLng);
		}

		MapStatusUpdate targetUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
		baiduMap.animateMapStatus(targetUpdate);
	}

	/**
	 * Inflates the numbered-marker layout, writes i as its label and turns the view into a bitmap
	 * descriptor; i = 3 yields a marker reading 3.
	 */
	private BitmapDescriptor createPointIcon(int i) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.wuba_crm_radar_zongji_icon, null);
		TextView textView = (TextView) view.findViewById(R.id.zongji_id_tv);
		textView.setText(i + "");
		BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
		return icon;
	}

	/**
	 * Appends every item of every tracing info to zongJiInfos in order, without clearing it first,
	 * then rebuilds the pages; with no tracing infos the list can stay empty, which hides the
	 * pager.
	 */
	private void loadZongJiInfos() {
		if (zongJiInfos == null) {
			zongJiInfos = new ArrayList<SellerZongJiInfo>();
		}

		if (tracingInfos != null && tracingInfos.size() > 0) {
			for (int i = 0; i < tracingInfos.size(); i++) {
				List<MyTracingItemInfo> items = tracingInfos.get(i).getItems();

				for (int j = 0; j < items.size(); j++) {
					MyTracingItemInfo temp = items.get(j);
					SellerZongJiInfo info = temp.toSellerZongJiInfo();
					zongJiInfos.add(info);
				}
			}
		}
		refreshDetailViews();
	}

	/**
	 * Needs mapView from bindViews. The map starts centered on LocationHelper's last known
	 * position at zoom 15, with compass, rotation and overlook gestures off. It also turns on the
	 * location layer that onLocationReceived feeds.
	 */
	private void initMap() {
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);

		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();

		uiSettings.setCompassEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);

		MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(getLocatedLatLng())
				.zoom(15).build());
		baiduMap.setMapStatus(status);
		baiduMap.setMyLocationEnabled(true);
	}

	/**
	 * Listens for the two map SDK error actions; releaseMap unregisters this receiver, so the two
	 * calls stay paired.
	 */
	private void registerMapReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");

		mapReceiver = new MapSDKReceiver();
		getActivity().registerReceiver(mapReceiver, iFilter);
	}

	private LatLng getLocatedLatLng() {
		return LocationHelper.getInstance().getLastKnownLatLng();
	}

	public SellerZongJiMapFragment() {
		pointIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_crm_guijidian);
		pointIcons = new ArrayList<BitmapDescriptor>();
	}

	Handler handler = new SellerZongJiMapHandler(this);

	/**
	 * Rebuilds pages for n = zongJiInfos.size(). For n > 1 this gives n + 2 pages; n = 3 gives
	 * tracks 3, 1, 2, 3, 1 at items 0 to 4. Item 1 is then the first real track, so the pager
	 * starts there and track 0 is drawn. n = 1 gives a single page.
	 */
	final void refreshDetailViews() {
		if (detailViews == null) {
			detailViews = new ArrayList<ZongJiDetailView>();
		} else {
			detailViews.clear();
		}

		int width = zongJiInfos.size();

		if (width == 0) {
			// With no tracks the pager is hidden and no route is drawn, so existing overlays stay
			// on the map.
			viewPager.setVisibility(View.GONE);
		} else {
			if (width == 1) {
				addDetailView(0);
			} else {
				// 在第一页前添加最后一页供跳转
				addDetailView(width - 1);
				// 添加所以页面
				for (int i = 0; i < width; i++) {
					addDetailView(i);
				}
				// 在最后一页后添加第一页供跳转
				addDetailView(0);
			}

			// The adapter is created once; later rebuilds hand it the refreshed list and notify
			// it.
			if (pagerAdapter == null) {
				pagerAdapter = new ZongJiDetailPagerAdapter(detailViews);
				viewPager.setAdapter(pagerAdapter);
			} else {
				pagerAdapter.setViews(detailViews);
				pagerAdapter.notifyDataSetChanged();
			}

			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(1);
			viewPager.setVisibility(View.VISIBLE);
			// draw first route
			drawRoute(zongJiInfos.get(0));
		}
	}

	/**
	 * Expects the receiver to be registered and baiduMap to be set, since neither is null-checked;
	 * mapView is nulled so location fixes arriving afterwards are skipped in onLocationReceived.
	 */
	private void releaseMap() {
		getActivity().unregisterReceiver(mapReceiver);

		baiduMap.setMyLocationEnabled(false);

		mapView.onDestroy();
		mapView = null;

		recycleResources();
	}

	private void recycleResources() {
		pointIcon.recycle();

		if (pointIcons != null) {
			for (int i = 0; i < pointIcons.size(); i++) {
				pointIcons.get(i).recycle();
			}
			pointIcons.clear();
		}

		if (detailViews != null) {
			for (int i = 0; i < detailViews.size(); i++) {
				detailViews.get(i).removeAllViews();
			}
			detailViews.clear();
		}
	}

	/*
	 * #Interface: LocationCallback#
	 */
	@Override
	public void onLocationReceived(BDLocation location) {
		if (location != null && mapView != null) {
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			// Only the first fix sets the location mode and animates the camera over 500 ms; later
			// fixes only move the location marker.
			if (firstLocate) {
				firstLocate = false;
				baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
						null));
				currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(currentLatLng);
				baiduMap.animateMapStatus(update, 500);
			}
		}
	}

	/**
	 * 移动到指定位置
	 */
	public void moveToLocation(LatLng latlng) {
		if (baiduMap != null && latlng != null) {
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latlng);
			baiduMap.animateMapStatus(update, 500);
		}
	}

	public void setTracingInfos(List<MyTracingInfo> tracingInfos) {
		this.tracingInfos = tracingInfos;
	}

	/*
	 * #Interface: OnClickListener#
	 */
	@Override
	public void onClick(View v) {
		// The back button finishes the activity, and the two zoom buttons step the zoom in or out
		// over 500 ms. The location button resets the location mode and recenters on
		// LocationHelper's last known position, not on currentLatLng.
		switch (v.getId()) {
		case R.id.radar_zongji_back_btn:
			getActivity().finish();
			break;
		case R.id.radar_zongji_zoom_btn:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn(), 500);
			break;
		case R.id.radar_zongji_narrow_btn:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut(), 500);
			break;
		case R.id.radar_zongji_location_btn:
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
					null));
			moveToLocation(getLocatedLatLng());
			break;
		default:
			break;
		}
	}

	/*
	 * #Class: Fragment#
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.wuba_crm_radar_fragment_zongji_map, container, false);
		return root;
	}

	@Override
	public void onDestroy() {
		releaseMap();
		super.onDestroy();
	}

	/*
	 * #Interface: ErrorListener#
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		// Timeouts also get a short toast. Every error, timeout or not, goes to the activity's
		// error callback and closes its loading dialog, which requires the host to be a
		// BaseActivity.
		if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
			Toast.makeText(getActivity(), "请求超时", Toast.LENGTH_SHORT).show();
		}
		((BaseActivity) this.getActivity()).callback.onError(error);
		((BaseActivity) this.getActivity()).dismissLoadingDialog();
	}

	/*
	 * #Interface: OnMapClickListener#
	 */
	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	/*
	 * #Interface: OnMapStatusChangeListener#
	 */
	@Override
	public void onMapStatusChange(MapStatus status) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {

	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {

	}

	/*
	 * #Interface: OnMarkerClickListener#
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		return false;
	}

	/*
	 * #Interface: OnPageChangeListener#
	 */
	@Override
	public void onPageScrollStateChanged(int position) {
		// The argument is the ViewPager scroll state, and 0 means idle. Once a swipe settles, the
		// pager jumps without animation to item currentPage and draws that track, so landing on a
		// padding copy moves to its real page. Example with n = 3: settling on item 4 set
		// currentPage to 1, so the pager moves to item 1 and track 0 is drawn.
		if (position == 0) {
			SellerZongJiInfo info = zongJiInfos.get(currentPage - 1);
			viewPager.setCurrentItem(currentPage, false);
			drawRoute(info);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Maps pager items to 1-based tracks: item n + 1 wraps to 1, item 0 wraps to n, and the
		// rest map to themselves; for n = 3, item 0 gives 3 and item 4 gives 1.
		int width = zongJiInfos.size();
		if (position > width) {
			currentPage = 1;
		} else if (position < 1) {
			currentPage = width;
		} else {
			currentPage = position;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		LocationHelper.getInstance().stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		LocationHelper.getInstance().start();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		registerMapReceiver();
		bindViews(view);
		initMap();
		bindListeners();
		loadZongJiInfos();
	}

}
