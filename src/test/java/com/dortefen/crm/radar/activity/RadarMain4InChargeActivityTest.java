package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The radar main screens: the manager's entries show on the screen, and 拜访管理 opens the members'
 * visits; on a phone the salesperson's last rows stay within reach, and 签到 opens the visit map.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarMain4InChargeActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void visitManagementShowsAndOpensTheVisits() throws Exception {
		server = new CrmServer();
		RadarMain4InChargeActivity activity = Robolectric.buildActivity(RadarMain4InChargeActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View manage = activity.findViewById(R.id.radar_in_charge_manage_btn);

		assertTrue(manage.getHeight() > 0);
		manage.performClick();
		assertEquals(VisitManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void salespersonsLastRowsAreReachedAndCheckInOpensTheMap() throws Exception {
		server = new CrmServer();
		RadarMain4ClientActivity activity = Robolectric.buildActivity(RadarMain4ClientActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View report = activity.findViewById(R.id.client_report_btn);
		Rect shown = new Rect();

		assertTrue(report.getGlobalVisibleRect(shown) && shown.height() == report.getHeight());
		CrmServer.touch(activity.findViewById(R.id.client_check_btn));
		assertEquals(RadarMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
