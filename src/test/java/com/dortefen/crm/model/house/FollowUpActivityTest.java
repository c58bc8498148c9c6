package com.dortefen.crm.model.house;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.view.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * A store's follow-up: the next appointment time picked on the wheels is a real date.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpActivityTest {

	/** The wheel stops on the text, as after the user turns it there. */
	private static void pick(FollowUpActivity activity, int id, String text) throws Exception {
		Field listener = PickerView.class.getDeclaredField("selectListener");
		listener.setAccessible(true);
		((PickerView.onSelectListener) listener.get(activity.findViewById(id))).onSelect(text);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void aDayPastTheNewMonthsEndBecomesItsLastDay() throws Exception {
		FollowUpActivity activity = Robolectric.buildActivity(FollowUpActivity.class).setup().get();
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);

		activity.findViewById(R.id.wuba_house_follow_store_next_apptime).performClick();
		pick(activity, R.id.wuba_picker1, year);
		pick(activity, R.id.wuba_picker2, "01");
		pick(activity, R.id.wuba_picker3, "31");
		pick(activity, R.id.wuba_picker2, "04");
		activity.findViewById(R.id.wuba_picker_confirm_img).performClick();

		String picked = ((TextView) activity.findViewById(R.id.wuba_house_follow_store_next_apptime)).getText().toString();
		assertTrue(picked, picked.startsWith(year + "-04-30 "));
	}
}
