/*
 * Loads the agents of one shop and stores them for getAgents. The reply's "data" array is
 * converted into AgentBean objects before the listener receives the raw string. Any parse failure
 * is reported as ERROR_DATA_PARSE instead.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.AgentBean;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;
import java.util.List;

/**
 * 代理列表查询
 * 
 */
public class AgentListTask extends HouseTask {

    public static final BaseTaskType TYPE = BaseTaskType.HOUSE_AGENT_LIST;

    public AgentListTask(TaskListener listener) {
        super(listener, TYPE);
    }

    private HashMap<String, String> buildParams(String shopId) {
        HashMap<String, String> params = buildCommonParams();
        params.put("shopId", shopId);
        params.put("cityId", PrefStore.getPreferences().getString(
                MisPrefSettings.HOUSE_CITYID.getId(), (String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
        return params;
    }

    public void requestAgentList(String shopId) {
        request("http://crm.example/housingestates/getAgentList", buildParams(shopId), this, this);
    }

    /**
     * Null until the first successful parse; each successful reply replaces the whole list.
     */
    private List<AgentBean> agents;

    public void parseAgents(String responseStr) {
        try {
            JSONObject josn = JSON.parseObject(responseStr);
            JSONArray jsonArray = josn.getJSONArray("data");
            // The array is serialized back to JSON text so it can be bound to AgentBean. A missing
            // "data" key leaves jsonArray null, which lands in the catch.
            agents = JSON.parseArray(jsonArray.toJSONString(), AgentBean.class);
            if (listener != null) {
                listener.onTaskResult(TYPE, responseStr);
            }
        } catch (Exception e) {
            notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }

    public List<AgentBean> getAgents() {
        return agents;
    }

    
    @Override
    public void onResponse(Object response) {
        String responseStr = (String)response;
        parseAgents(responseStr);
    }
}
