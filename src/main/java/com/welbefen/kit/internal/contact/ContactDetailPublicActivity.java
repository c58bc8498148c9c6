/*
 * Shows the detail of one public account, whose id arrives as the person_id intent extra. onCreate
 * reads that id and the current user's id, creates a ConversationApi, and calls loadData. loadData
 * requests the account detail with a ContactDetailLoadCallback that holds this activity.
 * showDetail titles the screen with the owner's name and places one PublicContactView.
 * enterConversation opens a chat with the loaded owner. Leaving the screen always goes through
 * finishWithResult, which reports resultCode to the caller.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.ConversationLauncher;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

public class ContactDetailPublicActivity extends BaseActivity {

  private PublicContactView detailView = null;
  /**
   * -999 is the fallback when the intent has no person_id extra.
   */
  int personId = -999;
  /**
   * Package-visible, so the load callback can store the loaded owner there. showDetail and
   * enterConversation both dereference it.
   */
  ConversationOCUOwner owner = null;
  boolean isLoaded = false;
  private LinearLayout contentContainer = null;
  private ImageButton backButton = null;
  private TextView titleView = null;
  ConversationApi publicAccountService = null;
  int currentUserId = -999;
  ProgressBar loadingView;
  /**
   * Starts as RESULT_CANCELED. Only cancel changes it, to RESULT_OK.
   */
  private int resultCode = RESULT_CANCELED;

  /**
   * 初始化界面
   */
  private void initViews() {
    titleView = (TextView) findViewById(R.id.title_name);
    backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setVisibility(View.VISIBLE);
    // The back button uses PublicDetailRefreshListener, not a plain finish listener.
    backButton.setOnClickListener(new PublicDetailRefreshListener(this));
    loadingView = (ProgressBar) findViewById(R.id.firstloading);
  }

  /**
   * 加载公共数据
   */
  private void loadData() {
    // load details
    loadingView.setVisibility(View.VISIBLE);
    // The detail is requested for the current user. The reply comes through the callback.
    publicAccountService.getOcuDetail(personId, currentUserId, new ContactDetailLoadCallback(this, this));
  }

  /**
   * 显示详细信息
   */
  final void showDetail() {
    // owner must already be loaded, since getPerson_name is called on it.
    titleView.setText(owner.getPerson_name());
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    // The view is built only once. Later calls re-add the same instance, so a reloaded owner is
    // not shown unless detailView is reset.
    if (detailView == null) {
      detailView = new PublicContactView(this, owner, isLoaded);
    }
    // Clearing the container first drops any earlier copy, since a view that still has a parent
    // cannot be added again.
    contentContainer.removeAllViews();
    contentContainer.addView(detailView, params);
  }

  /**
   * Opens the conversation with this public account and closes the detail.
   */
  final void enterConversation() {
    // The cached account info is looked up by the owner's current user id as a string and its OCU
    // id. -1 and true are passed on to the launcher unchanged.
    ConversationLauncher.openConversation(this, owner, UserCache.getInstance().getOcuInfo(
        String.valueOf(owner.getCurrent_user_id()), owner.getOcuID()), -1, true);
  }

  /**
   * 刷新结果
   */
  public void cancel() {
    // cancel reports RESULT_OK to the caller, then finishes the screen.
    resultCode = RESULT_OK;
    finishWithResult();
  }

  /***
   * 有结果的终结事件
   */
  public void finishWithResult() {
    // Sets the result before finishing, so the caller receives it.
    this.setResult(resultCode);
    this.finish();
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mx_contact_noswitch_detail);
    contentContainer = (LinearLayout) findViewById(R.id.contact_detail_content);
    // obtain arguments
    Intent intent = getIntent();
    personId = intent.getIntExtra("person_id", -999);
    currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
    publicAccountService = new ConversationApi();
    // initViews has to run before loadData because loadData shows loadingView.
    initViews();
    loadData();
  }

  /**
   * 按键响应事件
   *
   * @param keyCode int
   * @param event   KeyEvent
   * @return boolean
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back also goes through finishWithResult, so the caller gets whatever resultCode
        // currently holds.
        finishWithResult();
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }
}
