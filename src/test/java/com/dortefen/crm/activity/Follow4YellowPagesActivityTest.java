package com.dortefen.crm.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The yellow pages completion: a stage opened with its saved values is saved back with them.
 */
@RunWith(RobolectricTestRunner.class)
public class Follow4YellowPagesActivityTest {

	@Test
	public void savedCategoryIsSavedAgain() throws Exception {
		PrefStore.saveSetting(MisPrefSettings.FILTER_YELLOW_PAGES_INDUSTRY, "[{\"key\":\"31\",\"value\":\"餐饮美食\"}]", true);
		Follow4YellowPagesActivity activity = Robolectric.buildActivity(Follow4YellowPagesActivity.class, new Intent()
				.putExtra("baseinfo", new BaseInfo()).putExtra("follow_stage_id", 1).putExtra("json_kv", "[{\"key\":\"有需求且有意向合作平台\",\"value\":\"网站\"},"
						+ "{\"key\":\"黄页分类\",\"value\":\"31\"},{\"key\":\"预计推广时间\",\"value\":\"2026-12-20\"}]"))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		ArrayList<View> save = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
		save.get(0).performClick();

		String kv = shadowOf(activity).getResultIntent().getStringExtra("json_kv");
		assertTrue(kv, kv.contains("\"value\":\"31\""));
	}
}
