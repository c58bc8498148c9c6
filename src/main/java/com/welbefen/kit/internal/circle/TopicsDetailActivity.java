/*
 * Screen that shows the messages about one topic, whose id and name come from the intent. onCreate
 * finds the content area, initViews looks up the title, back button, tab switcher and the empty
 * and loading indicators, and initTopicList then fills the content area with a MessageListView
 * loading the topic's messages. Tab changes go to TopicsDetailTabListener with the same full-size
 * layout params, and activity results go to MxKitUtils with the list's messages, adapter and
 * thread index.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.view.FileListView;
import com.welbefen.kit.internal.common.view.MessageListView;
import com.welbefen.kit.internal.common.view.TabSwitcher;

public class TopicsDetailActivity extends BaseActivity {
  MessageListView topicList = null;

  /**
   * Set from the topic_id extra, or -1 when the intent has none.
   */
  int topicId;

  ImageView noDataView;

  ProgressBar loadingView;

  private TabSwitcher tabSwitcher;
  
  private String topicName;

  FileListView detailView = null;

  /**
   * 内容区域的 {@link android.widget.LinearLayout}
   */
  LinearLayout contentLayout = null;

  /**
   * 标题栏的返回按钮
   */
  private ImageButton backButton = null;

  /**
   * 标题的 {@link android.widget.TextView}
   */
  private TextView titleView = null;

  /**
   * 初始化所有子组件的 {@link android.view.View}
   */
  private void initViews() {

    titleView = (TextView) findViewById(R.id.title_name);

    backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new TopicsDetailCloseListener(this));
    
    tabSwitcher = (TabSwitcher) findViewById(R.id.topic_detail_switcher);

    noDataView = (ImageView) findViewById(R.id.nodata);

    loadingView = (ProgressBar) findViewById(R.id.firstloading);
    
  }

  private void initTopicList() {
    // Without a topic_name extra the title is left as the layout has it.
    if (this.topicName != null) {
      this.titleView.setText(this.topicName);
    }
    LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    if(tabSwitcher != null ){
      tabSwitcher.setTabSelectionListener(new TopicsDetailTabListener(this, contentParam));
    }
    // The list reports through loadingView and noDataView, so initViews must have run first.
    topicList = new MessageListView(this, loadingView, noDataView);
    topicList.loadMessages(topicId, MessageQueryType.MESSAGE_QUERY_TYPE_ABOUT_TOPIC);
    // Clears whatever the content area held before adding the list at full size.
    contentLayout.removeAllViews();
    contentLayout.addView(topicList, contentParam);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results that arrive before the list exists are ignored.
    if (topicList != null) {
      MxKitUtils.handleActivityResult(this, topicList.getMessages(), topicList.getAdapter(), requestCode, resultCode, data,
          topicList.getThreadIndex());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.mx_topic_switch_detail);

    // Looked up before initTopicList, which fills it.
    contentLayout = (LinearLayout) findViewById(R.id.contact_detail_content);

    topicId = getIntent().getIntExtra("topic_id", -1);
    topicName = getIntent().getStringExtra("topic_name");
    initViews();
    initTopicList();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = false;

    switch (keyCode) {
      // Back always closes this screen and reports the key handled; other keys go to the base
      // class.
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
