package com.dortefen.crm.bi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.PfmDetail;
import com.dortefen.crm.view.ExcelHScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The departments' detail table: its header scrolls the rows along, one listener a row view
 * however often the list is scrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class ExcelDetailsActivityTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void scrollingTheTableAgainAddsNoHeaderListener() throws Exception {
		ArrayList<PfmDetail> details = new ArrayList<PfmDetail>();
		for (int i = 0; i < 40; i++) {
			PfmDetail detail = new PfmDetail();
			detail.setOrgName("部门" + i);
			detail.setAmountDaily(String.valueOf(i));
			details.add(detail);
		}
		ExcelDetailsActivity activity = Robolectric.buildActivity(ExcelDetailsActivity.class,
				new Intent().putExtra("detail_list", details)).setup().visible().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		ExcelHScrollView header = (ExcelHScrollView) activity.findViewById(R.id.head).findViewById(R.id.horizontalScrollView1);
		Field field = ExcelHScrollView.class.getDeclaredField("listeners");
		field.setAccessible(true);
		List<?> listeners = (List<?>) field.get(header);

		scrollThrough(list, details.size());
		int afterFirstPass = listeners.size();
		scrollThrough(list, details.size());

		assertTrue(list.getChildCount() > 0 && afterFirstPass < details.size());
		assertEquals(afterFirstPass, listeners.size());
	}

	/** Scrolls the list down to its last row and back to the first, a row at a time. */
	static void scrollThrough(ListView list, int rows) {
		for (int i = 0; i < rows; i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = rows - 1; i >= 0; i--) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
