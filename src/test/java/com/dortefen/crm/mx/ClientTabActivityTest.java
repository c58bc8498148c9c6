package com.dortefen.crm.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.bi.activity.BIMainActivity;
import com.dortefen.crm.http.HttpClientHolder;
import com.dortefen.crm.mx.activity.SystemSettingActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.service.DownloadService;
import com.welbefen.kit.MXUIEngine;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen after login: its three tabs, the remind counts and BI date it fetches for the
 * user (a BI reply without a date keeps the stored one), the app clicks that open CRM parts by
 * permission, the drawer's 设置 row that opens the settings, the "finish" action back to login, and
 * a new version's download that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientTabActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void tabsShowAndRemindCountsLightTheAppTab() throws Exception {
		server = new CrmServer()
				.reply("/opportunity/getRemindNumber", "{\"res_code\":\"0\",\"data\":{\"totalRemindNumber\":3,\"oaCount\":0}}")
				.reply("/bi/getMbiPfmUpdateDate", "{\"res_code\":\"0\",\"data\":{\"lastUpdateDateYM\":\"2026-11\","
						+ "\"lastUpdateDateYMD\":\"2026-11-30\"}}");
		PrefStore.saveSetting(MisPrefSettings.USER_NAME, "zhang", true);

		ClientTabActivity activity = Robolectric.buildActivity(ClientTabActivity.class).setup().get();
		CrmServer.idleUntil(() -> PrefStore.getPreferences().getInt(MisPrefSettings.TOTAL_REMIND_NUMBER.getId(), 0) == 3
				&& "2026-11-30".equals(PrefStore.getPreferences().getString(MisPrefSettings.BI_UPDATE_YMD.getId(), "")));

		assertTrue(server.request("/opportunity/getRemindNumber").contains("userName=zhang"));
		assertEquals("2026-11-30", PrefStore.getPreferences().getString(MisPrefSettings.BI_UPDATE_YMD.getId(), ""));
		View appTab = null;
		for (String label : new String[] {"通讯录", "工作圈", "应用"}) {
			ArrayList<View> found = new ArrayList<View>();
			activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
			assertEquals(label, 1, found.size());
			appTab = (View) found.get(0).getParent();
		}
		assertEquals(View.VISIBLE, appTab.findViewById(R.id.main_tab_unread_image).getVisibility());
	}

	@Test
	public void biDateReplyWithoutDataKeepsTheStoredDate() throws Exception {
		server = new CrmServer().reply("/bi/getMbiPfmUpdateDate", "{\"res_code\":\"0\"}");
		PrefStore.saveSetting(MisPrefSettings.BI_UPDATE_YMD, "2026-11-30", true);
		AtomicBoolean done = new AtomicBoolean();
		HttpClientHolder.getRequestQueue().addRequestFinishedListener(request -> {
			if (request.getUrl().endsWith("/bi/getMbiPfmUpdateDate")) {
				done.set(true);
			}
		});

		Robolectric.buildActivity(ClientTabActivity.class).setup();
		CrmServer.idleUntil(done::get);

		assertTrue(done.get());
		assertEquals("2026-11-30", PrefStore.getPreferences().getString(MisPrefSettings.BI_UPDATE_YMD.getId(), ""));
	}

	@Test
	public void appClicksOpenWhatThePermissionsAllow() throws Exception {
		server = new CrmServer();
		CrmServer.appInFront();
		PrefStore.saveSetting(MisPrefSettings.ACCESS_CONTROL_LIST, "9", true);
		ClientTabActivity activity = Robolectric.buildActivity(ClientTabActivity.class).setup().get();

		MXUIEngine.getInstance().getAppCenterManager().getAppListener().onClick(activity, "crm_bi");
		assertEquals(BIMainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		MXUIEngine.getInstance().getAppCenterManager().getAppListener().onClick(activity, "crm_ulu");
		assertEquals("您没有权限使用该功能", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawerSettingsRowReadsItsWordAndOpensSettings() throws Exception {
		server = new CrmServer();
		CrmServer.appInFront();
		ClientTabActivity activity = Robolectric.buildActivity(ClientTabActivity.class).setup().get();

		ArrayList<View> found = new ArrayList<View>();
		activity.findViewById(R.id.sliding_menu).findViewsWithText(found, "设置", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		((View) found.get(0).getParent()).performClick();
		assertEquals(SystemSettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void finishActionGoesBackToLogin() {
		Intent intent = new Intent("finish").putExtra("start_type_app2app", true).putExtra("app2app_data_type", 2);

		ClientTabActivity activity = Robolectric.buildActivity(ClientTabActivity.class, intent).setup().get();

		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(CRMLoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("start_type_app2app", false));
		assertEquals(2, login.getIntExtra("app2app_data_type", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedDownloadTakesItsNotificationAway() throws Exception {
		server = new CrmServer();
		ClientTabActivity activity = Robolectric.buildActivity(ClientTabActivity.class).setup().get();
		String url = server.url() + "/58mis.apk";
		Intent intent = new Intent(activity, DownloadService.class).putExtra("url", url);
		DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(activity, DownloadService.class), service.onBind(intent));
		NotificationManager notifications = activity.getSystemService(NotificationManager.class);

		activity.startDownload(url);
		CrmServer.idleUntil(() -> server.request("/58mis.apk") != null && shadowOf(notifications).size() == 0);

		assertNotNull(server.request("/58mis.apk"));
		assertEquals(0, shadowOf(notifications).size());
	}
}
