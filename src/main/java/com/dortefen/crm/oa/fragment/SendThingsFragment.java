/*
 * Shows the user's sent approvals for one processType, with search, a filter screen,
 * pull-to-refresh and page-by-page loading. A first-page request (type sendlist, or list for a
 * search) returns the total and a comma-separated string of every matching item id.
 * UpcomingListReqListener stores these in mTotal, itemids and itemidArray and fills UpcomingList.
 * Later pages are fetched by id: onFooterLoad takes the next ids after those already shown and
 * requests them with getSendListByIds. pageIndex, searchState and itemsLoad are shared with the
 * listener classes, which read them to decide whether a response replaces or extends the list, so
 * each entry point sets them before sending its request.
 */
package com.dortefen.crm.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.external.bouncyedittext.BouncyEditText;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.oa.activity.ApproveDetailActivity;
import com.dortefen.crm.oa.activity.OAFilterActivity;
import com.dortefen.crm.oa.adapter.SendThingsAdapter;
import com.dortefen.crm.oa.model.ApproveForm;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.ErrorMessageView;
import com.dortefen.crm.view.ErrorMessageView.onReloadListener;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener;
import com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/***
 * 待发出的审批列表
 */
public class SendThingsFragment extends Fragment implements OnClickListener,
        OnItemClickListener, ErrorListener, OnFooterLoadListener,
        OnHeaderRefreshListener {
    /** 待发出列表Adapter */
    SendThingsAdapter mSendThingsAdapter;

    // 页面基本控件
    private ImageView mSearchDeleteImg;

    PullToRefreshView mPullToRefreshView;
    ListView UpcomingListView;

    /** 换页缓存 */
    List<ApproveForm> UpcomingList;
    /**
     * The value 5 is also hard-coded in onFooterLoad, so both must change together.
     */
    int pageSize = 5; // 单页数据量

    /**
     * At 1, the next response replaces the list and rereads mTotal and itemids; above 1, the
     * response is appended.
     */
    int pageIndex = 1; // 当前的页数
    /**
     * Set by onFooterLoad to the ids requested for the current page, in reverse order with a
     * trailing comma; checkItems compares responses against it.
     */
    String itemsLoad; // 待发出初始加载的条目ids
    private String firstItemId = "";// 第一条条目的id

    /*** 结果筛选标记 **/
    private static final int REQUEST_CODE_FILTER = 17;

    /*** 当前结果项所对应的标记 **/
    private String processCode = "";

    /**
     * Set to 1 while a keyword search is the latest request, so an empty result shows the error
     * list even past the first page. Refresh, filter and footer load reset it to 0.
     */
    public int searchState = 0;
    /** 搜索关键字 */
    private String searchWord = null;
    /**
     * Assigned in onActivityCreated; the listeners use it for the loading dialog and for
     * ErrorAdapter.
     */
    BaseActivity mActivity;
    /** 条目总数 */
    int mTotal = 0;
    String mFilter;
    /**
     * Raw id string from the last first-page response; itemidArray is split from it.
     */
    String itemids = null; // 获取的itemid集合

    /** 换页加载所需的条目id集合数组 */
    List<String> itemidArray = null;

    /**
     * 错误提示
     */
    ErrorMessageView errorView;
    
    View mSearchLine;
    private BouncyEditText searchText;// 搜索输入框
    private String processType;

    /**
     * Removes from itemidArray every returned item whose id is not among the ids in itemsLoad. The
     * inner loop walks loadlist until it finds a match, so flag equals loadlist.size() only when
     * there was none. Example: with itemsLoad "9,8,7," and returned ids 8 and 4, only 4 is
     * collected and removed. split drops the trailing empty string, so the trailing comma adds no
     * entry.
     */
    final void checkItems(List<ApproveForm> sblist) {
        int i, j, flag;
        List<String> loadlist = Arrays.asList(itemsLoad.split(","));
        List<String> list = new ArrayList<String>();

        for (i = 0; i < sblist.size(); i++) {
            flag = 0;
            j = 0;
            while ((j < loadlist.size()) && (!loadlist.get(j).equals(sblist.get(i).getItemID()))) {
                flag++;
                j++;
            }
            if (flag == loadlist.size()) {
                list.add(sblist.get(i).getItemID());
            }
        }
        for (i = 0; i < list.size(); i++) {
            itemidArray.remove(list.get(i));
        }
    }

    /**
     * 设置按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_btn:
            // Page 1 makes the response replace the list and reread total and itemids for the
            // search result.
            pageIndex = 1;

            searchState = 1;

            mActivity.showLoadingDialog(R.string.loading_message, false, null);

            // Search failures go to LoaderrorListener, which shows the error list on code
            // -1008002, instead of to this fragment's own error handler.
            CrmApiRequests.getSendPage(
                    getSearchParams("list", pageSize, pageIndex),
                    new UpcomingListReqListener(this),
                    new LoaderrorListener(this));
            
            // getSearchParams reads the text box directly, so searchWord is only recorded after
            // the request has been built.
            searchWord = searchText.getInputText().trim();

            // 友盟统计量
            MobclickAgent.onEvent(this.getActivity(), "event_58mis_oa_search");

            break;
        case R.id.loading_cancel:
            mActivity.dismissLoadingDialog();
            break;
        default:
            break;
        }
    }

    /*
     * 搜索条目请求参数
     */
    private HashMap<String, String> getSearchParams(String data, int pagesize,
            int pageno) {
        // Sends kw from the search box and processType but no processCode, so a search ignores the
        // current filter selection.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", data);
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), 
				 (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        // 获取搜素关键字
        params.put("kw", searchText.getInputText().trim());
        params.put("pageNo", String.valueOf(pageno));
        params.put("pageSize", String.valueOf(pagesize));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), 
				 (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), 
				 (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("needtotalid", "yes");
        params.put("processType", processType);
        
        return params;
    }

    /*
     * 需要传递的参数
     */
    final HashMap<String, String> getUpcomingParams(String data, int pagesize,
            int pageno, String filter) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", data);
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), 
				 (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("pageNo", String.valueOf(pageno));
        params.put("pageSize", String.valueOf(pagesize));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), 
				 (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), 
				 (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("needtotalid", "yes");
        // processCode is the filter chosen in OAFilterActivity, or empty when none is chosen.
        params.put("processCode", processCode);
        params.put("processType",processType);
        return params;
    }

    /*
     * 换页加载做准备
     */
    private HashMap<String, String> getUpcomingParamsLoad(String idsLoad) {
        // Asks for exactly the listed ids, with no page number, filter or keyword.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), 
				 (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("itemids", idsLoad);
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), 
				 (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), 
				 (String) MisPrefSettings.TOKEN.getDefaultValue()));
        return params;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // onViewCreated has already run at this point, so errorView exists. mActivity is set
        // before the first request so the listeners can use it.
        mActivity = (BaseActivity) getActivity();
        errorView.showLodingLayout();

        CrmApiRequests.getSendPage(
                getUpcomingParams("sendlist", pageSize, pageIndex, mFilter),
                new UpcomingListReqListener(this), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
        case REQUEST_CODE_FILTER:
            if (resultCode == Activity.RESULT_OK) {
                processCode = data.getStringExtra("processCode");
                // An empty string stands for no filter and keeps the processCode parameter
                // non-null.
                if (processCode == null) {
                    processCode = "";
                }
                // A filter change discards any search and starts again from page 1.
                pageIndex = 1;
                searchState = 0;
                searchWord = null;
                errorView.showLodingLayout();
                CrmApiRequests
                        .getSendPage(
                                getUpcomingParams("sendlist", pageSize,
                                        pageIndex, mFilter),
                                new UpcomingListReqListener(this), this);
            }
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures of list, refresh, footer and reload requests end here: both refresh animations
        // stop and the reload layout is shown.
        mActivity.dismissLoadingDialog();
        errorView.showReloadLayout();
        mPullToRefreshView.onHeaderRefreshFinish();
        mPullToRefreshView.onFooterLoadFinish();
    }

    public void onFilter() {
        Intent intent = new Intent(this.getActivity(), OAFilterActivity.class);
        // Passes the current selection so the filter screen can mark it.
        intent.putExtra("selected_filter_item", processCode);
        intent.putExtra("processType", processType);
        startActivityForResult(intent, REQUEST_CODE_FILTER);
        this.getActivity().overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_scale_out);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        searchState = 0;

        // Loads more only while fewer items are shown than the total and the id list is known.
        if (mTotal > UpcomingList.size() && itemidArray.size() > 0) {
            itemsLoad = "";
            int i;
            int countIds = UpcomingList.size();
            int countTmp;
            // Takes at most five ids after those already shown. Example: with 5 shown and 12 ids,
            // indexes 5 to 9 are taken and itemsLoad ends as "id9,id8,id7,id6,id5,".
            if (countIds + 5 > itemidArray.size()) {
                countTmp = itemidArray.size();
            } else {
                countTmp = countIds + 5;
            }
            for (i = countIds; i < countTmp; i++) {
                // Each id is put in front, so the string is in reverse order with a trailing
                // comma.
                itemsLoad = itemidArray.get(i) + "," + itemsLoad;
            }
            // Incremented before the request so that the response listener appends rather than
            // replaces.
            pageIndex = pageIndex + 1;

            CrmApiRequests
                    .getSendListByIds(getUpcomingParamsLoad(itemsLoad),
                            new UpcomingListReqListener(this), this);
        } else if (mTotal != UpcomingList.size() && itemidArray.size() != 0) {
            mPullToRefreshView.onFooterLoadFinish();
        } else {
            AppUtil.showToast(this.getActivity(), "没有更多了", false);
            mPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down clears the search box and reloads page 1, keeping the current processCode
        // filter.
        pageIndex = 1;
        searchState = 0;
        searchWord = null;
        searchText.setInputText("");
        searchText.clearFocus();

        CrmApiRequests.getSendPage(
                getUpcomingParams("sendlist", pageSize, pageIndex, mFilter),
                new UpcomingListReqListener(this), this);
    }

    @Override
    public void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
        // Position 0 is the search header, so position 1 is UpcomingList index 0.
        ApproveForm item = UpcomingList.get(position - 1);
        if (item != null) {
            Intent intent = new Intent(this.getActivity(),
                    ApproveDetailActivity.class);
            intent.putExtra("approval_item", item);
            /* 传递当前的itemidArray */
            Bundle bundle = new Bundle();
            // The whole id list goes along, so the detail screen receives every id of the current
            // result.
            bundle.putSerializable("approval_item_ids",
                    (Serializable) itemidArray);
            intent.putExtras(bundle);
            intent.putExtra("approval_item_type", 1);
            mActivity.startActivity(intent);
        }
        searchText.clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater
                .inflate(R.layout.wuba_frag_oa_main_pager, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.oa_mian_refresh_lv);
        UpcomingListView = (ListView) view.findViewById(R.id.oa_page1_list);
        errorView = (ErrorMessageView) view
                .findViewById(R.id.wuba_oa_error_layout);
        
        /* 搜索框相关控件赋值及设置 */
        View search = LayoutInflater.from(getActivity()).inflate(
                R.layout.wuba_view_oa_main_search, null);
        mSearchLine = search.findViewById(R.id.divider_line);
        mSearchDeleteImg = (ImageView) search.findViewById(R.id.delete_img);
        mSearchDeleteImg.setOnClickListener(this);

        LinearLayout mLinearLayout = (LinearLayout) search
                .findViewById(R.id.wuba_oa_search_layout);

        searchText = (BouncyEditText) search.findViewById(R.id.oa_search_Editxt);
        searchText.setSearchClickListener(this);
        
        searchText.setHintText(this.getResources().getString(R.string.search));
        
        searchText.setInputBackgroundResource(R.drawable.wuba_oa_fillet);
        searchText.setSearchIconResource(R.drawable.wuba_oa_search_icon);
        searchText.setInputTextColor(getResources().getColor(R.color.color_555555));
        
        // Retry repeats the sendlist request with the current pageIndex.
        errorView.setReloadListener(new onReloadListener() {

            @Override
            public void onReload() {
                CrmApiRequests.getSendPage(
                        getUpcomingParams("sendlist", pageSize, pageIndex,
                                mFilter), new UpcomingListReqListener(
                                SendThingsFragment.this), SendThingsFragment.this);
            }
        });

        // The search bar is a non-selectable list header, which is why item positions are offset
        // by one.
        UpcomingListView.addHeaderView(search, null, false);

        UpcomingList = new ArrayList<ApproveForm>();
        // UpcomingList is shared by reference with the adapter; the listeners change it in place
        // and call notifyDataSetChanged.
        mSendThingsAdapter = new SendThingsAdapter(this.getActivity(), UpcomingList);
        UpcomingListView.setAdapter(mSendThingsAdapter);

        UpcomingListView
                .setOnItemClickListener((OnItemClickListener) SendThingsFragment.this);

        mPullToRefreshView.setOnFooterLoadListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        
        // 友盟统计量
        MobclickAgent.onEvent(this.getActivity(), "event_58mis_oa_send");
    }

    /**
     * Set this before onActivityCreated so the first request already carries it; every list
     * request sends processType.
     */
    public void setProcessType(String processType){
    	this.processType = processType;
    }
}
