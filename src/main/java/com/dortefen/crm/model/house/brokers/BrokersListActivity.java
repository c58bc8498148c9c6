/*
 * List screen showing a store's brokers under sticky letter headers with a side letter index.
 * onCreate registers the activity, builds the views and, from the "data" extra, loads
 * AgentListTask; the result is sorted and split into distinct sort-word sections shared by the
 * adapter and the SideBar. Row events let the user call an agent or open BrokersEditActivity, and
 * the title's right button opens it to add one; both use request code 1, and a RESULT_OK reply
 * reloads the list. When an edit screen reports a new agent, finish returns RESULT_OK to this
 * screen's own caller.
 */
package com.dortefen.crm.model.house.brokers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.adpter.BaseStickyAdapter;
import com.dortefen.crm.base.data.SortWordComparator;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.external.view.sticky.StickyListHeadersListView;
import com.dortefen.crm.model.house.SoPhoneSelectActivity;
import com.dortefen.crm.model.house.bean.AgentBean;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.task.AgentListTask;
import com.dortefen.crm.model.house.view.AgentView;
import com.dortefen.crm.model.house.view.FilterHeadView;
import com.dortefen.crm.pinyin.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrokersListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, EventListener, TaskListener,
        StickyListHeadersListView.OnHeaderClickListener {
    BaseStickyAdapter<AgentBean> listAdapter;
    /**
     * Sorted list from the last load; the positions passed to onEvent index into it.
     */
    List<AgentBean> agents;
    /**
     * Number kept between the dial confirmation dialog and onPositiveButtonClicked.
     */
    private String phoneToDial;

    private TextView titleView;
    private TextView storeNameView;
    StickyListHeadersListView listView;
    private TextView dialogView;
    private SideBar sideBar;

    private AgentListTask agentListLoader;
    private GEOInitBean storeInfo;
    /**
     * Set once any child edit screen reports a newly added agent; edits alone leave it false.
     */
    private boolean dataChanged = false;

    /**
     * Distinct sort words in first-seen order, used both as adapter sections and as SideBar
     * letters.
     */
    ArrayList<String> sectionLetters = new ArrayList<String>();

    private void initServices() {
        MisApplication.getInstance().addActivity(this);
        agentListLoader = new AgentListTask(this);
    }

    /**
     * Without a store the screen closes at once, since every load needs storeInfo.storeId.
     */
    private void loadStoreInfo(Intent intent) {
        storeInfo = (GEOInitBean) intent.getSerializableExtra("data");
        if (storeInfo == null) {
            finish();
            return;
        }
        storeNameView.setText(storeInfo.name);
        showLoadingDialog(getResources().getString(R.string.house_main_loading));
        agentListLoader.requestAgentList(storeInfo.storeId);
    }

    /**
     * Sorts in place with SortWordComparator, then collects each new sort word once, e.g. agents
     * with words A, A, B, D give sections [A, B, D].
     */
    private void showAgents(List<AgentBean> agents) {
        sectionLetters.clear();

        Collections.sort(agents, new SortWordComparator());
        this.agents = agents;

        if (null != agents) {
            for (int i = 0; i < agents.size(); i++) {
                AgentBean bean = agents.get(i);
                String sortWord = bean.getSortWord();
                if (!sectionLetters.contains(sortWord)) {
                    sectionLetters.add(sortWord);
                }
            }
        }
        sideBar.setData(sectionLetters.toArray(new String[sectionLetters.size()]));
        sideBar.postInvalidate();

        listAdapter.setSection(sectionLetters);
        listAdapter.setData(this.agents);
        listAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        setContentView(R.layout.wuba_house_brokers_list);
        // title
        View title = findViewById(R.id.wuba_house_brokers_layout_title);
        titleView = (TextView) title.findViewById(R.id.wuba_house_middle_text);
        titleView.setText(R.string.house_broker_list_title);
        ImageButton ib = (ImageButton) title.findViewById(R.id.wuba_house_left_btn);
        ib.setVisibility(View.VISIBLE);
        ib.setOnClickListener(this);

        ib = (ImageButton) title.findViewById(R.id.wuba_house_right_btn);
        ib.setImageResource(R.drawable.wuba_mis_fangchan_jjrlb_01);
        ib.setVisibility(View.VISIBLE);
        ib.setOnClickListener(this);

        storeNameView = (TextView) findViewById(R.id.wuba_house_brokers_store_name);
        // sticky header list
        listView = (StickyListHeadersListView) findViewById(R.id.wuba_house_brokers_listview);
        // sidebar
        dialogView = (TextView) findViewById(R.id.wuba_house_brokers_word_dialog);
        sideBar = (SideBar) findViewById(R.id.wuba_house_brokers_word_sidrbar);
        sideBar.setTextView(dialogView);
        // The letter bar starts hidden; the listener lets a touched letter jump the list.
        sideBar.setVisibility(View.GONE);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

        initListView();
    }

    private void initListView() {
        listView = (StickyListHeadersListView) findViewById(R.id.wuba_house_brokers_listview);
        listAdapter = new BaseStickyAdapter<AgentBean>(this, FilterHeadView.class, AgentView.class, this);
        listAdapter.setData(agents);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnHeaderClickListener(this);
        listView.setDrawingListUnderStickyHeader(true);
    }

    @Override
    public void onEvent(EventType type, int position, Object data, Bundle xtraData) {
        if (EventType.CALL == type) {// 打电话，找到电话号码并拨号
            // Only agents at a valid position are handled; empty phone entries are dropped before
            // counting the numbers.
            if (null != agents && agents.size() > position && agents.get(position) != null) {
                ArrayList<String> tels = new ArrayList<String>();
                List<String> allTels = agents.get(position).phoneNo;
                for (int i = 0; i < allTels.size(); i++) {
                    String tel = allTels.get(i);
                    if (!TextUtils.isEmpty(tel)) {
                        tels.add(tel);
                    }
                }
                // One number asks for confirmation and dials it when the positive button is
                // pressed; none shows a toast; several open SoPhoneSelectActivity with the list
                // under "phone".
                if (tels.size() == 1) {
                    String dialogTitle = getResources().getString(R.string.dialog_title);
                    String dialogContent = getResources().getString(R.string.make_sure_to_dial);
                    String confirmStr = getResources().getString(R.string.confirm);
                    String cancelStr = getResources().getString(R.string.cancel);
                    phoneToDial = tels.get(0);
                    // The title layout id serves as the dialog's request code, which
                    // onPositiveButtonClicked matches to place the call.
                    showAletDialog(dialogTitle, String.format(dialogContent, phoneToDial),
                            confirmStr, cancelStr, R.id.wuba_house_brokers_layout_title);
                } else if (tels.size() == 0) {
                    toastByStringId(R.string.no_phone_num);
                } else {
                    Intent intent = new Intent(this, SoPhoneSelectActivity.class);
                    intent.putStringArrayListExtra("phone", tels);
                    startActivity(intent);
                    overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
                }
            }
        } else if (EventType.EDIT == type) {
            if (null != agents && agents.size() > position && agents.get(position) != null) {
                Intent intent = new Intent(BrokersListActivity.this, BrokersEditActivity.class);
                intent.putExtra("data", storeInfo);
                intent.putExtra("agentId", agents.get(position).id);
                intent.putExtra("isEdit", true);
                // Request code 1 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onTaskError(BaseTaskType type, BaseTaskError error, String msg, Object extraData) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskResult(BaseTaskType type, Object extraData) {
        dismissLoadingDialog();
        if (BaseTaskType.HOUSE_AGENT_LIST == type) {
            showAgents(agentListLoader.getAgents());
        }
    }

    /**
     * Reports RESULT_OK only when a new agent was added during this visit, then resets the flag.
     */
    @Override
    public void finish() {
        if (dataChanged) {
            setResult(Activity.RESULT_OK);
            dataChanged = false;
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The flag only ever turns true, so one added agent among several edits still
                // marks the data changed.
                dataChanged = dataChanged || data.getBooleanExtra("isAddNew", false);
                showLoadingDialog(getResources().getString(R.string.house_main_loading));
                agentListLoader.requestAgentList(storeInfo.storeId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wuba_house_left_btn:
                finish();
                break;
            case R.id.wuba_house_right_btn:
                // No "agentId" or "isEdit" extra is sent, so the edit screen opens in add mode.
                Intent intent = new Intent(BrokersListActivity.this, BrokersEditActivity.class);
                intent.putExtra("data", storeInfo);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tasks first, views next, then loadStoreInfo, which needs both the loader and the store
        // name view.
        initServices();
        initViews();
        loadStoreInfo(getIntent());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View headerView, int itemPosition,
            long headerId, boolean currentlySticky) {
    }

    @Override
    public void onPositiveButtonClicked(int requestCode, Serializable extra) {
        switch (requestCode) {
            case R.id.wuba_house_brokers_layout_title:
                startActivity(new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phoneToDial)));
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
