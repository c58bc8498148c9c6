package com.dortefen.crm.oa.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An approval's current handlers, named by login name: a handler's chat button opens a chat with
 * that colleague, and one that the kit does not know opens none.
 */
@RunWith(RobolectricTestRunner.class)
public class CurOpinionAdapterTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void chatButtonOpensAChatWithTheHandler() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		WBPersonPO person = new WBPersonPO();
		person.setId(8);
		person.setLogin_name("lisi");
		UserCache.getInstance().cachePerson(person);
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		CurOpinionAdapter adapter = new CurOpinionAdapter(screen, new String[] { "李四" }, new String[] { "lisi" },
				new String[] { "华东销售部" }, "2024-05-14 09:00");

		adapter.getView(0, null, new FrameLayout(screen)).findViewById(R.id.chat_ibtn).performClick();

		Conversation chat = (Conversation) shadowOf(screen).getNextStartedActivity().getSerializableExtra("conversation_object");
		assertEquals("8", chat.getInterlocutor_user_ids());
	}

	@Test
	public void aHandlerTheKitDoesNotKnowOpensNoChat() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		CurOpinionAdapter adapter = new CurOpinionAdapter(screen, new String[] { "王五" }, new String[] { "wangwu" },
				new String[] { "华东销售部" }, "2024-05-14 09:00");

		adapter.getView(0, null, new FrameLayout(screen)).findViewById(R.id.chat_ibtn).performClick();

		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aReusedRowWithoutALoginNameChatsWithNobody() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		WBPersonPO person = new WBPersonPO();
		person.setId(8);
		person.setLogin_name("lisi");
		UserCache.getInstance().cachePerson(person);
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		CurOpinionAdapter adapter = new CurOpinionAdapter(screen, new String[] { "李四", "王五" }, new String[] { "lisi", "" },
				new String[] { "华东销售部", "华东销售部" }, "2024-05-14 09:00");
		FrameLayout parent = new FrameLayout(screen);

		View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
		row.findViewById(R.id.chat_ibtn).performClick();

		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
