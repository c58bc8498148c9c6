package com.dortefen.crm.nearbyopp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.util.LocationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Nearby opportunities: the CRM is asked for the opportunities within 5 km of the device's
 * location, and they fill the card pager (padded at both ends for wrap-around paging).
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
		LocationClient.setLocation(new BDLocation(39.9, 116.4, 10f, "北京市朝阳区", "北京", 61));
		LocationHelper.getInstance().start();
		CrmServer.idleUntil(() -> LocationHelper.getInstance().getLastKnownLatLng() != null);

		NearbyOppActivity activity = Robolectric.buildActivity(NearbyOppActivity.class).setup().get();
		ViewPager cards = (ViewPager) activity.findViewById(R.id.nearby_opp_viewpager);
		CrmServer.idleUntil(() -> cards.getAdapter() != null);

		String form = URLDecoder.decode(server.request("/aroundOpp/getNearbyOppFromCRM"), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("latitude=39.9") && form.contains("longitude=116.4")
				&& form.contains("radius=5000") && form.contains("fc=公司"));
		assertEquals(4, cards.getAdapter().getCount());
	}
}
