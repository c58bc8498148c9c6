/*
 * Screen for renaming a group: it shows the current name from the intent in an editable field with
 * a save button in the title bar. The group id comes from group_id, with -999 when absent. Saving
 * and the title back button go to WorkcircleNameSaveListener and WorkcircleNameCancelListener, and
 * the hardware back key just closes the screen.
 */
package com.welbefen.kit.internal.circle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welbefen.kit.GroupApi;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;

/**
 * 设置名称的div
 */
public class WorkcircleSettingChangeNameActivity extends BaseActivity {

  /**
   * 输入名称的输入框
   */
  EditText nameInput = null;
  /**
   * 标题栏的 {@link android.widget.ImageButton} 后退按钮
   */
  private ImageButton backButton = null;
  /**
   * 保存按钮
   */
  private Button saveButton = null;
  /**
   * 标题内容栏的 {@link android.widget.TextView}
   */
  private TextView titleView = null;
  GroupApi helper = null;
  /**
   * -999 stands for no group_id extra; initViews reads the real id.
   */
  int groupId = -999;

  /**
   * 初始化各种自组件的 {@link android.view.View}
   */
  private void initViews() {

    // The layout is set here, so every findViewById below depends on this line coming first.
    setContentView(R.layout.mx_conversation_message_setting_change_name);

    titleView = (TextView) findViewById(R.id.title_name);
    titleView.setText(R.string.mx_work_circle_setting_change_title);

    String oldname = getIntent().getStringExtra("group_name");

    nameInput = (EditText) findViewById(R.id.changed_name);

    // A null or empty old name leaves the field blank.
    if (oldname != null && !"".equals(oldname)) {
      nameInput.setText(oldname);
      // 将光标定位在文字后，用以删减
      nameInput.setSelection(oldname.length());
    }

    groupId = getIntent().getIntExtra("group_id", -999);

    saveButton = (Button) findViewById(R.id.title_right_button);
    saveButton.setText(R.string.mx_save);
    saveButton.setVisibility(View.VISIBLE);

    // 单击即保存，设置监听
    saveButton.setOnClickListener(new WorkcircleNameSaveListener(this));

    backButton = (ImageButton) findViewById(R.id.title_left_button);
    // 设置监听
    backButton.setOnClickListener(new WorkcircleNameCancelListener(this));

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    helper = new GroupApi();

    initViews();

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = false;

    switch (keyCode) {
      // Back always finishes and reports the key handled; other keys go to the base class.
      case KeyEvent.KEYCODE_BACK:
        finish();
        ret = true;
        break;
      default:
        ret = super.onKeyDown(keyCode, event);
        break;
    }

    return ret;
  }

}
