/*
 * Shows the seven weekdays as a checkable list, starting from the caller's repeat string, and on
 * any finish returns the chosen days to CheckSettingActivity as a new repeat string. initChecked
 * must run before initViews because the adapter is built on checkedMap.
 */
package com.dortefen.crm.model.trackof;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.model.trackof.adapter.RepeatAdapter;

import java.util.HashMap;

public class CheckSettingRepeatActivity extends BaseActivity{
	
	private ListView repeatListView;
	
	/**
	 * Maps day index 0–6 to its checked state; all seven keys are always present, so finish can
	 * unbox each one.
	 */
	private HashMap<Integer, Boolean> checkedMap;
	
	private RepeatAdapter adapter;
	
	private void initTitleBar() {
		mTitleBar.setTitleText(getResources().getString(R.string.trackof_repeat));
		mTitleBar.setLeftBtnListener(new CheckSettingRepeatBackListener(this));
	}
	
	private void initChecked(Intent i) {
		checkedMap = new HashMap<Integer, Boolean>();
		for(int j=0; j<7; j++){
			checkedMap.put(j, false);
		}
		String repeatValue = i.getStringExtra("repeatString");
		if(repeatValue != null){
			for(int j=0; j<7; j++){
				if(repeatValue.contains(""+j)){
					checkedMap.put(j, true);
				}
			}
			// A value of "-1" has already marked day 1 in the loop above, so this clears every
			// day.
			if(repeatValue.equals("-1")){
				for(int j=0; j<7; j++){
					checkedMap.put(j, false);
				}
			}
		}else{
			// With no saved value, days 0–4 (the workdays set) are checked.
			checkedMap.put(0, true);
			checkedMap.put(1, true);
			checkedMap.put(2, true);
			checkedMap.put(3, true);
			checkedMap.put(4, true);
		}
	}

	private void initViews() {
		repeatListView = (ListView) findViewById(R.id.trackof_repeat_listview);
		adapter = new RepeatAdapter(this, checkedMap);
		repeatListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void finish() {
		Intent i = new Intent();
		checkedMap = adapter.getCheckedMap();
		String repeatString = "9";
		for(int j=0; j<7; j++){
			if(checkedMap.get(j)){
				repeatString = repeatString + "," + j;
			}
		}
		i.putExtra("repeat", repeatString);
		setResult(Activity.RESULT_OK ,i);
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_trackof_setting_repeat);
		initTitleBar();
		initChecked(getIntent());
		initViews();
	}

}
