package com.dortefen.crm.model.trackof;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.view.PickerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The clock-in settings on a phone: switching 上班提醒 on opens the time picker, and a tap on the
 * word 确定 keeps the picked time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CheckSettingActivityTest {

	@Test
	public void confirmKeepsPickedTime() {
		CheckSettingActivity activity = Robolectric.buildActivity(CheckSettingActivity.class).setup().get();
		CrmServer.touch(activity.findViewById(R.id.trackof_go_to_work_switch));

		PickerView hours = (PickerView) activity.findViewById(R.id.trackof_time_picker);
		float rowHeight = 40 * activity.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
		hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100 - rowHeight, 0));
		hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100 - rowHeight, 0));
		ArrayList<View> confirm = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
		CrmServer.touch(confirm.get(0));

		assertEquals("10:00", ((TextView) activity.findViewById(R.id.trackof_go_to_work_txt)).getText().toString());
		assertEquals("10:00", activity.getSharedPreferences("trackof_setting", 0).getString("repeat_time_goto", null));
	}
}
