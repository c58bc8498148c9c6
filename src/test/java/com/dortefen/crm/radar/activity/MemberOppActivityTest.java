package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The members' opportunities: three sorted lists share one container, one shown at a time; a
 * failed detail leaves the list and its paging as they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MemberOppActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void headerTapsOpenNothing() throws Exception {
		server = new CrmServer();
		MemberOppActivity activity = Robolectric.buildActivity(MemberOppActivity.class).setup().get();

		((ListView) activity.refreshFragment.getView().findViewById(R.id.wuba_radar_member_opp_listview))
				.performItemClick(null, 0, 0);
		((ListView) activity.followFragment.getView().findViewById(R.id.wuba_radar_member_opp_listview))
				.performItemClick(null, 0, 0);

		assertNull(server.request("/opportunity/getOpportunityBasic"));
	}

	@Test
	public void recreatingKeepsOneSetOfLists() throws Exception {
		server = new CrmServer();
		ActivityController<MemberOppActivity> controller = Robolectric.buildActivity(MemberOppActivity.class).setup();
		controller.recreate();

		assertEquals(3, controller.get().getFragmentManager().getFragments().size());
	}

	@Test
	public void remindAnsweredAfterAnAssignTapReportsTheRemind() throws Exception {
		server = new CrmServer()
				.reply("/radar/getMemberOppList", "{\"res_code\":\"0\",\"data\":["
						+ "{\"oppId\":\"o1\",\"oppOwnerId\":\"11\",\"customerName\":\"国贸文化传媒有限公司\",\"oaName\":\"zhangsan\",\"tbrTag\":1},"
						+ "{\"oppId\":\"o2\",\"oppOwnerId\":\"12\",\"customerName\":\"望京网络科技有限公司\",\"oaName\":\"wangwu\",\"tbrTag\":2}]}")
				.reply("/radar/pushMsgForFollowUpRemind", "{\"res_code\":\"0\"}");
		CrmServer.appInFront();
		MemberOppActivity activity = Robolectric.buildActivity(MemberOppActivity.class).setup().get();
		ListView rows = (ListView) activity.releaseFragment.getView().findViewById(R.id.wuba_radar_member_opp_listview);
		CrmServer.idleUntil(() -> rows.getChildCount() == 3);

		// The first row is reminded, and the second row's assignment opens before the reply.
		menuButton(rows, 1, "提醒").performClick();
		menuButton(rows, 2, "分派").performClick();
		CrmServer.idleUntil(() -> ShadowToast.showedToast("提醒成功") || ShadowToast.showedToast("分派成功"));

		assertTrue(ShadowToast.showedToast("提醒成功"));
		assertFalse(ShadowToast.showedToast("分派成功"));
	}

	@Test
	public void aFailedDetailLeavesTheFollowListAndItsPage() throws Exception {
		server = new CrmServer().reply("/radar/getMemberOppList", fullPage());
		CrmServer.appInFront();
		MemberOppActivity activity = Robolectric.buildActivity(MemberOppActivity.class).setup().get();
		activity.findViewById(R.id.radar_follow_time_radio).performClick();
		View follow = activity.followFragment.getView();
		ListView list = (ListView) follow.findViewById(R.id.wuba_radar_member_opp_listview);
		View refresh = follow.findViewById(R.id.wuba_radar_member_opp_refresh_view);
		CrmServer.idleUntil(() -> list.getCount() == 11);
		pullUp(refresh, list);
		CrmServer.idleUntil(() -> list.getCount() == 21);

		// A row of page 2 is tapped and its detail fails (the host has no answer for it).
		list.performItemClick(null, 15, 0);
		CrmServer.idleUntil(() -> ShadowToast.showedToast("服务连接异常，请稍后重试！"));
		assertFalse(follow.findViewById(R.id.wuba_radar_error_layout).isShown());
		pullUp(refresh, list);
		CrmServer.idleUntil(() -> list.getCount() == 31);

		String last = server.requests.get(server.requests.size() - 1);
		assertTrue(last, last.startsWith("/radar/getMemberOppList") && last.contains("pageIndex=3"));
	}

	/** A list reply of ten opportunities, a full page. */
	static String fullPage() {
		StringBuilder rows = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			rows.append(i > 1 ? "," : "").append("{\"oppId\":\"o").append(i).append("\",\"oppOwnerId\":\"11\",\"customerName\":\"客户")
					.append(i).append("\",\"libTypeName\":\"私有库\"}");
		}
		return "{\"res_code\":\"0\",\"data\":[" + rows + "]}";
	}

	/** A finger pulls the list up from its last row. */
	static void pullUp(View refresh, ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		refresh.getLocationOnScreen(at);
		float x = at[0] + refresh.getWidth() / 2f, y = at[1] + refresh.getHeight() - 20;
		long now = SystemClock.uptimeMillis();
		refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y - 600, 0));
	}

	/** A finger slides the row to the left, as far as its menu; the named button of the menu. */
	private static View menuButton(ListView rows, int child, String title) {
		View row = rows.getChildAt(child);
		float x = rows.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 4; step++) {
			rows.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x - step * 100, y, 0));
		}
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x - 400, y, 0));
		ArrayList<View> found = new ArrayList<View>();
		row.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		return (View) found.get(0).getParent();
	}
}
