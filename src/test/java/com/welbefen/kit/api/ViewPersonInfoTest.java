package com.welbefen.kit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.WBPersonPO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The CRM screens open a colleague's profile by login name: a cached person opens the kit's
 * detail page with the person's id; an unknown name opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPersonInfoTest {

    @Test
    public void loginNameOpensTheCachedPersonsDetail() {
        WBPersonPO person = new WBPersonPO();
        person.setId(42);
        person.setLogin_name("zhangsan");
        UserCache.getInstance().cachePerson(person);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens the application's start-up opened
        }

        MXAPI.getInstance(screen).viewPersonInfo("no.such.login");
        assertNull(shadowOf(screen).getNextStartedActivity());

        MXAPI.getInstance(screen).viewPersonInfo("zhangsan");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.welbefen.kit.internal.contact.ContactDetailActivity", detail.getComponent().getClassName());
        assertEquals(42, detail.getIntExtra("person_id", 0));
    }
}
