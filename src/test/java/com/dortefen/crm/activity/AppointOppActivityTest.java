package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;

import com.dortefen.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Making an appointment: the time picked in the date dialog becomes the appointment time.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointOppActivityTest {

	@Test
	public void timePickedAfterTheScreenIsRecreatedIsShown() {
		ActivityController<AppointOppActivity> controller = Robolectric.buildActivity(AppointOppActivity.class).setup();
		controller.get().findViewById(R.id.appoint_time_tv).performClick();
		ShadowLooper.idleMainLooper();

		controller.recreate();
		ShadowLooper.idleMainLooper();
		AppointOppActivity activity = controller.get();
		DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("appoint_date");
		assertNotNull(picker);
		Dialog dialog = picker.getDialog();
		dialog.findViewById(R.id.dateSliderOkButton).performClick();

		assertNotNull(activity.appointTime);
		assertEquals(activity.appointTime, activity.appointTimeTv.getText().toString());
	}
}
