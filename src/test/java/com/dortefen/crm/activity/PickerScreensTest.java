package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.dortefen.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The small picker screens hand the choice back to the screen that opened them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerScreensTest {

	@Test
	public void tappedPlatformIsReturned() {
		SelectPlatformActivity activity = Robolectric.buildActivity(SelectPlatformActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.platform_list);
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("网站", shadow.getResultIntent().getStringExtra("platform"));
	}

	@Test
	public void bindDialogReturnsTheLibraryTypeAndCancelReturnsNothing() {
		OppBindDialogActivity temp = Robolectric.buildActivity(OppBindDialogActivity.class).setup().get();
		temp.findViewById(R.id.temp_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(temp).getResultCode());
		assertEquals(5, shadowOf(temp).getResultIntent().getIntExtra("action_to_detail_lib_type", -1));

		OppBindDialogActivity cancelled = Robolectric.buildActivity(OppBindDialogActivity.class).setup().get();
		cancelled.findViewById(R.id.cancel_btn).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
	}
}
