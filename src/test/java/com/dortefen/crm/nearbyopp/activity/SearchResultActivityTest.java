package com.dortefen.crm.nearbyopp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.LocationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Nearby search on a phone: the CRM's opportunities around the user are listed on the screen, and
 * tapping a row's 详情 opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchResultActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void nearbyOpportunitiesAreListedOnScreenAndOpen() throws Exception {
		server = new CrmServer().reply("/aroundOpp/getNearbyOppFromCRM", "{\"res_code\":\"0\",\"total\":\"2\",\"data\":["
				+ "{\"uid\":\"11\",\"oppName\":\"国贸\",\"libraryType\":\"公海\"},{\"uid\":\"12\",\"oppName\":\"建外\",\"libraryType\":\"私有库\"}]}")
				.reply("/aroundOpp/getOppBasic", "{\"res_code\":\"0\",\"data\":{\"opportunityId\":\"11\"}}");
		PrefStore.saveSetting(MisPrefSettings.FILTER_INDUSTRY, "[{\"key\":\"1\",\"value\":\"餐饮\"}]", true);
		LocationHelper.getInstance().start();
		LocationClient.setLocation(new BDLocation(39.91, 116.46, 10f, "北京市朝阳区", "北京", 61));
		shadowOf(Looper.getMainLooper()).idle();
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, new Intent()
				.putExtra("action_to_search_result", "action_from_industry").putExtra("action_more_opp_recommend", true))
				.setup().get();
		ListView list = (ListView) activity.findViewById(R.id.nearby_opp_search_result_poi_listview);
		CrmServer.idleUntil(() -> list.getChildCount() == 2);

		int screen = (int) (640 * activity.getResources().getDisplayMetrics().density);
		assertTrue(server.request("/aroundOpp/getNearbyOppFromCRM").contains("latitude=39.91"));
		assertTrue("list " + list.getHeight() + " high", list.getHeight() > 0);
		assertEquals(2, list.getChildCount());
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			int[] at = new int[2];
			row.getLocationOnScreen(at);
			assertTrue("row " + i + " at " + at[1] + ", " + row.getHeight() + " high",
					row.getHeight() > 0 && at[1] + row.getHeight() <= screen);
		}
		assertEquals("建外", ((TextView) list.getChildAt(1).findViewById(R.id.nearby_opp_search_crm_opp_name_tv)).getText().toString());

		CrmServer.touch(list.getChildAt(0).findViewById(R.id.nearby_opp_search_crm_opp_details_layout));
		CrmServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OppCRMDetailAcrivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void aReusedRowShowsNoLibraryOrDateForAnOpportunityWithoutALibrary() throws Exception {
		server = new CrmServer().reply("/aroundOpp/getNearbyOppFromCRM", "{\"res_code\":\"0\",\"total\":\"2\",\"data\":["
				+ "{\"uid\":\"11\",\"oppName\":\"国贸\",\"libraryType\":\"私有库\",\"bindingTime\":\"2024-05-01\"},{\"uid\":\"12\",\"oppName\":\"建外\"}]}");
		PrefStore.saveSetting(MisPrefSettings.FILTER_INDUSTRY, "[{\"key\":\"1\",\"value\":\"餐饮\"}]", true);
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, new Intent()
				.putExtra("action_to_search_result", "action_from_industry").putExtra("action_more_opp_recommend", true))
				.setup().get();
		ListView list = (ListView) activity.findViewById(R.id.nearby_opp_search_result_poi_listview);
		CrmServer.idleUntil(() -> list.getChildCount() == 2);

		// The list hands the first row's view back for the second item, as it does when scrolling.
		View row = list.getAdapter().getView(1, list.getChildAt(0), list);

		assertEquals("建外", ((TextView) row.findViewById(R.id.nearby_opp_search_crm_opp_name_tv)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.nearby_opp_search_crm_opp_library_tv)).getText().toString()
				+ ((TextView) row.findViewById(R.id.nearby_opp_search_crm_opp_date_tv)).getText().toString());
	}

	@Test
	public void aBaiduResultOpensItsDetailForAUserWithNoSavedFiltersOrCities() throws Exception {
		server = new CrmServer().reply("/aroundOpp/getNearbyOppFromOP",
				"{\"res_code\":\"0\",\"total\":\"1\",\"data\":[{\"uid\":\"21\",\"oppName\":\"国贸\"}]}");
		LocationObject location = new LocationObject();
		location.setLatitude("39.91");
		location.setLongitude("116.46");
		location.setAddress("北京市朝阳区");
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, new Intent()
				.putExtra("action_to_search_result", "action_from_industry").putExtra("action_data_location", location))
				.setup().get();
		ListView list = (ListView) activity.findViewById(R.id.nearby_opp_search_result_poi_listview);
		CrmServer.idleUntil(() -> list.getChildCount() == 1);

		CrmServer.touch(list.getChildAt(0).findViewById(R.id.nearby_opp_search_map_poi_details_layout));

		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OppBaiduDetailsActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void tappingTheUnknownAddressSearchesAroundTheNewFix() throws Exception {
		server = new CrmServer().reply("/aroundOpp/getNearbyOppFromCRM", "{\"res_code\":\"0\",\"total\":\"1\",\"data\":[{\"uid\":\"11\",\"oppName\":\"国贸\"}]}");
		PrefStore.saveSetting(MisPrefSettings.FILTER_INDUSTRY, "[{\"key\":\"1\",\"value\":\"餐饮\"}]", true);
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, new Intent()
				.putExtra("action_to_search_result", "action_from_industry").putExtra("action_more_opp_recommend", true))
				.setup().get();
		ListView list = (ListView) activity.findViewById(R.id.nearby_opp_search_result_poi_listview);
		CrmServer.idleUntil(() -> list.getChildCount() == 1);

		CrmServer.touch(activity.findViewById(R.id.nearby_opp_search_result_poi_my_address_layout));
		LocationClient.setLocation(new BDLocation(39.98, 116.31, 10f, "北京市海淀区", "北京", 61));
		CrmServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("latitude=39.98")));

		assertTrue(server.requests.stream().anyMatch(r -> r.contains("latitude=39.98") && r.contains("longitude=116.31")));
	}

	@Test
	public void callingAnUnboundBaiduResultConfirmsItsOwnNumber() throws Exception {
		server = new CrmServer().reply("/aroundOpp/getNearbyOppFromOP",
				"{\"res_code\":\"0\",\"total\":\"1\",\"data\":[{\"uid\":\"21\",\"oppName\":\"国贸\",\"phoneNo\":\"01065001234\"}]}")
				.reply("/aroundOpp/getOpportunityStatusForOP", "{\"res_code\":\"0\",\"data\":{\"hasBind\":\"3\",\"conPhoneNo\":\"01065001234\"}}");
		PrefStore.saveSetting(MisPrefSettings.FILTER_INDUSTRY, "[{\"key\":\"1\",\"value\":\"餐饮\"}]", true);
		PrefStore.saveSetting(MisPrefSettings.USER_CITIES, "[{\"key\":\"1\",\"value\":\"北京\"}]", true);
		PrefStore.saveSetting(MisPrefSettings.PRODUCT_LINES, "[{\"key\":\"2\",\"value\":\"黄页\"}]", true);
		LocationObject location = new LocationObject();
		location.setLatitude("39.91");
		location.setLongitude("116.46");
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, new Intent()
				.putExtra("action_to_search_result", "action_from_industry").putExtra("action_data_location", location))
				.setup().get();
		ListView list = (ListView) activity.findViewById(R.id.nearby_opp_search_result_poi_listview);
		CrmServer.idleUntil(() -> list.getChildCount() == 1);

		CrmServer.touch(list.getChildAt(0).findViewById(R.id.nearby_opp_search_map_poi_phone_layout));
		CrmServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);

		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
		assertEquals("是否确认拨打电话01065001234？", message.getText().toString());
	}
}
