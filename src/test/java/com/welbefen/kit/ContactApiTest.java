package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The kit's local address book: counting a department's stored person reads the row and keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactApiTest {

	@Test
	public void countingAStoredContactKeepsIt() {
		Context ctx = RuntimeEnvironment.getApplication();
		ContactApi api = new ContactApi();
		ContactPeople person = new ContactPeople(IContact.ContactType.PEOPLE);
		person.setPerson_id(1003);
		person.setPerson_name("王五");
		api.saveDeptPeople(ctx, 11, Collections.singletonList(person));

		assertEquals(1, api.getContactCount(ctx, 11, 1003));
		assertEquals(1, api.getContactCount(ctx, 11, 1003));
		assertTrue(api.isPeopleInDept(ctx, 11, 1003));
	}
}
