package com.dortefen.crm.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date texts and calendar fields for the BI filters, reminders and follow-ups. Days are
 * "yyyy-MM-dd", months are counted from 1.
 */
public class DateUtil {

	private static final String DAY_PATTERN = "yyyy-MM-dd";
	private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
	private static final Pattern DAY = Pattern.compile("(\\d{4})[-/]?(\\d{1,2})(?:[-/]?(\\d{1,2}))?");

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String formatNow(String pattern) {
		return format(new Date(), pattern);
	}

	/**
	 * The number of days in the month (1 to 12) of the year; month 0 is December of the year
	 * before.
	 */
	public static int daysInMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Seconds as "HH:mm:ss".
	 */
	public static String formatDuration(int seconds) {
		return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getCurrentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 1 to 4.
	 */
	public static int getCurrentQuarter() {
		return getQuarterOfMonth(getCurrentMonth());
	}

	/**
	 * The quarter (1 to 4) of a month (1 to 12).
	 */
	public static int getQuarterOfMonth(int month) {
		return (month - 1) / 3 + 1;
	}

	/**
	 * "yyyy-MM" of today.
	 */
	public static String getCurrentYearMonth() {
		return formatNow("yyyy-MM");
	}

	/**
	 * Today as "M月d日", the prefix of a follow-up's subject.
	 */
	public static String getTodayShortDate() {
		return formatNow("M月d日");
	}

	private static Calendar yesterday() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -1);
		return cal;
	}

	/**
	 * Yesterday as "yyyy-MM-dd", the last day whose BI data is complete.
	 */
	public static String getYesterday() {
		return format(yesterday().getTime(), DAY_PATTERN);
	}

	/**
	 * The month (1 to 12) of yesterday.
	 */
	public static int getYesterdayMonth() {
		return yesterday().get(Calendar.MONTH) + 1;
	}

	/**
	 * True when both "yyyy-MM-dd" days fall in the same month of the same year.
	 */
	public static boolean isSameMonth(String day1, String day2) {
		Calendar c1 = parseCalendar(day1);
		Calendar c2 = parseCalendar(day2);
		return c1 != null && c2 != null && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
	}

	/**
	 * A day written as "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd" or "yyyy-MM" (the 1st), any time
	 * after it ignored, as a Calendar; null if it can't be read.
	 */
	public static Calendar parseCalendar(String day) {
		if (day == null) {
			return null;
		}
		Matcher m = DAY.matcher(day.trim());
		if (!m.lookingAt()) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1,
				m.group(3) == null ? 1 : Integer.parseInt(m.group(3)));
		return cal;
	}

	/**
	 * Today and the six days after it, as "yyyy-MM-dd", in order.
	 */
	public static List<String> getUpcomingDates() {
		List<String> dates = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();
		for (int i = 0; i < 7; i++) {
			dates.add(format(cal.getTime(), DAY_PATTERN));
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	/**
	 * The day part of a "yyyy-MM-dd HH:mm:ss" time; other texts come back unchanged.
	 */
	public static String toDateOnly(String time) {
		if (time == null) {
			return null;
		}
		int space = time.trim().indexOf(' ');
		return space > 0 ? time.trim().substring(0, space) : time;
	}

	/**
	 * The time from now to target, both read as "yyyy-MM-dd HH:mm" (as appointments are held;
	 * seconds after it are left unread): "已过期" once passed, else "还剩" and the whole days,
	 * hours or minutes left.
	 */
	public static String remainingTime(String now, String target) {
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA);
		long diff;
		try {
			diff = sdf.parse(target).getTime() - sdf.parse(now).getTime();
		} catch (Exception e) {
			return "";
		}
		if (diff <= 0) {
			return "已过期";
		}
		long minutes = diff / 60000L;
		if (minutes >= 24 * 60) {
			return "还剩" + minutes / (24 * 60) + "天";
		}
		if (minutes >= 60) {
			return "还剩" + minutes / 60 + "小时";
		}
		return "还剩" + Math.max(minutes, 1) + "分钟";
	}
}
