/*
 * Asks the server whether a phone number is already known for a shop; if contacts come back, the
 * first is kept as getContact's result. A non-empty "data" array counts as success and is passed
 * on as the raw string. An empty array gives ERROR_NO_DATA. A "data" object with "msg" gives
 * ERROR_NO_OTHER carrying that message, and an unreadable reply gives ERROR_DATA_PARSE.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.ContactBean;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;
import java.util.List;

/**
 * 检测手机号
 * 
 */
public class CheckPhoneTask extends HouseTask {

    public static final BaseTaskType TYPE = BaseTaskType.HOUSE_CHECK_PHONE;

    private String phone;

    public CheckPhoneTask(TaskListener listener) {
        super(listener, TYPE);
    }

    private HashMap<String, String> buildParams(String estateId, String phoneNo, String type) {
        HashMap<String, String> params = buildCommonParams();
        params.put("cityId", PrefStore.getPreferences().getString(
                MisPrefSettings.HOUSE_CITYID.getId(), (String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
        params.put("phoneNo", phoneNo);
        params.put("shopId", estateId);
        params.put("type", type);
        return params;

    }

    public void requestCheckPhone(String estateId, String phoneNo, String type) {
        this.phone = phoneNo;
        request("http://crm.example/housingestates/checkPhoneNo", buildParams(estateId, phoneNo, type), this, this);
    }

    public void parseResult(String responseStr) {
        // The reply is parsed separately first, so a body that is not JSON stops here with
        // ERROR_DATA_PARSE before any data handling.
        JSONObject result = null;
        try {
            result = JSON.parseObject(responseStr);
        } catch (Exception e) {
            notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
            return;
        }

        try {
            // Only the first contact is kept; later entries are dropped.
            List<ContactBean> dataBeans = JSON.parseArray(result.getString("data"), ContactBean.class);
            // 返回数据不为空
            if (dataBeans != null && dataBeans.size() > 0) {
                this.contact = dataBeans.get(0);
                if (listener != null) {
                    listener.onTaskResult(TYPE, responseStr);
                }
            }
            // 返回数据为空
            else {
                notifyListener(TYPE, BaseTaskError.ERROR_NO_DATA, "", null);
            }
        } catch (Exception e) {
            // Reached when "data" is not an array. For example, with {"data":{"msg":"..."}} the
            // msg becomes the error text; any other shape is a parse error.
            try {
                String msg = result.getJSONObject("data").getString("msg");
                notifyListener(TYPE, BaseTaskError.ERROR_NO_OTHER, msg, null);
            } catch (Exception e1) {
                notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
            }
        }
    }

    /**
     * Keeps its previous value when a reply yields no contact, since only a non-empty result
     * overwrites it.
     */
    private ContactBean contact;

    public ContactBean getContact() {
    	
        return contact;
    }

    
    @Override
    public void onResponse(Object response) {
        String responseStr = (String)response;
        parseResult(responseStr);
    }
}
