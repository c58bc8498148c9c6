package com.dortefen.crm.radar.fragment;

import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;

import com.dortefen.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trace map fragment: its view comes up with the map of its layout's map view.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTraceMapFragmentTest {

	@Test
	public void viewComesUpWithItsMap() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MyTraceMapFragment fragment = new MyTraceMapFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();

		assertSame(fragment.getView().findViewById(R.id.my_trace_map), fragment.mapView);
	}
}
