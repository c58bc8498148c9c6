package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The header row of a table: each horizontal scroll it makes is passed to the listeners, which
 * scroll the body rows along.
 */
public class ExcelHScrollView extends HorizontalScrollView {

	private final List<OnScrollChangedListener> listeners = new ArrayList<OnScrollChangedListener>();

	public ExcelHScrollView(Context context) {
		super(context);
	}

	public ExcelHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (OnScrollChangedListener listener : listeners) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	/**
	 * Receives each scroll of the view.
	 */
	public interface OnScrollChangedListener {
		void onScrollChanged(int x, int y, int oldx, int oldy);
	}
}
