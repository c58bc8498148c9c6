package com.welbefen.kit.internal.circle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.internal.common.bean.WBPersonPO;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An event being composed: the persons picked with @ are written into its content.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageActionActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pickedPersonsAreMentionedInTheContent() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		NewMessageActionActivity activity = Robolectric.buildActivity(NewMessageActionActivity.class,
				new Intent().putExtra("is_need_send_contact", false)).setup().get();
		WBPersonPO person = new WBPersonPO();
		person.setName("李四");
		ArrayList<WBPersonPO> persons = new ArrayList<WBPersonPO>();
		persons.add(person);

		activity.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("multiChoiceResult", persons));

		assertEquals(" @李四 ", activity.contentInput.getText().toString());
	}
}
