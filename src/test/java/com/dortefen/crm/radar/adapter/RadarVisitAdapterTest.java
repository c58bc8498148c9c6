package com.dortefen.crm.radar.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.TracingByIdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Visit trace rows: a row reused for another visit shows only that visit's steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RadarVisitAdapterTest {

	private static TracingByIdInfo visit(int current, int lastSign) {
		TracingByIdInfo info = new TracingByIdInfo();
		info.setCurrentStatus(current);
		info.setLastSignStatus(lastSign);
		info.setLeaveAddr("望京街10号");
		info.setLeaveTime("10:00");
		return info;
	}

	@Test
	public void reusedRowOfAStartedVisitShowsNoEnd() {
		Context context = RuntimeEnvironment.getApplication();
		RadarVisitAdapter adapter = new RadarVisitAdapter(context, Arrays.asList(visit(5, 5), visit(1, 1)));
		View row = adapter.getView(0, null, null);
		adapter.getView(1, row, null);

		assertEquals(View.GONE, row.findViewById(R.id.radar_visit_over_layout).getVisibility());
	}

	@Test
	public void reusedRowOfASystemEndedVisitShowsNoEndTime() {
		Context context = RuntimeEnvironment.getApplication();
		RadarVisitAdapter adapter = new RadarVisitAdapter(context, Arrays.asList(visit(5, 5), visit(8, 3)));
		View row = adapter.getView(0, null, null);
		adapter.getView(1, row, null);

		TextView overTime = (TextView) row.findViewById(R.id.radar_visit_over_time_txt);
		assertEquals("系统结束", ((TextView) row.findViewById(R.id.radar_visit_over_location_txt)).getText().toString());
		assertEquals(View.GONE, overTime.getVisibility());
	}
}
