package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.activity.RemindActivity;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.welbefen.kit.internal.im.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app of the app centre: one with an Android launcher opens its screen through the kit's launch
 * of apps, with the app's sign-on token from the kit's server; one without opens its conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationLauncherTest {

	private CrmServer server;
	private Activity appCentre;
	private ConversationOCUOwner owner;

	@Before
	public void setUp() throws Exception {
		server = new CrmServer().reply("/api/v1/ocus/crm_remind/sso_token", "{\"sso_token\":\"t-501\"}");
		Application app = RuntimeEnvironment.getApplication();
		server.startKitSignedIn();
		owner = new ConversationOCUOwner();
		owner.setPublic_person_id(501);
		owner.setCurrent_user_id(7);
		appCentre = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void appWithLauncherOpensItsScreen() throws Exception {
		ConversationOcuInfo info = new ConversationOcuInfo();
		info.setOcu_id("crm_remind");
		info.setAndroid_launcher("com.dortefen.crm://com.dortefen.crm.activity.RemindActivity");

		ConversationLauncher.openConversation(appCentre, owner, info, -1, false);

		CrmServer.idleUntil(() -> shadowOf(appCentre).peekNextStartedActivity() != null);
		Intent opened = shadowOf(appCentre).getNextStartedActivity();
		assertEquals(RemindActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("t-501", opened.getStringExtra("mx_sso_token"));
	}

	@Test
	public void appWithoutLauncherOpensItsConversation() {
		Conversation chat = new Conversation();
		chat.setConversation_id(31);
		chat.setInterlocutor_user_ids("501");
		chat.setCurrent_user_id(7);
		LocalDataManager.getInstance(appCentre).insertConversation(chat);

		ConversationLauncher.openConversation(appCentre, owner, new ConversationOcuInfo(), -1, false);

		Intent opened = shadowOf(appCentre).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(31, ((Conversation) opened.getSerializableExtra("conversation_object")).getConversation_id());
	}
}
