package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The sellers' map: one map fragment shows where each seller last signed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FenBuMapActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void recreatingKeepsOneMap() throws Exception {
		server = new CrmServer();
		ActivityController<FenBuMapActivity> controller = Robolectric.buildActivity(FenBuMapActivity.class).setup();
		controller.recreate();

		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.radar_fenbu_layout)).getChildCount());
	}
}
