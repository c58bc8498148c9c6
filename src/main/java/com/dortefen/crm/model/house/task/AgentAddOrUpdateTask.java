/*
 * Sends an agent's details to the server to create or update that agent, and hands the raw reply
 * to the listener. requestAddOrUpdate builds the form parameters on top of the shared login fields
 * from HouseTask, then issues the request, passing this task twice as the callbacks. onResponse
 * forwards the response string without parsing it, so the listener must judge success or failure
 * itself.
 */
package com.dortefen.crm.model.house.task;

import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

/**
 * 新增或修改代理
 * 
 */
public class AgentAddOrUpdateTask extends HouseTask {

    public static final BaseTaskType TYPE = BaseTaskType.HOUSE_AGENT_ADDORUPDATE;

    public AgentAddOrUpdateTask(TaskListener listener) {
        super(listener, TYPE);
    }

    /**
     * Maps the app's field names onto the server's: agentId is sent as id, estateId as shopId,
     * mobile as cellphone, sex as gender, career as category and weichat as weixin. Values are put
     * in as given, so a null argument becomes a null map entry.
     */
    private HashMap<String, String> buildParams(String agentId,
                                                String estateId,
                                                String mobile,
                                                String telephone,
                                                String username,
                                                String sex,
                                                String career,
                                                String weichat,
                                                String qq,
                                                String email,
                                                String mark)
    {
    	
        HashMap<String, String> params = buildCommonParams();
        params.put("id", agentId);
        params.put("shopId", estateId);
        
        params.put("cityId", PrefStore.getPreferences().getString(
                MisPrefSettings.HOUSE_CITYID.getId(), (String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
        
        params.put("cellphone", mobile);
        params.put("telephone", telephone);
        // The source and type fields are always fixed at "1" for this request.
        params.put("source", "1");
        params.put("name", username);
        params.put("type", "1");
        params.put("gender", sex);
        params.put("category", career);
        params.put("weixin", weichat);
        params.put("qq", qq);
        params.put("email", email);
        params.put("mark", mark);
        return params;
    }

    public void requestAddOrUpdate(String agentId,
    		                       String estateId,
    		                       String mobile,
    		                       String telephone,
    		                       String username,
    		                       String sex,
    		                       String career,
    		                       String weichat,
    		                       String qq,
    		                       String email,
    		                       String mark
    		                       ) {
    	
        request("http://crm.example/housingestates/addOrUpdateAgent", buildParams(agentId,estateId,mobile,telephone,username,sex,
        		career,weichat,qq,email,mark), this, this);
    }

    /**
     * Passes the reply through unparsed; nothing is emitted when no listener is set.
     */
    public void handleResponse(String responseStr) {
        if (listener != null) {
            listener.onTaskResult(TYPE, responseStr);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the network layer delivers the body as a String; any other type throws
        // ClassCastException here.
        String responseStr = (String)response;
        handleResponse(responseStr);
    }
}
