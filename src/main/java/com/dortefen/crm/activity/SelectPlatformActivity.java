/*
 * Shows the platform names from the platform_list string array and returns the tapped one as
 * platform with RESULT_OK; the cancel button finishes without a result.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.adapter.PlatformListAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 【选择来源平台】界面
 * 
 */
public class SelectPlatformActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * Kept as a field so onItemClick can map a position to the same list the adapter shows.
     */
    List<String> platforms;
    
    /**
     * 初始化View
     */
    @SuppressWarnings("unchecked")
    private void initViews() {
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        ListView timeList = (ListView) findViewById(R.id.platform_list);
        // Arrays.asList gives a fixed-size list backed by the resource array.
        platforms = Arrays.asList(getResources().getStringArray(R.array.platform_list));
        PlatformListAdapter adapter = new PlatformListAdapter(this, platforms);
        timeList.setAdapter(adapter);
        timeList.setOnItemClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Only the cancel button is registered to this listener, so any click here closes the
        // screen.
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_select_platform);
        initViews();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String platform = platforms.get(position);
        Intent data = new Intent();
        data.putExtra("platform", platform);
        setResult(RESULT_OK, data);
        finish();
    }
}
