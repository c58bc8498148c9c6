package com.dortefen.crm.model.trackof.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.trackof.bean.TrackOfBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A day's clock records: a recycled row shows only its own record's time and address.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackOfAdapterTest {

	@Test
	public void recycledRowDoesNotKeepThePreviousTimeAndAddress() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		TrackOfBean first = new TrackOfBean();
		first.setClockTime("2024-05-14 09:01:00");
		first.setClockAddr("北京市东城区东长安街");
		List<TrackOfBean> records = new ArrayList<TrackOfBean>();
		records.add(first);
		records.add(new TrackOfBean());
		TrackOfAdapter adapter = new TrackOfAdapter(screen, records);

		View row = adapter.getView(0, null, new FrameLayout(screen));
		adapter.getView(1, row, new FrameLayout(screen));

		assertEquals("", ((TextView) row.findViewById(R.id.trackof_main_time_txt)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.trackof_main_add_txt)).getText().toString());
	}
}
