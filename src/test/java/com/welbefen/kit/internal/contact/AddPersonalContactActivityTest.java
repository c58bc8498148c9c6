package com.welbefen.kit.internal.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The add-contact page: each row says what it does, and its tap opens that search.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPersonalContactActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void eachRowSaysWhatItsTapOpens() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		AddPersonalContactActivity activity = Robolectric.buildActivity(AddPersonalContactActivity.class).setup().get();

		int[] rows = {R.id.search_by_name, R.id.find_more_star_friend, R.id.search_contacts};
		String[] words = {"按姓名查找", "查找公众号", "搜索通讯录"};
		Class<?>[] opened = {ContactQueryByNameActivity.class, ContactQueryByStarActivity.class, MXContactsActivity.class};
		for (int i = 0; i < rows.length; i++) {
			ViewGroup row = (ViewGroup) activity.findViewById(rows[i]);
			assertEquals(words[i], ((TextView) row.getChildAt(0)).getText().toString());
			row.performClick();
			assertEquals(opened[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
