package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that tells its number views, on each scroll, how far down the screen is shown, so
 * that each starts counting once it comes into view.
 */
public class MagicScrollView extends ScrollView {

	private final List<NumJumpTextView> listeners = new ArrayList<NumJumpTextView>();

	public MagicScrollView(Context context) {
		super(context);
	}

	public MagicScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void AddListener(NumJumpTextView view) {
		listeners.add(view);
	}

	/**
	 * Reports the current position to the number views as if the view had scrolled by dy.
	 */
	public void sendScroll(int dx, int dy) {
		notifyListeners(getScrollY() + dy);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		notifyListeners(t);
	}

	private void notifyListeners(int scrollY) {
		int[] location = new int[2];
		getLocationInWindow(location);
		int visibleBottom = location[1] + getHeight() + scrollY;
		for (NumJumpTextView view : listeners) {
			view.onVisibleBottom(visibleBottom);
		}
	}
}
