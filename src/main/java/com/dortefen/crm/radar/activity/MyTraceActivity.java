/*
 * Shows a user's trace records as a paged, day-grouped expandable list, loaded either for the
 * current user or for a team member depending on the "role" intent extra. onCreate finds the
 * views, builds the adapter over the shared tracingInfos list, wires click and refresh listeners,
 * then calls loadByRole, which sends one of two page requests built from stored preferences plus
 * pageIndex and pageSize. parseTraceResponse merges each returned page into tracingInfos, keeps
 * the raw "data" array in traceJson for the map button, and expands every group. On a network
 * error, onErrorResponse closes the loading dialog and both refresh indicators before it reacts to
 * the result code.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.adapter.MyTraceAdapter;
import com.dortefen.crm.radar.model.MyTracingInfo;
import com.dortefen.crm.radar.model.MyTracingItemInfo;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTraceActivity extends BaseActivity implements View.OnClickListener, ErrorListener{
    private ImageButton backButton;
    ExpandableListView traceList;
    private MyTraceAdapter adapter;
    PullToRefreshView refreshView;
    /**
     * Pages are counted from 1, and a value of 1 makes parseTraceResponse clear the earlier
     * groups, so the first page replaces the list instead of being appended to it.
     */
    int pageIndex = 1;
    private int pageSize = 10;
    List<MyTracingInfo> tracingInfos;
    private ImageButton mapButton;
    /**
     * Holds only the latest page's "data" array as a JSON string; onClick treats null or empty as
     * having no trace to show on the map.
     */
    private String traceJson;
    /**
     * These two member ids are set only on the "inCharge" path, from intent extras, and
     * buildMemberTraceParams sends them as they are, so they are null when the extras are absent.
     */
    private String memberOwnerId;
    private String memberBspId;
    private TextView titleText;

    /**
     * Reads each credential from PrefStore, falling back to that setting's default, and adds the
     * paging values as decimal strings, so pageIndex 2 is sent as "2".
     */
    private HashMap<String, String> buildTraceParams(int pageIndex, int pageSize) {
        HashMap<String, String> params = new HashMap();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        return params;
    }

    /**
     * Unlike the trace builders, this sends no bspId and no paging values, and it passes the
     * opportunity id through unchanged.
     */
    final HashMap<String, String> buildOpportunityParams(String oppId) {
        HashMap<String, String> params = new HashMap();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("opportunityId", oppId);
        return params;
    }

    private void initViews() {
        this.traceList = ((ExpandableListView) findViewById(R.id.wuba_my_trace_explist));
        this.backButton = ((ImageButton) findViewById(R.id.wuba_my_trace_back_btn));
        this.mapButton = ((ImageButton) findViewById(R.id.wuba_my_trace_map_btn));
        this.titleText = ((TextView) findViewById(R.id.wuba_my_trace_title_text));
        this.refreshView = ((PullToRefreshView) findViewById(R.id.wuba_act_radar_mytrace_refresh_view));
    }

    /**
     * Same keys as buildTraceParams plus memberOwnerId and memberBspId; a HashMap accepts the null
     * values these fields hold when the extras were missing.
     */
    private HashMap<String, String> buildMemberTraceParams(int pageIndex, int pageSize) {
        HashMap<String, String> params = new HashMap();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("memberOwnerId", this.memberOwnerId);
        params.put("memberBspId", this.memberBspId);
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        return params;
    }

    /**
     * Must run after initViews, because it dereferences the buttons and the list found there.
     */
    private void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.mapButton.setOnClickListener(this);
        this.traceList.setOnGroupCollapseListener(new MyTraceGroupCollapseListener(this));
        this.traceList.setOnChildClickListener(new MyTraceChildClickListener(this));
    }

    final void parseTraceResponse(String responseString) {
        try {
            // Any exception in this block, such as a missing "data" array, is caught below and
            // only printed, so the user sees no message.
            JSONObject traceJSONObject = JSON.parseObject(responseString);
            // getIntValue yields 0 when "total" is absent, which skips the loop; on page 1 the
            // list then ends up empty and the empty background is shown.
            int total = traceJSONObject.getIntValue("total");
            JSONArray tracingInfoArray = traceJSONObject.getJSONArray("data");

            // Stored before the merge, so the map always receives just this page's raw array
            // rather than the accumulated groups.
            this.traceJson = tracingInfoArray.toJSONString();

            if (this.tracingInfos == null) {
                this.tracingInfos = new ArrayList();
            }
            if (this.pageIndex == 1) {
                this.tracingInfos.clear();
            }
            if (total != 0) {
                // Each element becomes one group, with "startymd" as its name, "startW" as its
                // remark, and its inner "data" array parsed into the group's items.
                for (int i = 0; i < tracingInfoArray.size(); i++) {
                    JSONObject json = tracingInfoArray.getJSONObject(i);
                    MyTracingInfo tracingInfo = new MyTracingInfo();
                    tracingInfo.setName(json.getString("startymd"));
                    tracingInfo.setRemark(json.getString("startW"));
                    tracingInfo.setItems(JSON.parseArray(json.getString("data"), MyTracingItemInfo.class));
                    // a day continued from the previous page is merged into the last group
                    if (!this.tracingInfos.isEmpty()) {
                        MyTracingInfo lastTraceInfo = this.tracingInfos.get(this.tracingInfos.size() - 1);
                        // For example, if page 1 ends with a group holding 3 items and page 2
                        // starts with the same startymd holding 2 items, the result is a single
                        // group of 5 items.
                        if (lastTraceInfo.getName().equals(tracingInfo.getName()))
                            lastTraceInfo.getItems().addAll(tracingInfo.getItems());
                        else {
                            this.tracingInfos.add(tracingInfo);
                        }
                    } else {
                        this.tracingInfos.add(tracingInfo);
                    }
                }
            }
            this.adapter.setTracings(this.tracingInfos);
            this.adapter.notifyDataSetChanged();
            // Every group is expanded after each load, so groups the user collapsed are reopened
            // whenever a page arrives.
            for (int i = 0; i < this.tracingInfos.size(); i++) {
                this.traceList.expandGroup(i);
            }
            // The empty-list drawable is shown only when no groups exist; a color of 0 is fully
            // transparent, which clears it again.
            if (this.tracingInfos.isEmpty())
                this.traceList.setBackgroundResource(R.drawable.wuba_empty_list_background);
            else
                this.traceList.setBackgroundColor(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        this.tracingInfos = new ArrayList<MyTracingInfo>();
        // The adapter gets the same list instance that parseTraceResponse later fills and passes
        // back through setTracings.
        this.adapter = new MyTraceAdapter(this, this.tracingInfos);
        this.traceList.setAdapter(this.adapter);
    }

    private void bindRefresh() {
        this.refreshView.setOnHeaderRefreshListener(new MyTraceHeaderRefreshListener(this));
        this.refreshView.setOnFooterLoadListener(new MyTraceFooterLoadListener(this));
    }

    /**
     * Only "client" and "inCharge" start a request; any other role, or none, loads nothing and
     * leaves the list empty.
     */
    final void loadByRole() {
            Intent it = getIntent();
            String role = it.getStringExtra("role");
            if ("client".equals(role)) {
                loadClientTrace();
            } else if ("inCharge".equals(role)) {
                // The title is changed only on the member path; the client path keeps the layout's
                // own title.
                this.titleText.setText(getString(R.string.radar_member_trace));

                this.memberOwnerId = it.getStringExtra("memberOwnerId");
                this.memberBspId = it.getStringExtra("memberBspId");

                loadMemberTrace();
            }
    }

    private void loadClientTrace() {
        // The dialog is shown before the request, and onErrorResponse dismisses it on failure;
        // this activity is passed as the error listener.
        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getTracePage(buildTraceParams(this.pageIndex, this.pageSize), new MyTraceRefreshCallback(this), this);
    }

    private void loadMemberTrace() {
        // The member path uses a different endpoint and a different response listener class from
        // the client path.
        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getTracePageByMemberId(buildMemberTraceParams(this.pageIndex, this.pageSize),
                new MyTraceLoadListener(this), this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wuba_my_trace_back_btn:
                finish();
                break;
            case R.id.wuba_my_trace_map_btn:
                // TextUtils.isEmpty is true for both null and "", while an empty JSON array "[]"
                // is not empty, so the map still opens for a page with no records.
                if(TextUtils.isEmpty(this.traceJson)){
                    Toast.makeText(this, getString(R.string.radar_you_have_no_trace), Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    Intent mapIt = new Intent();
                    mapIt.putExtra("data", this.traceJson);
                    mapIt.setClass(this, ZongJiMapActivity.class);
                    startActivity(mapIt);
                }
                break;
            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_act_radar_mytrace);

        initViews();

        initAdapter();

        bindListeners();

        bindRefresh();

        loadByRole();
    }

    /**
     * Closes the dialog and both refresh indicators first, so the spinners stop whatever branch is
     * taken below.
     */
    public void onErrorResponse(VolleyError error) {
        dismissLoadingDialog();
        this.refreshView.onHeaderRefreshFinish();
        this.refreshView.onFooterLoadFinish();

        // The message of a BusinessError is parsed as JSON. Its "res_code" decides the outcome:
        // "-1008002" empties the list, "-109002" returns silently, and any other code does nothing
        // more. A missing code, or an error of any other type, goes to callback.handleError.
        if ((error instanceof BusinessError)) {
            JSONObject errorJson = JSON.parseObject(error.getMessage());
            String errCode = errorJson.getString("res_code");
            if (errCode != null) {
                if (errCode.equals("-1008002")) {
                    this.tracingInfos.clear();
                    this.adapter.setTracings(this.tracingInfos);
                    this.adapter.notifyDataSetChanged();
                } else if (errCode.equals("-109002"))
                    return;
            } else {
                this.callback.handleError(error);
            }
        } else
            this.callback.handleError(error);
    }
}
