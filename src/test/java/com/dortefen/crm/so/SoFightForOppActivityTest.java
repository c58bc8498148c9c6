package com.dortefen.crm.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.so.bean.PreemptiveOppBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The shared opportunities to grab: a grab the server answers shows its outcome, and no timeout
 * toast follows 8 s later.
 */
@RunWith(RobolectricTestRunner.class)
public class SoFightForOppActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void answeredGrabShowsNoTimeoutLater() throws Exception {
		server = new CrmServer().reply("/overallopp/overallOppBind", "{\"res_code\":\"0\"}");
		CrmServer.appInFront();
		PreemptiveOppBean opp = new PreemptiveOppBean();
		opp.oppId = "s1";
		opp.companyName = "北京星河贸易";
		ArrayList<PreemptiveOppBean> list = new ArrayList<PreemptiveOppBean>();
		list.add(opp);
		SoFightForOppActivity activity = Robolectric.buildActivity(SoFightForOppActivity.class,
				new Intent().putParcelableArrayListExtra("data", list)).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.wuba_so_fightfor_listview);
		shadowOf(Looper.getMainLooper()).idle();

		rows.getChildAt(0).findViewById(R.id.so_item_fight_bind).performClick();
		CrmServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertNotNull(server.request("/overallopp/overallOppBind"));
		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
	}
}
