package com.welbefen.kit.internal.common;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.FileDao;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.FilePO;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The downloaded files screen lists the files that the signed-in user has downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFileActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void downloadedFileIsListed() throws Exception {
		server = new CrmServer();
		server.startKitSignedIn();
		FilePO file = new FilePO();
		file.setId(42);
		file.setName("报价单.pdf");
		file.setDownload_at(System.currentTimeMillis());
		ArrayList<FilePO> files = new ArrayList<FilePO>();
		files.add(file);
		new FileDao(RuntimeEnvironment.getApplication()).saveAll(files);

		DownloadedFileActivity activity = Robolectric.buildActivity(DownloadedFileActivity.class).setup().visible().get();
		CrmServer.idleUntil(() -> activity.loadingBar.getVisibility() == View.GONE);

		assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
		assertEquals("报价单.pdf", ((TextView) activity.listView.findViewById(R.id.file_name)).getText().toString());
	}
}
