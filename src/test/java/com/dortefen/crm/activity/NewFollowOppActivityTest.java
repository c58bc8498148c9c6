package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.BaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The follow-up form the detail opens: the theme and client level ticked and the note typed are
 * posted; without a theme nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFollowOppActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private static NewFollowOppActivity open() {
		BaseInfo info = new BaseInfo();
		info.setOpportunityId("o1");
		info.setStageId(2);
		info.setLevelId(1);
		return Robolectric.buildActivity(NewFollowOppActivity.class, new Intent().putExtra("opp_baseinfo", info))
				.setup().get();
	}

	private static void save(Activity activity) {
		ArrayList<View> save = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
		save.get(0).performClick();
	}

	@Test
	public void tickedThemeLevelAndNoteArePosted() throws Exception {
		server = new CrmServer().reply("/opportunity/opportunityFollowUp25", "{\"res_code\":\"0\"}");
		NewFollowOppActivity activity = open();
		assertEquals(activity.findViewById(R.id.radio0).getTop(), activity.findViewById(R.id.radio4).getTop());

		((RadioButton) activity.findViewById(R.id.radio12)).setChecked(true);
		((RadioButton) activity.findViewById(R.id.radio3)).setChecked(true);
		((EditText) activity.findViewById(R.id.follow_opp_detail_edt)).setText("约了下周面谈");
		save(activity);
		CrmServer.idleUntil(activity::isFinishing);

		String form = URLDecoder.decode(server.request("/opportunity/opportunityFollowUp25"), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("opportunityId=o1") && form.contains("opportunityName=讨论方案及报价")
				&& form.contains("levelId=4") && form.contains("previousStageId=2") && form.contains("stageId=2")
				&& form.contains("subject=约了下周面谈"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void withoutAThemeNothingIsSent() throws Exception {
		server = new CrmServer();
		CrmServer.appInFront();
		NewFollowOppActivity activity = open();

		save(activity);
		CrmServer.idleUntil(() -> ShadowToast.getLatestToast() != null);

		assertEquals("请选择跟进主题", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests.isEmpty());
	}
}
