package com.dortefen.crm.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

/**
 * One shared location client, set up by MisApplication; keeps the last fix and hands each new
 * one to the screen that set itself as callback.
 */
public class LocationHelper implements BDLocationListener {

	private static LocationHelper instance;
	private final LocationClient client;
	private LocationCallback callback;
	private BDLocation lastLocation;

	private LocationHelper(Context context) {
		client = new LocationClient(context.getApplicationContext());
		client.registerLocationListener(this);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context);
		}
	}

	/**
	 * Null until init has run.
	 */
	public static LocationHelper getInstance() {
		return instance;
	}

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public void start() {
		if (!client.isStarted()) {
			client.start();
		}
	}

	public void stop() {
		if (client.isStarted()) {
			client.stop();
		}
	}

	public boolean isStarted() {
		return client.isStarted();
	}

	/**
	 * The last fix's position, or (0, 0) before the first fix, which callers take as no location yet.
	 */
	public LatLng getLastKnownLatLng() {
		if (lastLocation == null) {
			return new LatLng(0, 0);
		}
		return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
	}

	/**
	 * The last fix's address, or null before the first fix.
	 */
	public String getAddress() {
		return lastLocation == null ? null : lastLocation.getAddrStr();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		lastLocation = location;
		if (callback != null) {
			callback.onLocationReceived(location);
		}
	}
}
