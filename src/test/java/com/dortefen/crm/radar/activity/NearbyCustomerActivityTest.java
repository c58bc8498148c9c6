package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.NearbyCustomerInfo;
import com.dortefen.crm.util.LocationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Visiting a nearby customer from the radar: the customers around the given position are listed,
 * paged as the list is pulled up (a page that failed is asked for again), and the confirmed visit
 * is posted with the position and returns the customer picked. A visit step on the radar map is
 * posted at the current fix.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyCustomerActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void confirmedVisitIsPostedAndReturnsTheCustomer() throws Exception {
		server = new CrmServer()
				.reply("/radar/getNearbyConsumer", "{\"res_code\":\"0\",\"data\":[{\"customerName\":\"天天餐饮\"},"
						+ "{\"customerName\":\"好运快递\"}]}")
				.reply("/radar/outEndContinue", "{\"res_code\":\"0\",\"res_message\":\"拜访成功\"}");
		Intent intent = new Intent().putExtra("lat", 39.9).putExtra("lon", 116.4).putExtra("address", "北京市朝阳区")
				.putExtra("oppId", "o1");
		NearbyCustomerActivity activity = Robolectric.buildActivity(NearbyCustomerActivity.class, intent).setup().get();
		CrmServer.idleUntil(() -> activity.customers.size() == 2);

		assertTrue(server.request("/radar/getNearbyConsumer").contains("lat=39.9"));
		ListView list = (ListView) activity.findViewById(R.id.wuba_radar_nearby_customer_listview);
		list.performItemClick(null, 2, 0);
		activity.onPositiveButtonClicked(R.id.wuba_radar_nearby_customer_listview, null);
		CrmServer.idleUntil(activity::isFinishing);

		String form = URLDecoder.decode(server.request("/radar/outEndContinue"), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("lat=39.9") && form.contains("lon=116.4") && form.contains("addr=北京市朝阳区")
				&& form.contains("oppId=o1"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		NearbyCustomerInfo picked = (NearbyCustomerInfo) shadowOf(activity).getResultIntent().getSerializableExtra("nearby");
		assertEquals("好运快递", picked.getCustomerName());
	}

	@Test
	public void visitWithoutAddressAsksToRetry() throws Exception {
		server = new CrmServer()
				.reply("/radar/getNearbyConsumer", "{\"res_code\":\"0\",\"data\":[{\"customerName\":\"天天餐饮\"}]}");
		Intent intent = new Intent().putExtra("lat", 39.9).putExtra("lon", 116.4);
		NearbyCustomerActivity activity = Robolectric.buildActivity(NearbyCustomerActivity.class, intent).setup().get();
		CrmServer.idleUntil(() -> activity.customers.size() == 1);

		ListView list = (ListView) activity.findViewById(R.id.wuba_radar_nearby_customer_listview);
		list.performItemClick(null, 1, 0);
		activity.onPositiveButtonClicked(R.id.wuba_radar_nearby_customer_listview, null);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(activity.isFinishing());
		assertNull(server.request("/radar/outEndContinue"));
	}

	@Test
	public void headerTapPicksNoCustomer() throws Exception {
		server = new CrmServer()
				.reply("/radar/getNearbyConsumer", "{\"res_code\":\"0\",\"data\":[{\"customerName\":\"天天餐饮\"}]}");
		Intent intent = new Intent().putExtra("lat", 39.9).putExtra("lon", 116.4).putExtra("address", "北京市朝阳区");
		NearbyCustomerActivity activity = Robolectric.buildActivity(NearbyCustomerActivity.class, intent).setup().get();
		CrmServer.idleUntil(() -> activity.customers.size() == 1);

		ListView list = (ListView) activity.findViewById(R.id.wuba_radar_nearby_customer_listview);
		list.performItemClick(null, 0, 0);

		assertNull(activity.selectedCustomer);
	}

	@Test
	public void aFailedPageIsAskedForAgain() throws Exception {
		StringBuilder rows = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			rows.append(i > 1 ? "," : "").append("{\"customerName\":\"客户").append(i).append("\"}");
		}
		String page = "{\"res_code\":\"0\",\"data\":[" + rows + "]}";
		server = new CrmServer().reply("/radar/getNearbyConsumer", page);
		CrmServer.appInFront();
		Intent intent = new Intent().putExtra("lat", 39.9).putExtra("lon", 116.4).putExtra("address", "北京市朝阳区");
		NearbyCustomerActivity activity = Robolectric.buildActivity(NearbyCustomerActivity.class, intent).setup().get();
		CrmServer.idleUntil(() -> activity.customers.size() == 10);

		// Page 2 fails once, as when the network drops, and the next pull asks for page 2 again.
		server.reply("/radar/getNearbyConsumer", 500, "{}");
		NearbyCustomerFooterLoadListener footer = new NearbyCustomerFooterLoadListener(activity);
		footer.onFooterLoad(activity.refreshView);
		CrmServer.idleUntil(() -> ShadowToast.showedToast("服务连接异常，请稍后重试！"));
		server.reply("/radar/getNearbyConsumer", page);
		footer.onFooterLoad(activity.refreshView);
		CrmServer.idleUntil(() -> server.requests.size() == 3);

		String last = server.requests.get(2);
		assertTrue(last, last.contains("pageIndex=2"));
	}

	@Test
	public void mapStepIsPostedAtTheCurrentFix() throws Exception {
		server = new CrmServer().reply("/radar/outEndHome", "{\"res_code\":\"0\",\"data\":{}}");
		LocationHelper.getInstance().start();
		LocationClient.setLocation(new BDLocation(39.909, 116.461, 10f, "北京市朝阳区建国门外大街1号", "北京", 61));
		shadowOf(Looper.getMainLooper()).idle();
		RadarMapActivity activity = Robolectric.buildActivity(RadarMapActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		LocationClient.setLocation(new BDLocation(39.9968, 116.48, 10f, "北京市朝阳区望京街10号", "北京", 61));
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.radar_main_go_home_btn).performClick();
		CrmServer.idleUntil(() -> server.request("/radar/outEndHome") != null);

		String form = URLDecoder.decode(server.request("/radar/outEndHome"), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("lat=39.9968") && form.contains("addr=北京市朝阳区望京街10号"));
	}

	@Test
	public void recreatedMapKeepsOneMapAndClientPane() throws Exception {
		server = new CrmServer();
		ActivityController<RadarMapActivity> controller = Robolectric.buildActivity(RadarMapActivity.class).setup();
		controller.recreate();

		assertEquals(2, ((ViewGroup) controller.get().findViewById(R.id.radar_main_layout)).getChildCount());
	}
}
