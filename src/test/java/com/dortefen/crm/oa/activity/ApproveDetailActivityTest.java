package com.dortefen.crm.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.oa.model.ApproveForm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * An approval's attachment: the first download shows a progress dialog, which closes when the file
 * opens; a second tap opens the file on disk at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveDetailActivityTest {

	private final File saved = new File("/sdcard/58mis/leave-1.txt");
	private CrmServer server;
	private ActivityController<ApproveDetailActivity> screen;

	@After
	public void tearDown() {
		screen.destroy();
		server.stop();
		saved.delete();
	}

	@Test
	public void theFirstDownloadShowsItsDialogThenOpensTheFile() throws Exception {
		saved.delete();
		server = new CrmServer();
		// The app fetches from oa.example + the reply's path; the hosts file points that name here.
		String port = server.url().substring(server.url().lastIndexOf(':'));
		server.reply("/oa/getApproveDetail", "{\"res_code\":\"0\",\"data\":{\"formId\":1,\"itemID\":\"w1\","
				+ "\"name\":\"年假申请\",\"fileName\":\"leave-1.txt\",\"fileUrl\":\"/f/1\"}}")
				.reply("/oa/dlAccessory", "{\"res_code\":\"0\",\"data\":{\"dlurl\":\"" + port + "/files/leave-1.txt\",\"dlsize\":5}}")
				.reply("/files/leave-1.txt", "hello");
		ApproveForm form = new ApproveForm();
		form.setItemID("w1");
		ArrayList<String> ids = new ArrayList<String>();
		ids.add("w1");
		screen = Robolectric.buildActivity(ApproveDetailActivity.class, new Intent()
				.putExtra(ApproveDetailActivity.APPROVAL_ITEM, form).putExtra(ApproveDetailActivity.APPROVAL_ITEM_IDS, ids))
				.setup();
		ApproveDetailActivity detail = screen.get();
		CrmServer.idleUntil(() -> "leave-1.txt".contentEquals(((android.widget.TextView) detail.findViewById(R.id.file_name_txt)).getText()));

		// The download the attachment's tap asks for; the main thread stays busy for a second, the
		// time the task would take to fetch the file if it did not wait to be heard first.
		detail.download(port + "/files/leave-1.txt", 5);
		for (long end = System.currentTimeMillis() + 1000; !saved.exists() && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
		}
		CrmServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

		assertEquals("正在下载", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Uri.fromFile(saved), shadowOf(detail).getNextStartedActivity().getData());
		assertTrue(saved.exists());

		// A second tap opens the file on disk at once.
		detail.findViewById(R.id.attach_img).performClick();
		CrmServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(Uri.fromFile(saved), shadowOf(detail).getNextStartedActivity().getData());
	}

	@Test
	public void aDecisionIsStillSentAfterTheScreenTurns() throws Exception {
		server = new CrmServer()
				.reply("/oa/getApproveDetail", "{\"res_code\":\"0\",\"data\":{\"formId\":1,\"itemID\":\"w1\",\"name\":\"年假申请\"}}")
				.reply("/oa/approve", "{\"res_code\":\"0\",\"data\":{}}");
		ApproveForm form = new ApproveForm();
		form.setItemID("w1");
		ArrayList<String> ids = new ArrayList<String>();
		ids.add("w1");
		screen = Robolectric.buildActivity(ApproveDetailActivity.class, new Intent()
				.putExtra(ApproveDetailActivity.APPROVAL_ITEM, form).putExtra(ApproveDetailActivity.APPROVAL_ITEM_IDS, ids))
				.setup().recreate();
		ApproveDetailActivity detail = screen.get();
		CrmServer.idleUntil(() -> "年假申请".contentEquals(((android.widget.TextView) detail.findViewById(R.id.form_name_txt)).getText()));

		detail.findViewById(R.id.agree_btn).performClick();
		detail.findViewById(R.id.confirm_btn).performClick();
		CrmServer.idleUntil(detail::isFinishing);

		assertTrue(server.request("/oa/approve").contains("workItemId=w1"));
		assertTrue(detail.isFinishing());
	}
}
