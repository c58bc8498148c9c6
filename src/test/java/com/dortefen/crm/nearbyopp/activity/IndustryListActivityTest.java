package com.dortefen.crm.nearbyopp.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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
}
