package com.dortefen.crm.model.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.base.task.BaseNetTask;
import com.dortefen.crm.model.house.task.InitTask;
import com.dortefen.crm.model.house.task.SearchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The house map: the stores nearby show as pages under the map, each with its distance and the
 * hour of its first task today; a search without results hides them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static Object field(MainActivity activity, String name) throws Exception {
		Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}

	@Test
	public void searchWithoutResultsHidesTheStorePages() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View pages = activity.findViewById(R.id.wuba_house_main_viewpager);

		((InitTask) field(activity, "nearbyTask")).onResponse(
				"{\"data\":[{\"storeId\":\"s1\",\"name\":\"阳光店\",\"latitude\":\"39.9\",\"longitude\":\"116.4\"}]}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pages.isShown());

		((SearchTask) field(activity, "searchTask")).onResponse("{\"data\":[]}");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pages.isShown());
	}

	@Test
	public void storePageShowsItsDistanceAndTaskHour() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		((InitTask) field(activity, "nearbyTask")).onResponse("{\"data\":[{\"storeId\":\"s1\",\"name\":\"阳光店\","
				+ "\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"kdistance\":\"0.1\","
				+ "\"tasks\":[{\"time\":\"2026-12-14 09:30:00\",\"appObj\":\"王磊\"}]}]}");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("0.1公里", ((TextView) activity.findViewById(R.id.wuba_house_item_map_distance)).getText().toString());
		assertEquals("09:30 王磊", ((TextView) activity.findViewById(R.id.wuba_house_item_map_curtask_content)).getText().toString());
	}

	@Test
	public void signInBeforeAnyLocationFixIsSentForTheStore() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((InitTask) field(activity, "nearbyTask")).onResponse(
				"{\"data\":[{\"storeId\":\"s1\",\"name\":\"阳光店\",\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"kdistance\":\"0.1\"}]}");
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.wuba_house_item_map_sign_layout).performClick();
		CrmServer.idleUntil(() -> activity.mLoadingDialog == null);

		Field params = BaseNetTask.class.getDeclaredField("params");
		params.setAccessible(true);
		assertEquals("s1", ((Map<?, ?>) params.get(field(activity, "signInTask"))).get("shopId"));
	}
}
