package com.dortefen.crm.nearbyopp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Nearby opportunities: once the device's location comes in, the CRM is asked for the opportunities
 * within 5 km of it, and they fill the card pager (padded at both ends for wrap-around paging).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyOppActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void opportunitiesAroundTheLocationFillTheCards() throws Exception {
		server = new CrmServer().reply("/aroundOpp/getNearbyOppFromCRM", "{\"res_code\":\"0\",\"total\":\"2\","
				+ "\"data\":[{\"oppName\":\"天天餐饮\",\"latitude\":\"39.91\",\"longitude\":\"116.41\"},"
				+ "{\"oppName\":\"好运快递\",\"latitude\":\"39.92\",\"longitude\":\"116.42\"}]}");
		NearbyOppActivity activity = Robolectric.buildActivity(NearbyOppActivity.class).setup().get();
		LocationClient.setLocation(new BDLocation(39.95, 116.45, 10f, "北京市朝阳区", "北京", 61));
		ViewPager cards = (ViewPager) activity.findViewById(R.id.nearby_opp_viewpager);
		CrmServer.idleUntil(() -> cards.getAdapter() != null && server.requests.stream().anyMatch(r -> r.contains("=39.95")));

		String form = URLDecoder.decode(server.requests.get(server.requests.size() - 1), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("latitude=39.95") && form.contains("longitude=116.45")
				&& form.contains("radius=5000") && form.contains("fc=公司"));
		assertEquals(4, cards.getAdapter().getCount());
	}

	@Test
	public void anErrorArrivingAfterTheScreenClosedIsDropped() throws Exception {
		server = new CrmServer().reply("/aroundOpp/getNearbyOppFromCRM", "{\"res_code\":\"-1\",\"res_message\":\"系统繁忙\"}");
		ActivityController<NearbyOppActivity> controller = Robolectric.buildActivity(NearbyOppActivity.class).setup();
		LocationClient.setLocation(new BDLocation(39.95, 116.45, 10f, "北京市朝阳区", "北京", 61));
		// The screen closes right after the fix is reported, while the search is on its way.
		new Handler(Looper.getMainLooper()).post(() -> controller.pause().stop().destroy());

		CrmServer.idleUntil(() -> server.request("/aroundOpp/getNearbyOppFromCRM") != null);
		long replied = System.currentTimeMillis();
		CrmServer.idleUntil(() -> System.currentTimeMillis() > replied + 500);

		assertTrue(controller.get().isDestroyed());
	}
}
