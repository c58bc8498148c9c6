package com.dortefen.crm.view.timeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The time chooser of the date slider dialog: a date wheel and a time wheel, kept between the
 * minimum and maximum time, with minutes in steps of the minute interval. Each change goes to the
 * time change listener.
 */
public class SliderContainer extends LinearLayout {

	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private final Calendar time = Calendar.getInstance();
	private Calendar minTime;
	private Calendar maxTime;
	private int minuteInterval = 1;
	private OnTimeChangeListener listener;
	private boolean updating;

	public SliderContainer(Context context) {
		this(context, null);
	}

	public SliderContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		datePicker = new DatePicker(context);
		datePicker.setCalendarViewShown(false);
		addView(datePicker);
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		addView(timePicker);
		datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int month, int day) {
						readPickers();
					}
				});
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hour, int minute) {
				readPickers();
			}
		});
		showTime();
	}

	public void setOnTimeChangeListener(OnTimeChangeListener listener) {
		this.listener = listener;
	}

	public void setMinuteInterval(int minuteInterval) {
		this.minuteInterval = Math.max(1, minuteInterval);
		setTime(time);
	}

	public void setMinTime(Calendar minTime) {
		this.minTime = minTime;
		datePicker.setMinDate(minTime.getTimeInMillis());
		setTime(time);
	}

	public void setMaxTime(Calendar maxTime) {
		this.maxTime = maxTime;
		datePicker.setMaxDate(maxTime.getTimeInMillis());
		setTime(time);
	}

	/**
	 * A copy of the chosen time.
	 */
	public Calendar getTime() {
		return (Calendar) time.clone();
	}

	public void setTime(Calendar calendar) {
		long millis = calendar.getTimeInMillis();
		if (minTime != null && millis < minTime.getTimeInMillis()) {
			millis = minTime.getTimeInMillis();
		}
		if (maxTime != null && millis > maxTime.getTimeInMillis()) {
			millis = maxTime.getTimeInMillis();
		}
		time.setTimeInMillis(millis);
		time.set(Calendar.MINUTE, time.get(Calendar.MINUTE) / minuteInterval * minuteInterval);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		if (minTime != null && time.before(minTime)) {
			time.add(Calendar.MINUTE, minuteInterval);
		}
		showTime();
		if (listener != null) {
			listener.onTimeChange(getTime());
		}
	}

	private void showTime() {
		updating = true;
		datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
		timePicker.setHour(time.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(time.get(Calendar.MINUTE));
		updating = false;
	}

	private void readPickers() {
		if (updating) {
			return;
		}
		Calendar chosen = (Calendar) time.clone();
		chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getHour(), timePicker.getMinute());
		setTime(chosen);
	}

	/**
	 * Receives the chosen time after each change.
	 */
	public interface OnTimeChangeListener {
		void onTimeChange(Calendar time);
	}
}
