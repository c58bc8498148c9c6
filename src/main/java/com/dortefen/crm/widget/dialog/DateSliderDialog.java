/*
 * Alert dialog that lets the user pick a date and time on a slider container, shows the picked
 * time as its title, and reports that time through a callback. The constructor copies and rounds
 * the start time. onCreate installs the given content view, finds the title, slider and buttons by
 * id, and wires the three helper listeners to them. After creation the slider container is the
 * source of the time: title updates, the OK callback and saved state all read it through
 * getSliderTime. A saved time is restored in onCreate before it is pushed into the slider.
 */
package com.dortefen.crm.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.view.timeview.SliderContainer;

import java.util.Calendar;

/**
 *
 * @description 日期选择的 Dialog
 *
 */
public class DateSliderDialog extends AlertDialog {

    /**
     * 选择时间的容器 View
     */
    protected SliderContainer sliderContainer;

    /**
     * 显示时间的文本
     */
    protected TextView titleView;

    /**
     * 当前选中的时间
     */
    protected Calendar selectedTime;

    /**
     * 时间的最小值和最大值
     */
    protected Calendar minTime;
    protected Calendar maxTime;

    protected View contentView;

    /**
     * 回调对象
     */
    protected DateSliderCallback callback;

    protected int minuteInterval;

    /**
     * time must be non-null, because its zone and millis are read at once. minTime and maxTime may
     * be null to leave that bound unset. minuteInterval is the slider's minute step.
     */
    public DateSliderDialog(Context context, View contentView, DateSliderCallback callback, Calendar time, Calendar minTime, Calendar maxTime, int minuteInterval) {
        super(context);
        this.contentView = contentView;
        this.callback = callback;
        this.minTime = minTime;
        this.maxTime = maxTime;
        // Builds a separate Calendar in the caller's time zone, so the rounding below does not
        // change the caller's object.
        selectedTime = Calendar.getInstance(time.getTimeZone());
        selectedTime.setTimeInMillis(time.getTimeInMillis());
        this.minuteInterval = minuteInterval;

        //调整初始显示的时间的分钟间隔，四舍五入
        if (minuteInterval > 1) {
            int minute = selectedTime.get(Calendar.MINUTE);
            // Rounds half up to the nearest multiple of minuteInterval. With interval 15, minute
            // 37 gives (37+7)/15*15 = 30, and minute 53 gives (53+7)/15*15 = 60. A result of 60
            // moves into the next hour through Calendar.add.
            int newMinute = (minute + minuteInterval / 2) / minuteInterval * minuteInterval;
            int diff = newMinute - minute;
            selectedTime.add(Calendar.MINUTE, diff);
        }
    }

    /**
     * Works only after onCreate has assigned sliderContainer.
     */
    protected Calendar getSliderTime() {
        return sliderContainer.getTime();
    }

    /**
     * Does nothing while no title view was found. Otherwise it shows the slider's time with date,
     * weekday, year and clock time, formatted for the device.
     */
    protected void updateTitle() {
        if (titleView != null) {
            Calendar time = getSliderTime();
            String timeString = DateUtils.formatDateTime(getContext(), time.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR);
            titleView.setText(timeString);
        }
    }

    /**
     * 确定按钮的点击事件监听器
     */
    private View.OnClickListener okListener = new DateSliderOkListener(this);

    /**
     * 取消按钮的点击事件监听器
     */
    private View.OnClickListener cancelListener = new DateSliderCancelListener(this);

    /**
     * 时间变化的监听器
     */
    private SliderContainer.OnTimeChangeListener timeChangeListener = new DateSliderTimeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved calendar replaces the constructor's rounded time, so a restored dialog reopens
        // at the time that onSaveInstanceState stored.
        if (savedInstanceState != null) {
            Calendar cal = (Calendar)savedInstanceState.getSerializable("time");
            if (cal != null)
                selectedTime = cal;
        }

        // Must come before the findViewById calls, which search this view. The view must hold the
        // slider container and both buttons under these ids. The title may be absent, because
        // updateTitle checks for null.
        setContentView(contentView);

        titleView = (TextView)findViewById(R.id.dateSliderTitleText);
        sliderContainer = (SliderContainer)findViewById(R.id.dateSliderContainer);
        sliderContainer.setOnTimeChangeListener(timeChangeListener);
        sliderContainer.setMinuteInterval(minuteInterval);
        // The start time was rounded to this interval in the constructor; a time restored from
        // saved state was not.
        sliderContainer.setTime(selectedTime);

        // Each bound is passed to the container only when one was given.
        if (minTime != null)
            sliderContainer.setMinTime(minTime);
        if (maxTime != null)
            sliderContainer.setMaxTime(maxTime);

        Button okButton = (Button)findViewById(R.id.dateSliderOkButton);
        okButton.setOnClickListener(okListener);
        Button cancelButton = (Button)findViewById(R.id.dateSliderCancelButton);
        cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        if (bundle == null)
            bundle = new Bundle();
        // Stores the slider's live time, not selectedTime, under the key that onCreate reads back.
        bundle.putSerializable("time", getSliderTime());

        return bundle;
    }

}
