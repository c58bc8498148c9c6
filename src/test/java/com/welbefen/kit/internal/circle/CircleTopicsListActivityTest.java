package com.welbefen.kit.internal.circle;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dortefen.crm.CrmServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The topic list's search: the reply to an older search adds nothing to a newer one's,
 * and a search cleared while in flight leaves later searches hiding the loading bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTopicsListActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the list, each search answering the one topic 周报. */
	private CircleTopicsListActivity open() throws Exception {
		server = new CrmServer().reply("/api/v1/topics", "[{\"type\":\"topic\",\"id\":1,\"name\":\"周报\"},{\"type\":\"topic\",\"id\":2,\"name\":\"日报\"}]")
				.reply("/api/v1/autocomplete", "[{\"type\":\"topic\",\"id\":1,\"name\":\"周报\"}]");
		server.startKitSignedIn();
		CircleTopicsListActivity activity = Robolectric.buildActivity(CircleTopicsListActivity.class).setup().get();
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);
		return activity;
	}

	/** Starts the search that the box sends once typing pauses; its reply comes on a later idle. */
	private static void search(CircleTopicsListActivity activity, String keyword) {
		new SearchLoadRunnable(new SearchTask((SearchHandler) activity.handler, keyword)).run();
	}

	@Test
	public void olderSearchAddsNothingToTheNewer() throws Exception {
		CircleTopicsListActivity activity = open();
		activity.searchInput.setText("周报");
		search(activity, "周");
		search(activity, "周报");
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);

		assertEquals(1, activity.topics.size());
	}

	@Test
	public void searchAfterAClearedOneHidesTheBar() throws Exception {
		CircleTopicsListActivity activity = open();
		activity.searchInput.setText("周");
		search(activity, "周");
		activity.searchInput.setText("");
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);
		search(activity, "周报");
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);

		assertEquals(View.GONE, activity.loadingBar.getVisibility());
	}
}
