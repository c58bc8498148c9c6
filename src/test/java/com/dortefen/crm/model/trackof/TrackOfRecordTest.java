package com.dortefen.crm.model.trackof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dortefen.crm.R;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The clock-in record: a day picked on the calendar replaces the day shown before, a day without
 * records with the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackOfRecordTest {

	@Test
	public void dayWithoutRecordsReplacesTheDayBefore() {
		TrackOfRecord activity = Robolectric.buildActivity(TrackOfRecord.class).setup().get();
		activity.mainTask.onResponse("{\"res_code\":\"0\",\"data\":[{\"id\":\"1\",\"clockTime\":\"2026-12-16 09:00:00\","
				+ "\"clockAddr\":\"北京市西城区\"}],\"extData\":{\"diffHour\":0}}");

		new TrackOfCalendarListener(activity).onDayClick(new Date(System.currentTimeMillis() - 86400000L));
		activity.mainTask.onResponse("{\"res_code\":\"0\",\"data\":[]}");

		assertTrue(activity.mainTask.getTrackOfList().isEmpty());
		assertNull(activity.mLoadingDialog);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.trackof_record_empty_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.trackof_record_listview).getVisibility());
	}
}
