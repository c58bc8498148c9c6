package com.dortefen.crm.oa.fragment;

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
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.oa.activity.OAMainAvtivity;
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

public class TodeNewFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The adapter and MyListener share this one list instance. It is created in init and refilled
     * in place by onResponse.
     */
    List<TypeInfo> listData;

    ErrorMessageView errorView;
    MainTypeAdapter adapter;

    private ListView typeListView;

    /**
     * One instance serves as both the response listener and the error listener for every request
     * this fragment sends.
     */
    MyListener listener = new MyListener(this);


    class MyListener implements ErrorListener, ResponseListener<String> {
        final TodeNewFragment fragment;

        MyListener(TodeNewFragment f) {
            fragment = f;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The full-screen error states are used only while the list is empty. Once rows are
            // showing they stay visible, and the error goes to the host activity's callback
            // instead.
            if (fragment.listData.size() == 0) {
                // Casting to Object keeps this instanceof check legal even when VolleyError and
                // ConnectTimeoutException are unrelated classes.
                if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
                    fragment.errorView.showReloadLayout();
                } else if (error instanceof BusinessError) {
                    // A BusinessError message is expected to hold JSON with res_code and
                    // res_message.
                    JSONObject json = JSON.parseObject(error.getMessage());
                    String code = json.getString("res_code");
                    String msg = json.getString("res_message");
                    // This single code gets the no-data layout with no toast. Any other code shows
                    // res_message as a toast and then offers reload.
                    if ("-1008002".equals(code)) {
                        fragment.errorView.showNoDataLayout();
                    } else {
                        AppUtil.showToast(fragment.getActivity(), msg, false);
                        fragment.errorView.showReloadLayout();
                    }
                } else {
                    fragment.errorView.showReloadLayout();
                }
            } else if (fragment.getActivity() != null) {
                ((BaseActivity)fragment.getActivity()).callback.handleError(error);
            }

        }

        @Override
        public void onResponse(String json) {
            JSONObject root = JSONObject.parseObject(json);
            JSONObject extdata = root.getJSONObject("extData");
            // The list is cleared and refilled rather than replaced, because the adapter holds
            // this exact instance.
            fragment.listData.clear();
            List<TypeInfo> infos = JSONObject.parseArray(root.getString("data"), TypeInfo.class);

            fragment.listData.addAll(infos);
            int todoCount = extdata.getIntValue("todoCount");
            // The response can arrive after the fragment has detached, when getActivity returns
            // null. The cast requires the host to be OAMainAvtivity.
            if (fragment.getActivity() != null) {
                ((OAMainAvtivity) fragment.getActivity()).setTodoCount(todoCount);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.errorView.hideErrorLayout();
        }
    }


    /**
     * Builds a new map on each call from the stored bspId, userName and token. Each falls back to
     * its MisPrefSettings default when unset.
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
     * The error view shows the loading state first and stays there until a response arrives. The
     * header is added before setAdapter, which older Android versions require.
     */
    private void init(View v) {
        typeListView = (ListView) v.findViewById(R.id.wuba_oa_main_type_listview);
        errorView = (ErrorMessageView) v.findViewById(R.id.wuba_oa_error_layout);
        errorView.showLodingLayout();
        // This only registers the reload-button handler. The first fetch comes from onResume.
        reload();
        typeListView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.wuba_head_oa_main, null));
        listData = new ArrayList<TypeInfo>();
        // The adapter is given listData directly, with the same event string that onItemClick
        // passes to ProcessListActivity.
        adapter = new MainTypeAdapter(getActivity(), listData, "event_58mis_oa_todo");
        typeListView.setAdapter(adapter);
        typeListView.setOnItemClickListener(this);
    }

    private void reload() {
        errorView.setReloadListener(new ErrorMessageView.onReloadListener() {
            @Override
            public void onReload() {
               // Each reload tap sends the request again, with parameters read fresh from
               // preferences.
               CrmApiRequests.getTodoRNList(getParams(), listener, listener);
            }
        });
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
        if (position == 0) {
            return;
        }
        // ListView positions count the header row, so position n maps to listData index n - 1. For
        // example, position 1 maps to index 0.
        TypeInfo info = listData.get(position - 1);
        Intent intent = new Intent(getActivity(), ProcessListActivity.class);
        intent.putExtra("type", "event_58mis_oa_todo");
        intent.putExtra("processType", info.getProcessType());
        intent.putExtra("processName", info.getProcessName());
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list and the count when the user returns to this
        // screen.
        CrmApiRequests.getTodoRNList(getParams(), listener, listener);

    }
}
