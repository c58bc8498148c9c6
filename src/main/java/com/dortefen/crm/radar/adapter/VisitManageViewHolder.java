/*
 * Caches the row widgets VisitManageAdapter finds once per inflated row; layout is the whole-row
 * container that takes row clicks.
 */
package com.dortefen.crm.radar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class VisitManageViewHolder {
	ImageView headImg;
	TextView salerName;
	ImageView purposeIcon;
	TextView salerTime;
	TextView customerName;
	TextView location;

	TextView distance;
	LinearLayout noteLayout;
	TextView noteText;
	TextView goOffText;
	TextView totalTime;
	LinearLayout layout;
}
