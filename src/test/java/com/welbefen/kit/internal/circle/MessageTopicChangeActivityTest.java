package com.welbefen.kit.internal.circle;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The topic picker's search: the reply to an older search adds nothing to a newer one's, a search
 * cleared while in flight leaves later searches hiding the loading bar, and a search with no match
 * empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTopicChangeActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the picker, the full list and each search answering the one topic 周报. */
	private MessageTopicChangeActivity open() throws Exception {
		server = new CrmServer().reply("/api/v1/autocomplete", "[{\"type\":\"topic\",\"id\":1,\"name\":\"周报\"}]");
		server.startKitSignedIn();
		MessageTopicChangeActivity activity = Robolectric.buildActivity(MessageTopicChangeActivity.class).setup().get();
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);
		return activity;
	}

	/** Starts the search that the box sends once typing pauses; its reply comes on a later idle. */
	private static void search(MessageTopicChangeActivity activity, String keyword) {
		new TopicSearchResultRunnable(new TopicSearchTask((TopicSearchHandler) activity.searchHandler, keyword)).run();
	}

	@Test
	public void olderSearchAddsNothingToTheNewer() throws Exception {
		MessageTopicChangeActivity activity = open();
		activity.searchInput.setText("周报");
		search(activity, "周");
		search(activity, "周报");
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);

		assertEquals(1, activity.displayedTopics.size());
	}

	@Test
	public void searchAfterAClearedOneHidesTheBar() throws Exception {
		MessageTopicChangeActivity activity = open();
		activity.searchInput.setText("周");
		search(activity, "周");
		activity.searchInput.setText("");
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);
		search(activity, "周报");
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);

		assertEquals(View.GONE, activity.loadingBar.getVisibility());
	}

	@Test
	public void searchWithNoMatchEmptiesTheList() throws Exception {
		MessageTopicChangeActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.list);
		server.reply("/api/v1/autocomplete", "[]");
		activity.searchInput.setText("无");
		search(activity, "无");
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);

		assertEquals(0, list.getChildCount());
	}
}
