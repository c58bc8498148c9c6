package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dortefen.crm.R;

/**
 * Bottom list of release reasons; the code of the chosen one goes back in
 * "action_back_detail_release_code".
 */
public class ReleaseOppDialogActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private static final String[] REASONS = { "客户无意向", "联系不上客户", "客户信息有误", "其他原因" };
	private static final String[] CODES = { "1", "2", "3", "4" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_opp_dialog);
		ListView listView = (ListView) findViewById(R.id.release_reason_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, REASONS));
		listView.setOnItemClickListener(this);
		findViewById(R.id.release_cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("action_back_detail_release_code", CODES[position]);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
