/*
 * A test screen that loads the show_result layout and, as its TaskListener, writes the object from
 * either callback into one TextView.
 */
package com.dortefen.crm.base.task;

import android.os.Bundle;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;

public class BaseTaskTestActivity extends BaseActivity implements TaskListener {
    
    TextView resultView;

    @Override
    public void onTaskError(BaseTaskType type, BaseTaskError error,
            String message, Object o) {
        // The object is cast to CharSequence and the message is not shown. BaseNetTask passes null
        // for network, server and timeout errors and "" otherwise, so the text is cleared either
        // way.
        resultView.setText((CharSequence) o);
    }

    @Override
    public void onTaskResult(BaseTaskType type, Object o) {
       resultView.setText((CharSequence) o);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_result);
        
        // resultView is only assigned here, so task callbacks must arrive after onCreate.
        resultView= (TextView) findViewById(R.id.textView1);
    }

}
