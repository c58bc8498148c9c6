/*
 * Shows one organization's sales performance split by salesperson, with a total row fixed as the
 * list footer. onCreate sets up the title bar, then readIntentExtras takes the organization,
 * category, date type and date from the launching Intent, and initViews wires the views and sends
 * the first request through loadOrgPfm. A successful response fills the list through
 * showSalesList, whose last element becomes the total row; a failed one goes to onErrorResponse,
 * which picks the timeout, no-data or default handling. The category and date popups change
 * pfmType, filterDateType and filterDate, which every reload and the drill-down Intent reuse.
 */
package com.dortefen.crm.bi.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.bi.adapter.SalesExpandableAdapter;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.bi.model.SalesPfm;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.bi.view.CategoryFilter;
import com.dortefen.crm.bi.view.CategoryFilterCallback;
import com.dortefen.crm.bi.view.CategoryFilterPopup;
import com.dortefen.crm.bi.view.DateFilterPopup;
import com.dortefen.crm.bi.view.ExpandableAdapterWrapper;
import com.dortefen.crm.bi.view.FloatingGroupExpandableListView;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.NetworkError;
import com.dortefen.crm.http.volley.NoConnectionError;
import com.dortefen.crm.http.volley.ServerError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.FontLoader;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity serves as both filter callback and the error listener of the organization request,
 * so popup selections and failures come straight back to the methods below.
 */
public class BiOrgPfmActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, CategoryFilter, CategoryFilterCallback, ErrorListener {

    static final String TAG = BiOrgPfmActivity.class.getSimpleName();
    /**
     * 数据分类点击按钮
     */
    Button categoryButton;
    /**
     * 时间选择点击按钮
     */
    Button filterButton;
    /**
     * 重新加载按钮
     */
    private Button reloadButton;
    /**
     * Made visible only by connection-type errors in onErrorResponse, and hidden again at the
     * start of every loadOrgPfm call.
     */
    private LinearLayout loadTimeoutLayout;

    /**
     * 统计页面ListView UI
     */
    FloatingGroupExpandableListView listView;
    /**
     * 上个页面传递过来的具体的项目
     */
    OrgPfm orgPfm;
    /**
     * 当前时间筛选类型
     */
    int filterDateType;
    /**
     * 当前数据分类
     */
    int pfmType;
    /**
     * 当前选择的日期
     */
    String filterDate;
    /**
     * Built over salesList, so refilling that list and calling notifyDataSetChanged is how new
     * rows reach the screen; its sort state is reset whenever a filter changes.
     */
    private SalesExpandableAdapter adapter;
    /**
     * 日期筛选弹窗
     */
    private DateFilterPopup dateFilterPopup = null;
    /**
     * 数据分类筛选弹窗
     */
    private CategoryFilterPopup categoryFilterPopup = null;
    /**
     * 整个top栏与内容栏的分割线
     */
    private View topLineView;
    /**
     * 总体的统计UI
     */
    private LinearLayout totalLayout;
    /**
     * 金额
     */
    private AutoTextView amountTxt, orgNameTxt, fulfilRateTxt;
    /**
     * 环比
     */
    private AutoTextView qoqTxt;
    /**
     * 同比
     */
    private AutoTextView yoyTxt;
    /**
     * 销售
     */
    private List<SalesPfm> salesPfms = new ArrayList<SalesPfm>();
    /**
     * 标题栏
     */
    MisTitleBar titleBar;

    /**
     * 无数据页面
     */
    private RelativeLayout noDataLayout;
    /**
     * Holds the salesperson rows without the total, and is the list the adapter reads from.
     */
    private List<SalesPfm> salesList = new ArrayList<SalesPfm>();
    /**
     * Shown when the matching filter button is tapped.
     */
    View categoryHint, dateHint;
    /**
     * Hidden on connection-type errors and shown again when the server reports no data, so the
     * user can still switch filters.
     */
    LinearLayout filterLayout;

    /**
     * 机构业绩请求参数 带上业务员参数
     */
    private HashMap<String, String> buildOrgParams(int pfmType, int dateType, String queryDate, String orgId) {
        // Credentials and staff level come from stored preferences, each falling back to the
        // setting's default value when nothing is stored.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("staffLevel", PrefStore.getPreferences().getString(MisPrefSettings.BI_STAFF_LEVEL.getId(), (String) MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue()));
        params.put("pfmType", String.valueOf(pfmType));
        params.put("dateType", String.valueOf(dateType));
        params.put("queryDate", queryDate);
        //orgId 可能不带
        if (orgId != null) {
            params.put("orgId", orgId);
        }
        return params;
    }

