/*
 * Shows the profile of the person whose id arrives as the person_id intent extra. onCreate reads
 * that id and the current user's id, then calls initViews to find the title, tab and status views.
 * Next, loadPerson shows the loading spinner and asks ContactApi for the person's info, passing a
 * PersonExtensionCallback that holds this activity. Package-visible fields such as person,
 * searchedPerson and isLoaded feed showDetail. showDetail titles the screen and places a single
 * PersonDetailView into the content container. onActivityResult forwards results to a shared
 * MxKitUtils handler, but only when a message list helper is set.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ContactApi;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.WBPersonExtension;
import com.welbefen.kit.internal.common.view.FileListView;
import com.welbefen.kit.internal.common.view.MessageListView;
import com.welbefen.kit.internal.common.view.TabSwitcher;

public class ContactDetailActivity extends BaseActivity {
  PersonDetailView detailView = null;
  MessageListView activityResultHelper = null;
  FileListView popupView = null;
  /**
   * -999 means no id has been read yet. It is also the fallback when the intent has no person_id
   * extra.
   */
  int personId = -999;
  WBPersonExtension person = null;
  boolean searchedPerson = false;
  boolean isLoaded = false;
  LinearLayout contentContainer = null;
  private ImageButton backButton = null;
  private TextView titleView = null;
  ContactApi contactService = null;
  int currentUserId = -999;

  /**
   * 初始化视图
   */
  private void initViews() {
    titleView = (TextView) findViewById(R.id.title_name);
    backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setVisibility(View.VISIBLE);
    // BackClickListener is given this activity, so it can close it.
    backButton.setOnClickListener(new BackClickListener(this));
    // The tab switcher may be absent from the layout, so showDetail checks it for null before
    // using it.
    tabSwitcher = (TabSwitcher) findViewById(R.id.person_detail_switcher);
    noDataView = (ImageView) findViewById(R.id.nodata);
    loadingView = (ProgressBar) findViewById(R.id.firstloading);
  }

  /**
   * 加载人员信息
   */
  private void loadPerson() {
    // load details
    loadingView.setVisibility(View.VISIBLE);
    // Both arguments are the same activity instance.
    PersonExtensionCallback callback = new PersonExtensionCallback(this, ContactDetailActivity.this);
    // The person is looked up as seen by the current user. The answer arrives later through the
    // callback, not as a return value.
    contactService.getPersonalInfo(personId, currentUserId, callback);
  }

  private TabSwitcher tabSwitcher;
  ImageView noDataView;
  ProgressBar loadingView;

  /**
   * 显示人员详情
   */
  final void showDetail() {
    // For the logged-in user's own profile, a fixed own-account title replaces the name. For
    // anyone else person must be non-null, because getName is called on it.
    if (personId == currentUserId) {
      titleView.setText(R.string.mx_more_current_account_info);
    } else {
      titleView.setText(person.getName());
    }
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // A new TabSelectListener is set on every call. It shares the same full-size layout params
    // that are used for the detail view.
    if(tabSwitcher!=null){
      tabSwitcher.setTabSelectionListener(new TabSelectListener(this, params));
    }
    // The detail view is built only once. Later calls re-add the same instance, so a new person
    // value is not shown unless detailView is first reset to null.
    if (detailView == null) {
      detailView = new PersonDetailView(this, person, searchedPerson, isLoaded);
    }
    // Clearing the container first drops any earlier copy of detailView. Android refuses to add a
    // view that already has a parent.
    contentContainer.removeAllViews();
    contentContainer.addView(detailView, params);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded only when a message list helper exists; otherwise only the base class
    // sees them.
    if (activityResultHelper != null) {
      MxKitUtils.handleActivityResult(this, activityResultHelper.getMessages(), activityResultHelper.getAdapter(), requestCode, resultCode,
              data, activityResultHelper.getThreadIndex());
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mx_contact_switch_detail);
    contentContainer = (LinearLayout) findViewById(R.id.contact_detail_content);
    // obtain arguments
    Intent intent = getIntent();
    personId = intent.getIntExtra("person_id", -999);
    currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
    // isLoaded comes from the searched_person_detail extra and is false when that extra is
    // missing.
    isLoaded = intent.getBooleanExtra("searched_person_detail", false);

    contactService = new ContactApi();
    // initViews runs before loadPerson because loadPerson uses loadingView, which initViews
    // assigns.
    initViews();
    loadPerson();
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
        ContactDetailActivity.this.finish();
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

}
