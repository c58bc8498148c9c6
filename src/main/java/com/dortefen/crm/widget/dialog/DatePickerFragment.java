package com.dortefen.crm.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.dortefen.crm.R;

import java.util.Calendar;

/**
 * 日期时间选择的 DialogFragment，选定的时间交给 DateSetListener
 *
 */
public class DatePickerFragment extends DialogFragment implements DateSliderCallback {

    private DateSetListener listener;

    private Calendar initTime;

    private int minuteInterval = 1;

    /**
     * time 为 null 时从当前时间开始
     */
    public static DatePickerFragment newInstance(DateSetListener listener, Calendar time, int minuteInterval) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.listener = listener;
        fragment.initTime = time;
        fragment.minuteInterval = minuteInterval;
        Bundle args = new Bundle();
        args.putSerializable("initTime", time);
        args.putInt("minuteInterval", minuteInterval);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            initTime = (Calendar) args.getSerializable("initTime");
            minuteInterval = args.getInt("minuteInterval", minuteInterval);
        }
        if (listener == null && getActivity() instanceof DateSetListener) {
            listener = (DateSetListener) getActivity();
        }
        Calendar time = initTime != null ? initTime : Calendar.getInstance();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.date_slider, null);
        return new SimpleDateSliderDialog(getActivity(), contentView, this, time, null, null, minuteInterval);
    }

    @Override
    public void onDateSelected(DateSliderDialog dialog, Calendar time) {
        if (listener != null) {
            listener.onDateSet(this, time);
        }
    }
}
