package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dortefen.crm.CrmServer;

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
 * The opportunity library: the private library lists its page with the free room in the title, and
 * the filter screen's result reloads the list from page 1 with the filter sent along.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryOppActivityTest {

	private static final String PAGE = "{\"res_code\":\"0\",\"total\":2,\"data\":[{\"opportunityName\":\"天天餐饮\"},"
			+ "{\"opportunityName\":\"好运快递\"}],\"extData\":{\"privateUseable\":2,\"privateTotal\":10,"
			+ "\"tmpUseable\":1,\"tmpTotal\":5}}";

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void privateLibraryListsItsPageAndTheFilterReloadsIt() throws Exception {
		server = new CrmServer().reply("/opportunity/getOppListFO", PAGE);
		LibraryOppActivity activity = Robolectric.buildActivity(LibraryOppActivity.class,
				new Intent().putExtra("libType", 6).putExtra("need_show_help", false)).setup().get();
		CrmServer.idleUntil(() -> activity.oppList.size() == 2);

		String form = URLDecoder.decode(server.request("/opportunity/getOppListFO"), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("opportunityType=6") && form.contains("pageIndex=1"));
		assertEquals(2, activity.oppList.size());
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, "私有库2/10", View.FIND_VIEWS_WITH_TEXT);
		assertFalse(found.isEmpty());

		found.clear();
		activity.getWindow().getDecorView().findViewsWithText(found, "筛选", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());
		assertEquals(6, filter.intent.getIntExtra("filtertype", -1));

		server.requests.clear();
		String model = "[{\"key\":\"4\",\"value\":[{\"key\":\"2\",\"value\":\"一周内\"}]}]";
		shadowOf(activity).receiveResult(filter.intent, Activity.RESULT_OK,
				new Intent().putExtra("action_to_filter_model", model));
		CrmServer.idleUntil(() -> server.request("/opportunity/getOppListFO") != null);

		form = URLDecoder.decode(server.request("/opportunity/getOppListFO"), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("[\"一周内\"]") && form.contains("pageIndex=1"));
	}

	@Test
	public void emptyPageIsToldAsNoMoreData() throws Exception {
		server = new CrmServer().reply("/opportunity/getOppListFO", "{\"res_code\":\"0\",\"total\":0,\"data\":[]}");
		CrmServer.appInFront();

		Robolectric.buildActivity(LibraryOppActivity.class, new Intent().putExtra("libType", 2)).setup();
		CrmServer.idleUntil(() -> ShadowToast.getLatestToast() != null);

		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertTrue(server.request("/opportunity/getOppListFO").contains("opportunityType=2"));
	}

	@Test
	public void switchedLibraryIsTheOneAskedFor() throws Exception {
		server = new CrmServer().reply("/opportunity/getOppListFO", PAGE);
		LibraryOppActivity activity = Robolectric.buildActivity(LibraryOppActivity.class,
				new Intent().putExtra("libType", 6).putExtra("need_show_help", false)).setup().get();
		CrmServer.idleUntil(() -> activity.oppList.size() == 2);

		server.requests.clear();
		activity.onMenuItemSelected(null, "临时库", 1);
		CrmServer.idleUntil(() -> activity.oppList.size() == 2);

		assertTrue(server.request("/opportunity/getOppListFO").contains("opportunityType=5"));
	}

	@Test
	public void emptyFirstPageEmptiesTheList() throws Exception {
		server = new CrmServer().reply("/opportunity/getOppListFO", PAGE);
		LibraryOppActivity activity = Robolectric.buildActivity(LibraryOppActivity.class,
				new Intent().putExtra("libType", 6).putExtra("need_show_help", false)).setup().get();
		CrmServer.idleUntil(() -> activity.oppList.size() == 2);

		server.reply("/opportunity/getOppListFO", "{\"res_code\":\"0\",\"total\":0,\"data\":[]}");
		activity.onHeaderRefresh(null);
		CrmServer.idleUntil(() -> activity.oppList.isEmpty());

		assertTrue(activity.oppList.isEmpty());
	}
}