    /**
     * 加载机构业绩数据的方法
     */
    private void loadOrgPfm(int pfmType, int dateType, String queryDate) {
        // Clearing both status layouts first means a reload after a failure starts from a neutral
        // screen; onErrorResponse shows one of them again if this attempt also fails.
        loadTimeoutLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        super.showLoadingDialog(R.string.loading_message, false, null);
        // Success goes to OrgPfmResponseListener, and errors go to this activity's own
        // onErrorResponse, which also dismisses the loading dialog.
        CrmApiRequests.getSalesPfm(
                buildOrgParams(pfmType,
                        dateType,
                        queryDate,
                        orgPfm.getOrgId()),
                new OrgPfmResponseListener(BiOrgPfmActivity.this),//成功的Listener
                BiOrgPfmActivity.this);//错误的Listener
    }

    /**
     * 绑定总计行数据
     */
    private void bindTotal(SalesPfm total) {
        // The row view carries the total object as its tag so the click handler can reach the
        // bound data.
        totalLayout.setTag(total);
        totalLayout.setOnClickListener(this);
        // Removes the trend icon that addTotalHeader placed on the name field.
        orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (total != null) {
            // An empty salesman name keeps whatever text the name field already shows.
            if (!TextUtils.isEmpty(total.getSalesmanName())) {
                orgNameTxt.setText(total.getSalesmanName());
            }
            amountTxt.setText(total.getAmount());
            // ValueStyler formats the period-over-period and year-over-year values on their text
            // views.
            ValueStyler.applyValueStyle(this, qoqTxt, total.getQoq());
            ValueStyler.applyValueStyle(this, yoyTxt, total.getYoy());
        }
    }

    /**
     * 读取上个页面传递过来的数据
     */
    private void readIntentExtras() {
        orgPfm = (OrgPfm) getIntent().getSerializableExtra("orm_pfm");
        orgPfm = (OrgPfm) getIntent().getSerializableExtra("orm_pfm");
        // Defaults: date type 2 and category 1 when the Intent lacks them; pfmType is 1-based,
        // which initViews relies on when indexing category names.
        filterDateType = getIntent().getIntExtra("filter_date_type", 2);
        pfmType = getIntent().getIntExtra("pfmtype", 1);
        filterDate = getIntent().getStringExtra("filter_date");
        String title = getIntent().getStringExtra("title_txt");
        // The title bar keeps its own text unless a non-empty title was passed.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }
    }


    /**
     * Requests the per-organization salesperson detail with the same filter values, sending
     * success to OrgPfmDetailResponseListener and errors to OrgPfmErrorListener instead of this
     * activity.
     */
    final void loadSalesList(int pfmType, int dateType, String queryDate, String orgId) {
        if (salesPfms != null && salesPfms.size() != 0) {
        }
        super.showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getSalesPfmDetailByOrg(
                buildSalesParams(pfmType, dateType, queryDate, orgId),
                new OrgPfmDetailResponseListener(this),
                new OrgPfmErrorListener(this));
    }

    /**
     * 顺带把业务员参数塞入
     */
    private HashMap<String, String> buildSalesParams(int pfmType, int dateType, String queryDate, String orgId) {
        // Unlike buildOrgParams, orgId is always put here, even when null.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pfmType", String.valueOf(pfmType));
        params.put("orgId", orgId);
        params.put("dateType", String.valueOf(dateType));
        params.put("queryDate", queryDate);
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("staffLevel", PrefStore.getPreferences().getString(MisPrefSettings.BI_STAFF_LEVEL.getId(), (String) MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue()));
        return params;
    }

