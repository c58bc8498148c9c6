package com.dortefen.crm.external.baidumap;

import android.support.v4.app.Fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * Base of a fragment that shows a Baidu map: the subclass creates mapView, then initMap takes its
 * map and setupMapListeners routes marker taps to onMarkerClick. The map view follows the
 * fragment's pause, resume and destroy.
 */
public class BaseMapFragment extends Fragment implements BaiduMap.OnMarkerClickListener {

	protected MapView mapView;
	protected BaiduMap baiduMap;

	protected void initMap() {
		baiduMap = mapView.getMap();
	}

	protected void setupMapListeners() {
		baiduMap.setOnMarkerClickListener(this);
	}

	/** Centres the map on the point, animated. */
	protected void moveToLocation(LatLng latLng) {
		if (baiduMap != null && latLng != null) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}
}
