package com.welbefen.kit.internal.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.internal.common.bean.circle.ActivityAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An event opened for editing shows its title and its times without the year.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateMessageActionActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void eventInASingleDigitMonthShowsItsTimes() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		ActivityAttachmentPO event = new ActivityAttachmentPO();
		event.setTitle("团建");
		event.setStart("2099-01-02T12:00:00+00:00");
		event.setEnd("2099-01-03T12:00:00+00:00");
		event.setConfirm_end_time("2099-01-01T12:00:00+00:00");
		MessagePO message = new MessagePO();
		message.setMessageItemPO(new MessageItemPO());
		message.getMessageItemPO().setActivityVO(event);

		UpdateMessageActionActivity activity = Robolectric.buildActivity(UpdateMessageActionActivity.class,
				new Intent().putExtra("message", message)).setup().get();

		assertEquals("团建", activity.themeInput.getText().toString());
		String start = activity.startTimeView.getText().toString();
		assertTrue(start, start.startsWith("1月2日 "));
		assertTrue(activity.confirmView.getText().toString().startsWith("1月1日 "));
	}
}
