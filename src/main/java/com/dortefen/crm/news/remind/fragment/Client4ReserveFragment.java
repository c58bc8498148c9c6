/*
 * Shows the appointment-reminder list as a pull-to-refresh, swipe-menu list that is fed page by
 * page from the CRM API. onViewCreated finds the views, binds the listeners and asks for the
 * reminder summary. List pages go through loadPage to pageListener, and applyData merges each page
 * into opportunities, which the adapter shares. currentPage decides whether a page replaces or
 * extends the list, and whether the adapter is reset or only notified. Every request of this
 * fragment reports failures to onErrorResponse, which chooses between timeout, no-data and generic
 * handling; showCallConfirmDialog builds its prompt from callCenter, which must be set first.
 */
package com.dortefen.crm.news.remind.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.adapter.AppointmentOpportunityAdapter;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.external.swipelistview.OnMenuItemClickListener;
import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuListView;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.AppointmentOpportunitiy;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.oa.adapter.ErrorAdapter;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.util.FilterLabelJson;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 预约客户
 *
 */
public class Client4ReserveFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnMenuItemClickListener,
        ErrorListener, PullToRefreshView.OnFooterLoadListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Pull-to-refresh container whose header and footer gestures call onHeaderRefresh and
     * onFooterLoad; onErrorResponse stops both of its indicators.
     */
    PullToRefreshView refreshView = null;

    SwipeMenuListView listView = null;

    /**
     * Cleared by showErrorState. It is package-private, so other classes in this package can read
     * or set it.
     */
    boolean listLoaded = false;

    private Button reloadButton;

    /**
     * Created once in refreshAdapter and kept. showErrorState swaps the list to an ErrorAdapter
     * but leaves this field alone, so the next page-1 refresh attaches it again.
     */
    private AppointmentOpportunityAdapter adapter = null;

    LinearLayout timeoutLayout;

    LinearLayout loadTimeoutLayout;

    RelativeLayout noDataLayout;

    /**
     * Rows shown by the adapter. A page-1 response replaces this reference with a freshly parsed
     * list, so anything holding the old list must be given the new one, which refreshAdapter does.
     */
    List<AppointmentOpportunitiy> opportunities = new ArrayList<>();

    /**
     * One-based page index; pull-down refresh and reload reset it to 1, the footer load sets it to
     * the page after the loaded rows before requesting.
     */
    private int currentPage = 1;

    private int pageSize = 10;

    /**
     * Row count from the server, compared with opportunities.size() in updateLoadMore; while it
     * stays 0 the footer load is never enabled.
     */
    int totalCount = 0;

    /**
     * When non-empty, it is sent with the page request as the flattened "fc" parameter.
     */
    private String filterCode = null;

    /**
     * Read by showCallConfirmDialog without a null check.
     */
    CallCenter callCenter = null;

    /**
     * Index into opportunities, set by onMenuItemClick and read by buildMenuParams.
     */
    int selectedPosition = 0;
    
    /**
     * Header added in initViews. It occupies list position 0, which shifts row indexes by one in
     * onItemClick.
     */
    View headerView;
    
    /**
     * Receives message 0, which refreshAdapter schedules 60 s ahead while the list has rows.
     */
    private Handler handler = new ReserveHandler(this);

    private ResponseListener<String> summaryListener = new
            ReserveRemindRefreshCallback(this);

    private ResponseListener<String> pageListener = new ReserveListLoadCallback(this);

    private ResponseListener<String> detailListener = new
            ReserveOppDetailCallback(this);

    /**
     * Must run before bindListeners, which uses the views found here.
     */
    private void initViews(View rootView) {
        refreshView = (PullToRefreshView)rootView.findViewById(R.id.wuba_remind_reserve_refresh_lv);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.wuba_remind_reserve_listview);
        refreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.wuba_progress_circular));
        refreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.wuba_progress_circular));
        reloadButton =  (Button)rootView.findViewById(R.id.reload_btn);
        timeoutLayout = (LinearLayout)rootView.findViewById(R.id.wuba_remind_reserve_load_timeout);
        loadTimeoutLayout = (LinearLayout)rootView.findViewById(R.id.load_timeout_ly);
        noDataLayout = (RelativeLayout)rootView.findViewById(R.id.wuba_remind_reserve_no_data_layout);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.library_header_view, null);
        // The header height of 10 is in raw pixels, not dp.
        AbsListView.LayoutParams headerlp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 10);
        headerView.setLayoutParams(headerlp);
        listView.addHeaderView(headerView);
        
    }

    /**
     * Converts dp to pixels for the current screen density and truncates the result; at density
     * 2.0, 10 dp gives 20 px.
     */
    int dpToPx(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                        dp, getResources().getDisplayMetrics());
        return px;
    }


    /**
     * Takes one page of JSON rows. On page 1 it replaces the whole list; on later pages it
     * appends, so a footer load keeps the earlier rows. Load-more, remind times and the adapter
     * are then updated in that order, so the rows carry fresh remind times before they are drawn.
     */
    void applyData(JSONArray opps) {

        if(currentPage == 1) {
            opportunities.clear();
            opportunities = JSON.parseArray(opps.toJSONString(),
                    AppointmentOpportunitiy.class);
        } else {
            List<AppointmentOpportunitiy> addedData = JSON.parseArray(opps.toString(),
                    AppointmentOpportunitiy.class);
            opportunities.addAll(addedData);
        }

        updateLoadMore(opportunities.size());

        computeRemindTimes();

        refreshAdapter();


    }

    /**
     * Shows a blocking loading dialog, then requests the opportunity's basic data; detailListener
     * handles the reply and onErrorResponse handles any failure.
     */
    private void loadOpportunityDetail(String opportunityId) {

        ((BaseActivity)getActivity()).showLoadingDialog(R.string.loading_message, false, null);

        CrmApiRequests.getOpportunityBasic(buildOpportunityParams(opportunityId), detailListener, this);


    }

    /**
     * Builds the list request from the three credentials in preferences, each falling back to its
     * setting's default, plus the page size and the one-based index as strings. For example, page
     * 2 with size 10 gives pageSize "10" and pageIndex "2".
     */
    private HashMap<String, String> buildPageParams(int pageNum, int pageSize) {

        HashMap<String, String> params = new HashMap<String, String>();

        String ownerId= PrefStore.getPreferences().getString(
                                MisPrefSettings.CRM_OWNERID.getId(),
                                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());

        String userName=PrefStore.getPreferences().getString(
                                MisPrefSettings.USER_NAME.getId(),
                                (String) MisPrefSettings.USER_NAME.getDefaultValue());

        String token = PrefStore.getPreferences().getString(
                                MisPrefSettings.TOKEN.getId(),
                                (String) MisPrefSettings.TOKEN.getDefaultValue());


        params.put("ownerId", ownerId);
        params.put("userName", userName);
        params.put("token", token);
        params.put("pageSize", "" + pageSize);
        params.put("pageIndex", "" + pageNum);

        if(!TextUtils.isEmpty(filterCode)) {
            params.put("fc", FilterLabelJson.flattenValues(filterCode));
        }

        return params;
    }

    private HashMap<String, String> buildOpportunityParams(String opportunityId) {

        HashMap<String, String> params = new HashMap<String, String>();

        String ownerId= PrefStore.getPreferences().getString(
                MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());

        String userName=PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue());

        String token = PrefStore.getPreferences().getString(
                MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue());


        params.put("ownerId", ownerId);
        params.put("userName", userName);
        params.put("token", token);
        params.put("opportunityId", opportunityId);

        return params;
    }

    /**
     * Hands the current list to the adapter, creating the adapter on first use. Page 1 calls
     * setAdapter, which also replaces an ErrorAdapter left by showErrorState; later pages only
     * notify, which keeps the scroll position. Pending message 0 is removed first, so at most one
     * delayed message is queued, and a new one is posted 60 s later only when rows exist.
     */
    final void refreshAdapter() {

        handler.removeMessages(0);

        if(adapter == null) {
            adapter = new AppointmentOpportunityAdapter(getActivity(), opportunities);
        } else {
            adapter.setOpportunities(opportunities);
        }

        if(currentPage > 1) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setAdapter(adapter);
        }

        if(opportunities.size() > 0) {
            handler.sendEmptyMessageDelayed(0, 1000 * 60);
        }

    }

    /**
     * Enables the footer load only while rows remain on the server. A totalCount of 25 with 20
     * rows loaded enables it; 20 with 20 loaded disables it.
     */
    private void updateLoadMore(int currentSize) {
        if(totalCount - currentSize > 0) {
            //show the load more items
            refreshView.setLoadMoreEnable(true);
        } else {
            refreshView.setLoadMoreEnable(false);
        }
    }

    /**
     * Every listener is this fragment, except the swipe menu layout, which ReserveSwipeMenuCreator
     * builds.
     */
    private void bindListeners(){
        reloadButton.setOnClickListener(this);

        listView.setOnItemClickListener(this);

        refreshView.setOnFooterLoadListener(this);

        refreshView.setOnHeaderRefreshListener(this);

        ReserveSwipeMenuCreator creator = new ReserveSwipeMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(this);
    }

    /**
     * First request made after the views exist. The reply goes to summaryListener, and a loading
     * dialog shows while it is pending.
     */
    private void loadSummary() {

        ((BaseActivity)getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getRemindNumber(buildBaseParams(), summaryListener, this);

    }


    /**
     * Shows a loading dialog and asks for the last contact phone of the row at selectedPosition;
     * ReserveCallCallback receives the reply.
     */
    private void requestMenuAction() {

        ((BaseActivity)getActivity()).showLoadingDialog(R.string.loading_message, false, null);

        //first check the lastest contact phone
        CrmApiRequests.getLastContactPhoneInfo(buildMenuParams(),
                new ReserveCallCallback(this), this);

    }


    /**
     * Builds the prompt from callCenter, adding the customer name and then the phone number with a
     * closing question mark, each only when it is non-empty. When both are empty, the message is
     * just the opening phrase. Request code 8192 tags the result of this dialog.
     */
    final void showCallConfirmDialog() {

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("确认免费拨打");
        if(!TextUtils.isEmpty(callCenter.getCustomerName())) {

            stringBuffer.append(" ");
            stringBuffer.append(callCenter.getCustomerName());
        }
        if(!TextUtils.isEmpty(callCenter.getCellPhoneNum())) {

            stringBuffer.append(" ");
            stringBuffer.append(callCenter.getCellPhoneNum());
            stringBuffer.append("？");
        }

        SimpleDialogFragment.createBuilder(getActivity(),
                getActivity().getSupportFragmentManager())
                .setTitle("温馨提示")
                .setMessage(stringBuffer.toString())
                .setRequestCode(8192)
                .setPositiveButtonText("确定")
                .setNegativeButtonText("取消")
                .setCancelable(false)
                .setCancelableOnTouchOutside(true)
                .show();
    }


    /**
     * Uses the same credentials as the other builders, plus the opportunityId of the selected row.
     * selectedPosition must be a valid index into opportunities, or get throws.
     */
    private HashMap<String, String> buildMenuParams() {

        HashMap<String, String> params = new HashMap<String, String>();

        String ownerId= PrefStore.getPreferences().getString(
                MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());

        String token = PrefStore.getPreferences().getString(
                MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue());

        String userName=PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue());

        params.put("ownerId", ownerId);
        params.put("token", token);
        params.put("userName", userName);

        params.put("opportunityId", opportunities.get(selectedPosition).getOpportunityId());

        return params;
    }

    /**
     * Credentials only, for the summary request.
     */
    private HashMap<String, String> buildBaseParams() {

        HashMap<String, String> params = new HashMap<String, String>();

        String ownerId= PrefStore.getPreferences().getString(
                MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());

        String userName=PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue());

        String token = PrefStore.getPreferences().getString(
                MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue());


        params.put("ownerId", ownerId);
        params.put("userName", userName);
        params.put("token", token);

        return params;
    }

    /**
     * Formats the current time once, so every row is measured against the same instant, then
     * stores the text from DateUtil.remainingTime on each row. An empty list is left unchanged.
     */
    final void computeRemindTimes() {

        String now = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");

        for(int i = 0; i < opportunities.size(); i++) {
            String remind = DateUtil.remainingTime(now, opportunities.get(i).getAppointmentTime());

            opportunities.get(i).setRemindTime(remind);

        }
    }


    /**
     * Empties the list and the adapter's data, then puts an ErrorAdapter on the list and removes
     * the header, item clicks and dividers, so the error view shows alone. The real adapter stays
     * in its field and returns with the next page-1 refreshAdapter.
     */
    private void showErrorState() {

        if(adapter != null) {
            opportunities.clear();
            adapter.setOpportunities(opportunities);
            adapter.notifyDataSetChanged();
        }


        listLoaded = false;
        headerView.setVisibility(View.GONE);
        listView.setAdapter(new ErrorAdapter(getActivity(), R.color.white));
        listView.setOnItemClickListener(null);
        listView.setDividerHeight(0);
    }

    /**
     * Public entry point that restarts from page 1 behind a loading dialog; the reply goes to
     * pageListener like every other page.
     */
    public void reload() {

        ((BaseActivity)getActivity()).showLoadingDialog(R.string.loading_message, false, null);

        currentPage = 1;

        loadPage(currentPage, pageSize);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Retry after an error. It hides the inner timeout panel and requests currentPage
            // again, not page 1.
            case R.id.reload_btn:

                loadTimeoutLayout.setVisibility(View.GONE);

                ((BaseActivity)getActivity()).showLoadingDialog(R.string.loading_message, false, null);

                loadPage(currentPage, pageSize);

                break;

            case R.id.loading_cancel:

                ((BaseActivity)getActivity()).dismissLoadingDialog();

                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so no container supplies the layout parameters for the root's
        // own layout attributes.
        return inflater.inflate(R.layout.wuba_crm_remind_fragment_client_reserve, null);

    }

    /**
     * Shared error path for every request of this fragment. Both refresh indicators are stopped
     * because either gesture may have started the request. A timeout shows both timeout panels and
     * hides the no-data panel; any other error hides the outer timeout panel but shows the inner
     * one.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        ((BaseActivity)getActivity()).dismissLoadingDialog();

        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();

        if(error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {

            if(timeoutLayout.getVisibility() == View.GONE) {
                timeoutLayout.setVisibility(View.VISIBLE);
            }

            if (loadTimeoutLayout.getVisibility() == View.GONE) {
                loadTimeoutLayout.setVisibility(View.VISIBLE);
            }

            noDataLayout.setVisibility(View.GONE);


        } else {

            timeoutLayout.setVisibility(View.GONE);

            loadTimeoutLayout.setVisibility(View.VISIBLE);


        }

        // A BusinessError carries a JSON message. A res_code of -1008002 switches to the no-data
        // panel and the error list; every other code, and every error that is not a BusinessError,
        // goes to the activity's error callback.
        if(error instanceof BusinessError) {
            String code = JSON.parseObject(error.getMessage()).getString("res_code");
            if(code != null && code.equals("-1008002")) {

                noDataLayout.setVisibility(View.VISIBLE);
                showErrorState();

            } else {

                //handle the business error except 1008002 error code
                BaseActivity activity = (BaseActivity)getActivity();
                activity.callback.handleError(error);

            }
        } else {

            //handle the net error
            BaseActivity activity = (BaseActivity)getActivity();
            activity.callback.handleError(error);

        }

    }


    @Override
    public void onFooterLoad(PullToRefreshView view) {

        // The page number follows the rows already loaded, so a page that failed is requested
        // again.
        currentPage = opportunities.size() / pageSize + 1;

        // With 20 rows and pageSize 10 this asks for page 3. With 15 rows, 15 / 10 + 1 gives page
        // 2, because integer division drops the partial page.
        loadPage(currentPage, pageSize);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        currentPage = 1;

        loadPage(currentPage, pageSize);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position 0 is the header view
        if(opportunities != null && position > 0
                && opportunities.size() > position - 1) {

            // List position 3 maps to opportunities index 2. The size check keeps positions past
            // the last row from reaching get.
            loadOpportunityDetail(opportunities.get(position - 1).getOpportunityId());

        }

    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

        // Stored before the request because buildMenuParams reads it to pick the opportunityId.
        selectedPosition = position;
        requestMenuAction();

        return false;
    }


    /**
     * The order matters: the views are found first, then listeners are bound to them, then the
     * summary request starts, so its reply finds the views ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        bindListeners();

        loadSummary();

    }

    /**
     * Sends one page request without showing a dialog. Callers that want a dialog show it first,
     * while the pull gestures rely on the refresh indicators instead.
     */
    final void loadPage(int pageNum, int pageSize) {

        CrmApiRequests.getOrderOpportunityPage(buildPageParams(pageNum, pageSize),
                pageListener, this);


    }
}
