package com.welbefen.kit.ui.appcenter;

import android.util.Log;

import com.welbefen.kit.internal.third.grid.OnDragListener;

/**
 * Only logs drag events; the new order is read from the adapter when editing ends.
 */
class MXAppCenterView$3 implements OnDragListener {
	final MXAppCenterView appCenterView;

	MXAppCenterView$3(final MXAppCenterView appCenterView) {
		this.appCenterView = appCenterView;
	}

	@Override
	public void onDragStarted(int position) {
		Log.d(MXAppCenterView.TAG, "drag started at position " + position);
	}

	@Override
	public void onDragPositionsChanged(int oldPosition, int newPosition) {
		Log.d(MXAppCenterView.TAG, String.format("drag item position changed from %d to %d",
				oldPosition, newPosition));
	}
}
