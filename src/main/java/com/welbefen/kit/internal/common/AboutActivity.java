/*
 * Shows the about screen: onCreate inflates the layout, titles it and makes the back button close
 * it through AboutCloseListener, while visit opens a fixed web address in whichever app handles
 * ACTION_VIEW.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;

public class AboutActivity extends BaseActivity {

  TextView titleView;
  ImageButton backButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mx_about);
    titleView = (TextView) findViewById(R.id.title_name);
    titleView.setText(R.string.mx_about);
    backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new AboutCloseListener(this));
  }

  /**
   * The clicked view is not read; every call starts a new viewer for the same parsed address.
   */
  public void visit(View v) {
    Uri uri = Uri.parse("http://www.kit-vendor.example");
    Intent it = new Intent(Intent.ACTION_VIEW, uri);
    startActivity(it);
  }

}
