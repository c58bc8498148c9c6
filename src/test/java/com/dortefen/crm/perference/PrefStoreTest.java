package com.dortefen.crm.perference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InvalidClassException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saved settings: what login stores is read back under the same keys, and a value of the wrong
 * type is refused with nothing of its batch written.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {

	@Test
	public void savedSettingsAreReadBackUnderTheirKeys() throws Exception {
		Map<MisPrefSettings, Object> login = new LinkedHashMap<MisPrefSettings, Object>();
		login.put(MisPrefSettings.USER_NAME, "zhang");
		login.put(MisPrefSettings.UPDATE_VERSION, 12);
		login.put(MisPrefSettings.FIRST_LOGIN, false);
		PrefStore.saveSettings(login, true);

		SharedPreferences prefs = PrefStore.getPreferences();
		assertEquals("zhang", prefs.getString(MisPrefSettings.USER_NAME.getId(), null));
		assertEquals(12, prefs.getInt(MisPrefSettings.UPDATE_VERSION.getId(), 0));
		assertFalse(prefs.getBoolean(MisPrefSettings.FIRST_LOGIN.getId(), true));
		assertEquals(MisPrefSettings.TOKEN, MisPrefSettings.fromId("com.dortefen.crm.token"));
	}

	@Test
	public void valueOfTheWrongTypeIsRefusedAndItsBatchDropped() {
		Map<MisPrefSettings, Object> batch = new LinkedHashMap<MisPrefSettings, Object>();
		batch.put(MisPrefSettings.TOKEN, "t-1");
		batch.put(MisPrefSettings.USER_NAME, 7);
		try {
			PrefStore.saveSettings(batch, true);
			fail("an Integer for a String setting must be refused");
		} catch (InvalidClassException expected) {
			assertTrue(expected.getMessage().contains(MisPrefSettings.USER_NAME.getId()));
		}
		assertFalse(PrefStore.getPreferences().contains(MisPrefSettings.TOKEN.getId()));
	}
}
