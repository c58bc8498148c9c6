/*
 * Edits a single account field. The field's key, current value and display name arrive as the
 * "edit_item", "item_value" and "item_name" extras. The title shows the display name, the text
 * field is prefilled, and the title-bar save button is wired to EditAccountSaveListener. The key
 * is kept in the package-visible editItem field, next to the edit text and the UserService that
 * onCreate creates before initViews runs.
 */
package com.welbefen.kit.internal.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welbefen.kit.R;
import com.welbefen.kit.UserService;
import com.welbefen.kit.internal.BaseActivity;

public class EditAccountChangeItemActivity extends BaseActivity {
  EditText itemEditText = null;
  private ImageButton backButton = null;
  private Button saveButton = null;
  private TextView titleView = null;
  UserService editor = null;
  private String itemName = null;
  String editItem = null;

  private void initViews() {
    setContentView(R.layout.mx_edit_account_change_item);

    titleView = (TextView) findViewById(R.id.title_name);

    editItem = getIntent().getStringExtra("edit_item");
    String itemValue = getIntent().getStringExtra("item_value");
    itemEditText = (EditText) findViewById(R.id.item);
    // Prefills only a non-empty value and puts the cursor at its end, so "abc" gives selection 3.
    // A null or empty value leaves the field blank.
    if (itemValue != null && !"".equals(itemValue)) {
      itemEditText.setText(itemValue);
      itemEditText.setSelection(itemValue.length());
    }
    itemName = getIntent().getStringExtra("item_name");
    titleView.setText(itemName);

    saveButton = (Button) findViewById(R.id.title_right_button);
    saveButton.setText(R.string.mx_save);
    saveButton.setVisibility(View.VISIBLE);
    saveButton.setOnClickListener(new EditAccountSaveListener(this));
    backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setOnClickListener(new EditAccountCancelListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.editor = new UserService();
    this.initViews();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean processed = false;
    switch (keyCode) {
      // Back finishes without saving and consumes the key. The title-bar back button goes through
      // EditAccountCancelListener instead.
      case KeyEvent.KEYCODE_BACK:
        finish();
        processed = true;
        break;
      default:
        processed = super.onKeyDown(keyCode, event);
    }
    return processed;
  }
}
