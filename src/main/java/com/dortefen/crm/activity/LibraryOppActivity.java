/*
 * Shows a paged list of opportunities from one of four libraries (types 6, 5, 2 and 9), picked
 * through the title menu or the "libType" intent extra, and fetches list pages and per-library
 * counts from CrmApiRequests. The fields libType, oppType, filterModel, sortable and pageIndex are
 * shared state; buildListParams turns them into each list request, and the menu, filter head,
 * FilterActivity result and pull-to-refresh change them and then request again. Types 6 and 5 use
 * the swipeable PrivateLibraryAdapter, and the others use LibraryOpportunityAdapter; both wrap the
 * same oppList. A swipe-menu action either starts the free-call flow (contact request, confirm
 * dialog 259, CallCenterActivity) or opens DepartmentActivity, whose DeptMemberEvent triggers
 * dispatchOpp for the opportunity chosen earlier.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.adapter.LibraryOpportunityAdapter;
import com.dortefen.crm.adapter.PrivateLibraryAdapter;
import com.dortefen.crm.adapter.PrivateLibraryListener;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.external.sdk.LicenseManager;
import com.dortefen.crm.external.swipelistview.OnMenuItemClickListener;
import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuListView;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.model.crm.LibraryOpportunitiy;
import com.dortefen.crm.model.crm.OppDbModle;
import com.dortefen.crm.oa.adapter.ErrorAdapter;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.action.DeptMemberEvent;
import com.dortefen.crm.radar.activity.DepartmentActivity;
import com.dortefen.crm.radar.model.DeptMemberInfo;
import com.dortefen.crm.so.db.DbHelper;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.util.FilterLabelJson;
import com.dortefen.crm.view.FilterHeadView;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.OnFilterChangeListener;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * The activity is itself the ErrorListener passed with every list, count, detail and call request,
 * so failures from all of them meet in onErrorResponse; it also takes title-menu, filter-head,
 * pull-to-refresh, swipe-menu and dialog-button callbacks.
 */
