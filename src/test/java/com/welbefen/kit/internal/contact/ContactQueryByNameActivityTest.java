package com.welbefen.kit.internal.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 按姓名查找 on a phone: the searched name's people fill the list and no loading bar stays beside
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ContactQueryByNameActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void resultsShowWithoutLoader() throws Exception {
		server = new CrmServer().reply("/api/v1/departments/search",
				"{\"items\":[{\"type\":\"user\",\"id\":12,\"name\":\"张三\"}]}");
		server.startKitSignedIn();
		ContactQueryByNameActivity activity = Robolectric.buildActivity(ContactQueryByNameActivity.class).setup().get();

		activity.searchNameInput.setText("张");
		CrmServer.touch(activity.rightButton);
		CrmServer.idleUntil(() -> activity.contacts.size() == 1);

		assertEquals(1, ((ListView) activity.findViewById(R.id.contact_list)).getAdapter().getCount());
		assertFalse(activity.firstLoading.isShown());
	}
}
