/*
 * Lets the user switch two daily reminders on or off, pick a time for each, and choose which
 * weekdays repeat, keeping all of it in the "trackof_setting" preferences. Turning a switch on
 * sets switchType and opens the hour/minute picker. Confirm or cancel then puts a time into
 * pickedHour/pickedMinute, and scheduleAlarm saves the times and registers a daily
 * AlarmReceiverWuba broadcast, with request code 0 for the go-to switch and 1 for the go-off
 * switch. Turning a switch off cancels the matching alarm. The repeat row opens
 * CheckSettingRepeatActivity for result 100, and applyRepeat turns the returned comma string into
 * a label. onCreate must run initViews and initPickers before initSettings, because initSettings
 * reads those views.
 */
package com.dortefen.crm.model.trackof;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.model.trackof.clock.AlarmReceiverWuba;
import com.dortefen.crm.view.PickerView;
import com.dortefen.crm.view.switchButton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CheckSettingActivity extends BaseActivity implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{
	
	private SwitchButton switchGoToWork;
	private SwitchButton switchGoOffWork;
	private RelativeLayout repeatLayout;
	private TextView repeatTimeText;	
	private TextView goToWorkText;
	private TextView goOffWorkText;
	
	//picker related
	private RelativeLayout pickerLayout;
	private PickerView hourPicker;
	private PickerView minutePicker;
	private Animation enterAnim;
	private Animation exitAnim;
	private ImageView confirmImg;
	private ImageView cancelImg;
	private List<String> hourList;
	private List<String> minuteList;	
	/**
	 * Which switch the picker is editing: -1 before any switch has been turned on, 1 for
	 * go-to-work and 2 for go-off-work; confirm, cancel and scheduleAlarm all branch on it.
	 */
	private int switchType = -1;
	/**
	 * Stored times in "HH:mm" form; showPicker and the cancel path cut them with substring(0, 2)
	 * and substring(3), so any other shape breaks those calls.
	 */
	private String goToTime = null;
	private String goOffTime = null;
	/**
	 * Hour and minute for the next scheduleAlarm call; scheduleAlarm sets them back to null after
	 * parsing, so confirm falls back to the pickers' defaults unless something sets them again.
	 */
	String pickedHour;
	String pickedMinute;
	
	private SharedPreferences settingsPrefs;
	/**
	 * Last repeat string (day indices after a leading "9"), handed to the repeat screen when the
	 * repeat row is clicked.
	 */
	private String repeatValue;
	
	private SharedPreferences prefs;
	/**
	 * Created in loadSettings; scheduleAlarm and onStop write through it, so both need
	 * initSettings to have run.
	 */
	private SharedPreferences.Editor prefsEditor;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.trackof_go_to_work_switch:
			// Turning a switch on always reopens the picker, and no alarm is set until confirm or
			// cancel calls scheduleAlarm; turning it off only cancels alarms and closes the
			// picker.
			if(isChecked){
				switchType = 1;
				showPicker();
			}
			else if(!isChecked){
				// cancel alarm manager
				cancelAlarm();
			}
			// Closes a picker that is still showing when its switch goes off.
			if(!isChecked && pickerLayout.getVisibility() == View.VISIBLE){
				hidePicker();
			}
			break;
			
		case R.id.trackof_go_off_work_switch:
			if(isChecked){
				switchType = 2;
				showPicker();
			}
			else if(!isChecked){
				// cancel alarm manager
				cancelAlarm();
			}
			if(!isChecked && pickerLayout.getVisibility() == View.VISIBLE){
				hidePicker();
			}
			break;
		default:
			break;
		}
		
	}
	
	private void initViews() {
		switchGoToWork = (SwitchButton) findViewById(R.id.trackof_go_to_work_switch);
		switchGoOffWork = (SwitchButton) findViewById(R.id.trackof_go_off_work_switch);
		goToWorkText = (TextView) findViewById(R.id.trackof_go_to_work_txt);
		goOffWorkText = (TextView) findViewById(R.id.trackof_go_off_work_txt);
		repeatLayout = (RelativeLayout) findViewById(R.id.trackof_repeat_layout);
		repeatTimeText = (TextView) findViewById(R.id.repeat_time_txt);
		repeatLayout.setOnClickListener(this);		
		switchGoToWork.setOnCheckedChangeListener(this);
		switchGoOffWork.setOnCheckedChangeListener(this);
	}

	private void initPickers() {
		pickerLayout = (RelativeLayout) findViewById(R.id.trackof_picker_layout);
		hourPicker = (PickerView) findViewById(R.id.trackof_time_picker);
		minutePicker = (PickerView) findViewById(R.id.trackof_minute_picker);
		confirmImg = (ImageView) findViewById(R.id.trackof_picker_confirm_img);
		cancelImg = (ImageView) findViewById(R.id.trackof_picker_cancel_img);
		enterAnim = AnimationUtils.loadAnimation(this,R.anim.wuba_so_pick_enter);
		exitAnim = AnimationUtils.loadAnimation(this,R.anim.wuba_so_pick_exit);
		
		confirmImg.setOnClickListener(this);
		cancelImg.setOnClickListener(this);
		
		hourList = new ArrayList<String>();
		minuteList = new ArrayList<String>();
		
		// Builds two-digit labels "00"–"23" and "00"–"59", the same shape as the "HH:mm" slices
		// that showPicker passes to setSelected.
		for(int i=0; i<24; i++){
			if(i<10)
				hourList.add("0"+i);
			else
				hourList.add(i+"");
		}
		for(int i=0; i<60; i++){
			if(i<10)
				minuteList.add("0"+i);
			else
				minuteList.add(i+"");
		}
		
		hourPicker.setData(hourList);
		minutePicker.setData(minuteList);
		hourPicker.setOnSelectListener(new CheckSettingFirstPickerListener(this));
		minutePicker.setOnSelectListener(new CheckSettingSecondPickerListener(this));
	}
	
	private void initSettings() {
		// settingsPrefs and prefs (in loadSettings) open the same preferences file.
		settingsPrefs = getSharedPreferences("trackof_setting", MODE_PRIVATE);
		repeatValue = settingsPrefs.getString("repeat_repeat", null);
		applyRepeat(repeatValue);
		loadSettings();
	}

	/**
	 * Maps a repeat string to its label and saves it; null is not saved and shows the workdays
	 * label. Exact matches for days 0–6 or 0–4 get the every-day and workdays labels, and a bare
	 * "9" means no repeat. Any other string gets the weekly prefix plus one weekday character per
	 * index, 0 for Monday through 6 for Sunday, so "9,1,3" shows Tuesday and Thursday.
	 */
	private void applyRepeat(String repeatValue) {
		StringBuffer content = new StringBuffer();
		if(repeatValue != null){
			if(repeatValue.equals("9,0,1,2,3,4,5,6")){
				content.append("每天");
			}
			else if(repeatValue.equals("9,0,1,2,3,4")){
				content.delete(0, 2);
				content.append("工作日");
			}
			else if(!repeatValue.equals("9")){
				content.append("每周");
				// Checking per digit works because indices are single digits and the leading 9 is
				// never a day index.
				if(repeatValue.contains("0"))
					content.append("一");
				if(repeatValue.contains("1"))
					content.append("二");
				if(repeatValue.contains("2"))
					content.append("三");
				if(repeatValue.contains("3"))
					content.append("四");
				if(repeatValue.contains("4"))
					content.append("五");
				if(repeatValue.contains("5"))
					content.append("六");
				if(repeatValue.contains("6"))
					content.append("日");
			}
			if(repeatValue.equals("9")){
				content.append("不重复");
			}
			this.repeatValue = repeatValue;
			// commit writes synchronously, so the stored value is already current when the label
			// is set.
			settingsPrefs.edit().putString("repeat_repeat", this.repeatValue).commit();
		}
		else
			content.append("工作日");
		repeatTimeText.setText(content.toString());		
	}
	
	private void loadSettings() {
		prefs = getSharedPreferences("trackof_setting", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		boolean switchGoToOn = prefs.getBoolean("repeat_switch_goto", false);
		boolean switchGoOffOn = prefs.getBoolean("repeat_switch_gooff", false);
		// With no saved time, the layout's current text becomes the default, so that text must
		// already be in "HH:mm" form.
		String goToTime = prefs.getString("repeat_time_goto", goToWorkText.getText().toString());
		String goOffTime = prefs.getString("repeat_time_gooff", goOffWorkText.getText().toString());
		this.goToTime = goToTime;
		this.goOffTime = goOffTime;
		goToWorkText.setText(goToTime);
		goOffWorkText.setText(goOffTime);
		switchGoToWork.setChecked(switchGoToOn);
		switchGoOffWork.setChecked(switchGoOffOn);
		// The picker starts hidden; only showPicker makes it visible.
		pickerLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Saves both times, turns pickedHour:pickedMinute into the next occurrence (today or tomorrow)
	 * and repeats it daily. pickedHour and pickedMinute must be non-null, or parseInt throws.
	 */
	private void scheduleAlarm() {
		prefsEditor.putString("repeat_time_goto", goToTime);
		prefsEditor.putString("repeat_time_gooff", goOffTime);
		prefsEditor.commit();
		long firstTime = SystemClock.elapsedRealtime();
		long systemTime = System.currentTimeMillis();
		int minute = Integer.parseInt(pickedMinute);
		int hour = Integer.parseInt(pickedHour);
		pickedHour = null;
		pickedMinute = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The fields set below are read in GMT+8, so the picked hour is a GMT+8 hour whatever the
		// device's time zone is.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long selectTime = calendar.getTimeInMillis();
		// A time that has already passed today moves to tomorrow: at 08:30, picking 08:00 fires in
		// 23.5 hours, while picking 09:00 fires in 30 minutes.
		if(systemTime > selectTime){
			calendar.add(Calendar.DATE, 1);
			selectTime = calendar.getTimeInMillis();
		}
		// The wall-clock gap is added to elapsedRealtime because ELAPSED_REALTIME_WAKEUP counts
		// from boot, not from the epoch.
		firstTime = firstTime + (selectTime-systemTime);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Both alarms use this same intent; only the request code keeps them apart as two separate
		// PendingIntents.
		Intent intent = new Intent(this, AlarmReceiverWuba.class);
		if(switchType == 1){
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 
										firstTime, 
										AlarmManager.INTERVAL_DAY, 
										PendingIntent.getBroadcast(this, 0, intent, 0));
		}else if(switchType == 2){
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 
										firstTime, 
										AlarmManager.INTERVAL_DAY, 
										PendingIntent.getBroadcast(this, 1, intent, 0));
		}
	}
	
	/**
	 * Cancels only the alarms whose switch is now off, so turning one switch off leaves the other
	 * alarm running. For cancel to find an alarm, the PendingIntent must match scheduleAlarm's by
	 * target class and request code.
	 */
	private void cancelAlarm() {
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		if(!switchGoToWork.isChecked()){
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiverWuba.class), 0);
			am.cancel(pi);
		}
		if(!switchGoOffWork.isChecked()){
			PendingIntent pi = PendingIntent.getBroadcast(this, 1, new Intent(this, AlarmReceiverWuba.class), 0);
			am.cancel(pi);
		}
	}

	private void initTitleBar() {
		mTitleBar.setTitleText(getResources().getString(R.string.trackof_setting));
		mTitleBar.setLeftBtnListener(new CheckSettingBackListener(this));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code from the repeat row; the repeat screen always returns RESULT_OK
		// with a "repeat" extra.
		if(requestCode == 100 && resultCode == Activity.RESULT_OK){
			String repeatValue = data.getStringExtra("repeat");
			applyRepeat(repeatValue);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trackof_repeat_layout:
			Intent intent = null;
			intent = new Intent(this,CheckSettingRepeatActivity.class);
			intent.putExtra("repeatString", repeatValue);
			startActivityForResult(intent, 100);
			break;
			
		case R.id.trackof_picker_confirm_img:
			// fall back to the pickers' default values if nothing was selected
			if(pickedHour == null){
				pickedHour = hourPicker.getDefaultSelect();
			}
			if(pickedMinute == null){
				pickedMinute = minutePicker.getDefaultSelect();
			}
			
			// A time is copied only to the switch being edited, and only while that switch is
			// still on; scheduleAlarm runs afterwards whether or not either branch matched.
			if(switchGoToWork.isChecked() && switchType == 1){
				goToTime = pickedHour+":"+pickedMinute;
				goToWorkText.setText(goToTime);
			}
			if(switchGoOffWork.isChecked() && switchType == 2){
				goOffTime = pickedHour+":"+pickedMinute;
				goOffWorkText.setText(goOffTime);
			}
			hidePicker();
			scheduleAlarm();
			break;
			
		case R.id.trackof_picker_cancel_img:
			// Cancel keeps the old time but still reschedules it, so dismissing the picker after
			// turning a switch on sets the alarm for the stored time. When switchType is -1, it
			// reads goOffTime.
			String keptTime = (switchType == 1) ? goToTime : goOffTime;
			pickedHour = keptTime.substring(0, 2);
			pickedMinute = keptTime.substring(3);
			hidePicker();
			scheduleAlarm();
			break;
		default:
			break;
		}
	}
	
	private void showPicker(){
		// Preselects the stored time of the switch being edited, so switchType must be set before
		// this is called.
		if(switchType == 1){
			hourPicker.setSelected(goToTime.substring(0, 2));
			minutePicker.setSelected(goToTime.substring(3));
		}
		else if(switchType == 2){
			hourPicker.setSelected(goOffTime.substring(0, 2));
			minutePicker.setSelected(goOffTime.substring(3));
		}
		pickerLayout.setVisibility(View.VISIBLE);
		pickerLayout.startAnimation(enterAnim);
	}
	
	private void hidePicker(){
		pickerLayout.startAnimation(exitAnim);
		pickerLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_trackof_setting);
		initTitleBar();
		initViews();
		initPickers();
		initSettings();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saves the switch states and the shown times on every stop, so loadSettings restores them
		// next time.
		prefsEditor.putBoolean("repeat_switch_goto", switchGoToWork.isChecked());
		prefsEditor.putBoolean("repeat_switch_gooff", switchGoOffWork.isChecked());
		prefsEditor.putString("repeat_time_goto", goToWorkText.getText().toString());
		prefsEditor.putString("repeat_time_gooff", goOffWorkText.getText().toString());
		prefsEditor.commit();
	}

}
