/*
 * Lists topics fetched from MessageService, with paging and a search box. onCreate wires the views
 * and listeners and then calls loadTopics, which asks for the first page with the id -1.
 * loadMoreTopics asks for topics after the id of the last fetched topic. applyFetchedTopics copies
 * fetchedTopics into topics, the list the adapter renders, and toggles the empty view.
 */
package com.welbefen.kit.internal.circle;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.MessageService;
import com.welbefen.kit.R;
import com.welbefen.kit.TopicAttachmentAdapter;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CircleTopicsListActivity extends BaseActivity {

  private ImageButton backButton;
  private TextView titleView;
  private TopicAttachmentAdapter adapter;

  ListView listView;
  ProgressBar loadingBar;
  ImageView emptyView;
  private LinearLayout searchContainer;
  EditText searchInput;
  ImageView clearIcon;

  MessageService topicApi;

  /**
   * Static, so one single-thread queue is shared by every instance of this activity.
   */
  static ExecutorService executor = Executors.newSingleThreadExecutor();

  List<TopicAttachmentPO> topics = new ArrayList<TopicAttachmentPO>();
  List<TopicAttachmentPO> fetchedTopics = new ArrayList<TopicAttachmentPO>();

  Handler handler = null;

  long lastRequestTime = 0;
  boolean loading = false;
  /**
   * Static and shared across instances. loadMoreTopics does nothing while this is above zero.
   */
  static int loadingCount = 0;

  /**
   * Copies the latest fetch into the adapter's list. When nothing came back, the adapter is
   * notified and the empty view is shown.
   */
  final void applyFetchedTopics() {
    topics.clear();
    topics.addAll(fetchedTopics);
    if (topics.isEmpty()) {
      emptyView.setVisibility(View.VISIBLE);
      adapter.notifyDataSetChanged();
    } else {
      emptyView.setVisibility(View.GONE);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * The paging key is the id of the last fetched topic. It falls back to -1, the same key
   * loadTopics uses, when nothing was fetched or the last entry is null. The early return happens
   * before the loading bar is shown.
   */
  final synchronized void loadMoreTopics() {
    int topicId = -1;
    if (!fetchedTopics.isEmpty()) {
      TopicAttachmentPO lastTopic = fetchedTopics.get(fetchedTopics.size() - 1);
      if (lastTopic != null) {
        topicId = lastTopic.getId();
      }
    }

    if (loadingCount > 0) {
      return;
    } else {
      loadingBar.setVisibility(View.VISIBLE);
    }

    topicApi.loadTopics(topicId, new CircleTopicsLoadCallback(this, this));
  }

  /**
   * Requests the first page with a different callback class than loadMoreTopics uses, after hiding
   * the empty view and showing the loading bar.
   */
  public void loadTopics() {

    loadingBar.setVisibility(View.VISIBLE);

    emptyView.setVisibility(View.GONE);

    topicApi.loadTopics(-1, new TopicsLoadCallback(this, this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With these soft input flags, the keyboard neither resizes the layout nor opens when the
    // screen starts.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    setContentView(R.layout.mx_message_topic_list);
    topicApi = new MessageService();

    backButton = (ImageButton) findViewById(R.id.title_left_button);
    titleView = (TextView) findViewById(R.id.title_name);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new CircleTopicsCloseListener(this));
    listView = (ListView) findViewById(R.id.list);

    loadingBar = (ProgressBar) findViewById(R.id.firstloading);
    emptyView = (ImageView) findViewById(R.id.nodata);
    searchContainer = (LinearLayout) findViewById(R.id.search_container);
    searchInput = (EditText) findViewById(R.id.searchName);
    clearIcon = (ImageView) findViewById(R.id.remove_icon);

    // The adapter holds the topics list itself, so applyFetchedTopics can refill it in place and
    // then notify.
    adapter = new TopicAttachmentAdapter(this, topics, 0);

    listView.setAdapter(adapter);

    titleView.setText(R.string.mx_work_circle_message_topics);

    listView.setOnItemClickListener(new CircleTopicsItemClickListener(this));

    listView.setOnTouchListener(new CircleTopicsTouchListener(this));

    listView.setOnScrollListener(new TopicsScrollListener(this));

    searchContainer.setVisibility(View.VISIBLE);

    searchInput.addTextChangedListener(new SearchTextWatcher(this));
    clearIcon.setOnClickListener(new ClearSearchClickListener(this));

    handler = new SearchHandler(this);

    loadTopics();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = false;

    switch (keyCode) {
    // Back always closes this screen, whatever is typed in the search box.
    case KeyEvent.KEYCODE_BACK:
      finish();
      handled = true;
      break;

    default:
      handled = super.onKeyDown(keyCode, event);
      break;
    }

    return handled;
  }
}
