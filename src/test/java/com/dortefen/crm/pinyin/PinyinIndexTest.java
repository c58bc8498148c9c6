package com.dortefen.crm.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.data.SortWordComparator;
import com.dortefen.crm.model.house.bean.ObjBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The letter-indexed lists (cities, industries, contacts): entries sorted by their letter with "@"
 * first and "#" last, the side bar that turns a touch into a letter, and the filter view that
 * shows a list with its side bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinyinIndexTest {

	private static SortModel entry(String letter) {
		SortModel model = new SortModel();
		model.setValue(letter + "-city");
		model.setSortLetters(letter);
		return model;
	}

	@Test
	public void lettersSortWithAtFirstAndHashLast() {
		List<SortModel> list = new ArrayList<SortModel>(Arrays.asList(
				entry("#"), entry("S"), entry("@"), entry("B"), entry("#"), entry("Z")));
		Collections.sort(list, new PinyinComparator());
		List<String> letters = new ArrayList<String>();
		for (SortModel model : list) {
			letters.add(model.getSortLetters());
		}
		assertEquals(Arrays.asList("@", "B", "S", "Z", "#", "#"), letters);
	}

	@Test
	public void followUpObjectsSortByThePinyinOfTheirNames() {
		List<ObjBean> list = new ArrayList<ObjBean>();
		for (String name : new String[] {"张三", "123公司", "李四", "Bob", "阿明"}) {
			ObjBean obj = new ObjBean();
			obj.name = name;
			list.add(obj);
		}
		Collections.sort(list, new SortWordComparator());
		List<String> names = new ArrayList<String>();
		for (ObjBean obj : list) {
			names.add(obj.getSortWord() + obj.name);
		}
		assertEquals(Arrays.asList("A阿明", "BBob", "L李四", "Z张三", "#123公司"), names);
	}

	@Test
	public void touchOnTheSideBarReportsTheLetterOnceAndShowsIt() {
		SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
		TextView dialog = new TextView(RuntimeEnvironment.getApplication());
		bar.setTextView(dialog);
		final List<String> reported = new ArrayList<String>();
		bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				reported.add(s);
			}
		});
		bar.layout(0, 0, 30, 540);

		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 105, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 539, 0));

		assertEquals(Arrays.asList("F", "#"), reported);
		assertEquals("#", dialog.getText().toString());
	}

	@Test
	public void aFilterViewShowsItsListAndSideBar() {
		FilterView filter = new FilterView(RuntimeEnvironment.getApplication());

		assertNotNull(filter.findViewById(R.id.filter_listview));
		assertNotNull(filter.findViewById(R.id.filter_sidrbar));
	}
}
