package com.dortefen.crm.nearbyopp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
 * My opportunities: the circle list and the record list, the latter with its browsed and bound
 * lists, each shown once in its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyOppListActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void afterRecreationEachListIsThereOnce() throws Exception {
		server = new CrmServer();
		ActivityController<MyOppListActivity> controller = Robolectric.buildActivity(MyOppListActivity.class).setup();

		controller.recreate();
		MyOppListActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.my_opp_data_layout)).getChildCount());
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.record_content_layout)).getChildCount());
	}
}
