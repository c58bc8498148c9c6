/*
 * Holds the row widgets RadarVisitAdapter finds once per inflated row; each of the four stages has
 * a container layout plus two text fields.
 */
package com.dortefen.crm.radar.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Desc:: 内部ViewHolder
 */
class RecordViewHolder {
	TextView customerName;
	LinearLayout startLayout;
	TextView startAddr;
	TextView startTime;

	LinearLayout arriveLayout;
	TextView arriveAddr;
	TextView arriveTime;

	LinearLayout leaveLayout;
	TextView leaveAddr;
	TextView leaveTime;

	LinearLayout overLayout;
	TextView overStatus;
	TextView overTime;
}
