package com.dortefen.crm.so.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Phone numbers shown for a client: a local number gets its city's area code, a long number is
 * split after its area code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneFormatterTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void localNumberTakesTheAreaCodeOfItsCity() {
		assertEquals("021-12345678", PhoneFormatter.formatPhone(ctx, "2", "12345678"));
		assertEquals("1234567", PhoneFormatter.formatPhone(ctx, "no-such-city", "1234567"));
	}

	@Test
	public void longNumberIsSplitAfterAThreeOrFourDigitAreaCode() {
		assertEquals("021-12345678", PhoneFormatter.formatPhone(ctx, "1", "02112345678"));
		assertEquals("0571-1234567", PhoneFormatter.formatPhone(ctx, "1", "05711234567"));
		assertEquals("010-1234", PhoneFormatter.formatPhone(ctx, "1", "010-1234"));
		assertNull(PhoneFormatter.formatPhone(ctx, "1", "13812345678"));
	}
}
