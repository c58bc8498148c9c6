/*
 * Posts a new follow-up record for a shop and forwards the raw server reply to the listener. The
 * caller supplies the agent and contact names and ids, the follow-up type, both times and the
 * detail text. buildParams adds the stored user name as saleName and the stored city id on top of
 * the common login fields.
 */
package com.dortefen.crm.model.house.task;

import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

/**
 * 新增跟进信息
 * 
 */
public class FollowShopTask extends HouseTask {

    public static final BaseTaskType TYPE = BaseTaskType.HOUSE_FOLLOW_SHOP;

    public FollowShopTask(TaskListener listener) {
        super(listener, TYPE);
    }

    // {"agentNames":"", "agentIds":"", "linkmanNames":"", "linkmanIds":"", "shopId":"", "followupType":"",
    // "followupTime":"", "nextTime":"", "detail":""}
    private HashMap<String, String> buildParams(String agentNames,
                                                String agentIds,
                                                String linkmanNames,
                                                String linkmanIds,
                                                String followId,
                                                String flag,
                                                String time,
                                                String nextime,
                                                String detail) {
        HashMap<String, String> params = buildCommonParams();
        String userName = PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue());
        params.put("cityId", PrefStore.getPreferences().getString(
                MisPrefSettings.HOUSE_CITYID.getId(), (String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
        // saleName repeats the stored user name that buildCommonParams already sends as userName.
        params.put("saleName", userName);
        params.put("agentNames", agentNames);
        params.put("agentIds", agentIds);
        params.put("linkmanNames", linkmanNames);
        params.put("linkmanIds", linkmanIds);
        params.put("shopId", followId);
        params.put("followupType", flag);
        params.put("followupTime", time);
        params.put("nextTime", nextime);
        params.put("detail", detail);
        return params;
    }

    public void requestFollowShop(String agentNames,
                                  String agentIds,
                                  String linkmanNames,
                                  String linkmanIds,
                                  String followId,
                                  String flag,
                                  String time,
                                  String nextime,
                                  String detail) {
        request("http://crm.example/housingestates/followShop", buildParams(agentNames,agentIds,linkmanNames,linkmanIds,followId,flag, time,nextime,detail), this, this);
        
    }

    /**
     * The reply is not parsed; the listener alone decides whether the follow-up was saved.
     */
    public void handleResponse(String responseStr) {
        if (listener != null) {
            listener.onTaskResult(TYPE, responseStr);
        }
    }

    
    @Override
    public void onResponse(Object response) {
        String responseStr = (String)response;
        handleResponse(responseStr);
    }
}
