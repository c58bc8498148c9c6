/*
 * Shows a store's key persons and agents as a sticky-header list for picking follow-up objects,
 * then returns the picks to FollowUpActivity. The earlier picks arrive as "broker", "contact" and
 * "isSelectedAll" extras and are stored in FilterObjView's static selection state, which onEvent
 * changes. The back button copies that state into the result and then clears it. loadIntent
 * requests the staff list for the store's id, and onTaskResult hands the key persons and agents to
 * refreshList, which rebuilds rows, sections and the side index. onCreate runs initView before
 * loadIntent because the task callback uses the adapter and side bar.
 */
package com.dortefen.crm.model.house;

import android.content.Intent;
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
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.bean.ObjBean;
import com.dortefen.crm.model.house.task.FollowStaffTask;
import com.dortefen.crm.model.house.view.FilterHeadView;
import com.dortefen.crm.model.house.view.FilterObjView;
import com.dortefen.crm.pinyin.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowUpObjListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
                                                   AdapterView.OnItemClickListener, EventListener, TaskListener,
                                                    StickyListHeadersListView.OnHeaderClickListener{


    private GEOInitBean storeInfo;
    BaseStickyAdapter<ObjBean> adapter;
    StickyListHeadersListView listView;

    /**
     * Row data in display order: key persons, the all-agents entry, then the sorted agents.
     */
    List<ObjBean> objList = new ArrayList<ObjBean>();
    
    //侧边条
    private SideBar sideBar;
    private TextView dialogText;
    //右侧index列表
    ArrayList<String> sectionList = new ArrayList<String>();
    
    private TextView titleText;
    FollowStaffTask followStaffTask;

    /**
     * Registers the activity with the application and creates the staff task that reports back
     * here.
     */
    private void initData(){
        MisApplication.getInstance().addActivity(this);
        followStaffTask = new FollowStaffTask(this);
    }

    /**
     * Seeds FilterObjView's static selections from the caller's extras before the staff request is
     * sent; the loading dialog stays up until a task callback dismisses it.
     */
    private void loadIntent(Intent intent) {
        this.storeInfo = (GEOInitBean) intent.getSerializableExtra("data");
        FilterObjView.setSelectedAgents(intent.getParcelableArrayListExtra("broker"));
        FilterObjView.setSelectedContacts(intent.getParcelableArrayListExtra("contact"));
        FilterObjView.allAgentsChecked =  intent.getBooleanExtra("isSelectedAll", false);
        showLoadingDialog(getResources().getString(R.string.house_main_loading));
        this.followStaffTask.requestStaff(this.storeInfo.storeId);
    }
    
    /**
     * Rebuilds rows and sections from scratch on each call. Key persons come first under the
     * house_sign section, then one synthetic all-agents ObjBean with sort name and word "@", then
     * the agents sorted by SortWordComparator. Each agent sort word enters the section list once,
     * in sorted order; "@" is never added, so the all-agents entry has no side-bar letter.
     */
    private void refreshList(List<ObjBean> keypersons, List<ObjBean> resultList) {
        FilterObjView.mergeSelections(keypersons, resultList);
        sectionList.clear();
        objList.clear();
        
        ObjBean noLimit = new ObjBean();
        noLimit.name = getResources().getString(R.string.house_all_agent);
        noLimit.isAllAgent = true;
        noLimit.isContact = false;
        noLimit.sortName = "@";
        noLimit.sortWord = "@";
        // isHasContact on the synthetic entry records whether any key person is listed before it.
        if (keypersons != null && keypersons.size() >= 1) {
            // 排到前面
            String key = getResources().getString(R.string.house_sign);
            sectionList.add(key);
            
            objList.addAll(keypersons);
            noLimit.isHasContact = true;
        }else{
            noLimit.isHasContact = false;
        }
        objList.add(noLimit);
        // A null or empty agent list leaves only the key persons and the all-agents entry.
        if (null == resultList || resultList.size() <= 0) {
           
        } else {
            // 排序
            Collections.sort(resultList, new SortWordComparator());
            objList.addAll(resultList);
            // 侧边条
            for (int i = 0; i < resultList.size(); i++) {
                // For example, sorted sort words A, A, B add only A and B.
                String word = resultList.get(i).getSortWord();
                if (!sectionList.contains(word)) {
                    sectionList.add(word);
                }
            }
            
        }
        // The side bar gets the same sections even though initView keeps it hidden.
        sideBar.setData(sectionList.toArray(new String[sectionList.size()]));
        
        sideBar.postInvalidate();
        adapter.setSection(sectionList);
        adapter.setData(objList);

        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the name field and the side bar, links the bar to its letter popup, and sets up the
     * list before any data arrives, starting from the empty objList.
     */
    private void initView() {    	
        this.setContentView(R.layout.wuba_house_brokers_list);
        View titleLayout = this.findViewById(R.id.wuba_house_brokers_layout_title);
        titleText = (TextView)titleLayout.findViewById(R.id.wuba_house_middle_text);
        titleText.setText(R.string.house_follow_choose_objs_title);
        ImageButton returnHomeButton = (ImageButton)titleLayout.findViewById(R.id.wuba_house_left_btn);
        returnHomeButton.setVisibility(View.VISIBLE);
        returnHomeButton.setOnClickListener(this); 
        
        this.findViewById(R.id.wuba_house_brokers_layout_name).setVisibility(View.GONE);
        
        dialogText = (TextView) findViewById(R.id.wuba_house_brokers_word_dialog);
        sideBar = (SideBar) findViewById(R.id.wuba_house_brokers_word_sidrbar);
        sideBar.setTextView(dialogText);
        sideBar.setVisibility(View.GONE);
        //右侧字母index更新
        sideBar.setOnTouchingLetterChangedListener(new ContactSideBarListener(this));
        
        initList();
        
    }
    
    private void initList() {
        listView = (StickyListHeadersListView) this
                .findViewById(R.id.wuba_house_brokers_listview);
        adapter = new BaseStickyAdapter<ObjBean>(this, FilterHeadView.class, FilterObjView.class, this);
        adapter.setData(objList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        
        listView.setOnItemClickListener(this);
        listView.setOnHeaderClickListener(this);
        listView.setDrawingListUnderStickyHeader(true);
    }

    /**
     * The selections go back under the same keys FollowUpActivity reads in onActivityResult. They
     * are read into the result before clearSelections runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wuba_house_left_btn:
                Intent i = new Intent();
                i.putExtra("broker", FilterObjView.getSelectedAgents());
                i.putExtra("contact", FilterObjView.getSelectedContacts());
                i.putExtra("isSelectedAll", FilterObjView.allAgentsChecked);
                this.setResult(RESULT_OK, i);
                FilterObjView.clearSelections();
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    	
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
    }
    
	/**
	 * 传递过来的更新数据
	 */
    @Override
    public void onEvent(EventType eventType, int eventCode, Object data,
            Bundle bundle) {
        //接收全选事件和更新事件
        if(EventType.ALL == eventType){
            // For an ALL event, data is the new all-selected flag: true selects every agent the
            // staff task returned, and false clears the agent selection. Any event then redraws
            // the rows.
            boolean isAllSelected = (Boolean)data;
            if (isAllSelected) {
                FilterObjView.setSelectedAgents(this.followStaffTask.getAgents());
            }else {
                FilterObjView.setSelectedAgents(null);
            }
        }
        
        adapter.notifyDataSetChanged();
        
    }

    /**
     * Closes the dialog and toasts any message; the list keeps whatever rows it already had.
     */
    @Override
    public void onTaskError(BaseTaskType taskType, BaseTaskError errType,
            String errMsg, Object data) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
        
    }

    /**
     * Only the staff request is handled; its key persons and agents replace whatever the list
     * showed.
     */
    @Override
    public void onTaskResult(BaseTaskType taskType, Object data) {
        dismissLoadingDialog();
        if (BaseTaskType.HOUSE_FOLLOW_STAFF == taskType) {
            refreshList(this.followStaffTask.getKeyPersons(), this.followStaffTask.getAgents());
            
        }
    }

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initData();
        this.initView();
        this.loadIntent(this.getIntent());
    }


}
