package com.dortefen.crm.so.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dortefen.crm.view.PickerView;

/**
 * Picker that passes a release to PickerView unless the touch stayed within 10px of where it went
 * down.
 */
public class SoStepPicker extends PickerView {

	public SoStepPicker(Context context) {
		super(context);
	}

	public SoStepPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float downX;
	private float downY;
	private float upX;
	private float upY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				upX = 0;
				upY = 0;
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				upX = event.getX();
				upY = event.getY();
				// A touch that stays within 10px is consumed here, so the base picker never sees
				// that ACTION_UP; any drag reaches it.
				if ((Math.abs(upX - downX) < 10) && (Math.abs(upY - downY) < 10))
					return true;
		}
		return super.onTouchEvent(event);
	}

}
