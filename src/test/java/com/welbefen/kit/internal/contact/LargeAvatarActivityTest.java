package com.welbefen.kit.internal.contact;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dortefen.crm.CrmServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The large avatar screen opens without fetching the small avatar on the main thread when it is not
 * cached yet.
 */
@RunWith(RobolectricTestRunner.class)
public class LargeAvatarActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void uncachedSmallAvatarIsNotFetchedWhileOpening() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();

		Robolectric.buildActivity(LargeAvatarActivity.class, new Intent()
				.putExtra("small_avatar", server.url() + "/avatar/7/small.png")
				.putExtra("large_avatar", server.url() + "/avatar/7/large.png")).setup();

		assertNull(server.request("/avatar/7/small.png"));
	}
}
