package com.dortefen.crm.model.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dortefen.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Calling a broker or store: the screen offers the non-empty numbers it was given and dials the
 * one tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoPhoneSelectActivityTest {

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
