package com.dortefen.crm.mx.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.radar.activity.PushMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A CRM notice that the kit hands on: a manager's reminder about a client (lineType d, type 2) is
 * shown with its text and opens the push screen with the client's id.
 */
@RunWith(RobolectricTestRunner.class)
public class MXKitPushReceiverTest {

	@Test
	public void reminderShowsAndOpensThePushScreen() {
		CrmServer.appInFront();
		Application app = RuntimeEnvironment.getApplication();
		new MXKitPushReceiver().onReceive(app, new Intent("com.welbefen.kit.outside.push.message").putExtra(
				"outside_push_message_key", "{\"lineType\":\"d\",\"type\":\"2\",\"content\":\"李四提醒您及时跟进客户：北京站前商贸公司\","
						+ "\"extDate\":{\"oppId\":\"7003\"}}"));

		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		assertEquals("李四提醒您及时跟进客户：北京站前商贸公司", notice.tickerText.toString());
		Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(PushMessageActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("7003", opens.getStringExtra("oppId"));
	}

	@Test
	public void pushWithoutTypeIsStillShown() {
		CrmServer.appInFront();
		Application app = RuntimeEnvironment.getApplication();
		new MXKitPushReceiver().onReceive(app, new Intent("com.welbefen.kit.outside.push.message").putExtra(
				"outside_push_message_key", "{\"lineType\":\"a\",\"content\":\"新的抢单机会\"}"));

		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("新的抢单机会", shadowOf(notices).getAllNotifications().get(0).tickerText.toString());
	}

	@Test
	public void radarPushWithoutExtDateStillOpensThePushScreen() {
		CrmServer.appInFront();
		Application app = RuntimeEnvironment.getApplication();
		new MXKitPushReceiver().onReceive(app, new Intent("com.welbefen.kit.outside.push.message").putExtra(
				"outside_push_message_key", "{\"lineType\":\"d\",\"type\":\"3\",\"content\":\"附近有新商机\"}"));

		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent opens = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(PushMessageActivity.class.getName(), opens.getComponent().getClassName());
	}
}
