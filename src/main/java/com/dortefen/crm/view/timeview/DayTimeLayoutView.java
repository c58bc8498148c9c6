package com.dortefen.crm.view.timeview;

import android.content.Context;

/**
 * The two-line time cell of the day strip: the day number on top, the weekday below.
 */
public class DayTimeLayoutView extends TimeLayoutView {

	public DayTimeLayoutView(Context context, boolean isFirst, int topTextSize, int bottomTextSize, float lineSpacing) {
		super(context, isFirst, topTextSize, bottomTextSize, lineSpacing);
	}
}
