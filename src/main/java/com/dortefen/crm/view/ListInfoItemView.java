package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One value line of an approval's list section.
 */
public class ListInfoItemView extends LinearLayout {

	private final TextView valueText;

	public ListInfoItemView(Context context) {
		this(context, null);
	}

	public ListInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		valueText = new TextView(context);
		valueText.setTextColor(Color.DKGRAY);
		valueText.setPadding(pad, pad / 2, pad, pad / 2);
		addView(valueText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setValueText(String text) {
		valueText.setText(text);
	}
}
