/*
 * Shows the add-contact menu with three entry rows: search by name, find more star friends, and
 * search contacts. onCreate first calls initViews, which inflates the layout, assigns the row
 * fields and sets the title and back button. onCreate then attaches one click listener to each
 * row, and every listener receives this activity. Kit configuration flags decide whether two of
 * the rows are shown. The title back button and the hardware back key both close the screen.
 */
package com.welbefen.kit.internal.contact;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;

/**
 * 添加个人联系人
 *
 */
public class AddPersonalContactActivity extends BaseActivity {
  // 按姓名搜索布局
  private RelativeLayout searchByNameLayout = null;
  // 找更多星际友人布局
  private RelativeLayout findMoreStarFriendLayout = null;
  // 搜索通讯录布局
  private RelativeLayout searchContactsLayout=null;
  // 按钮-返回
  private ImageButton backButton = null;

  /**
   * 初始化界面
   */
  private void initViews() {
    // The layout is inflated without a parent and then made the whole content view, so it is the
    // root of the screen.
    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.mx_contact_search_main, null);
    setContentView(layout);
    ((TextView)this.findViewById(R.id.title_name)).setText(R.string.mx_top_right_add_contact);
    searchByNameLayout = (RelativeLayout) this.findViewById(R.id.search_by_name);
    findMoreStarFriendLayout = (RelativeLayout) this.findViewById(R.id.find_more_star_friend);
    searchContactsLayout=(RelativeLayout)this.findViewById(R.id.search_contacts);
    // The contacts-search row appears only when isContactCompany is true. GONE also removes the
    // space it takes, so the other rows move up.
    if(MXKit.getInstance().getKitConfiguration().isContactCompany()) {
    	searchContactsLayout.setVisibility(View.VISIBLE);
    }else{
    	searchContactsLayout.setVisibility(View.GONE);
    }
    // The find-more row depends on isContactOcu in the same way.
    if(MXKit.getInstance().getKitConfiguration().isContactOcu()) {
    	findMoreStarFriendLayout.setVisibility(View.VISIBLE);
    }else {
    	findMoreStarFriendLayout.setVisibility(View.GONE);
    }
    // 返回按钮
    backButton = (ImageButton) this.findViewById(R.id.title_left_button);
    // The back button is made visible here and closes the screen through
    // AddPersonalContactCloseListener.
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new AddPersonalContactCloseListener(this));
  }


  /**
   * 建立OnCreate
   *
   * @param savedInstanceState
   *            Bundle
   */
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // initViews has to run before the listeners are attached because it fills the row fields. With
    // the calls the other way round, setOnClickListener would be called on null.
    initViews();

    searchByNameLayout.setOnClickListener(new AddContactNameSearchListener(AddPersonalContactActivity.this));

    // responding to click event that users want to find more star friends
    findMoreStarFriendLayout.setOnClickListener(new AddStarQueryClickListener(AddPersonalContactActivity.this));
 
    // Listeners are attached even to rows hidden as GONE. A gone row cannot be tapped, so its
    // listener only matters when the configuration shows the row.
    searchContactsLayout.setOnClickListener(new AddPersonalContactClickListener(this));

  }

  /**
   * 按键响应事件
   *
   * @param keyCode
   *            int
   * @param event
   *            KeyEvent
   * @return boolean
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the activity and returns true, which marks the key as handled. Every other key
    // goes to the base class.
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
      AddPersonalContactActivity.this.finish();
      return true;
    default:
      return super.onKeyDown(keyCode, event);
    }
  }

}
