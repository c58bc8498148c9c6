/*
 * Caches the text view, three image views and container of one row for MyKeyWordAdapter, so they
 * are looked up once per inflated row.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class KeyWordViewHolder2 {

	final MyKeyWordAdapter adapter;

	TextView textView;
	ImageView iconLeft;
	ImageView iconRight;
	ImageView tagIcon;
	LinearLayout container;

	KeyWordViewHolder2(MyKeyWordAdapter adapter) {
		this.adapter = adapter;
	}
}
