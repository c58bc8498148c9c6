package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.BaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Following up an opportunity: the subject and completion picked on their screens are posted with
 * the opportunity's earlier stage; a missing subject is told and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class Follow4Crm25ActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private static Follow4Crm25Activity open() {
		BaseInfo info = new BaseInfo();
		info.setOpportunityId("o1");
		info.setOpportunityName("天天餐饮");
		info.setStageId(1);
		info.setLevelId(2);
		info.setLevelName("A类");
		return Robolectric.buildActivity(Follow4Crm25Activity.class, new Intent().putExtra("opp_baseinfo", info))
				.setup().get();
	}

	private static void pick(Follow4Crm25Activity activity, int row, Class<?> screen, Intent result) {
		activity.findViewById(row).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
	}

	private static void save(Follow4Crm25Activity activity) {
		ArrayList<View> save = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
		save.get(0).performClick();
	}

	@Test
	public void pickedSubjectAndCompletionArePosted() throws Exception {
		server = new CrmServer().reply("/opportunity/opportunityFollowUp25", "{\"res_code\":\"0\"}");
		CrmServer.appInFront();
		Follow4Crm25Activity activity = open();

		pick(activity, R.id.theme_layout, FollowSubjectActivity.class, new Intent().putExtra("subject", "电话沟通"));
		pick(activity, R.id.stage_layout, Follow4RecruitActivity.class,
				new Intent().putExtra("follow_stage_id", 3).putExtra("json_kv", "[{\"k\":\"v\"}]"));
		assertEquals("60%讨论方案并报价", ((TextView) activity.findViewById(R.id.stage_txt)).getText().toString());
		save(activity);
		CrmServer.idleUntil(activity::isFinishing);

		String form = URLDecoder.decode(server.request("/opportunity/opportunityFollowUp25"), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("opportunityId=o1") && form.contains("stageId=3")
				&& form.contains("previousStageId=1") && form.contains("levelId=2") && form.contains("kv=[{\"k\":\"v\"}]"));
		assertTrue(form, form.contains("电话沟通"));
		assertEquals("跟进成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void missingSubjectIsToldAndNothingSent() throws Exception {
		server = new CrmServer();
		CrmServer.appInFront();
		Follow4Crm25Activity activity = open();

		save(activity);
		CrmServer.idleUntil(() -> ShadowToast.getLatestToast() != null);

		assertEquals("请输入跟进主题", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests.isEmpty());
	}
}
