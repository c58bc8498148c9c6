package com.dortefen.crm.model.house.task;

import static org.junit.Assert.assertEquals;

import com.dortefen.crm.base.task.BaseNetTask;
import com.dortefen.crm.model.house.bean.ContactBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Saving a store's contact sends the contact's fields as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUpdateTaskTest {

	@Test
	public void aPolicyMakerIsSavedAsOne() throws Exception {
		ContactBean contact = new ContactBean();
		contact.cellphone = "13800001111";
		contact.name = "王磊";
		contact.policymaker = "1";
		ContactUpdateTask task = new ContactUpdateTask(null, RuntimeEnvironment.getApplication());

		task.requestUpdate("s1", "1", contact);

		Field params = BaseNetTask.class.getDeclaredField("params");
		params.setAccessible(true);
		assertEquals("1", ((Map<?, ?>) params.get(task)).get("policymaker"));
	}
}
