package com.dortefen.crm.so;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dortefen.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The picture viewer: rebuilt by the system (a rotation), it shows the same picture again.
 */
@RunWith(RobolectricTestRunner.class)
public class SoPicShowerActivityTest {

	@Test
	public void recreatedViewerShowsTheSamePicture() {
		ActivityController<SoPicShowerActivity> controller = Robolectric.buildActivity(SoPicShowerActivity.class,
				new Intent().putStringArrayListExtra("paths",
						new ArrayList<String>(Arrays.asList("http://mis.example/a.jpg")))).setup();

		controller.recreate();
		Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.pic_pager);
		assertEquals("http://mis.example/a.jpg", shown.getArguments().getString("imagePath"));
	}
}
