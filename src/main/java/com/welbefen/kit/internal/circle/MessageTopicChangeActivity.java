/*
 * Lets the user pick a topic from a searchable list or view the topics of an existing message,
 * depending on the "current_page_type" extra. Type 0 loads all topics through
 * `MessageService.autocompleteTopics` and wires search, add, clear and item-click listeners. Type
 * 1 shows the topics already attached to the passed `MessagePO`. Loaded topics go into
 * `sourceTopics`, and `refreshList` copies them into `displayedTopics`, which backs the adapter.
 * `finishWithTopic` ends the screen and attaches extras only when `resultCode` has been set to
 * `RESULT_OK`.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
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
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageTopicChangeActivity extends BaseActivity
{
    TopicChangeHandler adapterListener;

    /**
     * Static, so its value is shared by every instance of this activity.
     */
    static int selectedIndex;

    /**
     * Topic searches still in flight; the loading bar hides when it drops back to 0.
     */
    static int counter;

    /**
     * Static single-thread executor: tasks submitted by any instance run one at a time, in order.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    private int pageType = 0;

    private ListView listView;

    ProgressBar loadingBar;

    private TextView newButton;

    private LinearLayout searchContainer;

    private ImageButton leftButton;

    private TextView titleView;

    EditText searchInput;

    TopicAttachmentAdapter adapter;

    /**
     * The same list object is given to the adapter, so it is refilled in place, never replaced.
     */
    List<TopicAttachmentPO> displayedTopics = new ArrayList<TopicAttachmentPO>();

    List<TopicAttachmentPO> sourceTopics = new ArrayList<TopicAttachmentPO>();

    MessagePO message = null;

    private Intent resultIntent = new Intent();

    /**
     * Starts as `RESULT_CANCELED`; finishing in that state sets no result data.
     */
    int resultCode = RESULT_CANCELED;

    MessageService topicLoader;

    Handler searchHandler = null;

    long lastRequestTime = 0;

    ImageView emptyView;

    ImageView clearIcon;

    /**
     * Always finishes and returns true. With `RESULT_OK`, a passed message is returned with the
     * `UPDATE` operator; otherwise the given topic is returned, which is null when called from the
     * Back key.
     */
    final boolean finishWithTopic(TopicAttachmentPO topic)
    {
        if (resultCode == RESULT_OK)
        {
            if (message != null)
            {
                resultIntent.putExtra("message", message);
                resultIntent.putExtra("operator", MessageOperator.UPDATE);
            }
            else
            {
                resultIntent.putExtra("topic", topic);
            }
            setResult(resultCode, resultIntent);
        }
        finish();
        return true;
    }

    final void refreshList()
    {
        // Clears and refills rather than reassigning, because the adapter holds this list.
        displayedTopics.clear();
        displayedTopics.addAll(sourceTopics);
        // The adapter is notified in both cases, so rows shown before leave with an empty result.
        if (displayedTopics.isEmpty())
        {
            emptyView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
        else
        {
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadTopics()
    {
        // The empty image is hidden while loading so that it cannot show together with the
        // spinner.
        loadingBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Passes null as the search argument; the callback receives this activity twice, as
        // context and as owner.
        topicLoader.autocompleteTopics(null, new TopicListCallback(MessageTopicChangeActivity.this, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mx_message_change_topic);
        topicLoader = new MessageService();
        leftButton = (ImageButton) findViewById(R.id.title_left_button);
        titleView = (TextView) findViewById(R.id.title_name);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new MessageTopicChangeClickListener(this));
        listView = (ListView) findViewById(R.id.list);
        loadingBar = (ProgressBar) findViewById(R.id.firstloading);
        emptyView = (ImageView) findViewById(R.id.nodata);
        searchContainer = (LinearLayout) findViewById(R.id.search_container);
        searchInput = (EditText) findViewById(R.id.searchName);
        clearIcon = (ImageView) findViewById(R.id.remove_icon);
        newButton = (TextView) findViewById(R.id.new_btn);
        pageType = getIntent().getIntExtra("current_page_type", 0);
        message = (MessagePO) getIntent().getSerializableExtra("message_key");
        adapterListener = new TopicChangeHandler(this);
        adapter = new TopicAttachmentAdapter(this, displayedTopics, pageType);
        adapter.setHandler(adapterListener);
        listView.setAdapter(adapter);
        // Page types other than 0 and 1 get only the shared setup above, with no listeners or
        // data.
        switch (pageType)
        {
            case 0:
                titleView.setText(R.string.mx_work_circle_message_item_topic);
                listView.setOnItemClickListener(new TopicAttachmentItemClickListener(this));
                newButton.setOnClickListener(new TopicAddClickListener(this));
                listView.setOnTouchListener(new HideKeyboardTouchListener(this));
                searchContainer.setVisibility(View.VISIBLE);
                searchInput.addTextChangedListener(new TopicSearchTextWatcher(this));
                clearIcon.setOnClickListener(new TopicSearchClearClickListener(this));
                searchHandler = new TopicSearchHandler(this);
                this.loadTopics();
                break;
            case 1:
                titleView.setText(R.string.mx_work_circle_message_item_del_topic);
                if (message != null)
                {
                    // Topics are copied only when the list is non-null and non-empty; otherwise
                    // the list stays empty and `refreshList` is not called.
                    List<TopicAttachmentPO> topics = message.getThreadVO().getTopics();
                    if (topics != null && !topics.isEmpty())
                    {
                        this.sourceTopics.addAll(topics);
                        this.refreshList();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        switch (keyCode)
        {
            // Back is always consumed here and routed through `finishWithTopic` with no topic.
            case KeyEvent.KEYCODE_BACK:
                handled = finishWithTopic(null);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

}
