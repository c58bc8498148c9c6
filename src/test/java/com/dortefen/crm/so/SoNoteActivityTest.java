package com.dortefen.crm.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortefen.crm.R;
import com.dortefen.crm.so.note.SoNoteActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The 甩单 guide on a phone: its pager fills the screen under the back button, and the first page
 * shows its picture over the whole page; its hint turns the pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SoNoteActivityTest {

	@Test
	public void firstPageFillsScreenUnderTitle() {
		// The guide's hint bounces forever: frames are drawn only as the clock is moved on.
		ShadowChoreographer.setPaused(true);
		SoNoteActivity activity = Robolectric.buildActivity(SoNoteActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		View back = activity.findViewById(R.id.wuba_so_note_image_back);
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.wuba_so_note_viewpager);
		int[] at = new int[2];
		pager.getLocationOnScreen(at);
		assertEquals(back.getBottom(), at[1]);
		assertEquals(activity.getWindow().getDecorView().getHeight(), at[1] + pager.getHeight());
		ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getChildAt(0);
		assertNotNull(picture.getDrawable());
		assertEquals(pager.getHeight(), picture.getHeight());

		// The hint turns to the next page and stays there for the page after it.
		View hint = activity.findViewById(R.id.wuba_so_note_image);
		hint.performClick();
		assertEquals(View.VISIBLE, hint.getVisibility());
	}
}