public class LibraryOppActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        OnMenuItemSelectedListener, PrivateLibraryListener, OnMenuItemClickListener,
        ErrorListener, OnFilterChangeListener, PullToRefreshView.OnFooterLoadListener,
        PullToRefreshView.OnHeaderRefreshListener, DialogButtonListener {

    private MisTitleBar titleBar = null;
    /**
     * On a timeout both this and libraryLoadTimeoutLayout are shown; on other errors only this one
     * is shown, and the reload button hides it again.
     */
    LinearLayout loadTimeoutLayout;
    LinearLayout libraryLoadTimeoutLayout;
    private LinearLayout guidePageLayout;
    private Button reloadButton;
    private FilterHeadView filterView;

    /**
     * Its header and footer callbacks drive page resets and paging through onHeaderRefresh and
     * onFooterLoad.
     */
    PullToRefreshView refreshView;
    /**
     * A 10-pixel spacer added as the list's first row; it is hidden when the list is cleared and
     * on the -1008002 business error.
     */
    View headerView;
    SwipeMenuListView swipeListView;
    /**
     * Both adapters are built over the same oppList instance, so clearing or filling that list
     * changes whichever adapter is attached at the time.
     */
    LibraryOpportunityAdapter oppAdapter = null;
    PrivateLibraryAdapter libraryAdapter = null;
    boolean headerVisible = false;

    /**
     * pageIndex is 1-based. It is reset to 1 on a menu switch, a filter change, a FilterActivity
     * result and a header refresh, and it is raised by one on each footer load; both values go out
     * as query parameters.
     */
    int pageSize = 10;
    int pageIndex = 1;
    boolean autoLoadEnabled = true;
    List<LibraryOpportunitiy> oppList = new ArrayList<LibraryOpportunitiy>();

    /**
     * Starts at -1, so it differs from every menu index until initViews copies mSelectId into it;
     * onErrorResponse compares the two to notice that the library changed since the last failure.
     */
    int lastSelectId = -1;
    /**
     * Compared with the list size in updateLoadMore; while it is 0, load-more stays disabled for
     * any list size.
     */
    int totalCount = 0;
    /**
     * Sent as businessTimeTypeId and used to choose isOrderByDesc in buildListParams; when it is
     * null (type 9), neither parameter is sent.
     */
    String oppType;
    /**
     * Filled from extData only on the -1008002 business error, then used to refresh the menu
     * titles.
     */
    LibCount libCount;
    /**
     * JSON from FilterLabelJson.keysToJson or returned by FilterActivity; when non-empty, it is
     * flattened into the fc parameter of list requests.
     */
    private String filterModel = null;
    /**
     * True for libraries 6 and 5 and false for 2 and 9. It is passed as needBusinessTimeOrder on
     * list reloads, where it only matters when oppType is "5".
     */
    boolean sortable;
    /**
     * Read by showCallConfirmDialog and forwarded by startCallCenter, so it must be non-null
     * before either runs.
     */
    CallCenter callCenterInfo = null;
    /**
     * Position in oppList of the row whose swipe menu was used; buildCallParams and
     * startCallCenter read it later, so it must still index the list then.
     */
    int selectedPosition = 0;
    /**
     * Defaults to 6. The "libType" intent extra replaces it in initViews, and onMenuItemSelected
     * replaces it on a menu choice.
     */
    int libType = 6;
    /**
     * Both are set from a DeptMemberEvent and read right away by buildBindParams.
     */
    private DeptMemberInfo member;
    private String libTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MisApplication.getInstance()
                .addActivity(this);
        titleBar = getTitleBar();
        titleBar.setRightBtnTxt("筛选");
        titleBar.setRightTxtBtnVisiable(true);

        titleBar.setLeftBtnListener(new LibraryOppCloseListener(this));
        titleBar.setRightTxtBtnListener(new LibraryOppActionClickListener(this));
        // The layout has to be set before initViews, which looks up its views by id.
        setCRMContentView(R.layout.wuba_act_crm_library_opp);
        // hasPermission decides in onMenuItemClick whether the swipe menu offers two actions or
        // always requests a call. Field initializers run at construction, so this stored
        // preference replaces the false default declared further down.
        hasPermission = PrefStore
                .getPreferences()
                .getBoolean(MisPrefSettings.PERMISSION_MANAGER.getId(),
                        (Boolean) MisPrefSettings.PERMISSION_MANAGER.getDefaultValue());

        initViews();
        // The handler is given by name as a string that matches onEventMainThread below, so a
        // rename of that method has to be mirrored here; onDestroy unregisters.
        EventBus.getDefault().register(this, "onEventMainThread", DeptMemberEvent.class);
        MobclickAgent.onEvent(this, "event_58mis_crm_opp");
    }

    /**
     * Converts density-independent pixels with the display metrics and truncates. At a density of
     * 2.0, 10 dp gives 20 px.
     */
    final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources()
                .getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a list request from the stored credentials, the library type, the paging values, the
     * optional filter and the sort choice. For example, type 6 at start has oppType "5" and
     * sortable true, which sends businessTimeTypeId 5 and isOrderByDesc 1.
     */
    final HashMap<String, String> buildListParams(int libType,
            String oppType, int pageSize, int pageIndex, boolean needBusinessTimeOrder) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("ownerId", PrefStore.getPreferences()
                .getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

        params.put("token", PrefStore.getPreferences()
                .getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));

        params.put("userName", PrefStore.getPreferences()
                .getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        // The opportunityType parameter carries the library type (6, 5, 2 or 9), not oppType.
        params.put("opportunityType", String.valueOf(libType));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));

        // filterModel comes from the field rather than a parameter, so every caller sends the
        // latest filter choice.
        if (!TextUtils.isEmpty(filterModel)) {
            params.put("fc", FilterLabelJson.flattenValues(filterModel));
        }

        // oppType "3" always sends isOrderByDesc 2. Type "5" sends 1 when needBusinessTimeOrder is
        // true and 2 otherwise. Any other non-empty value ("2", "4" or "1") sends 1. For example,
        // the second filter in library 6 sets "3", which sends 2.
        if (!TextUtils.isEmpty(oppType)) {
            params.put("businessTimeTypeId", oppType);
            if (!TextUtils.isEmpty(oppType) && oppType.equals("3")) {
                params.put("isOrderByDesc", "2");
            } else if (!TextUtils.isEmpty(oppType) && oppType.equals("5")) {
                params.put("isOrderByDesc", needBusinessTimeOrder ? "1" : "2");
            } else {
                params.put("isOrderByDesc", "1");
            }
        }

        return params;
    }

    /**
     * Stored credentials plus one opportunity id, for the basic-info request made from
     * onItemClick.
     */
    private HashMap<String, String> buildOppParams(String id) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("ownerId", PrefStore.getPreferences()
                .getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

        params.put("userName", PrefStore.getPreferences()
                .getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        params.put("token", PrefStore.getPreferences()
                .getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));

        params.put("opportunityId", id);

        return params;
    }

    /**
     * Looks up the views, adds the list header, wires the listeners, then reads libType from the
     * intent to set the title, menu index, oppType and filter defaults. It then attaches the
     * adapter for that type and sends the first list request and the count request.
     */
    private void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_lv);
        swipeListView = (SwipeMenuListView) findViewById(R.id.opp_listview);
        guidePageLayout = (LinearLayout) findViewById(R.id.library_opp_guide_page);

        reloadButton = (Button) findViewById(R.id.reload_btn);
        libraryLoadTimeoutLayout = (LinearLayout) findViewById(R.id.library_load_timeout);
        loadTimeoutLayout = (LinearLayout) findViewById(R.id.load_timeout_ly);

        refreshView.getHeaderView()
                .setHeaderProgressBarDrawable(
                        getResources().getDrawable(R.drawable.wuba_progress_circular));
        refreshView.getFooterView()
                .setFooterProgressBarDrawable(
                        getResources().getDrawable(R.drawable.wuba_progress_circular));

        filterView = (FilterHeadView) findViewById(R.id.filter_view);
        filterView.setOnFilterChangedListener(this);

        // The header is inflated without a parent, so its layout params are set by hand; the
        // height of 10 is in pixels, not dp.
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.library_header_view, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 10);
        headerView.setLayoutParams(params);
        // Adding the header before setAdapter keeps this working on older platforms. It also makes
        // list position 0 the header, for which getItemAtPosition returns null; onItemClick relies
        // on that.
        swipeListView.addHeaderView(headerView);

        bindListeners();

        // These first titles come from resources; updateMenu later replaces them with titles that
        // carry counts.
        mMenuList = Arrays.asList(getResources().getStringArray(R.array.array_library_menu_list));

        // An absent extra falls back to 6. Types 6 and 5 share the same oppType and filter keys
        // but take menu indexes 0 and 1; type 2 gets index 2 and its own filter keys; type 9 gets
        // index 3 and no oppType.
        libType = getIntent().getIntExtra("libType", 6);
        updateFilterTexts(libType);
        switch (libType) {
            case 2:
                mSelectId = 2;
                lastSelectId = mSelectId;
                titleBar.setTitleText(mMenuList.get(mSelectId));
                oppType = "2";
                filterModel = FilterLabelJson.keysToJson("1", "5", "3");
                break;
            case 5:
                sortable = true;
                filterView.setCanSort(sortable);
                mSelectId = 1;
                lastSelectId = mSelectId;
                titleBar.setTitleText(mMenuList.get(mSelectId));
                oppType = "5";
                filterModel = FilterLabelJson.keysToJson("4", "1", "3");
                break;
            case 6:
                sortable = true;
                filterView.setCanSort(sortable);
                mSelectId = 0;
                lastSelectId = mSelectId;
                titleBar.setTitleText(mMenuList.get(mSelectId));
                oppType = "5";
                filterModel = FilterLabelJson.keysToJson("4", "1", "3");
                break;
            case 9:
                mSelectId = 3;
                lastSelectId = mSelectId;
                titleBar.setTitleText(mMenuList.get(mSelectId));
                oppType = null;
                break;
            // For any other type, mSelectId, oppType and filterModel keep their prior values and
            // no title is set.
            default:
                break;
        }

        libraryAdapter = new PrivateLibraryAdapter(this, oppList);
        oppAdapter = new LibraryOpportunityAdapter(this, oppList);

        // Only types 6 and 5 use the swipe-menu adapter; for the rest, swiping is turned off so no
        // row menu opens.
        if (libType == 6 || libType == 5) {
            showGuidePage();
            swipeListView.setAdapter(libraryAdapter);
        } else {
            swipeListView.setSwipeEnabled(false);
            swipeListView.setAdapter(oppAdapter);
        }

        showLoadingDialog(R.string.loading_message, false, null);

        // The list request and the count request go out together; the count reply reaches
        // guideListener, and a failure of either reaches onErrorResponse.
        CrmApiRequests.getOppListFO(buildListParams(libType, oppType, pageSize, pageIndex,
                sortable), new LibraryListListener(this), this);

        CrmApiRequests.getRepertoryInfoAgain(buildGuideParams(), guideListener, this);
    }

    /**
     * Clears the filter head first, then labels its three options for the given type. Type 9 hides
     * the head, and any other unknown type leaves its visibility unchanged.
     */
    private void updateFilterTexts(int libType) {
        filterView.resetFilter();
        switch (libType) {
            case 2:
                filterView.setVisibility(View.VISIBLE);
                filterView.setFilterOneText("刷新时间");
                filterView.setFilterTwoText("释放时间");
                filterView.setFilterThreeText("创建时间");
                break;
            case 5:
            case 6:
                filterView.setVisibility(View.VISIBLE);
                filterView.setFilterOneText("跟进时间");
                filterView.setFilterTwoText("释放时间");
                filterView.setFilterThreeText("刷新时间");
                break;
            case 9:
                filterView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the four menu titles, with available and total counts for the first two. For
     * example, privateUseable 3 and privateTotal 10 give a first title ending in "3/10". For types
     * 5 and 6, it also puts the matching count-bearing title in the title bar.
     */
    void updateMenu(LibCount count) {
        mMenuList = Arrays.asList(new String[] {
                "私有库" + count.getPrivateUseable() + "/" + count.getPrivateTotal(),
                "临时库" + count.getTmpUseable() + "/" + count.getTmpTotal(),
                "公海",
                "已成单" });

        // The popup is refreshed with mSelectId as it was before the switch below changes it for
        // types 5 and 6.
        updatePopupData(mSelectId, titleBar);

        switch (libType) {
            case 5:
                mSelectId = 1;
                titleBar.setTitleText("临时库" + count.getTmpUseable() + "/" + count.getTmpTotal());
                break;
            case 6:
                mSelectId = 0;
                titleBar.setTitleText("私有库" + count.getPrivateUseable() + "/" + count.getPrivateTotal());
                break;
            default:
                break;
        }
    }

    /**
     * Wires the title menu, pull-to-refresh, row clicks, the reload button, the guide page and the
     * swipe menu to this activity.
     */
    private void bindListeners() {
        setOnMenuItemSelectedListener(this);

        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        swipeListView.setOnItemClickListener(this);

        reloadButton.setOnClickListener(this);
        guidePageLayout.setOnClickListener(this);

        LibraryOppSwipeMenuCreator creator = new LibraryOppSwipeMenuCreator(this);
        swipeListView.setMenuCreator(creator);
        swipeListView.setOnMenuItemClickListener(this);
    }

    /**
     * Enables paging only while fewer rows are shown than totalCount. For example, with a total of
     * 25, a list of 20 leaves 5 and enables load-more, while a list of 25 disables it.
     */
    final void updateLoadMore(int listSize) {
        int count = totalCount - listSize;
        if (count > 0) {
            refreshView.setLoadMoreEnable(true);
        } else {
            refreshView.setLoadMoreEnable(false);
        }
    }

    /**
     * Opens FilterActivity for request code 51 with the current filterModel. Menu indexes 0, 1 and
     * 2 send filtertype 6, 5 and 2; index 3 sends no filtertype.
     */
    final void openFilter() {
        Intent intent = new Intent();
        intent.setClass(this, FilterActivity.class);
        switch (mSelectId) {
            case 0:
                intent.putExtra("filtertype", 6);
                break;
            case 1:
                intent.putExtra("filtertype", 5);
                break;
            case 2:
                intent.putExtra("filtertype", 2);
                break;
            default:
                break;
        }
        intent.putExtra("action_to_filter_model", filterModel);
        startActivityForResult(intent, 51);
    }

    /**
     * Handles three kinds of result. Codes 17 and 34 reload the current page and the counts. Code
     * 51 applies a new filter from page 1. Codes 0 and 1 open OpportunityInputActivity with a
     * prefilled bean. The super call is made last, whatever the case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This reload keeps pageIndex as it is and shows no loading dialog.
        if (requestCode == 17 || requestCode == 34) {
            if (resultCode == RESULT_OK) {
                CrmApiRequests.getOppListFO(buildListParams(libType, oppType, pageSize, pageIndex, sortable),
                        new LibraryListListener(this), this);

                CrmApiRequests.getRepertoryInfoAgain(buildGuideParams(), guideListener, this);
            }
        }
        if (requestCode == 51
                && resultCode == RESULT_OK) {
            // The returned model replaces the current filter, and paging restarts at page 1 so
            // that old pages are not mixed with filtered ones.
            filterModel = data.getStringExtra("action_to_filter_model");
            pageIndex = 1;
            showLoadingDialog(R.string.loading_message, false, null);
            CrmApiRequests.getOppListFO(buildListParams(libType, oppType, pageSize, pageIndex, sortable),
                    new LibraryListListener(this), this);
            CrmApiRequests.getRepertoryInfoAgain(buildGuideParams(), guideListener, this);
        }

        // Codes 0 and 1 only act on RESULT_OK, and each passes a bean tagged with a different
        // source value.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                int errorCode = data
                        .getIntExtra("error-code", 200);
                if (200 == errorCode) {
                    OpportunityBean opp = OpportunityBean.getOppFromVcfString(
                            data.getStringExtra("result_vcf"));
                    // If the vcf string yields no bean, nothing opens.
                    if (opp != null) {
                        opp.setCardPath0(data.getStringExtra("result_trimed_image"));
                        opp.setSource("2");
                        Intent intent = new Intent(this, OpportunityInputActivity.class);
                        intent.putExtra("data", opp);
                        startActivity(intent);
                    }
                }
            } else if (requestCode == 1) {
                OpportunityBean opportunityBean = (OpportunityBean) data.getSerializableExtra("data");
                // A missing "data" extra still opens the input screen, with an empty bean.
                if (opportunityBean == null) {
                    opportunityBean = new OpportunityBean();
                }
                opportunityBean.setSource("1");
                Intent intent = new Intent(this, OpportunityInputActivity.class);
                intent.putExtra("data", opportunityBean);
                startActivity(intent);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancel closes the loading dialog. Reload hides the timeout layout and asks again for the
     * current page. The filter button does what openFilter does, plus an analytics event. A tap on
     * the guide page hides it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_cancel:
                dismissLoadingDialog();
                break;
            case R.id.reload_btn:
                loadTimeoutLayout.setVisibility(View.GONE);
                showLoadingDialog(R.string.loading_message, false, null);

                CrmApiRequests.getOppListFO(buildListParams(libType, oppType, pageSize, pageIndex,
                        sortable), new LibraryListListener(this), this);
                break;
            case R.id.filter_btn:
                MobclickAgent.onEvent(this, "event_58mis_crm_opp_filter");
                Intent intent = new Intent();
                intent.setClass(this, FilterActivity.class);
                switch (mSelectId) {
                    case 0:
                        intent.putExtra("filtertype", 6);
                        break;
                    case 1:
                        intent.putExtra("filtertype", 5);
                        break;
                    case 2:
                        intent.putExtra("filtertype", 2);
                        break;
                    default:
                        break;
                }
                intent.putExtra("action_to_filter_model", filterModel);
                startActivityForResult(intent, 51);
                break;
            case R.id.library_opp_guide_page:
                guidePageLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the checked option and the library type to oppType and an adapter mode, then reloads
     * from page 1. In libraries 6 and 5 the options give "5", "3" and "2", with the second
     * switching libraryAdapter to mode 1. Library 2 gives "2", "4" and "1", and library 9 sends no
     * oppType.
     */
    @Override
    public void onFilterChanged(int checkedId, boolean orderDesc) {
        switch (checkedId) {
            case R.id.one_rbtn:
                if (libType == 6 || libType == 5) {
                    oppType = "5";
                    libraryAdapter.setMode(0);
                } else if (libType == 2) {
                    oppType = "2";
                    oppAdapter.setDisplayMode(0);
                } else {
                    oppType = null;
                    oppAdapter.setDisplayMode(0);
                }
                break;
            case R.id.two_rbtn:
                if (libType == 6 || libType == 5) {
                    oppType = "3";
                    libraryAdapter.setMode(1);
                } else if (libType == 2) {
                    oppType = "4";
                    oppAdapter.setDisplayMode(0);
                } else {
                    oppType = null;
                    oppAdapter.setDisplayMode(0);
                }
                // only the first filter keeps the requested sort direction
                orderDesc = false;
                break;
            case R.id.three_rbtn:
                if (libType == 6 || libType == 5) {
                    oppType = "2";
                    libraryAdapter.setMode(0);
                } else if (libType == 2) {
                    oppType = "1";
                    oppAdapter.setDisplayMode(0);
                } else {
                    oppAdapter.setDisplayMode(0);
                    oppType = null;
                }
                orderDesc = false;
                break;
            default:
                break;
        }
        pageIndex = 1;
        showLoadingDialog(R.string.loading_message, false, null);
        // orderDesc, not sortable, goes out as the sort choice. It only changes the request when
        // oppType is "5": true sends isOrderByDesc 1 and false sends 2.
        CrmApiRequests.getOppListFO(buildListParams(libType, oppType, pageSize, pageIndex,
                orderDesc), new LibraryListListener(this), this);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The page number rises before the request, so from page 1 this asks for page 2.
        pageIndex = pageIndex + 1;

        CrmApiRequests.getOppListFO(buildListParams(libType, oppType, pageSize, pageIndex,
                sortable), new LibraryListListener(this), this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts at page 1 and refreshes the menu counts as well.
        pageIndex = 1;

        CrmApiRequests.getOppListFO(buildListParams(libType, oppType, pageSize, pageIndex,
                sortable), new LibraryListListener(this), this);

        CrmApiRequests.getRepertoryInfoAgain(buildGuideParams(), guideListener, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Returns null for the header row, so taps on it do nothing.
        LibraryOpportunitiy opp = (LibraryOpportunitiy) parent.getItemAtPosition(position);
        if (opp != null) {
            if (libType == 2) {
                // For library 2, the opportunity id is stored locally only when no row with that
                // oppId exists, so repeated taps add no duplicates; both adapters are then
                // notified.
                List<OppDbModle> list = DbHelper.query.where("oppId = ?", opp.getOpportunityId()).find(OppDbModle.class);
                if (null == list || list.size() == 0) {
                    OppDbModle model = new OppDbModle();
                    model.setOppId(opp.getOpportunityId());
                    model.save();
                    oppAdapter.notifyDataSetChanged();
                    libraryAdapter.notifyDataSetChanged();
                }
            }

            showLoadingDialog(R.string.loading_message, false, null);

            // The detail request answers to BaseInfoListener, and its errors come to
            // onErrorResponse.
            CrmApiRequests.getOpportunityBasic(buildOppParams(opp.getOpportunityId()),
                    new BaseInfoListener(this), this);
        }
    }

    /**
     * Menu ids 0 to 3 map to library types 6, 5, 2 and 9, and the chosen type is saved. The
     * libType field is set to the chosen type, so requests built afterwards pass it, and the
     * matching adapter is attached. An InvalidClassException from saving is only logged, and the
     * reload continues.
     */
    @Override
    public void onMenuItemSelected(View view, String title, int id) {
        // If saveSetting throws, the statements after it in that case (filter labels, oppType,
        // adapter mode) are skipped, although libType is already set. The steps after the catch
        // still run.
        try {
            switch (id) {

                case 0:
                    sortable = true;
                    filterModel = FilterLabelJson.keysToJson("4", "1", "3");
                    libType = 6;
                    PrefStore.saveSetting(MisPrefSettings.OPP_LIST_LIB_TYPE,
                            6, true);
                    updateFilterTexts(6);
                    oppType = "5";
                    libraryAdapter.setMode(0);
                    MobclickAgent.onEvent(this, "event_58mis_crm_opp_private");
                    break;
                case 1:
                    sortable = true;
                    filterModel = FilterLabelJson.keysToJson("4", "1", "3");

                    libType = 5;
                    PrefStore.saveSetting(MisPrefSettings.OPP_LIST_LIB_TYPE,
                            5, true);
                    updateFilterTexts(5);
                    oppType = "5";
                    libraryAdapter.setMode(0);
                    MobclickAgent.onEvent(this, "event_58mis_crm_opp_temp");
                    break;
                case 2:
                    sortable = false;
                    filterModel = FilterLabelJson.keysToJson("1", "5", "3");
                    libType = 2;
                    PrefStore.saveSetting(MisPrefSettings.OPP_LIST_LIB_TYPE,
                            2, true);
                    updateFilterTexts(2);
                    oppType = "2";
                    oppAdapter.setDisplayMode(0);
                    MobclickAgent.onEvent(this, "event_58mis_crm_opp_public");
                    break;
                case 3:
                    sortable = false;
                    filterModel = null;
                    filterView.setCanSort(sortable);
                    libType = 9;
                    PrefStore.saveSetting(MisPrefSettings.OPP_LIST_LIB_TYPE,
                            9, true);
                    filterView.setVisibility(View.GONE);
                    oppAdapter.setDisplayMode(0);
                    oppType = null;
                    MobclickAgent.onEvent(this, "event_58mis_crm_opp_complete");
                    break;
                default:
                    break;
            }
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
        // The list is emptied and both adapters are notified before the other adapter is attached,
        // so rows from the old library do not show under the new title.
        titleBar.setTitleText(title);
        pageIndex = 1;

        oppList.clear();
        oppAdapter.notifyDataSetChanged();
        libraryAdapter.notifyDataSetChanged();
        if (libType == 6 || libType == 5) {
            swipeListView.setSwipeEnabled(true);
            swipeListView.setAdapter(libraryAdapter);
        } else {
            swipeListView.setSwipeEnabled(false);
            swipeListView.setAdapter(oppAdapter);
        }

        // mSelectId is updated only after the switch and after the adapter swap; onErrorResponse
        // compares it with lastSelectId.
        mSelectId = id;

        if (loadTimeoutLayout.getVisibility() == View.VISIBLE) {
            loadTimeoutLayout.setVisibility(View.GONE);
        }

        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getOppListFO(buildListParams(libType, oppType, pageSize, pageIndex,
                sortable), new LibraryListListener(this), this);
    }

    /**
     * Parses the count reply, taking the JSON "data" field as a LibCount, and rebuilds the menu
     * titles from it. Any parse failure, including a missing field, is wrapped in a ParseError and
     * passed to the base callback.
     */
    private ResponseListener<String> guideListener = new ResponseListener<String>() {

        @Override
        public void onResponse(String response) {
            try {
                JSONObject single = JSON.parseObject(response);
                LibCount count = JSON.parseObject(single.getString("data"),
                        LibCount.class);

                updateMenu(count);
            } catch (Exception e) {
                callback.handleError(new ParseError(e));
            }
        }

    };

    /**
     * Closes the loading dialog and, if the library changed since the last error, empties the list
     * in favour of the error adapter. It then shows the timeout layouts and handles known business
     * codes. Pull-to-refresh animations are ended last, so they stop whatever the error.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        dismissLoadingDialog();
        // lastSelectId catches up with mSelectId here, so the list is cleared only once per
        // library switch.
        if (lastSelectId != mSelectId) {
            lastSelectId = mSelectId;
            clearList();
        }

        // VolleyError and ConnectTimeoutException are unrelated classes, and Java rejects
        // instanceof between such types, so the Object cast is what lets this check compile.
        if (error instanceof TimeoutError
                || (Object) error instanceof ConnectTimeoutException) {

            if (libraryLoadTimeoutLayout.getVisibility() == View.GONE) {
                libraryLoadTimeoutLayout.setVisibility(View.VISIBLE);
            }

            if (loadTimeoutLayout.getVisibility() == View.GONE) {
                loadTimeoutLayout.setVisibility(View.VISIBLE);
            }

        } else {
            // A non-timeout error still shows the general layout with the reload button.
            libraryLoadTimeoutLayout.setVisibility(View.GONE);
            loadTimeoutLayout.setVisibility(View.VISIBLE);
        }

        // A BusinessError message is parsed as JSON. Without a res_code it goes to the base
        // callback; with a code other than the three below, nothing more happens here.
        if (error instanceof BusinessError) {
            JSONObject object = JSON.parseObject(error.getMessage());
            String errorCode = object.getString("res_code");
            if (errorCode != null) {
                // This code swaps in the error adapter, turns off row taps and swiping, and
                // refreshes the menu counts from extData when present.
                if ("-1008002".equals(errorCode)) {
                    if (headerVisible) {
                        headerVisible = false;
                        headerView.setVisibility(View.GONE);
                    }

                    swipeListView.setSwipeEnabled(false);
                    swipeListView.setAdapter(new ErrorAdapter(this));
                    swipeListView.setOnItemClickListener(null);
                    swipeListView.setDividerHeight(0);

                    libCount = JSON.parseObject(object.getString("extData"), LibCount.class);
                    if (libCount != null) {
                        updateMenu(libCount);
                    }
                } else if ("-109002".equals(errorCode)) {

                    // This code shows the same layouts as a timeout.
                    if (libraryLoadTimeoutLayout.getVisibility() == View.GONE) {
                        libraryLoadTimeoutLayout.setVisibility(View.VISIBLE);
                    }

                    if (loadTimeoutLayout.getVisibility() == View.GONE) {
                        loadTimeoutLayout.setVisibility(View.VISIBLE);
                    }
                } else if ("-1008109".equals(errorCode)) {
                    // Reads two names from the error's data object and passes them to
                    // showOppBoundedDialog.
                    JSONObject data = object.getJSONObject("data");
                    String userId = data.getString("realName");
                    String oaUserId = data.getString("oaName");
                    showOppBoundedDialog(userId, oaUserId);
                }
            } else {
                // Reached when a BusinessError carries no res_code.
                callback.handleError(error);
            }
        } else {
            // Every error that is not a BusinessError ends up in the base callback as well.
            callback.handleError(error);
        }

        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    /**
     * Empties the shared list through each adapter, then attaches a fresh ErrorAdapter with no row
     * taps, no divider, no swipe and a hidden header. A real adapter is attached again only by
     * onMenuItemSelected.
     */
    private void clearList() {
        if (oppAdapter != null) {
            oppList.clear();
            oppAdapter.setOpportunities(oppList);
            oppAdapter.notifyDataSetChanged();
        }
        if (libraryAdapter != null) {
            oppList.clear();
            libraryAdapter.setOpportunities(oppList);
            libraryAdapter.notifyDataSetChanged();
        }

        headerVisible = false;

        swipeListView.setSwipeEnabled(false);
        headerView.setVisibility(View.GONE);

        swipeListView.setAdapter(new ErrorAdapter(this));
        swipeListView.setOnItemClickListener(null);
        swipeListView.setDividerHeight(0);
    }

    /**
     * Used both as the response listener and as the error listener of the dispatch request.
     */
    private TransferListener bindCallback = new TransferListener(this);

    /**
     * Shows the guide image for type 6 or 5 when the "need_show_help" extra (true by default) and
     * the stored preference both allow it. It then stores false, so later launches skip it; a
     * failed save is ignored. Other types return before the layout is shown.
     */
    private void showGuidePage() {
        boolean needShowHelp = this.getIntent().getBooleanExtra("need_show_help", true);
        SharedPreferences pf = PrefStore.getPreferences();
        boolean guideEnabled = pf.getBoolean(
                MisPrefSettings.SHOW_LIBRARY_OPP_GUIDE_GAGE.getId(),
                (Boolean) MisPrefSettings.SHOW_LIBRARY_OPP_GUIDE_GAGE.getDefaultValue());

        if (needShowHelp) {
            if (guideEnabled) {
                if (libType == 6) {
                    guidePageLayout.setBackgroundResource(R.drawable.wuba_mis_crm_xiaoshou_yindao_siyouku);
                } else if (libType == 5) {
                    guidePageLayout.setBackgroundResource(R.drawable.wuba_mis_crm_xiaoshou_yindao_linshiku);
                } else {
                    return;
                }

                guidePageLayout.setVisibility(View.VISIBLE);

                try {
                    PrefStore.saveSetting(MisPrefSettings.SHOW_LIBRARY_OPP_GUIDE_GAGE,
                            false, true);
                } catch (InvalidClassException e) {
                }
            }
        }
    }

    boolean hasPermission = false;

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The position is stored before the permission check, so both the call flow and the
        // transfer flow can find the row later.
        selectedPosition = position;

        if (hasPermission) {
            // selectedOpp is kept for the DeptMemberEvent that DepartmentActivity is expected to
            // post; onEventMainThread reads it and then clears it.
            selectedOpp = oppList.get(position);
            switch (index) {
                case 0:
                    requestFreeCall();
                    break;
                case 1:
                    Intent departmentIntent = new Intent(this, DepartmentActivity.class);
                    departmentIntent.putExtra("memberOwnerId", selectedOpp.getOwnerId());
                    startActivity(departmentIntent);
                    break;
                default:
                    break;
            }
        } else {
            // Without permission, any menu index requests a free call.
            requestFreeCall();
        }

        return false;
    }

    /**
     * Builds the confirm message from the call-center info; a part is left out when its value is
     * empty, and the question mark is added only with a phone number. Request code 259 links the
     * dialog's positive button to startCallCenter.
     */
    final void showCallConfirmDialog() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("确认免费拨打");
        if (!TextUtils.isEmpty(callCenterInfo.getCustomerName())) {
            buffer.append(" ");
            buffer.append(callCenterInfo.getCustomerName());
        }
        if (!TextUtils.isEmpty(callCenterInfo.getCellPhoneNum())) {
            buffer.append(" ");
            buffer.append(callCenterInfo.getCellPhoneNum());
            buffer.append("？");
        }

        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setTitle("温馨提示")
                .setMessage(buffer.toString())
                .setRequestCode(259)
                .setPositiveButtonText("确定")
                .setNegativeButtonText("取消")
                .setCancelable(false)
                .setCancelableOnTouchOutside(true)
                .show();
    }

    /**
     * Code 259 starts the call screen. The cancel_order_btn code opens the string from
     * LicenseManager.getLicense() as a URI with ACTION_VIEW.
     */
    @Override
    public void onPositiveButtonClicked(int code) {
        super.onPositiveButtonClicked(code);
        switch (code) {
            case 259:
                startCallCenter();
                break;
            case R.id.cancel_order_btn:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LicenseManager.getLicense()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Opens CallCenterActivity in state 1 with the fetched call info and the selected row's
     * opportunity and product-line ids; oppList must still hold the row at selectedPosition.
     */
    private void startCallCenter() {
        Intent callIntent = new Intent();
        callIntent.setClass(this, CallCenterActivity.class);
        callIntent.putExtra("action_to_call_center_state", 1);
        callIntent.putExtra("action_to_call_center_info", callCenterInfo);
        callIntent.putExtra("opp_id", oppList.get(selectedPosition).getOpportunityId());
        callIntent.putExtra("opp_line_id", oppList.get(selectedPosition).getProductLineId());
        startActivity(callIntent);
    }

    /**
     * Shows the loading dialog and asks for the last contact details of the selected row; the
     * reply goes to CallCenterListener.
     */
    private void requestFreeCall() {
        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getLastContactPhoneInfo(buildCallParams(), new CallCenterListener(this), this);
    }

    /**
     * Credentials plus the id of the row at selectedPosition, which must still be in range of
     * oppList.
     */
    private HashMap<String, String> buildCallParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("ownerId", PrefStore.getPreferences()
                .getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

        params.put("token", PrefStore.getPreferences()
                .getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));

        params.put("userName", PrefStore.getPreferences()
                .getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        params.put("opportunityId", oppList.get(selectedPosition).getOpportunityId());
        return params;
    }

    /**
     * Set by a swipe-menu action when hasPermission is true, and cleared after each dispatch.
     */
    private LibraryOpportunitiy selectedOpp;

    /**
     * Stores the chosen member and type, sends the dispatch request, and only then clears
     * selectedOpp. The params must be built first because buildBindParams reads selectedOpp, so
     * the event has to follow a swipe-menu action.
     */
    public void onEventMainThread(DeptMemberEvent event) {
        member = event.getMember();
        libTypeId = event.getOppType();
        CrmApiRequests.dispatchOpp(buildBindParams(), bindCallback, bindCallback);
        selectedOpp = null;
    }

    /**
     * Identifies the acting user by operatorOwnerId and the current bspId, and the target by
     * newBspId from the chosen member; oppIds holds one id only.
     */
    private HashMap<String, String> buildBindParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("operatorOwnerId", PrefStore.getPreferences()
                .getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

        params.put("userName", PrefStore.getPreferences()
                .getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        params.put("token", PrefStore.getPreferences()
                .getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));

        params.put("bspId", PrefStore.getPreferences()
                .getString(MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));

        params.put("oppIds", selectedOpp.getOpportunityId());
        params.put("newBspId", member.getBspId());
        params.put("libTypeId", libTypeId);
        return params;
    }

    @Override
    public void onNegativeButtonClicked(int code) {
    }

    @Override
    public void onNeutralButtonClicked(int code) {
    }

    /**
     * Only the three stored credentials, for the count request.
     */
    private HashMap<String, String> buildGuideParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("ownerId", PrefStore.getPreferences()
                .getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

        params.put("token", PrefStore.getPreferences()
                .getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));

        params.put("userName", PrefStore.getPreferences()
                .getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        return params;
    }

    /**
     * Back closes the title menu popup if it is showing, and otherwise finishes the activity; the
     * super call still runs in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mTitleMenuPopu != null && mTitleMenuPopu.isShowing()) {
                dismissPopupWindow();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
