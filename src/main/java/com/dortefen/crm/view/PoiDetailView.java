package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.model.crm.PoiDetailInfo;

/**
 * A map pager page for one opportunity: its numbered name, its address and its distance.
 */
public class PoiDetailView extends LinearLayout {

	public PoiDetailView(Context context, PoiDetailInfo info) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		TextView nameText = new TextView(context);
		nameText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		nameText.setText(info.getOpportunityName());
		addView(nameText);
		TextView addressText = new TextView(context);
		addressText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		addressText.setText(info.getOpportunityAddress());
		addView(addressText);
		TextView distanceText = new TextView(context);
		distanceText.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		distanceText.setText(Math.round(info.getDistance()) + "米");
		addView(distanceText);
	}
}
