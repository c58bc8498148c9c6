/*
 * Screen for the QR code page, with a title and a title button wired to TwoDimensionCloseListener.
 * Unlike the other settings screens, it extends plain Activity.
 */
package com.dortefen.crm.mx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dortefen.crm.R;

public class TwoDimensionCodeActivity extends Activity {
    private TextView titleName;
    private ImageButton titleLeftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setting_two_dimension_code);
        // findView must run before init, because init uses the views it looks up; in the other
        // order, the fields would still be null.
        findView();
        init();
    }

    private void findView() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
    }

    private void init() {
        titleName.setText(R.string.two_dimension_code);
        titleLeftButton.setOnClickListener(new TwoDimensionCloseListener(TwoDimensionCodeActivity.this));
    }
}
