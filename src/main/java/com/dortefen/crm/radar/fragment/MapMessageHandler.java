/*
 * Handler built with the no-argument constructor, so it runs on the looper of the thread that
 * creates it; handleMessage gives every message no effect.
 */
package com.dortefen.crm.radar.fragment;

import android.os.Handler;
import android.os.Message;

class MapMessageHandler extends Handler {
	final RadarMapFragment fragment;

	MapMessageHandler(RadarMapFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
	}
}
