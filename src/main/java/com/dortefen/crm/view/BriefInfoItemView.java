package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One "key : value" line of an approval's brief.
 */
public class BriefInfoItemView extends LinearLayout {

	private final TextView keyText;
	private final TextView valueText;

	public BriefInfoItemView(Context context) {
		this(context, null);
	}

	public BriefInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		keyText = new TextView(context);
		keyText.setTextColor(Color.GRAY);
		keyText.setPadding(pad, pad / 2, pad / 2, pad / 2);
		addView(keyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		valueText = new TextView(context);
		valueText.setTextColor(Color.DKGRAY);
		valueText.setPadding(pad / 2, pad / 2, pad, pad / 2);
		addView(valueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	public void setKeyText(String text) {
		keyText.setText(text);
	}

	public void setValueText(String text) {
		valueText.setText(text);
	}

	/**
	 * Shows the value on at most this many lines, ending in "...".
	 */
	public void setValueSub(int lines) {
		valueText.setMaxLines(lines);
		valueText.setEllipsize(TextUtils.TruncateAt.END);
	}

	public void setTextBackground(int color) {
		keyText.setBackgroundColor(color);
		valueText.setBackgroundColor(color);
	}

	/**
	 * Sets both texts' size, in sp, and colour.
	 */
	public void setText(int sizeSp, int color) {
		keyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		keyText.setTextColor(color);
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		valueText.setTextColor(color);
	}

	/**
	 * Sets both texts' padding, in pixels.
	 */
	public void setTextpaddingLeft(int left, int top, int right, int bottom) {
		keyText.setPadding(left, top, right, bottom);
		valueText.setPadding(left, top, right, bottom);
	}
}
