/*
 * Caches one trade-area cell for TradeAreaAdapter: the center layout with its name, time and
 * count, a help layout, and left and right panels that each hold a theme and a time.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TradeAreaViewHolder {

	final TradeAreaAdapter adapter;

	RelativeLayout centerLayout;
	
	RelativeLayout helpLayout;


	TextView centerName;
	TextView centerTime;
	TextView centerNum;
	
	LinearLayout rightLayout;
	TextView rightTheme;
	TextView rightTime;
	

	LinearLayout leftLayout;
	TextView leftTheme;
	TextView leftTime;
	

	TradeAreaViewHolder(TradeAreaAdapter adapter) {
		this.adapter = adapter;
	}

}
