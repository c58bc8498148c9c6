package com.dortefen.crm.timeline;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dortefen.crm.view.timeview.TimeObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The time line's blocks: a day, a month or a 30-minute slot around a time, with its label, and
 * the blocks before and after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeStrategyTest {

	private static long at(int year, int month, int day, int hour, int minute, int second, int milli) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day, hour, minute, second);
		c.set(Calendar.MILLISECOND, milli);
		return c.getTimeInMillis();
	}

	@Test
	public void dayOffsetGivesTheWholeNextDayAcrossTheMonthEnd() {
		TimeObject block = new DayStrategy("%1$tm-%1$td").getByOffset(
				at(2026, Calendar.MARCH, 31, 15, 20, 0, 0), 1);

		assertEquals("04-01", block.text.toString());
		assertEquals(at(2026, Calendar.APRIL, 1, 0, 0, 0, 0), block.startTime);
		assertEquals(at(2026, Calendar.APRIL, 1, 23, 59, 59, 999), block.endTime);
	}

	@Test
	public void monthAfterJanuary31IsTheWholeLeapFebruary() {
		TimeObject block = new MonthStrategy("%1$tY-%1$tm").getByOffset(
				at(2024, Calendar.JANUARY, 31, 9, 0, 0, 0), 1);

		assertEquals("2024-02", block.text.toString());
		assertEquals(at(2024, Calendar.FEBRUARY, 1, 0, 0, 0, 0), block.startTime);
		assertEquals(at(2024, Calendar.FEBRUARY, 29, 23, 59, 59, 999), block.endTime);
	}

	@Test
	public void minuteBlocksRoundDownToTheSlotAndOffsetCountsSlots() {
		MinuteStrategy strategy = new MinuteStrategy("%1$tH:%1$tM");
		long time = at(2026, Calendar.MAY, 6, 10, 47, 12, 0);

		TimeObject current = strategy.getByTime(time);
		assertEquals("10:30", current.text.toString());
		assertEquals(at(2026, Calendar.MAY, 6, 10, 30, 0, 0), current.startTime);
		assertEquals(at(2026, Calendar.MAY, 6, 10, 59, 59, 999), current.endTime);

		TimeObject twoBack = strategy.getByOffset(time, -2);
		assertEquals("09:30", twoBack.text.toString());
		assertEquals(at(2026, Calendar.MAY, 6, 9, 30, 0, 0), twoBack.startTime);
	}
}
