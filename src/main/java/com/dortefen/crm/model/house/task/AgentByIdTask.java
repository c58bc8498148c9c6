/*
 * Fetches one agent by id and keeps it for getAgent. The first element of the reply's "data" array
 * becomes an AgentBean. On success the listener receives the raw string; if parsing fails it gets
 * an ERROR_DATA_PARSE notice instead.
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

/**
 * 根据ID获取代理信息
 * 
 */
public class AgentByIdTask extends HouseTask {

    public static final BaseTaskType TYPE = BaseTaskType.HOUSE_AGENT_BY_ID;

    public AgentByIdTask(TaskListener listener) {
        super(listener, TYPE);
    }

    private HashMap<String, String> buildParams(String agentId) {
        HashMap<String, String> params = buildCommonParams();
        params.put("cityId", PrefStore.getPreferences().getString(
                MisPrefSettings.HOUSE_CITYID.getId(), (String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
        params.put("agentId", agentId);
        return params;
    }

    public void requestAgentById(String agentId) {
        request("http://crm.example/housingestates/getAgentById", buildParams(agentId), this, this);
    }

    /**
     * Written only by parseAgent, and stays null until a reply parses.
     */
    AgentBean agent;

    /**
     * Any failure in the outer block, such as bad JSON or a missing or empty "data" array, is
     * reported as ERROR_DATA_PARSE with an empty message.
     */
    public void parseAgent(String responseStr) {
        try {
            JSONObject result = JSON.parseObject(responseStr);
            JSONArray datas = result.getJSONArray("data");
            agent = JSON.parseObject(datas.getString(0), AgentBean.class);
            
            try {
                // sourceToBizMap is optional: if it is absent, the inner catch swallows the error,
                // the field keeps its parsed value and the agent is still reported.
                JSONObject jsonMap = datas.getJSONObject(0).getJSONObject("sourceToBizMap");
                agent.sourceToBizMap = jsonMap.getString("1");
            } catch (Exception e) {
                // Do nothing
            }
            if (listener != null) {
                listener.onTaskResult(TYPE, responseStr);
            }
        } catch (Exception e) {
            notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }

    public AgentBean getAgent() {
        return agent;
    }

    
    @Override
    public void onResponse(Object response) {
        String responseStr = (String)response;
        parseAgent(responseStr);
    }
}
