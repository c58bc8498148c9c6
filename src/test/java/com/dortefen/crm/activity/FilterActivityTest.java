package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The filter screen: a tap anywhere on the "all" row clears the label's terms.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

	@Test
	public void tapOnTheAllRowClearsTheTerms() throws Exception {
		PrefStore.saveSetting(MisPrefSettings.FILTER_INDUSTRY, "[{\"key\":\"31\",\"value\":\"餐饮美食\"}]", true);
		PrefStore.saveSetting(MisPrefSettings.FILTER_OPP_SOURCE, "[{\"key\":\"2\",\"value\":\"网站\"}]", true);
		FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, new Intent().putExtra("filtertype", 101)
				.putExtra("action_to_filter_model", "[{\"key\":\"5\",\"value\":[{\"key\":\"31\",\"value\":\"餐饮美食\"}]},"
						+ "{\"key\":\"3\",\"value\":[]}]")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);

		list.performItemClick(list.getChildAt(0), 0, 0);
		activity.finishWithResult();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("[{\"value\":[],\"key\":\"5\"},{\"value\":[],\"key\":\"3\"}]",
				shadowOf(activity).getResultIntent().getStringExtra("action_to_filter_model"));
	}
}
