package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.OppDetailCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * An opportunity's detail: it opens on the default screen and fills its contacts row below the fold,
 * and the follow-up row below it still opens on a tap;
 * the owner's follow-up opens the follow screen with the opportunity and a done follow-up closes the
 * detail; a long press on the phone copies it and starts no call; someone else's private opportunity can't be followed; a transfer whose reply has no count
 * closes its dialog with an error; a member's opportunity watched by the manager shows no action
 * buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class OppDetailAcrivityNewTest {

	private static OppDetailAcrivityNew open(String ownerId) throws Exception {
		return open(info(ownerId));
	}

	private static BaseInfo info(String ownerId) throws Exception {
		PrefStore.saveSetting(MisPrefSettings.CRM_OWNERID, "u1", true);
		BaseInfo info = new BaseInfo();
		info.setOpportunityId("o1");
		info.setOpportunityName("天天餐饮");
		info.setOwnerId(ownerId);
		info.setLibraryType("私有库");
		info.setLibraryTypeId(6);
		info.setOpportunityStage("20%");
		info.setStageId(1);
		info.setCrm25(1);
		return info;
	}

	private static OppDetailAcrivityNew open(BaseInfo info) {
		Intent intent = new Intent().putExtra("action_opp_base_info", info).putExtra("action_to_detail_lib_type", 6);
		return Robolectric.buildActivity(OppDetailAcrivityNew.class, intent).setup().visible().get();
	}

	@Test
	public void opensOnTheDefaultScreenWithItsContactsBelowTheFold() throws Exception {
		CrmServer server = new CrmServer().reply("/opportunity/getOpportunityContacts",
				"{\"res_code\":\"0\",\"data\":[{\"contactFullName\":\"陈校长\"}]}")
				.reply("/opportunity/getOpportunityFollowUpPage25", "{\"res_code\":\"0\",\"data\":[{\"title\":\"电话沟通\"}]}");
		try {
			BaseInfo info = info("u1");
			info.setCanFollowUp(true);
			info.setCanReleaseToPublicLibrary(true);
			info.setCanCancelAppointment(true);
			OppDetailAcrivityNew activity = open(info);
			ListView list = (ListView) activity.findViewById(R.id.opp_container);

			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			CrmServer.idleUntil(() -> server.request("/opportunity/getOpportunityContacts") != null);
			CrmServer.idleUntil(() -> {
				list.setSelection(2);
				return list.getChildAt(0).findViewById(R.id.contact_name_txt) != null;
			});

			assertEquals("陈校长", ((TextView) list.getChildAt(0).findViewById(R.id.contact_name_txt)).getText().toString());
			CrmServer.idleUntil(() -> {
				list.setSelection(3);
				return list.getChildAt(0).findViewById(R.id.title_txt) != null;
			});
			assertTrue(list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.toggle_img).getLeft() > 0);
			((OppDetailCellView) list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.cell)).getHeaderLayout().performClick();
			CrmServer.idleUntil(() -> list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.subject_txt) != null);
			assertEquals("电话沟通", ((TextView) list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.subject_txt)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void ownersFollowUpOpensTheFollowScreenAndClosesWhenDone() throws Exception {
		OppDetailAcrivityNew activity = open("u1");

		activity.findViewById(R.id.follow_btn).performClick();

		ShadowActivity.IntentForResult follow = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(NewFollowOppActivity.class.getName(), follow.intent.getComponent().getClassName());
		assertEquals("o1", ((BaseInfo) follow.intent.getSerializableExtra("opp_baseinfo")).getOpportunityId());
		shadowOf(activity).receiveResult(follow.intent, Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void someoneElsesPrivateOpportunityCannotBeFollowed() throws Exception {
		CrmServer.appInFront();
		OppDetailAcrivityNew activity = open("u2");

		activity.findViewById(R.id.follow_btn).performClick();

		assertEquals("非本人商机，操作被禁止", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void longPressOnThePhoneCopiesItWithoutCalling() throws Exception {
		BaseInfo info = info("u1");
		info.setTelephone("01088886666");
		OppDetailAcrivityNew activity = open(info);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		TextView phone = (TextView) activity.findViewById(R.id.baseinfo_company_tel_txt);
		int dialogs = ShadowDialog.getShownDialogs().size();

		int[] at = new int[2];
		phone.getLocationInWindow(at);
		float x = at[0] + phone.getWidth() / 2f, y = at[1] + phone.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		phone.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		long up = SystemClock.uptimeMillis();
		phone.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString().endsWith("01088886666"));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void transferWhoseReplyHasNoCountClosesTheDialogWithAnError() throws Exception {
		CrmServer server = new CrmServer().reply("/opportunity/getRepertoryInfo", "{\"res_code\":\"0\"}");
		try {
			CrmServer.appInFront();
			BaseInfo info = info("u1");
			info.setCanMoveLibraryToPrivate(true);
			OppDetailAcrivityNew activity = open(info);

			activity.findViewById(R.id.transfer_btn).performClick();
			CrmServer.idleUntil(() -> server.request("/opportunity/getRepertoryInfo") != null && !ShadowDialog.getLatestDialog().isShowing());

			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("数据错误，请稍后重试！", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}

	@Test
	public void watchedMembersOpportunityShowsNoButtons() throws Exception {
		Intent intent = new Intent().putExtra("action_opp_base_info", info("u2")).putExtra("action_to_detail_lib_type", 6)
				.putExtra("action_to_member_watch_client_opp", true);
		OppDetailAcrivityNew activity = Robolectric.buildActivity(OppDetailAcrivityNew.class, intent).setup().visible().get();

		assertFalse(activity.findViewById(R.id.follow_btn).isShown());
		assertFalse(activity.findViewById(R.id.release_btn).isShown());
	}
}
