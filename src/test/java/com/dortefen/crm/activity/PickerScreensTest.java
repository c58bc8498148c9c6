package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.house.SoPhoneSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The small picker screens hand the choice back to the screen that opened them; the phone picker
 * offers the non-empty numbers it was given and dials the one tapped.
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

	private static SoPhoneSelectActivity open(String... numbers) {
		Intent intent = new Intent().putStringArrayListExtra("phone", new ArrayList<String>(Arrays.asList(numbers)));
		return Robolectric.buildActivity(SoPhoneSelectActivity.class, intent).setup().get();
	}

	@Test
	public void singleNumberIsOfferedOnTheSecondButtonAndDialled() {
		SoPhoneSelectActivity activity = open("", "13800001111");
		Button first = (Button) activity.findViewById(R.id.first_btn);
		Button second = (Button) activity.findViewById(R.id.second_btn);
		assertEquals(View.GONE, first.getVisibility());
		assertEquals("拨打 13800001111", second.getText().toString());

		second.performClick();

		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800001111", call.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void twoNumbersDialTheOneTapped() {
		SoPhoneSelectActivity activity = open("02155556666", "13800001111");
		assertEquals("拨打 02155556666", ((Button) activity.findViewById(R.id.first_btn)).getText().toString());

		activity.findViewById(R.id.first_btn).performClick();

		assertEquals("tel:02155556666", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void noUsableNumberSaysSoAndCloses() {
		SoPhoneSelectActivity activity = open("", "");

		assertEquals("没有电话号码", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
