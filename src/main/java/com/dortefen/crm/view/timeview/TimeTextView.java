package com.dortefen.crm.view.timeview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A time cell of one centred line of text in the given size (sp); the first cell of a strip is
 * drawn darker.
 */
public class TimeTextView extends TextView implements TimeView {

	public TimeTextView(Context context, boolean isFirst, int textSize) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		setTextColor(isFirst ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x66, 0x66, 0x66));
	}
}
