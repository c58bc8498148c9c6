package com.dortefen.crm.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.oa.activity.ProcessListActivity;
import com.dortefen.crm.oa.adapter.MainTypeAdapter;
import com.dortefen.crm.oa.model.TypeInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.ErrorMessageView;

import org.apache.http.conn.ConnectTimeoutException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TodoNewFragment extends Fragment implements AdapterView.OnItemClickListener {

    List<TypeInfo> listData;

    ErrorMessageView errorView;
    MainTypeAdapter adapter;

    private ListView typeListView;

    MyListener listener = new MyListener(this);

    /**
     * Set in onAttach from the host activity. onResponse calls it without a null check.
     */
    TodoCountListener mTodoCountListener;


    class MyListener implements ErrorListener, ResponseListener<String> {
        final TodoNewFragment fragment;

        MyListener(TodoNewFragment f) {
            fragment = f;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors change the view only while no rows are shown. Otherwise they are ignored and
            // the current list stays.
            if (fragment.listData.size() == 0 || fragment.listData == null) {
                // The Object cast lets instanceof compile even when the two exception types are
                // unrelated classes.
                if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
                    fragment.errorView.showReloadLayout();
                } else if (error instanceof BusinessError) {
                    // A BusinessError message must be JSON carrying res_code and res_message.
                    JSONObject json = JSON.parseObject(error.getMessage());
                    String code = json.getString("res_code");
                    String msg = json.getString("res_message");
                    // The code is checked before the message is shown.
                    if ("-1008002".equals(code)) {
                        // This one code shows the no-data layout without a toast. Other codes show
                        // res_message as a toast and then the reload layout.
                        fragment.errorView.showNoDataLayout();
                    } else {
                        AppUtil.showToast(fragment.getActivity(), msg, false);
                        fragment.errorView.showReloadLayout();
                    }
                } else {
                    fragment.errorView.showReloadLayout();
                }
            }

        }

        @Override
        public void onResponse(String json) {
            JSONObject root = JSONObject.parseObject(json);
            JSONObject extdata = root.getJSONObject("extData");
            // The list is refilled in place because the adapter keeps a reference to this same
            // list.
            fragment.listData.clear();
            List<TypeInfo> infos = JSONObject.parseArray(root.getString("data"), TypeInfo.class);

            fragment.listData.addAll(infos);
            int todoCount = extdata.getIntValue("todoCount");
            fragment.mTodoCountListener.setTodoCount(todoCount);
            fragment.adapter.notifyDataSetChanged();
            fragment.errorView.hideErrorLayout();
        }
    }


    /**
     * Each call builds a new map from the stored bspId, userName and token, using each setting's
     * default when it is unset.
     */
    final HashMap<String, String> getParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        paramsMap.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        paramsMap.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        return paramsMap;
    }

    /**
     * Loading is shown until the first response arrives. The header goes in before setAdapter, as
     * older ListView versions require.
     */
    private void init(View v) {
        typeListView = (ListView) v.findViewById(R.id.wuba_oa_main_type_listview);
        errorView = (ErrorMessageView) v.findViewById(R.id.wuba_oa_error_layout);
        errorView.showLodingLayout();
        // This only registers the reload handler. onResume sends the first request.
        reload();
        typeListView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.wuba_head_oa_main,
                null, false));
        listData = new ArrayList<TypeInfo>();
        adapter = new MainTypeAdapter(getActivity(), listData, "event_58mis_oa_todo");
        typeListView.setAdapter(adapter);
        typeListView.setOnItemClickListener(this);
    }

    private void reload() {
        errorView.setReloadListener(new ErrorMessageView.onReloadListener() {
            @Override
            public void onReload() {
               // A reload tap repeats the list request with freshly read parameters.
               CrmApiRequests.getTodoRNList(getParams(), listener, listener);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mTodoCountListener = (TodoCountListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wuba_oa_main_listview, null);
        init(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position 0 is the list header
        if(listData!=null && position - 1 > -1 && listData.size() > position - 1) {
            TypeInfo info = listData.get(position - 1);
            Intent intent = new Intent(getActivity(), ProcessListActivity.class);
            intent.putExtra("type", "event_58mis_oa_todo");
            // A null item still opens ProcessListActivity, only without the processType and
            // processName extras.
            if (info != null) {
                intent.putExtra("processType", info.getProcessType());
                intent.putExtra("processName", info.getProcessName());
            }
            startActivity(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume updates the rows and the count after returning from another
        // screen.
        CrmApiRequests.getTodoRNList(getParams(), listener, listener);

    }

    public interface TodoCountListener {
        void setTodoCount(int count);
    }

}
