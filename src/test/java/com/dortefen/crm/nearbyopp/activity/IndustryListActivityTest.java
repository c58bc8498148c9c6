package com.dortefen.crm.nearbyopp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.GridView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.nearbyopp.model.StaticLabel;
import com.dortefen.crm.widget.dialog.KeyWordDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The keyword page of nearby opportunities: tapping the 添加 label under my categories opens the
 * dialog that adds one.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryListActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void tappingAddOpensTheNewCategoryDialog() throws Exception {
		server = new CrmServer().reply("/aroundOpp/topQueryAround", "{\"res_code\":\"0\",\"data\":[]}");
		StaticLabel.getInstance().setLabel("[]");
		LocationObject location = new LocationObject();
		location.setAddress("北京市朝阳区");
		IndustryListActivity activity = Robolectric.buildActivity(IndustryListActivity.class, new Intent()
				.putExtra("action_to_industry", "action_from_industry").putExtra("action_data_location", location))
				.setup().get();
		GridView mine = (GridView) activity.findViewById(R.id.nearby_opp_industry_list_my_customize_gv);
		CrmServer.idleUntil(() -> server.request("/aroundOpp/topQueryAround") != null && mine.getChildCount() == 1);

		CrmServer.touch(mine.getChildAt(0).findViewById(R.id.key_word_name_tv));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof KeyWordDialog && dialog.isShowing());
	}

	@Test
	public void afterRecreationTheKeywordPageIsShownOnceAndStillCloses() throws Exception {
		server = new CrmServer().reply("/aroundOpp/topQueryAround", "{\"res_code\":\"0\",\"data\":[]}");
		StaticLabel.getInstance().setLabel("[]");
		LocationObject location = new LocationObject();
		location.setAddress("北京市朝阳区");
		ActivityController<IndustryListActivity> controller = Robolectric.buildActivity(IndustryListActivity.class, new Intent()
				.putExtra("action_to_industry", "action_from_industry").putExtra("action_data_location", location)).setup();

		controller.recreate();
		IndustryListActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.nearby_opp_industry_layout)).getChildCount());
		activity.findViewById(R.id.nearby_opp_industry_list_back_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aReusedRecommendationRowShowsNoLibraryForOneWithout() throws Exception {
		server = new CrmServer().reply("/aroundOpp/topQueryAround", "{\"res_code\":\"0\",\"data\":[]}")
				.reply("/aroundOpp/getNearbyOppFromCRM", "{\"res_code\":\"0\",\"total\":\"2\",\"data\":["
						+ "{\"uid\":\"11\",\"oppName\":\"国贸\",\"libraryType\":\"公海\"},{\"uid\":\"12\",\"oppName\":\"建外\"}]}");
		StaticLabel.getInstance().setLabel("[]");
		LocationObject location = new LocationObject();
		location.setAddress("北京市朝阳区");
		IndustryListActivity activity = Robolectric.buildActivity(IndustryListActivity.class, new Intent()
				.putExtra("action_to_industry", "action_from_my_nearby").putExtra("action_data_location", location))
				.setup().get();
		ListView recommended = (ListView) activity.findViewById(R.id.nearby_opp_industry_list_recommend_opp_lv);
		CrmServer.idleUntil(() -> recommended.getChildCount() == 2);

		// The list hands the first row's view back for the second item, as it does when scrolling.
		View row = recommended.getAdapter().getView(1, recommended.getChildAt(0), recommended);

		assertEquals("", ((TextView) row.findViewById(R.id.nearby_opp_recommend_opp_library_tv)).getText().toString());
	}

	@Test
	public void aSingleNearbyRecommendationIsShown() throws Exception {
		server = new CrmServer().reply("/aroundOpp/topQueryAround", "{\"res_code\":\"0\",\"data\":[]}")
				.reply("/aroundOpp/getNearbyOppFromCRM", "{\"res_code\":\"0\",\"total\":\"1\",\"data\":[{\"uid\":\"11\",\"oppName\":\"国贸\"}]}");
		StaticLabel.getInstance().setLabel("[]");
		LocationObject location = new LocationObject();
		location.setAddress("北京市朝阳区");
		IndustryListActivity activity = Robolectric.buildActivity(IndustryListActivity.class, new Intent()
				.putExtra("action_to_industry", "action_from_my_nearby").putExtra("action_data_location", location))
				.setup().get();
		ListView recommended = (ListView) activity.findViewById(R.id.nearby_opp_industry_list_recommend_opp_lv);
		CrmServer.idleUntil(() -> server.request("/aroundOpp/getNearbyOppFromCRM") != null && recommended.getChildCount() == 1);

		assertTrue(activity.findViewById(R.id.nearby_opp_recommend_layout).isShown());
		assertEquals(1, recommended.getChildCount());
	}
}
