/*
 * Shows a paged, pull-to-refresh list of opportunities awaiting release, with two filter tabs
 * above it. After the view is created, findViews, initListener and initData run in that order.
 * List pages are then fetched through requestData, whose query combines stored login values, the
 * page number and the JSON form of the two FilterLabel entries in mFilterLabels. Each tab builds
 * its option list from a preference string on first use and opens a FilterPopup anchored on the
 * filter header; both tabs share one popup field, so opening one closes the other. Tapping a row
 * fetches that opportunity's detail and a swipe-menu action fetches call data for the row. Each
 * request sends failures to onErrorResponse, which chooses between timeout, no-data and generic
 * error handling.
 */
package com.dortefen.crm.news.remind.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.adapter.ReleaseOpportunityAdapter;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuListView;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.FilterLabel;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.model.crm.ReleaseOpportunitiy;
import com.dortefen.crm.oa.adapter.ErrorAdapter;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.pinyin.CharacterParser;
import com.dortefen.crm.util.FilterLabelJson;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener;
import com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener;
import com.dortefen.crm.widget.dialog.FilterPopup;
import com.dortefen.crm.widget.dialog.FilterSelectListener;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Acts as the listener for its own reload taps, row taps, tab changes, swipe-menu actions, request
 * errors and both pull gestures; response and popup listeners are separate objects that are each
 * given this fragment.
 */
