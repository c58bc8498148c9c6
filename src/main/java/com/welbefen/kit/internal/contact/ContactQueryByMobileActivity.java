/*
 * Lets the user search for a contact by mobile number. initViews builds the screen with a number
 * field and a search button that uses MobileSearchClickListener, then onCreate creates the
 * ContactApi. isDigits checks the typed text, and progressDialog is package-visible for code in
 * the same package.
 */
package com.welbefen.kit.internal.contact;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.ContactApi;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;

import java.util.regex.Pattern;

public class ContactQueryByMobileActivity extends BaseActivity {
  EditText mobileInput = null;
  private ImageButton backButton = null;
  private Button searchButton = null;
  private TextView titleView = null;
  ContactApi contactService = null;
  ProgressDialog progressDialog;

  private void initViews() {
    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.mx_contact_search_mobile, null);
    setContentView(layout);
    titleView = (TextView) findViewById(R.id.title_name);
    titleView.setText(R.string.mx_search_mobile);
    mobileInput = (EditText) findViewById(R.id.contact_search_account_et);

    // The shared title's right button becomes the search button.
    searchButton = (Button) findViewById(R.id.title_right_button);
    searchButton.setText(R.string.mx_search);
    searchButton.setVisibility(View.VISIBLE);
    searchButton.setOnClickListener(new MobileSearchClickListener(this));

    backButton = (ImageButton) findViewById(R.id.title_left_button);
    // The back button gets a close listener here but is not made visible in this class.
    backButton.setOnClickListener(new MobileQueryCloseListener(this));
  }

  final boolean isDigits(String str) {
    // The pattern is compiled on every call. An empty string matches too, so "" gives true and
    // "138a" gives false.
    Pattern pattern = Pattern.compile("^[0-9]*$");
    return pattern.matcher(str).find();
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    // The service is created after initViews, which does not read it.
    contactService = new ContactApi();
  }

  /**
   * 按键响应事件
   *
   * @param keyCode int
   * @param event   KeyEvent
   * @return boolean
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the activity and consumes the key. Other keys go to the base class.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        ContactQueryByMobileActivity.this.finish();
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }
}
