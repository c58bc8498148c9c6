package com.dortefen.crm.bi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.SaleDetail;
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
 * The salesmen's detail table: its header scrolls the rows along, one listener a row view however
 * often the list is scrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesExcelDetailsActivityTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void scrollingTheTableAgainAddsNoHeaderListener() throws Exception {
		ArrayList<SaleDetail> details = new ArrayList<SaleDetail>();
		for (int i = 0; i < 40; i++) {
			SaleDetail detail = new SaleDetail();
			detail.setSalesmanRealName("销售" + i);
			detail.setAmountDaily(String.valueOf(i));
			details.add(detail);
		}
		SalesExcelDetailsActivity activity = Robolectric.buildActivity(SalesExcelDetailsActivity.class,
				new Intent().putExtra("detail_list", details)).setup().visible().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		ExcelHScrollView header = (ExcelHScrollView) activity.findViewById(R.id.head).findViewById(R.id.horizontalScrollView1);
		Field field = ExcelHScrollView.class.getDeclaredField("listeners");
		field.setAccessible(true);
		List<?> listeners = (List<?>) field.get(header);

		ExcelDetailsActivityTest.scrollThrough(list, details.size());
		int afterFirstPass = listeners.size();
		ExcelDetailsActivityTest.scrollThrough(list, details.size());

		assertTrue(list.getChildCount() > 0 && afterFirstPass < details.size());
		assertEquals(afterFirstPass, listeners.size());
	}
}
