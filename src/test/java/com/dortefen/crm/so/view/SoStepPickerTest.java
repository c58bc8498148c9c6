package com.dortefen.crm.so.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The step screen's picker: an upward drag ends on release and hands the new selection on.
 */
@RunWith(RobolectricTestRunner.class)
public class SoStepPickerTest {

	@Test
	public void upwardDragSelectsOnRelease() {
		SoStepPicker picker = new SoStepPicker(RuntimeEnvironment.getApplication());
		new FrameLayout(RuntimeEnvironment.getApplication()).addView(picker);
		picker.setData(Arrays.asList("北京", "上海", "广州"));
		String[] picked = new String[1];
		picker.setOnSelectListener(text -> picked[0] = text);

		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200, 0));
		assertEquals("广州", picked[0]);
	}
}
