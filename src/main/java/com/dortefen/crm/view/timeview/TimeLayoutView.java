package com.dortefen.crm.view.timeview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A time cell of two lines: a large top text and a small bottom text (sizes in sp), the bottom
 * line pulled up to lineSpacing times its height.
 */
public class TimeLayoutView extends LinearLayout implements TimeView {

	protected final TextView topView;
	protected final TextView bottomView;

	public TimeLayoutView(Context context, boolean isFirst, int topTextSize, int bottomTextSize, float lineSpacing) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int color = isFirst ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x66, 0x66, 0x66);
		topView = new TextView(context);
		topView.setTextSize(TypedValue.COMPLEX_UNIT_SP, topTextSize);
		topView.setTextColor(color);
		topView.setGravity(Gravity.CENTER);
		addView(topView);
		bottomView = new TextView(context);
		bottomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, bottomTextSize);
		bottomView.setTextColor(color);
		bottomView.setGravity(Gravity.CENTER);
		bottomView.setLineSpacing(0f, lineSpacing);
		addView(bottomView);
	}
}
