package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.PoiDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The map of opportunities: closed before it was ever shown, it releases its map without fault;
 * its pager shows one page a point, twelve points among them, and a new set of points replaces the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPlugActivityTest {

	@Test
	public void closedBeforeShownIsReleased() {
		ActivityController<MapPlugActivity> map = Robolectric.buildActivity(MapPlugActivity.class).create().destroy();

		assertTrue(map.get().isDestroyed());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void fewerPointsReplaceThePages() {
		ArrayList<PoiDetailInfo> pois = new ArrayList<PoiDetailInfo>();
		for (String name : new String[] {"天天餐饮", "好运快递", "光明超市"}) {
			PoiDetailInfo poi = new PoiDetailInfo();
			poi.setOpportunityName(name);
			poi.setLatitude("31.2");
			poi.setLongitude("121.4");
			pois.add(poi);
		}
		MapPlugActivity activity = Robolectric.buildActivity(MapPlugActivity.class,
				new Intent().putExtra("map_type", 0).putExtra("data", pois)).setup().visible().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.map_plug_viewpager);

		activity.onPoisLoaded(JSON.parseArray("[{\"opportunityName\":\"新开面馆\",\"latitude\":\"31.2\",\"longitude\":\"121.4\"}]"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(1, pager.getChildCount());
	}

	@Test
	public void twelvePointsOpenTheMap() {
		ArrayList<PoiDetailInfo> pois = new ArrayList<PoiDetailInfo>();
		for (int i = 0; i < 12; i++) {
			PoiDetailInfo poi = new PoiDetailInfo();
			poi.setOpportunityName("商机" + i);
			poi.setLatitude("31.2");
			poi.setLongitude("121.4");
			pois.add(poi);
		}
		MapPlugActivity activity = Robolectric.buildActivity(MapPlugActivity.class,
				new Intent().putExtra("map_type", 1).putExtra("color", "blue").putExtra("data", pois)).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.map_plug_viewpager);

		assertEquals(14, pager.getAdapter().getCount());
	}
}