public class Client4ReleaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, com.dortefen.crm.external.swipelistview.OnMenuItemClickListener, com.dortefen.crm.http.volley.ErrorListener,
        OnFooterLoadListener, OnHeaderRefreshListener {

    private Button mReloadBtn;
    private ImageView mLibraryTypeImg, mTypeImg;
    PullToRefreshView mRefreshView = null;//下拉刷新listview
    private FrameLayout mFilterHeader, mFilterLayout;
    private RadioGroup mHeaderRadioGroup;
    private RadioButton mLibraryTypeRadioButton, mTypeRadioButton;
    SwipeMenuListView mListView = null;
    TextView mTypeTextView, mLibraryTypeTextView;
    List<FilterModel> mLibraryFilters = null;//拉取待发放公海筛选入口列表
    List<FilterModel> mTypeFilters = null; //剔除列表
    List<FilterLabel> mFilterLabels = null;
    /**
     * Single popup reference shared by both tabs; each show method dismisses whatever it holds
     * before opening a new one, and clearFilter dismisses it too.
     */
    private FilterPopup mLibraryFilterDialog = null;
    private ReleaseOpportunityAdapter mAdapter = null;

    /**
     * Rows loaded so far across all pages; page 1 replaces it, later pages append, and its size
     * drives both the load-more switch and the next footer page number.
     */
    List<ReleaseOpportunitiy> mOpportunities = new ArrayList<>();
    /**
     * 1-based page to request next; refreshAdapter also reads it to choose between setAdapter on
     * page 1 and notifyDataSetChanged on later pages.
     */
    int mPageIndex = 1;
    int mPageSize = 10;
    /**
     * Read only in handleResponseData, where it is compared with the loaded row count; while it is
     * 0, footer loading stays off.
     */
    int mTotalCount = 0;
    /**
     * -1 means no tab is open; resetFilterArrows uses it to pick which arrow to restore and then
     * sets it back to -1.
     */
    private int mCurrentFilterType = -1;// 0 公海 1 剔除
    CallCenter mCallCenter = null;//免费拨打电话信息
    /**
     * Used directly as an index into mOpportunities by getRefreshParams, without the header offset
     * that onItemClick applies.
     */
    int mCurrentPosition = 0;//当前swipe item位置
    /**
     * These listener objects are created once per fragment instance and each is given this
     * fragment, so their callbacks can reach its fields and views.
     */
    private PopupWindow.OnDismissListener mDismissListener = new ReleaseDismissListener(this);//popupWindow消失回调
    private FilterSelectListener mLibraryFilterListener = new ReleaseLabelTwoFilterListener(this);
    private FilterSelectListener mTypeFilterListener = new ReleaseLabelSixFilterListener(this);
    private com.dortefen.crm.http.volley.ResponseListener<String> mFilterConfigListener = new ReleaseRemindRefreshCallback(this);// 获取用户自定义配置回调
    private com.dortefen.crm.http.volley.ResponseListener<String> mListLoadListener = new ReleaseListLoadCallback(this);//列表数据加载回调
    private com.dortefen.crm.http.volley.ResponseListener<String> mReleaseLoadLisntener = new ReleaseOppDetailCallback(this);// 公海判断页请求回调

    /**
     * Spacer row added above the list; because of it, list positions are one higher than indexes
     * into mOpportunities.
     */
    View mHeaderView;

    RelativeLayout mNoDataLayout;
    LinearLayout mTimeOutView, mLoadTimeOutView;

    /**
     * Builds the two filter labels at construction, before any view exists, because getListParams
     * and both tab handlers read them at indexes 0 and 1.
     */
    public Client4ReleaseFragment() {
        super();
        initFilterLabels();
    }


    /**
     * Converts dp to pixels with the current display metrics and truncates: 10 at density 1.5
     * gives 15, and 5 at 1.5 gives 7 (7.5 cut down). getResources requires the fragment to be
     * attached.
     */
    int dp2px(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }


    /**
     * Sends one page request with the current filters; success goes to mListLoadListener and
     * failure to onErrorResponse. It does not change mPageIndex, so callers set it first.
     */
    void requestData(int pageIndex, int pageSize) {
        CrmApiRequests.getToBeReleaseListFO(getListParams(pageIndex, pageSize), mListLoadListener, this);
    }

    /**
     * Looks up every view used later, so it must run before initListener and before any response
     * handling touches these fields.
     */
    private void findViews(View view) {
        mRefreshView = (PullToRefreshView) view.findViewById(R.id.wuba_remind_release_refresh_lv);
        mListView = (SwipeMenuListView) view.findViewById(R.id.wuba_remind_release_listview);
        mRefreshView.getHeaderView().setHeaderProgressBarDrawable((getResources().getDrawable(R.drawable.wuba_progress_circular)));
        mRefreshView.getFooterView().setFooterProgressBarDrawable((getResources().getDrawable(R.drawable.wuba_progress_circular)));
        mTypeTextView = (TextView) view.findViewById(R.id.wuba_remind_release_type_tv);
        mLibraryTypeTextView = (TextView) view.findViewById(R.id.wuba_remind_release_library_type_tv);
        mReloadBtn = (Button) view.findViewById(R.id.reload_btn);
        mTimeOutView = (LinearLayout) view.findViewById(R.id.wuba_remind_release_load_timeout);
        mLoadTimeOutView = (LinearLayout) view.findViewById(R.id.load_timeout_ly);
        mNoDataLayout = (RelativeLayout) view.findViewById(R.id.wuba_remind_release_no_data_layout);
        mLibraryTypeImg = (ImageView) view.findViewById(R.id.wuba_remind_release_library_type_img);
        mTypeImg = (ImageView) view.findViewById(R.id.wuba_remind_release_type_img);
        mFilterHeader = (FrameLayout) view.findViewById(R.id.wuba_remind_release_filter_header);
        mFilterLayout = (FrameLayout) view.findViewById(R.id.wuba_remind_release_filter_layout);
        mHeaderRadioGroup = (RadioGroup) view.findViewById(R.id.wuba_remind_release_header_line_rg);
        mLibraryTypeRadioButton = (RadioButton) view.findViewById(R.id.wuba_remind_release_library_type_rbtn);
        mTypeRadioButton = (RadioButton) view.findViewById(R.id.wuba_remind_release_type_rbtn);
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.library_header_view, null);
        // The header height is 10 raw pixels, not dp, so its physical size varies with screen
        // density.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 10);
        mHeaderView.setLayoutParams(layoutParams);
        // The header is added here, before any adapter is set, because older Android list views
        // throw if addHeaderView is called after setAdapter.
        mListView.addHeaderView(mHeaderView);
    }

    /**
     * Merges one page of rows into mOpportunities: page 1 swaps in a freshly parsed list, any
     * other page appends; the adapter then receives the list either way.
     */
    void handleResponseData(JSONArray jsonArray) {
        if (mPageIndex == 1) {
            mOpportunities.clear();
            // parseArray returns a new list, so mOpportunities refers to a different object from
            // the one the adapter holds until refreshAdapter passes it on.
            mOpportunities = JSON.parseArray(jsonArray.toJSONString(), ReleaseOpportunitiy.class);
        } else {
            List<ReleaseOpportunitiy> opportunityNewList = JSON.parseArray(jsonArray.toString(), ReleaseOpportunitiy.class);
            mOpportunities.addAll(opportunityNewList);
        }
        int submitted = mOpportunities.size();
        // Footer loading stays on while rows remain: with mTotalCount 25 and 20 rows loaded the
        // difference is 5 and it is enabled; at 25 rows, or with a total of 0, it is disabled.
        if ((mTotalCount - submitted) > 0) {
            mRefreshView.setLoadMoreEnable(true);
        } else {
            mRefreshView.setLoadMoreEnable(false);
        }

        refreshAdapter();
    }

    /**
     * Finds the entry in mFilterLabels whose label text equals the given one, then for each model
     * held in that entry marks the first model with the same key in the given label's list as
     * selected and records its index. Only the first matching label is handled; with no match
     * nothing changes. Both show methods pass an element of mFilterLabels itself, so fl and
     * filterLabel are then the same object.
     */
    private void updateFilterState(FilterLabel filterLabel) {
        for (int i = 0; i < mFilterLabels.size(); i++) {
            FilterLabel fl = mFilterLabels.get(i);
            if (!fl.getLabel().equals(filterLabel.getLabel())) {
                continue;
            }
            if (fl.getFilterModel().size() > 0) {
                List<FilterModel> models = fl.getFilterModel();
                List<FilterModel> backUpModels = filterLabel.getFilterModel();
                for (int k = 0; k < models.size(); k++) {
                    for (int j = 0; j < backUpModels.size(); j++) {
                        if (models.get(k).getKey().equals(backUpModels.get(j).getKey())) {
                            // The break stops at the first equal key, so a later model with a
                            // duplicate key is not marked.
                            filterLabel.addSelectedId(j);
                            backUpModels.get(j).setSelected(true);
                            break;
                        }
                    }
                }
            }
            break;
        }
    }


    /**
     * 获取用户待发放公海回访信息
     */
    private void loadReleaseDetailInfo(String clientId) {
        ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        // Requests the basic record for one opportunity behind a loading dialog; the reply goes to
        // mReleaseLoadLisntener and failures go to onErrorResponse.
        CrmApiRequests.getOpportunityBasic(getDetailParams(clientId), mReleaseLoadLisntener, this);
    }

    /**
     * Builds the list query from the stored owner id, user name and token, each falling back to
     * its preference default, plus the page values as strings.
     */
    private HashMap<String, String> getListParams(int pageIndex, int pageSize) {
        SharedPreferences prefs = PrefStore.getPreferences();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ownerId", prefs.getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", prefs.getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", prefs.getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("pageSize", pageSize + "");
        params.put("pageIndex", pageIndex + "");
        String cs = FilterLabelJson.labelsToJson(mFilterLabels);
        if (!TextUtils.isEmpty(cs)) {
            // fc is sent only when the labels serialize to a non-empty string, and only after it
            // is reduced to plain keys by normalizeFilterCondition.
            params.put("fc", normalizeFilterCondition(cs));
        }
        return params;
    }

    /**
     * Same credential fields as the list query plus the tapped row's opportunity id; no paging or
     * filter values.
     */
    private HashMap<String, String> getDetailParams(String clientId) {
        HashMap<String, String> params = new HashMap<String, String>();
        SharedPreferences prefs = PrefStore.getPreferences();
        params.put("ownerId", prefs.getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", prefs.getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", prefs.getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("opportunityId", clientId);
        return params;
    }


    /**
     * Turns a stored JSON array of key/value objects into popup options, always putting a selected
     * 'all' entry first. It returns null for an absent or empty array, so the result is either
     * null or a list of at least two entries.
     */
    private List<FilterModel> getFilterList(String str) {
        List<FilterModel> modelList = new ArrayList<FilterModel>();
        JSONArray jsonArray = JSON.parseArray(str);
        if (jsonArray == null || jsonArray.size() < 1) {
            return null;
        }
        FilterModel model = new FilterModel();
        model.setSelected(true);
        model.setSortLetters("A");
        model.setKey("all");
        model.setValue("全部");
        modelList.add(model);
        for (int i = 0; i < jsonArray.size(); i++) {
            // Each element is serialized and parsed again as an object, so it must be a JSON
            // object with key and value fields.
            JSONObject jobj = (JSONObject) JSONObject.parse(jsonArray.getString(i));
            FilterModel filterModel = new FilterModel();
            String key = jobj.getString("key");
            String value = jobj.getString("value");
            filterModel.setKey(key);
            filterModel.setValue(value);
            //汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSelling(value);
            // The sort letter is the first pinyin character in upper case: a value whose pinyin
            // starts with z sorts under Z, and anything whose first character is not A to Z goes
            // under #.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                filterModel.setSortLetters(sortString.toUpperCase());
            } else {
                filterModel.setSortLetters("#");
            }
            modelList.add(filterModel);
        }
        return modelList;
    }


    /**
     * Creates the adapter on first use, otherwise hands it the current list. Page 1 calls
     * setAdapter, which also replaces an ErrorAdapter installed by loadNoDataLayout; later pages
     * only notify, which keeps the scroll position.
     */
    private void refreshAdapter() {
        if (mAdapter == null) {
            mAdapter = new ReleaseOpportunityAdapter(getActivity(), mOpportunities);
        } else {
            mAdapter.setOpportunities(mOpportunities);
        }
        if (mPageIndex > 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mListView.setAdapter(mAdapter);
        }
    }


    // 将每个筛选项替换为其key，并去掉"all"项
    private String normalizeFilterCondition(String filterCondition) {
        // Returns null for null or empty input; otherwise every entry needs a value array whose
        // elements are objects with a key.
        String fc = null;
        if (!TextUtils.isEmpty(filterCondition)) {
            fc = filterCondition;
            JSONArray jsona = JSONArray.parseArray(fc);
            for (int i = 0; i < jsona.size(); i++) {
                JSONObject obj = jsona.getJSONObject(i);
                JSONArray jsonArray = obj.getJSONArray("value");
                if (jsonArray.size() > 0) {
                    for (int j = 0; j < jsonArray.size(); j++) {
                        JSONObject jobj = jsonArray.getJSONObject(j);
                        String key = jobj.getString("key");
                        // Each object is removed and its key string reinserted at the same index;
                        // for an 'all' key j steps back so the element that moved into slot j is
                        // read next. Trace: [{key:all},{key:5}] at j 0 drops all and sets j to -1;
                        // at j 0 again {key:5} is removed and '5' inserted, leaving ['5'].
                        jsonArray.remove(j);
                        if ("all".equals(key)) {
                            j--;
                            continue;
                        }
                        jsonArray.add(j, key);
                    }
                }
            }
            return jsona.toJSONString();
        }
        return fc;
    }


    /**
     * 初始化筛选标签
     */
    private void initFilterLabels() {
        // Index 0 holds label '2' for the library tab and index 1 holds label '6' for the type
        // tab; showLibraryFilter reads index 0 and showTypeFilter index 1, so this order must
        // stay.
        mFilterLabels = new ArrayList<FilterLabel>();
        FilterLabel label = new FilterLabel();
        label.setLabel("2");

        FilterLabel lab = new FilterLabel();
        lab.setLabel("6");

        mFilterLabels.add(label);
        mFilterLabels.add(lab);
    }


    /**
     * Registers this fragment for reload taps, row taps, both pull gestures and tab changes, then
     * installs the swipe menu creator and the swipe action listener.
     */
    private void initListener() {
        mReloadBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mRefreshView.setOnFooterLoadListener(this);
        mRefreshView.setOnHeaderRefreshListener(this);
        mHeaderRadioGroup.setOnCheckedChangeListener(this);
        // step 1. create a MenuCreator
        ReleaseSwipeMenuCreator creator = new ReleaseSwipeMenuCreator(this);

        // set creator
        mListView.setMenuCreator(creator);

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(this);

    }

    private void initData() {
        ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        // The first request after the view exists carries credentials only, and its reply goes to
        // mFilterConfigListener rather than to the list callback.
        CrmApiRequests.getRemindNumber(getParams(), mFilterConfigListener, this);
    }

    /**
     * Requests contact phone data for the row at mCurrentPosition, so onMenuItemClick must set
     * that position first; a new callback object is made for each request.
     */
    private void getCallNumber() {
        ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getLastContactPhoneInfo(getRefreshParams(), new ReleaseCallCallback(this), this);
    }


    private HashMap<String, String> getRefreshParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        SharedPreferences prefs = PrefStore.getPreferences();
        params.put("ownerId", prefs.getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", prefs.getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("userName", prefs.getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        // mCurrentPosition must be a valid index into mOpportunities here, because the swipe
        // position is used as it is.
        params.put("opportunityId", mOpportunities.get(mCurrentPosition).getOpportunityId());
        return params;
    }

    /**
     * Credentials only; used by the initial request in initData.
     */
    private HashMap<String, String> getParams() {
        SharedPreferences prefs = PrefStore.getPreferences();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ownerId", prefs.getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", prefs.getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", prefs.getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        return params;
    }

    private void showLibraryFilter() {
        if (mLibraryFilters == null) {
            SharedPreferences prefs = PrefStore.getPreferences();
            // Library options come from a stored preference string; they are built once and kept
            // in mLibraryFilters for later opens.
            mLibraryFilters = getFilterList(prefs.getString(MisPrefSettings.FILTER_LIBRARY_TYPE.getId(), (String) MisPrefSettings.FILTER_LIBRARY_TYPE.getDefaultValue()));
            FilterModel model = mLibraryFilters.get(0);
            model.setSelected(true);
            // On first open, the 'all' entry becomes both the first filter term and selected index
            // 0 of label '2'.
            mFilterLabels.get(0).addFilterTerm(model);
            mFilterLabels.get(0).addSelectedId(0);
            // Removes each option whose key is not 5, 6 or all; stepping i back after a removal
            // re-checks the element that shifted into that slot. Example: keys all, 3, 5, 7, 6
            // leave all, 5, 6.
            for (int i = 0; i < mLibraryFilters.size(); i++) {
                String key = mLibraryFilters.get(i).getKey();
                if (!key.equals("5") && !key.equals("6") && !key.equals("all")) {
                    mLibraryFilters.remove(mLibraryFilters.get(i));
                    i = i - 1;
                }
            }
        } else {
            // On later opens, the stored selections of label '2' are marked again on its models
            // before the popup is rebuilt.
            updateFilterState(mFilterLabels.get(0));
        }

        // Any open popup, from either tab, is closed first because both tabs share this field.
        if (mLibraryFilterDialog != null) {
            mLibraryFilterDialog.dismiss();
            mLibraryFilterDialog = null;
        }
        mLibraryFilterDialog = new FilterPopup(getActivity(), mFilterHeader, mLibraryFilters);
        mLibraryFilterDialog.setOnDismissListener(mDismissListener);
        mLibraryFilterDialog.setOnFilterSelectListener(mLibraryFilterListener);
        mLibraryFilterDialog.show();
        // false shows the overlay and switches this tab's arrow to its open image.
        toggleFilterPanel(false, mLibraryTypeImg);
    }

    /**
     * Same flow as showLibraryFilter, but for label '6' and the FILTER_TO_BE_RELEASE options,
     * without pruning, and with mTypeFilterListener receiving the choice.
     */
    private void showTypeFilter() {
        if (mTypeFilters == null) {
            SharedPreferences prefs = PrefStore.getPreferences();
            mTypeFilters = getFilterList(prefs.getString(MisPrefSettings.FILTER_TO_BE_RELEASE
                    .getId(), (String) MisPrefSettings.FILTER_TO_BE_RELEASE.getDefaultValue()));
            FilterModel model = mTypeFilters.get(0);
            model.setSelected(true);
            mFilterLabels.get(1).addFilterTerm(model);
            mFilterLabels.get(1).addSelectedId(0);
        } else {
            updateFilterState(mFilterLabels.get(1));
        }
        if (mLibraryFilterDialog != null) {
            mLibraryFilterDialog.dismiss();
            mLibraryFilterDialog = null;
        }

        mLibraryFilterDialog = new FilterPopup(getActivity(), mFilterHeader, mTypeFilters);
        mLibraryFilterDialog.setOnDismissListener(mDismissListener);
        mLibraryFilterDialog.setOnFilterSelectListener(mTypeFilterListener);
        mLibraryFilterDialog.show();
        toggleFilterPanel(false, mTypeImg);
    }



    /**
     * Builds the confirm text from mCallCenter, which must be set before this runs. The name and
     * the phone are each appended after a space only when non-empty, and the question mark follows
     * only a phone. The dialog carries request code 4096.
     */
    final void showFreeCallConfirm() {
        StringBuffer sb = new StringBuffer();
        sb.append("确认免费拨打");
        if (!TextUtils.isEmpty(mCallCenter.getCustomerName())) {
            sb.append(" ");
            sb.append(mCallCenter.getCustomerName());
        }
        if (!TextUtils.isEmpty(mCallCenter.getCellPhoneNum())) {
            sb.append(" ");
            sb.append(mCallCenter.getCellPhoneNum());
            sb.append("？");
        }
        SimpleDialogFragment.createBuilder(getActivity(), getActivity().getSupportFragmentManager()).setTitle("温馨提示").setMessage(sb.toString()).setRequestCode(4096).setPositiveButtonText("确定").setNegativeButtonText("取消")
                .setCancelable(false).setCancelableOnTouchOutside(true).show();
    }

    /**
     * Hides the overlay and restores the arrow of whichever tab mCurrentFilterType names, then
     * sets it to -1, so a second call changes nothing. Case 1 falls into default, which only
     * breaks.
     */
    final void resetFilterArrows() {
        switch (mCurrentFilterType) {
            case 0:
                toggleFilterPanel(true, mLibraryTypeImg);
                break;
            case 1:
                toggleFilterPanel(true, mTypeImg);
            default:
                break;
        }
        mCurrentFilterType = -1;
    }


    boolean isNoData = false;
    /** set on the first reply with a total above 0, so the list is set up only once */
    boolean errorShown = false;

    /**
     * Empties the loaded rows and the adapter's copy of them, hides the spacer header, and puts an
     * ErrorAdapter in the list with row taps and dividers turned off. A later page-1 response puts
     * the real adapter back through refreshAdapter.
     */
    private void loadNoDataLayout() {
        if (mAdapter != null) {
            mOpportunities.clear();
            mAdapter.setOpportunities(mOpportunities);
            mAdapter.notifyDataSetChanged();
        }

        isNoData = false;
        mHeaderView.setVisibility(View.GONE);
        mListView.setAdapter(new ErrorAdapter(getActivity()));
        mListView.setOnItemClickListener(null);
        mListView.setDividerHeight(0);
    }

    /**
     * Public entry that reloads from page 1 behind the loading dialog and keeps the current
     * filters; handleResponseData drops footer-loaded pages when page 1 arrives.
     */
    public void refreshList() {
        ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        mPageIndex = 1;
        requestData(mPageIndex, mPageSize);
    }


    /**
     * Always plays the arrow animation on view. With hide true it hides the overlay and sets the
     * closed arrow image; with false it shows the overlay and sets the open one.
     */
    public void toggleFilterPanel(boolean hide, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.wuba_title_arraw));

        if (hide) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.wuba_anim_popup_hide);
            mFilterLayout.setAnimation(anim);
            anim.start();
            mFilterLayout.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.wb_sj_sl_tb_04);
        } else {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.wuba_anim_popup_show);
            mFilterLayout.setAnimation(anim);
            anim.start();
            mFilterLayout.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.wb_sj_sl_tb_03);

        }
    }

    /**
     * Unchecks both tabs and closes the popup. RadioGroup reports only changes, so unchecking lets
     * a later tap on the same tab fire onCheckedChanged again; the clear itself arrives with id -1
     * and reaches default.
     */
    public void clearFilter() {
        mHeaderRadioGroup.clearCheck();
        if (mLibraryFilterDialog != null) {
            mLibraryFilterDialog.dismiss();
            mLibraryFilterDialog = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId names the newly checked tab; each case records which tab is open for
        // resetFilterArrows, highlights its text and opens its popup.
        switch (checkedId) {
            case R.id.wuba_remind_release_library_type_rbtn:
                if (mLibraryTypeRadioButton.isChecked()) {
                    mCurrentFilterType = 0;
                    mLibraryTypeTextView.setTextColor(getResources().getColor(R.color.color_fc8529));
                    showLibraryFilter();
                }
                break;
            case R.id.wuba_remind_release_type_rbtn:
                if (mTypeRadioButton.isChecked()) {
                    mCurrentFilterType = 1;
                    mTypeTextView.setTextColor(getResources().getColor(R.color.color_fc8529));
                    showTypeFilter();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                mLoadTimeOutView.setVisibility(View.GONE);
                ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
                // Reload retries the page in mPageIndex; after a failed footer load, that is the
                // failed page.
                requestData(mPageIndex, mPageSize);
                break;
            case R.id.loading_cancel:
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied from a
        // container.
        return inflater.inflate(R.layout.wuba_crm_remind_fragment_client_release, null);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
        // The loading dialog and both pull indicators are cleared first, so no progress display
        // stays up, whatever the error.
        mRefreshView.onHeaderRefreshFinish();
        mRefreshView.onFooterLoadFinish();
        // The cast to Object lets the compiler accept an instanceof test against a class outside
        // VolleyError's hierarchy. A timeout shows both timeout views and hides the no-data
        // layout; any other error hides the outer view and shows only the inner one.
        if (error instanceof TimeoutError || ((Object) error) instanceof ConnectTimeoutException) {
            if (mTimeOutView.getVisibility() == View.GONE) {
                mTimeOutView.setVisibility(View.VISIBLE);
            }
            if (mLoadTimeOutView.getVisibility() == View.GONE)
                mLoadTimeOutView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        } else {
            mTimeOutView.setVisibility(View.GONE);
            mLoadTimeOutView.setVisibility(View.VISIBLE);
        }

        if (error instanceof BusinessError) {
            // A BusinessError's message is parsed as a JSON object; res_code -1008002 switches to
            // the no-data state, while every other code and every non-business error goes to the
            // activity's shared error handler.
            JSONObject obj = JSON.parseObject(error.getMessage());
            String status = obj.getString("res_code");
            if (status != null && status.equals("-1008002")) {
                mNoDataLayout.setVisibility(View.VISIBLE);
                loadNoDataLayout();
            } else {
                ((BaseActivity) getActivity()).callback.handleError(error);
            }
        } else {
            ((BaseActivity) getActivity()).callback.handleError(error);
        }

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The page number follows the rows already loaded, so a page that failed is requested
        // again. onClick's reload repeats whatever page is current at that moment.
        mPageIndex = mOpportunities.size() / mPageSize + 1;
        requestData(mPageIndex, mPageSize);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down refresh restarts at page 1 without the loading dialog that refreshList shows;
        // filters are kept.
        mPageIndex = 1;
        requestData(mPageIndex, mPageSize);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the spacer header, so 0 is ignored and row n maps to index n - 1; for
        // position 3 the opportunity at index 2 is loaded, as long as at least 3 rows are loaded.
        if (mOpportunities != null && position > 0 && mOpportunities.size() > position - 1) {
            //获取用户待发放公海回访信息
            loadReleaseDetailInfo(mOpportunities.get(position - 1).getOpportunityId());
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The swipe position is stored before getCallNumber runs, so getRefreshParams can read
        // that row's opportunity id.
        mCurrentPosition = position;
        getCallNumber();
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: views must exist before listeners are attached, and both must be in place
        // before the first request, whose replies touch them.
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initListener();
        initData();
    }
}
