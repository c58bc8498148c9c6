package com.dortefen.crm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.chart.data.Entry;

import java.text.DecimalFormat;

/**
 * The bubble a line chart shows over its selected value: the given layout, whose first TextView
 * gets the value's text, drawn at the offsets from the value's point.
 */
public class ChartMarkerView extends RelativeLayout {

	private final DecimalFormat format = new DecimalFormat("###,###,##0.#");
	private TextView contentText;
	private int xOffset;
	private int yOffset;

	public ChartMarkerView(Context context, int layoutResource) {
		super(context);
		View view = LayoutInflater.from(context).inflate(layoutResource, this, true);
		contentText = findTextView(view);
	}

	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findTextView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Where the bubble's top left corner goes, from the value's point, in pixels; (0, 0) centres it
	 * above the point.
	 */
	public void setOffsets(int x, int y) {
		this.xOffset = x;
		this.yOffset = y;
	}

	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}

	/**
	 * Shows the entry's value.
	 */
	public void refreshContent(Entry entry) {
		if (contentText != null) {
			contentText.setText(format.format(entry.getVal()));
		}
	}
}
