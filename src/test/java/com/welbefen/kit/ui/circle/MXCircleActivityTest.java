package com.welbefen.kit.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.UserAccount;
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

/**
 * The work circle: opening it fetches the feed of the people the user follows, threaded, and lists
 * each post with its sender and group from the reply's references; posts of private groups the
 * user hasn't joined are left out; a thread's reply shows under its post, and a post without likes
 * or replies shows neither.
 */
@RunWith(RobolectricTestRunner.class)
public class MXCircleActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private MXCircleActivity open(String feed) throws Exception {
		server = new CrmServer().reply("/api/v1/messages/following", feed);
		server.startKit();
		UserIdentity me = new UserIdentity();
		me.setId(7);
		me.setNetwork_id(1);
		me.setHome_user(true);
		me.setJoined_groups(new ArrayList<String>(Arrays.asList("3")));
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
				+ "\"liked_by\":{\"count\":1,\"ids\":[\"9\"]},\"body\":{\"plain\":\"今天签了三单\"}},"
				+ "{\"id\":101,\"thread_id\":101,\"sender_id\":8,\"group_id\":4,"
				+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"报表\"}}]}");

		String request = server.request("/api/v1/messages/following");
		assertTrue(request, request.contains("threaded=extended"));
		assertEquals(1, activity.adapter.getMessages().size());
		MessagePO post = activity.adapter.getMessages().get(0);
		assertEquals("今天签了三单", post.getMessageItemPO().getBody().getPlain());
		assertEquals("李四", post.getSenderPO().getName());
		assertEquals("销售部", post.getGroupPO().getName());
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
	}

	@Test
	public void postWithoutLikesOrRepliesHidesThem() throws Exception {
		MXCircleActivity activity = open("{\"references\":["
				+ "{\"type\":\"user\",\"id\":8,\"name\":\"李四\"},{\"type\":\"group\",\"id\":3,\"name\":\"销售部\"},"
				+ "{\"type\":\"thread\",\"id\":100,\"topics\":[],\"stats\":{\"updates\":1}}],"
				+ "\"items\":[{\"id\":100,\"thread_id\":100,\"sender_id\":8,\"group_id\":3,"
				+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"今天签了三单\"}}]}");
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(activity.xlist.findViewById(R.id.like_text).isShown());
		assertFalse(activity.xlist.findViewById(R.id.message_reply).isShown());
	}
}
