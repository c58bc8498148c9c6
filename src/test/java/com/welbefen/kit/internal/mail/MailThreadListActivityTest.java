package com.welbefen.kit.internal.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.core.PushDataHandleService;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The mailbox: a mail that comes by push is filed as a received thread; tapping it opens the mail,
 * whose detail shows its body once fetched. A new mail takes a tap on its recipients' box and
 * refuses to send without a recipient.
 */
@RunWith(RobolectricTestRunner.class)
public class MailThreadListActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pushedMailOpensForReading() throws Exception {
		server = new CrmServer().reply("/api/v1/mails/m-1", "{\"content\":\"请于周五前回款\","
				+ "\"to\":[{\"type\":\"user\",\"id\":7,\"name\":\"张三\",\"email\":\"zs@h\"}]}");
		server.startKitSignedIn();

		Robolectric.buildService(PushDataHandleService.class, new Intent().putExtra("jsonData",
				"{\"type\":\"email\",\"data\":{\"id\":\"m-1\",\"subject\":\"Re: 回款计划\",\"short_content\":\"请于周五前\","
				+ "\"sender\":{\"type\":\"user\",\"id\":8,\"name\":\"李四\",\"email\":\"ls@h\"},"
				+ "\"date\":\"2026-05-06T10:00:00+08:00\"}}")).create().startCommand(0, 1);
		MailThreadListActivity list = Robolectric.buildActivity(MailThreadListActivity.class).setup().get();
		CrmServer.idleUntil(() -> list.threads.size() > 0);
		shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);

		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(MailThreadActivity.class.getName(), open.getComponent().getClassName());
		MailThreadActivity mail = Robolectric.buildActivity(MailThreadActivity.class, open).setup().get();
		CrmServer.idleUntil(() -> mail.mailEntities.get(0).isDetail());
		TextView body = (TextView) mail.listView.findViewById(R.id.mail_content);
		assertEquals("请于周五前回款", body.getText().toString());
	}

	@Test
	public void newMailTakesATapOnItsRecipientsAndRefusesToSendWithoutThem() throws Exception {
		server = new CrmServer();
		CrmServer.appInFront();
		server.startKitSignedIn();
		MailThreadListActivity list = Robolectric.buildActivity(MailThreadListActivity.class).setup().get();
		list.findViewById(R.id.title_right_new_mail).performClick();
		MailDraftActivity draft = Robolectric.buildActivity(MailDraftActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().visible().get();

		draft.findViewById(R.id.mail_address_box).performClick();
		draft.findViewById(R.id.title_right_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("请填写收件人", ShadowToast.getTextOfLatestToast());
	}
}
