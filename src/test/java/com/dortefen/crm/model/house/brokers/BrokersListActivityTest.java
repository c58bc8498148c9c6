package com.dortefen.crm.model.house.brokers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.task.AgentListTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * A store's brokers: the list's answer shows each broker under the letter head of its name; a broker
 * added in the visit is reported back, even after a later edit; on a phone the title's back, words and
 * add button share one row, and the add form's type picker and 提交 lie on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokersListActivityTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void brokersShowUnderTheirLetterHead() throws Exception {
		GEOInitBean store = new GEOInitBean();
		store.storeId = "s1";
		BrokersListActivity activity = Robolectric.buildActivity(BrokersListActivity.class,
				new Intent().putExtra("data", store)).setup().visible().get();
		for (int id : new int[] { R.id.wuba_house_left_btn, R.id.wuba_house_right_btn }) {
			assertEquals(activity.findViewById(R.id.wuba_house_middle_text).getTop(), activity.findViewById(id).getTop());
		}
		Field loader = BrokersListActivity.class.getDeclaredField("agentListLoader");
		loader.setAccessible(true);

		((AgentListTask) loader.get(activity)).onResponse("{\"data\":[{\"id\":\"a1\",\"name\":\"Wang\"}]}");
		shadowOf(Looper.getMainLooper()).idle();

		TextView head = (TextView) activity.findViewById(R.id.wuba_house_item_head_word);
		assertNotNull(head);
		assertEquals("W", head.getText().toString());
	}

	@Test
	public void anEditAfterAnAddStillReportsTheAdd() throws Exception {
		GEOInitBean store = new GEOInitBean();
		store.storeId = "s1";
		BrokersListActivity activity = Robolectric.buildActivity(BrokersListActivity.class,
				new Intent().putExtra("data", store)).setup().get();

		activity.findViewById(R.id.wuba_house_right_btn).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("isAddNew", true));
		activity.findViewById(R.id.wuba_house_right_btn).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("isAddNew", false));
		activity.findViewById(R.id.wuba_house_left_btn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theAddFormsPickerAndSubmitLieOnAPhoneScreen() {
		GEOInitBean store = new GEOInitBean();
		store.storeId = "s1";
		BrokersEditActivity activity = Robolectric.buildActivity(BrokersEditActivity.class,
				new Intent().putExtra("data", store)).setup().visible().get();

		activity.findViewById(R.id.wuba_house_brokers_add_hint).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		int screen = activity.getWindow().getDecorView().getHeight();
		for (int id : new int[] { R.id.wuba_house_brokers_add_confirm_img, R.id.wuba_house_brokers_add_submit }) {
			View view = activity.findViewById(id);
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= screen);
		}
	}
}