    private void initViews() {
        topLineView = findViewById(R.id.top_line);
        categoryButton = (Button) findViewById(R.id.catetory_btn);
        filterButton = (Button) findViewById(R.id.filter_btn);
        categoryHint = findViewById(R.id.category_hint);
        dateHint = findViewById(R.id.date_hint);
        filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
        // pfmType is 1-based and CATEGORY_NAMES is 0-based, so the default pfmType 1 shows the
        // name at index 0.
        categoryButton.setText(BIMainActivity.CATEGORY_NAMES[pfmType - 1]);
        filterButton.setText(filterDate);
        categoryButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        reloadButton = (Button) findViewById(R.id.reload_btn);
        reloadButton.setOnClickListener(this);
        loadTimeoutLayout = (LinearLayout) findViewById(R.id.bi_load_timeout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        listView = (FloatingGroupExpandableListView) findViewById(R.id.bi_list);
        listView.setOnGroupClickListener(this);
        // The adapter is wrapped before being handed to the floating-group list view.
        adapter = new SalesExpandableAdapter(this, salesList);
        ExpandableAdapterWrapper adapterWrapper = new ExpandableAdapterWrapper(adapter);
        listView.setWrapperAdapter(adapterWrapper);
        //默认展开第一组
        listView.expandGroup(0);
        listView.setOnChildClickListener(this);
        // Must run after listView is found and before loadOrgPfm, so the footer views exist when a
        // response binds the total.
        addTotalHeader();
        loadOrgPfm(pfmType, filterDateType, filterDate);
    }

    /**
     * 把总计行添加到列表底部
     */
    private void addTotalHeader() {
        // Despite the method name, the row is added with addFooterView, so it sits below all
        // salesperson rows.
        View total = LayoutInflater.from(this).inflate(R.layout.wuba_item_bi_main_total, null);
        totalLayout = (LinearLayout) total.findViewById(R.id.total_layout);
        totalLayout.setOnClickListener(this);
        amountTxt = (AutoTextView) total.findViewById(R.id.amount_txt);
        orgNameTxt = (AutoTextView) total.findViewById(R.id.org_name_txt);
        orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.wuba_bi_qushi_icon), null);
        fulfilRateTxt = (AutoTextView) total.findViewById(R.id.fulfilRate_txt);
        // The fulfilment-rate text and its container are both hidden; the typeface is still
        // applied to the text.
        fulfilRateTxt.setVisibility(View.GONE);
        qoqTxt = (AutoTextView) total.findViewById(R.id.qoq_txt);
        yoyTxt = (AutoTextView) total.findViewById(R.id.yoy_txt);
        total.findViewById(R.id.fulfilRate_layout).setVisibility(View.GONE);
        Typeface typeFace = FontLoader.loadTypeface(this, "font/helveticabold.ttf");
        fulfilRateTxt.setTypeface(typeFace);
        amountTxt.setTypeface(typeFace);
        qoqTxt.setTypeface(typeFace);
        yoyTxt.setTypeface(typeFace);
        listView.addFooterView(total);
    }


    public void toggleCategoryPopup(int currentType) {

        // First call builds the popup once with the current type, attaches this activity as
        // callback and the dismiss listener, then shows it; later calls reuse that same instance.
        if (categoryFilterPopup == null) {
            categoryFilterPopup = new CategoryFilterPopup(getApplicationContext(), currentType);
            categoryFilterPopup.setCallback(this);
            categoryFilterPopup.setOutsideTouchable(false);
            categoryFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            categoryFilterPopup.showAsDropDown(topLineView, 0, 0);
            categoryButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
            categoryFilterPopup.setOnDismissListener(new OrgPfmCategoryDismissListener(BiOrgPfmActivity.this));
        } else if (categoryFilterPopup != null && categoryFilterPopup.isShowing()) {
            categoryFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            categoryFilterPopup.dismiss();
            categoryButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);
        } else {
            // Popup exists but is hidden: show it again below the top line and point the arrow up.
            categoryFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            categoryFilterPopup.showAsDropDown(topLineView, 0, 0);
            categoryButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
        }
    }

    public void toggleDatePopup(int currentType, String currentDate) {
        // Same three-way toggle as the category popup: create and show, close if showing, or
        // reopen the existing instance.
        if (dateFilterPopup == null) {
            dateFilterPopup = new DateFilterPopup(getApplicationContext(), currentType, currentDate);
            dateFilterPopup.setCallback(this);
            dateFilterPopup.setOutsideTouchable(false);
            dateFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            dateFilterPopup.showAsDropDown(topLineView, 0, 0);
            filterButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
            dateFilterPopup.setOnDismissListener(new OrgPfmDateDismissListener(BiOrgPfmActivity.this));
        } else if (dateFilterPopup != null && dateFilterPopup.isShowing()) {
            dateFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            dateFilterPopup.dismiss();
            filterButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);
        } else {
            dateFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            dateFilterPopup.showAsDropDown(topLineView, 0, 0);
            filterButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
        }
    }

    @Override
    public void onDateFilterSelected(String date, int newType) {
        //时间选择之后 还原排序
        adapter.resetSort();
        filterDateType = newType;
        filterDate = date;
        filterButton.setText(date);
        // The popup is only closed if still open, which avoids dismissing an already dismissed
        // window.
        if (dateFilterPopup.isShowing()) {
            dateFilterPopup.dismiss();
        }
        //更换日期时 直接更换请求的参数接口
        loadOrgPfm(pfmType, filterDateType, filterDate);
    }

    /**
     * 展示列表数据 - 业务员列表, 最后一项为总计
     */
    public void showSalesList(List<SalesPfm> pfms) {
        // Rows are copied into the adapter's list rather than replacing it, so the adapter keeps
        // reading the same list object.
        salesList.clear();
        // The list must hold at least one element; for five elements, indexes 0 to 3 become
        // salesperson rows and index 4 is bound as the total.
        salesList.addAll(pfms.subList(0, pfms.size() - 1));
        adapter.notifyDataSetChanged();
        bindTotal(pfms.get(pfms.size() - 1));
    }

    @Override
    public void onCategorySelected(int selectedType) {
        //还原排序标识
        adapter.resetSort();
        categoryFilterPopup.dismiss();
        // selectedType is the 0-based popup index; for selectedType 2 the button shows
        // CATEGORY_NAMES[2] and pfmType becomes 3 for the request.
        categoryButton.setText(BIMainActivity.CATEGORY_NAMES[selectedType]);
        pfmType = selectedType + 1;
        loadOrgPfm(pfmType, filterDateType, filterDate);
    }

    /**
     * 组的点击事件
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so tapping a group header never collapses or expands
        // it.
        return true;
    }

    /**
     * 列表的子VIEW点击事件
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {


        // Opens the salesperson's own performance page with the current category and date filters;
        // groupPosition is not used, and the row is looked up in salesList by childPosition alone.
        Intent itt = new Intent(this, BiPersonalPfmActivity.class);
        itt.putExtra("sales_pfm", salesList.get(childPosition));
        itt.putExtra("filter_date_type", filterDateType);
        itt.putExtra("filter_date", filterDate);
        itt.putExtra("pfmtype", pfmType);
        itt.putExtra("title_txt", salesList.get(childPosition).getSalesmanRealName());
        this.startActivity(itt);

        // Returning false leaves the click not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn: {
                //重新加载网络
                loadOrgPfm(pfmType, filterDateType, filterDate);
            }
            break;
            case R.id.catetory_btn:
                // Closing the other popup first keeps only one popup dropped below the top line at
                // a time.
                if (dateFilterPopup != null && dateFilterPopup.isShowing()) {
                    dateFilterPopup.dismiss();
                }
                categoryHint.setVisibility(View.VISIBLE);
                toggleCategoryPopup(pfmType);
                break;
            case R.id.filter_btn:
                if (categoryFilterPopup != null && categoryFilterPopup.isShowing()) {
                    categoryFilterPopup.dismiss();
                }
                dateHint.setVisibility(View.VISIBLE);
                toggleDatePopup(filterDateType, filterDate);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before readIntentExtras and initViews, which look up views and
        // the title bar.
        setCRMContentView(R.layout.wuba_act_bi_sub_org);
        titleBar = getTitleBar();
        titleBar.setTitleBackground(R.drawable.bg_topbar);
        titleBar.setBackImage(R.drawable.wuba_shuaidan_fanhui01);
        titleBar.setTitleTextColor(getResources().getColor(R.color.white));
        titleBar.setRightBtnImageResource(R.drawable.wuba_bi_detail_icon);
        titleBar.setLeftBtnListener(new OrgPfmCloseListener(this));
        // The left button is handled by OrgPfmCloseListener and the right button by
        // OrgPfmFilterClickListener.
        titleBar.setRightBtnListener(new OrgPfmFilterClickListener(this));
        // Must run before initViews, which reads pfmType and filterDate to label the buttons and
        // to send the first request.
        readIntentExtras();
        initViews();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String jsonError = null;
        if (error instanceof BusinessError) {
            String message = error.getMessage();
            // A BusinessError's message is parsed as JSON, and its res_code string decides the
            // branch below.
            JSONObject jobj = JSON.parseObject(message);
            jsonError = jobj.getString("res_code");
        }
        // Network, timeout, server and connection failures, plus res_code -1008001, all show the
        // reload screen and hide the list, the filters and the title bar's right button.
        if (error instanceof NoConnectionError ||
                error instanceof TimeoutError ||
                error instanceof ServerError ||
                error instanceof NetworkError || (!TextUtils.isEmpty(jsonError) && jsonError.equals("-1008001"))) {
            loadTimeoutLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            titleBar.setRightLayoutVisiable(false);
        } else if (!TextUtils.isEmpty(jsonError) && jsonError.equals("-1008002")) {
            //无数据提示
            loadTimeoutLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            titleBar.setRightLayoutVisiable(false);
        } else {
            // Any other error, including a BusinessError with a different res_code, goes to the
            // inherited callback's handleError.
            callback.handleError(error);
        }
        // Runs after every branch, so the loading dialog opened by loadOrgPfm closes on any
        // failure.
        super.dismissLoadingDialog();
    }
}
