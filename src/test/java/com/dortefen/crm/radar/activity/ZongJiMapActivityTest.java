package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dortefen.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The trace map of a day's visits: each visit's path becomes a page of the route pager with its
 * client.
 */
@RunWith(RobolectricTestRunner.class)
public class ZongJiMapActivityTest {

	private static ViewPager routePages(String days) {
		ZongJiMapActivity activity = Robolectric.buildActivity(ZongJiMapActivity.class,
				new Intent().putExtra("data", days)).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (ViewPager) activity.findViewById(R.id.radar_zongji_viewpager);
	}

	@Test
	public void visitsWithTheirPathsFillTheRoutePages() {
		String days = "[{\"startymd\":\"2026-12-10\",\"startW\":\"周四\",\"data\":["
				+ "{\"customerName\":\"国贸文化传媒有限公司\",\"path\":\"39.9087,116.3975|39.9087,116.4605|39.9087,116.4605\"},"
				+ "{\"customerName\":\"望京网络科技有限公司\",\"path\":\"39.9029,116.427|39.9965,116.4807\"}]}]";
		ViewPager pages = routePages(days);
		assertEquals(View.VISIBLE, pages.getVisibility());
		assertEquals(4, pages.getAdapter().getCount());
		ArrayList<View> shown = new ArrayList<View>();
		pages.findViewsWithText(shown, "国贸文化传媒有限公司", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(!shown.isEmpty());
	}

	@Test
	public void visitWithoutPathStillOpensTheMap() {
		String days = "[{\"startymd\":\"2026-12-10\",\"startW\":\"周四\",\"data\":["
				+ "{\"customerName\":\"国贸文化传媒有限公司\",\"path\":\"\"},"
				+ "{\"customerName\":\"望京网络科技有限公司\",\"path\":\"39.9029,116.427|39.9965,116.4807\"}]}]";
		ViewPager pages = routePages(days);
		assertEquals(4, pages.getAdapter().getCount());
		ArrayList<View> shown = new ArrayList<View>();
		pages.findViewsWithText(shown, "望京网络科技有限公司", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(!shown.isEmpty());
	}
}
