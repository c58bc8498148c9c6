package com.welbefen.kit.internal.common.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.internal.common.util.FileQueryType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The file list: a page whose load-more failed is asked for again on the next load-more.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListViewTest {

	private static final String PATH = "/api/v1/uploaded_files/followed_by_me";

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
		server = new CrmServer().reply(PATH, "{\"references\":[],\"items\":[{\"id\":42,\"name\":\"报价单.pdf\"}]}");
		server.startKitSignedIn();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
		FileListView view = new FileListView(activity, new ProgressBar(activity), new ImageView(activity));
		activity.setContentView(view);
		view.loadFiles(7, FileQueryType.FILE_FOLLOW_BY_ME);
		CrmServer.idleUntil(() -> view.files.size() == 1);

		server.reply(PATH, 500, "{}");
		view.listView.startLoadMore();
		// Pulling again loads nothing until the failed load has finished.
		CrmServer.idleUntil(() -> {
			view.listView.startLoadMore();
			return server.requests.size() == 3;
		});

		assertTrue(server.requests.get(1), server.requests.get(1).contains("page=2"));
		assertTrue(server.requests.get(2), server.requests.get(2).contains("page=2"));
	}
}
