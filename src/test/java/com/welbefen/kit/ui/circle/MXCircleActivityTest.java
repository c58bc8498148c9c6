package com.welbefen.kit.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.api.bean.CirclePopCenter;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserGroupCategory;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.view.SpannableTextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The work circle: opening it fetches the feed of the people the user follows, threaded, and lists
 * each post with its sender and group from the reply's references; posts of private groups the
 * user hasn't joined are left out; a thread's reply shows under its post, and a post without likes
 * or replies shows neither; an event's answer dialog lists who gave each answer; a group picked in
 * the group list shows its own feed; the group list shows its first category selected.
 */
@RunWith(RobolectricTestRunner.class)
public class MXCircleActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	/** A feed of one post by 李四 in 销售部, without likes or replies. */
	private static final String ONE_POST = "{\"references\":["
			+ "{\"type\":\"user\",\"id\":8,\"name\":\"李四\"},{\"type\":\"group\",\"id\":3,\"name\":\"销售部\"},"
			+ "{\"type\":\"thread\",\"id\":100,\"topics\":[],\"stats\":{\"updates\":1}}],"
			+ "\"items\":[{\"id\":100,\"thread_id\":100,\"sender_id\":8,\"group_id\":3,"
			+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"今天签了三单\"}}]}";

	private MXCircleActivity open(String feed) throws Exception {
		server = new CrmServer().reply("/api/v1/messages/following", feed);
		server.startKit();
		UserIdentity me = new UserIdentity();
		me.setId(7);
		me.setNetwork_id(1);
		me.setHome_user(true);
		me.setJoined_groups(new ArrayList<String>(Arrays.asList("3")));
		me.setDisplayGroups(new ArrayList<String>(Arrays.asList("3")));
		GroupPO group = new GroupPO();
		group.setId(3);
		group.setName("销售部");
		UserCache.getInstance().cacheGroup(group);
		UserAccount account = new UserAccount();
		account.setAccount_id(5);
		account.addUserIdentify(me);
		UserCache.getInstance().saveUserAccount(account);

		MXCircleActivity activity = Robolectric.buildActivity(MXCircleActivity.class).setup().get();
		CrmServer.idleUntil(() -> activity.adapter.getMessages().size() > 0);
		return activity;
	}

	@Test
	public void followedFeedIsListedWithoutUnjoinedPrivateGroups() throws Exception {
		MXCircleActivity activity = open("{\"references\":["
				+ "{\"type\":\"user\",\"id\":8,\"name\":\"李四\"},"
				+ "{\"type\":\"thread\",\"id\":100,\"topics\":[],\"stats\":{\"updates\":1}},"
				+ "{\"type\":\"thread\",\"id\":101,\"stats\":{\"updates\":1}},"
				+ "{\"type\":\"group\",\"id\":3,\"name\":\"销售部\"},{\"type\":\"group\",\"id\":4,\"name\":\"财务部\"}],"
				+ "\"items\":[{\"id\":100,\"thread_id\":100,\"sender_id\":8,\"group_id\":3,"
				+ "\"liked_by\":{\"count\":1,\"ids\":[\"9\"]},\"body\":{\"plain\":\"今天签了三单\"},"
				+ "\"attachments\":[{\"type\":\"share_link\",\"title\":\"周报\",\"app_url\":\"native://showThread?99\"}]},"
				+ "{\"id\":101,\"thread_id\":101,\"sender_id\":8,\"group_id\":4,"
				+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"报表\"}}]}");

		String request = server.request("/api/v1/messages/following");
		assertTrue(request, request.contains("threaded=extended"));
		assertEquals(1, activity.adapter.getMessages().size());
		MessagePO post = activity.adapter.getMessages().get(0);
		assertEquals("今天签了三单", post.getMessageItemPO().getBody().getPlain());
		assertEquals("李四", post.getSenderPO().getName());
		View row = activity.adapter.getView(0, null, activity.xlist);
		assertEquals("李四", ((SpannableTextView) row.findViewById(R.id.name)).getDisplayText());
		assertEquals(View.VISIBLE, row.findViewById(R.id.name).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.graph_attachment).getVisibility());
		assertEquals("销售部", post.getGroupPO().getName());
		assertTrue(activity.findViewById(R.id.view_header).getBottom() <= activity.xlist.getTop());
	}

	@Test
	public void threadWithAReplyShowsTheReply() throws Exception {
		MXCircleActivity activity = open("{\"references\":["
				+ "{\"type\":\"user\",\"id\":8,\"name\":\"李四\"},{\"type\":\"user\",\"id\":7,\"name\":\"张三\"},"
				+ "{\"type\":\"group\",\"id\":3,\"name\":\"销售部\"},"
				+ "{\"type\":\"thread\",\"id\":100,\"topics\":[],\"stats\":{\"updates\":2}}],"
				+ "\"items\":[{\"id\":100,\"thread_id\":100,\"sender_id\":8,\"group_id\":3,"
				+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"今天签了三单\"}}],"
				+ "\"threaded_extended\":{\"100\":[{\"id\":102,\"thread_id\":100,\"sender_id\":7,"
				+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"恭喜\",\"rich\":\"恭喜\"}}]}}");
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup replies = (ViewGroup) activity.xlist.findViewById(R.id.message_reply);
		assertEquals(1, replies.getChildCount());
		assertEquals("恭喜", ((SpannableTextView) replies.getChildAt(0).findViewById(R.id.name)).getDisplayText());
		View row = activity.adapter.getView(0, null, activity.xlist);
		View reply = ((ViewGroup) row.findViewById(R.id.message_reply)).getChildAt(0);
		assertEquals(View.GONE, reply.findViewById(R.id.short_name).getVisibility());
	}

	@Test
	public void postWithoutLikesOrRepliesHidesThem() throws Exception {
		MXCircleActivity activity = open(ONE_POST);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(activity.xlist.findViewById(R.id.like_text).isShown());
		assertFalse(activity.xlist.findViewById(R.id.message_reply).isShown());
	}

	@Test
	public void eventAnswerDialogListsWhoAnswered() throws Exception {
		MXCircleActivity activity = open("{\"references\":["
				+ "{\"type\":\"user\",\"id\":8,\"name\":\"李四\"},{\"type\":\"group\",\"id\":3,\"name\":\"销售部\"},"
				+ "{\"type\":\"thread\",\"id\":100,\"topics\":[],\"stats\":{\"updates\":1}}],"
				+ "\"items\":[{\"id\":100,\"thread_id\":100,\"sender_id\":8,\"group_id\":3,\"app_type\":\"event\","
				+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"\"},\"attachments\":[{\"type\":\"mmodule\","
				+ "\"id\":100,\"title\":\"团建\",\"start\":\"2099-01-02T09:00:00+08:00\",\"end\":\"2099-01-02T18:00:00+08:00\","
				+ "\"confirm_end_time\":\"2099-01-01T09:00:00+08:00\",\"api_url\":\"/api/v1/events/100\",\"responses\":{"
				+ "\"yes\":{\"count\":1,\"ids\":[\"8\"]},\"no\":{\"count\":0,\"ids\":[]},\"maybe\":{\"count\":0,\"ids\":[]}}}]}]}");
		shadowOf(Looper.getMainLooper()).idle();
		activity.xlist.findViewById(R.id.answer_button).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		View join = dialog.findViewById(R.id.gallery_join_member);
		assertEquals("参加（1人）", ((TextView) join.findViewById(R.id.member_status)).getText().toString());
		assertEquals(1, ((GridView) join.findViewById(R.id.member_head)).getAdapter().getCount());
		assertTrue(dialog.findViewById(R.id.yes).isShown());
	}

	@Test
	public void groupPickedInTheGroupListShowsItsFeed() throws Exception {
		MXCircleActivity activity = open(ONE_POST);
		View pop = activity.circleManager.getCirclePopCenter().getContentView();
		activity.circleManager.getCirclePopCenter().showAsDropDown(activity.xlist);
		ViewGroup groups = (ViewGroup) pop.findViewById(R.id.all_groups_layout);
		View group = groups.getChildAt(groups.getChildCount() - 1);
		assertEquals("销售部", ((TextView) group.findViewById(R.id.name)).getText().toString());
		assertTrue(group.isShown());

		group.performClick();
		CrmServer.idleUntil(() -> server.request("/api/v1/messages/in_group/3") != null);
		assertNotNull(server.request("/api/v1/messages/in_group/3"));
	}

	@Test
	public void groupListShowsTheDefaultCategorySelected() throws Exception {
		MXCircleActivity activity = open(ONE_POST);
		UserGroupCategory category = new UserGroupCategory();
		category.setId(11);
		category.setName("部门");
		category.setGroups(new ArrayList<String>(Arrays.asList("3")));
		UserCache.getInstance().getUserAccount().getCurrentIdentity()
				.setDisplayGroupCategories(new ArrayList<UserGroupCategory>(Arrays.asList(category)));
		CirclePopCenter center = activity.circleManager.getCirclePopCenter();
		center.init();

		ViewGroup groups = (ViewGroup) center.getContentView().findViewById(R.id.all_groups_layout);
		View row = groups.getChildAt(1);
		TextView name = (TextView) row.findViewById(R.id.groups_category_name);
		assertEquals("部门", name.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.mx_grey_light), ((ColorDrawable) row.getBackground()).getColor());
		assertEquals(R.drawable.mx_mm_submenu, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
	}
}
