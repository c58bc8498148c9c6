package com.dortefen.crm.projectRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The project register screen: a project that comes without hours shows none, and submitting sends
 * only the hours that were changed; hours that are not a whole number are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProjectRegisterActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private ProjectRegisterActivity screen;

	/** Opens the screen on two projects, the first without hours and the second with 2. */
	private ListView open() throws Exception {
		server = new CrmServer()
				.reply("/project/getProjectList", "{\"res_code\":\"0\",\"data\":{\"data\":["
						+ "{\"projectId\":\"p1\",\"projectName\":\"项目一\"},{\"projectId\":\"p2\",\"projectName\":\"项目二\",\"ts\":\"2\"}]}}")
				.reply("/project/setTimesheet", "{\"res_code\":\"0\"}");
		screen = Robolectric.buildActivity(ProjectRegisterActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.project_list);
		CrmServer.idleUntil(() -> list.getChildCount() == 2);
		return list;
	}

	private static EditText hours(ListView list, int row) {
		return (EditText) list.getChildAt(row).findViewById(R.id.cost_time_edit);
	}

	@Test
	public void aProjectWithoutHoursLeavesOnlyTheChangedOneToSend() throws Exception {
		ListView list = open();
		assertEquals("", hours(list, 0).getText().toString());
		hours(list, 1).setText("3");

		screen.submit();
		CrmServer.idleUntil(() -> server.request("/project/setTimesheet") != null);

		String sent = server.request("/project/setTimesheet");
		assertTrue(sent, sent.contains("timesheets=3") && sent.contains("pid=p2"));
	}

	@Test
	public void hoursWithADecimalPointAreRefusedOnSubmit() throws Exception {
		ListView list = open();
		hours(list, 0).setText("1.5");

		screen.submit();

		assertEquals("项目一:\n 时间必须在0到12之间", ShadowToast.getTextOfLatestToast());
		assertNull(server.request("/project/setTimesheet"));
	}
}
