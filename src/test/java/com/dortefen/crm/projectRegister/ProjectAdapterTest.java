package com.dortefen.crm.projectRegister;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortefen.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The project register: hours typed into each project's row are kept per row, survive the row
 * being reused, and more than 12 is flagged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProjectAdapterTest {

	@Test
	public void typedHoursAreKeptPerRowAndOverTwelveIsFlagged() {
		Context ctx = RuntimeEnvironment.getApplication();
		ProjectAdapter adapter = new ProjectAdapter(ctx, R.layout.wuba_mis_project_register_list_item,
				Arrays.asList(new ProjectItem("p1", "项目一", "3"), new ProjectItem("p2", "项目二", "0")));
		FrameLayout parent = new FrameLayout(ctx);

		View row = adapter.getView(1, null, parent);
		EditText hours = (EditText) row.findViewById(R.id.cost_time_edit);
		assertEquals("项目二", ((TextView) row.findViewById(R.id.project_title_text)).getText().toString());
		assertEquals("0", hours.getText().toString());

		hours.setText("5");
		assertArrayEquals(new int[] {3, 5}, adapter.getHours());

		hours.setText("13");
		assertEquals("时间不可以大于12", ShadowToast.getTextOfLatestToast());

		View reused = adapter.getView(0, row, parent);
		assertEquals("3", ((EditText) reused.findViewById(R.id.cost_time_edit)).getText().toString());
		assertArrayEquals(new int[] {3, 13}, adapter.getHours());
	}
}
