package com.dortefen.crm.view.compactcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dortefen.crm.model.trackof.bean.MonthBean;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A month grid under a row of weekday names. A tap on a day selects it and calls onDayClick; a
 * horizontal fling moves to the next or previous month and calls onMonthScroll. Days of the
 * given month list get a small dot.
 */
public class CompactCalendarView extends View {

	private final Calendar month = Calendar.getInstance();
	private final Calendar selected = Calendar.getInstance();
	private final Set<String> eventDays = new HashSet<String>();
	private Locale locale = Locale.getDefault();
	private boolean threeLetterAbbreviation;
	private boolean drawIndicators;
	private CompactCalendarViewListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestureDetector;
	private final float density;

	public CompactCalendarView(Context context) {
		this(context, null);
	}

	public CompactCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		toFirstDay(month);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 != null && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
					scrollMonth(e2.getX() < e1.getX() ? 1 : -1);
					return true;
				}
				return false;
			}
		});
	}

	private static void toFirstDay(Calendar cal) {
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	private static String dayKey(Calendar cal) {
		return String.format(Locale.US, "%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
	}

	public void setListener(CompactCalendarViewListener listener) {
		this.listener = listener;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
		invalidate();
	}

	/**
	 * Weekday names as their short form ("周一") instead of one character ("一").
	 */
	public void setUseThreeLetterAbbreviation(boolean use) {
		this.threeLetterAbbreviation = use;
		invalidate();
	}

	public void drawSmallIndicatorForEvents(boolean draw) {
		this.drawIndicators = draw;
		invalidate();
	}

	/**
	 * Shows the month of date with date selected.
	 */
	public void setCurrentDate(Date date) {
		selected.setTime(date);
		month.setTime(date);
		toFirstDay(month);
		invalidate();
	}

	/**
	 * Marks the days of the list (each MonthBean's ymd, e.g. "20151203"); with replace true the
	 * earlier marks go.
	 */
	public void addListMonth(List<MonthBean> days, boolean replace) {
		if (replace) {
			eventDays.clear();
		}
		if (days != null) {
			for (MonthBean bean : days) {
				String digits = bean.getYmd() == null ? "" : bean.getYmd().replaceAll("[^0-9]", "");
				if (digits.length() >= 8) {
					eventDays.add(digits.substring(0, 8));
				}
			}
		}
		invalidate();
	}

	private void scrollMonth(int by) {
		month.add(Calendar.MONTH, by);
		invalidate();
		if (listener != null) {
			listener.onMonthScroll(month.getTime());
		}
	}

	private float cellWidth() {
		return getWidth() / 7f;
	}

	private float cellHeight() {
		return 40 * density;
	}

	private int leadingBlanks() {
		return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
	}

	private void onTap(float x, float y) {
		int row = (int) (y / cellHeight()) - 1;
		int col = (int) (x / cellWidth());
		if (row < 0 || col < 0 || col > 6) {
			return;
		}
		int day = row * 7 + col - leadingBlanks() + 1;
		if (day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return;
		}
		selected.setTime(month.getTime());
		selected.set(Calendar.DAY_OF_MONTH, day);
		invalidate();
		if (listener != null) {
			listener.onDayClick(selected.getTime());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (cellHeight() * 7), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cw = cellWidth();
		float ch = cellHeight();
		paint.setTextSize(14 * density);
		String[] names = new DateFormatSymbols(locale).getShortWeekdays();
		int first = month.getFirstDayOfWeek();
		paint.setColor(Color.GRAY);
		for (int i = 0; i < 7; i++) {
			String name = names[(first - 1 + i) % 7 + 1];
			if (!threeLetterAbbreviation && name.length() > 1) {
				name = name.substring(name.length() - 1);
			}
			canvas.drawText(name, cw * i + cw / 2, ch / 2 - (paint.descent() + paint.ascent()) / 2, paint);
		}
		Calendar day = (Calendar) month.clone();
		int blanks = leadingBlanks();
		int max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		String selectedKey = dayKey(selected);
		for (int d = 1; d <= max; d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			int index = blanks + d - 1;
			float cx = cw * (index % 7) + cw / 2;
			float cy = ch * (index / 7 + 1) + ch / 2;
			String key = dayKey(day);
			if (key.equals(selectedKey)) {
				paint.setColor(Color.rgb(0x42, 0x91, 0xF0));
				canvas.drawCircle(cx, cy, ch / 2 - 2 * density, paint);
				paint.setColor(Color.WHITE);
			} else {
				paint.setColor(Color.rgb(0x33, 0x33, 0x33));
			}
			canvas.drawText(String.valueOf(d), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
			if (drawIndicators && eventDays.contains(key)) {
				paint.setColor(Color.rgb(0xFF, 0x8A, 0x3D));
				canvas.drawCircle(cx, cy + ch / 2 - 6 * density, 2.5f * density, paint);
			}
		}
	}

	/**
	 * Told of day taps and month changes.
	 */
	public interface CompactCalendarViewListener {
		void onDayClick(Date date);

		void onMonthScroll(Date firstDayOfNewMonth);
	}
}
