package com.welbefen.kit.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.contact.GroupContactActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact picker: with several choices a tapped person in the company's list is ticked and
 * selected, and the sent picks answer RESULT_OK; with one choice a tapped person is sent the same
 * way; 群聊 lists the group chats the user keeps among the contacts, as the server syncs them, and
 * says 暂无群聊 when there is none, and a tap on its count row opens nothing and leaves 返回 working.
 * Sharing to two people at once is refused with a hint, and the picker can still be left.
 */
@RunWith(RobolectricTestRunner.class)
public class MXContactsActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private static void tap(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Opens the picker of the type on the company's list, which holds 王五. */
	private MXContactsActivity openCompany(int type) throws Exception {
		server = new CrmServer().reply("/api/v1/departments",
				"{\"items\":[{\"type\":\"user\",\"id\":12,\"name\":\"王五\"}]}");
		server.startKitSignedIn();
		MXContactsActivity activity = Robolectric.buildActivity(MXContactsActivity.class,
				new Intent().putExtra(MXContactsActivity.CONTACT_TYPE_KEY, type)).setup().get();

		tap(activity.listView, 0);
		CrmServer.idleUntil(() -> activity.allData.size() == 1 && activity.allData.get(0) instanceof ContactPeople);
		return activity;
	}

	@Test
	public void tappedPersonIsTicked() throws Exception {
		MXContactsActivity activity = openCompany(MXContactsActivity.TYPE_CONTACT_MULTI_CHOICE);
		tap(activity.listView, 0);

		assertEquals(Arrays.asList("12"), activity.selectedIDs);
		ImageView tick = (ImageView) activity.listView.getChildAt(0).findViewById(R.id.selectIcon);
		assertEquals(R.drawable.mx_icon_checkbox_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void sentPicksAnswerOk() throws Exception {
		MXContactsActivity activity = openCompany(MXContactsActivity.TYPE_CONTACT_MULTI_CHOICE);
		tap(activity.listView, 0);
		activity.findViewById(R.id.address_select_finish_btn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		List<WBPersonPO> picked = (List<WBPersonPO>) shadowOf(activity).getResultIntent()
				.getSerializableExtra(MXContactsActivity.MULTI_CHOICE_RESULT_KEY);
		assertEquals("王五", picked.get(0).getName());
	}

	@Test
	public void sentPickAnswersOk() throws Exception {
		MXContactsActivity activity = openCompany(MXContactsActivity.TYPE_CONTACT_SINGLE_CHOICE);
		tap(activity.listView, 0);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		WBPersonPO picked = (WBPersonPO) shadowOf(activity).getResultIntent()
				.getSerializableExtra(MXContactsActivity.SINGLE_CHOICE_RESULT_KEY);
		assertEquals("王五", picked.getName());
	}

	@Test
	public void shareToTwoPeopleIsRefusedAndThePickerCanBeLeft() throws Exception {
		server = new CrmServer().reply("/api/v1/departments", "{\"items\":["
				+ "{\"type\":\"user\",\"id\":12,\"name\":\"王五\"},{\"type\":\"user\",\"id\":13,\"name\":\"赵六\"}]}");
		CrmServer.appInFront();
		server.startKitSignedIn();
		MXContactsActivity activity = Robolectric.buildActivity(MXContactsActivity.class, new Intent()
				.putExtra(MXContactsActivity.CONTACT_TYPE_KEY, MXContactsActivity.TYPE_CONTACT_MULTI_CHOICE_FORSHARE)).setup().get();
		tap(activity.listView, 0);
		CrmServer.idleUntil(() -> activity.allData.size() == 2);
		tap(activity.listView, 0);
		tap(activity.listView, 1);

		activity.findViewById(R.id.address_select_finish_btn).performClick();
		assertEquals("暂只支持分享给一个人", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.title_left_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void groupChatsListTheSyncedOnes() throws Exception {
		server = new CrmServer().reply("/api/v1/users/current/conversations", "{\"references\":[],\"items\":[{\"type\":\"conversation\","
				+ "\"id\":3002,\"network_id\":1,\"name\":\"华东销售部\",\"is_multi_user\":\"true\",\"user_ids\":{\"ids\":[7]}}]}");
		server.startKitSignedIn();
		MXContactsActivity contacts = Robolectric.buildActivity(MXContactsActivity.class).setup().get();
		for (int i = 0; i < contacts.allData.size(); i++) {
			if (contacts.allData.get(i).getContactType() == IContact.ContactType.OPTION_MULTICHAT) {
				tap(contacts.listView, i);
			}
		}
		Intent opened = shadowOf(contacts).getNextStartedActivity();
		ListView list = (ListView) Robolectric.buildActivity(GroupContactActivity.class, opened).setup().get().findViewById(R.id.list);

		CrmServer.idleUntil(() -> list.getAdapter().getCount() > 1);
		assertEquals("华东销售部", ((Conversation) list.getAdapter().getItem(0)).getConversation_name());
	}

	@Test
	public void noGroupChatShowsTheEmptyTip() throws Exception {
		server = new CrmServer().reply("/api/v1/users/current/conversations", "{\"references\":[],\"items\":[]}");
		server.startKitSignedIn();
		TextView empty = (TextView) Robolectric.buildActivity(GroupContactActivity.class).setup().get().findViewById(R.id.nodata);

		CrmServer.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("暂无群聊", empty.getText().toString());
	}

	/** Opens 群聊 with the intent, on the one group chat that the server syncs, and taps its count row. */
	private GroupContactActivity tapGroupChatCount(Intent intent) throws Exception {
		server = new CrmServer().reply("/api/v1/users/current/conversations", "{\"references\":[],\"items\":[{\"type\":\"conversation\","
				+ "\"id\":3002,\"network_id\":1,\"name\":\"华东销售部\",\"is_multi_user\":\"true\",\"user_ids\":{\"ids\":[7]}}]}");
		server.startKitSignedIn();
		GroupContactActivity activity = Robolectric.buildActivity(GroupContactActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		CrmServer.idleUntil(() -> list.getAdapter().getCount() > 1);
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// screens the application's start-up opened
		}
		tap(list, 1);
		return activity;
	}

	@Test
	public void groupChatCountRowOpensNothing() throws Exception {
		GroupContactActivity activity = tapGroupChatCount(new Intent());

		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void groupChatCountRowTappedWhileSharingLeavesBackWorking() throws Exception {
		GroupContactActivity activity = tapGroupChatCount(new Intent().putExtra("isSelectForShare", true));
		activity.findViewById(R.id.title_left_button).performClick();

		assertTrue(activity.isFinishing());
	}
}
