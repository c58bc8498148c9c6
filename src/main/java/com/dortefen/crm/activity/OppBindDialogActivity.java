/*
 * Shows a small choice screen and reports the pick to the caller. The private button returns
 * RESULT_OK with type 6 and the temp button returns RESULT_OK with type 5, both under
 * "action_to_detail_lib_type".
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dortefen.crm.R;

public class OppBindDialogActivity extends Activity implements View.OnClickListener{
    private Button privateButton,tempButton,cancelButton;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
    private void initViews(){
        privateButton = (Button) findViewById(R.id.private_btn);
        tempButton = (Button) findViewById(R.id.temp_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        privateButton.setOnClickListener(this);
        tempButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.private_btn:
            intent.putExtra("action_to_detail_lib_type", 6);
            setResult(RESULT_OK, intent);
            break;
        case R.id.temp_btn:
            intent.putExtra("action_to_detail_lib_type", 5);
            setResult(RESULT_OK, intent);
            break;
        }
        // Runs for every button; cancel sets no result, so the caller receives RESULT_CANCELED.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_act_bind_opp);
        initViews();
    }
}
