/*
 * A LinearLayout that intercepts every touch event. Its children never receive touches, and the
 * container's own touch handling takes each gesture.
 */
package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptScrollContainer extends LinearLayout {

	public InterceptScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public InterceptScrollContainer(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Logs each interception under the tag "pdwy".
		Log.i("pdwy", "ScrollContainer onInterceptTouchEvent");
		// Returning true unconditionally steals even the initial DOWN from the children.
		return true;
	}
	
}
