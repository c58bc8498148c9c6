/*
 * Receives taps on map POI rows as the row position, an action code and the tapped view.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.view.View;

public interface PoiActionListener {

	public void onItemAction(int position, int type, View v) ;
}
