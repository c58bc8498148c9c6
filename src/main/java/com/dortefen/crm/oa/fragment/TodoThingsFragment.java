package com.dortefen.crm.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.eventbus.event.OaListRemoveEvent;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.oa.activity.ApproveDetailActivity;
import com.dortefen.crm.oa.activity.OAFilterActivity;
import com.dortefen.crm.oa.adapter.SendThingsAdapter;
import com.dortefen.crm.oa.model.ApproveForm;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.ErrorMessageView;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The approvals waiting for me, of one process type, page by page; the filter narrows them to a
 * process code, and a tap opens the approval; an approval handled there leaves the list.
 */
public class TodoThingsFragment extends Fragment implements AdapterView.OnItemClickListener,
        ResponseListener<String>, ErrorListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener, ErrorMessageView.onReloadListener {

    private static final int REQUEST_CODE_FILTER = 17;

    private int pageSize = 5;
    private int pageIndex = 1;
    private int total;
    private String processType;
    private String processCode = "";
    private List<ApproveForm> todoList = new ArrayList<ApproveForm>();
    private SendThingsAdapter adapter;
    private PullToRefreshView refreshView;
    private ErrorMessageView errorView;

    /**
     * Must be called before the first request, otherwise processType is sent as null.
     */
    public void setProcessType(String processType) {
        this.processType = processType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wuba_frag_oa_main_pager, container, false);
        refreshView = (PullToRefreshView) view.findViewById(R.id.oa_mian_refresh_lv);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterLoadListener(this);
        errorView = (ErrorMessageView) view.findViewById(R.id.wuba_oa_error_layout);
        errorView.setReloadListener(this);
        ListView listView = (ListView) view.findViewById(R.id.oa_page1_list);
        adapter = new SendThingsAdapter(getActivity(), todoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        EventBus.getDefault().register(this, "onEventMainThread", OaListRemoveEvent.class);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The detail screen handled the approval at the event's position; an emptied list loads again. */
    public void onEventMainThread(OaListRemoveEvent event) {
        if (event.getPosition() >= 0 && event.getPosition() < todoList.size()) {
            todoList.remove(event.getPosition());
            total--;
            adapter.notifyDataSetChanged();
        }
        if (todoList.isEmpty()) {
            pageIndex = 1;
            load();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        errorView.showLodingLayout();
        load();
    }

    private void load() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "todolist");
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("processCode", processCode);
        params.put("processType", processType);
        CrmApiRequests.getTodoRNList(params, this, this);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = JSON.parseObject(response);
            total = json.getIntValue("total");
            List<ApproveForm> page = TextUtils.isEmpty(json.getString("data")) ? null
                    : JSON.parseArray(json.getString("data"), ApproveForm.class);
            if (pageIndex == 1) {
                todoList.clear();
            }
            if (page != null) {
                // The page starts at its page boundary; after a handled approval left the list, rows
                // held from there on came again in this page, so the page's rows take their place.
                todoList.subList(Math.min((pageIndex - 1) * pageSize, todoList.size()), todoList.size()).clear();
                todoList.addAll(page);
            }
            adapter.notifyDataSetChanged();
            if (todoList.isEmpty()) {
                errorView.showNoDataLayout();
            } else {
                errorView.hideErrorLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorView.showReloadLayout();
        }
        finishLoading();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        errorView.showReloadLayout();
        finishLoading();
    }

    private void finishLoading() {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onReload() {
        errorView.showLodingLayout();
        load();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 1;
        load();
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (todoList.size() < total) {
            pageIndex = todoList.size() / pageSize + 1;
            load();
        } else {
            AppUtil.showToast(getActivity(), "没有更多了", false);
            refreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApproveForm item = todoList.get(position);
        Intent intent = new Intent(getActivity(), ApproveDetailActivity.class);
        intent.putExtra(ApproveDetailActivity.APPROVAL_ITEM, item);
        // The detail screen pages through the loaded approvals, so it gets their ids.
        ArrayList<String> ids = new ArrayList<String>();
        for (ApproveForm form : todoList) {
            ids.add(form.getItemID());
        }
        intent.putExtra(ApproveDetailActivity.APPROVAL_ITEM_IDS, ids);
        intent.putExtra(ApproveDetailActivity.APPROVAL_ITEM_TYPE, ApproveDetailActivity.APPROVAL_ITEM_TYPE_TODO);
        startActivity(intent);
    }

    /** Opens the process-code filter; its choice reloads the list from page 1. */
    public void onFilter() {
        Intent intent = new Intent(getActivity(), OAFilterActivity.class);
        intent.putExtra("selected_filter_item", processCode);
        intent.putExtra("processType", processType);
        startActivityForResult(intent, REQUEST_CODE_FILTER);
        getActivity().overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_scale_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK) {
            processCode = data.getStringExtra("processCode");
            if (processCode == null) {
                processCode = "";
            }
            pageIndex = 1;
            errorView.showLodingLayout();
            load();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
