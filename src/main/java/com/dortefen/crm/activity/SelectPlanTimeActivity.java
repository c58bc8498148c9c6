/*
 * Shows a list of upcoming dates from DateUtil and returns the tapped one as plan_time with
 * RESULT_OK; the cancel button just finishes, so the caller receives no date.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.adapter.TimeSelectAdapter;
import com.dortefen.crm.util.DateUtil;

import java.util.List;

/**
 * 【选择下次跟进时间】界面
 * 
 */
public class SelectPlanTimeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * 初始化View
     */
    @SuppressWarnings("unchecked")
    private void initViews() {
        // The cancel button is the only view given this activity as click listener, and onClick
        // only finishes.
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        ListView timeList = (ListView) findViewById(R.id.time_list);
        List<String> list = DateUtil.getUpcomingDates();
        TimeSelectAdapter adapter = new TimeSelectAdapter(this, list);
        timeList.setAdapter(adapter);
        timeList.setOnItemClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_select_plan_time);
        initViews();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The date is taken by position from a fresh call to getUpcomingDates, the same source
        // whose list the adapter shows.
        String planTime = DateUtil.getUpcomingDates().get(position);
        Intent data = new Intent();
        data.putExtra("plan_time", planTime);
        setResult(RESULT_OK, data);
        finish();
    }
}
