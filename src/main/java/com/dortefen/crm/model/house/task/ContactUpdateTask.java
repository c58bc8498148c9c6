/*
 * Creates or updates a shop's contact person from a ContactBean, and forwards the server's raw
 * reply. requestUpdate unpacks the bean's fields into form parameters. It adds the shared login
 * fields, the stored city id and the device IMEI, read through the context supplied at
 * construction. Nothing is parsed, so the listener decides whether the update succeeded.
 */
package com.dortefen.crm.model.house.task;

import android.content.Context;

import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.ContactBean;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;

import java.util.HashMap;

/**
 * 新增或修改联系人
 * 
 */
public class ContactUpdateTask extends HouseTask {

    public static final BaseTaskType TYPE = BaseTaskType.HOUSE_CONTACT_UPDATE;

    /**
     * Used only to read the device IMEI when the parameters are built.
     */
    private Context context;

    public ContactUpdateTask(TaskListener listener, Context context) {
        super(listener, TYPE);
        this.context = context;
    }

    /**
     * Renames fields for the server: estateId is sent as shopId, mobile as cellphone, sex as
     * gender, career as attCode and weichat as weixin; no contact id is included.
     */
    private HashMap<String, String> buildParams(String estateId,
                                                String unitType,
                                                String mobile,
                                                String postCode,
                                                String username,
                                                String sex,
                                                String career,
                                                String policyMaker,
                                                String telephone,
                                                String weichat,
                                                String qq,
                                                String email) {
        HashMap<String, String> params = buildCommonParams();
        params.put("shopId", estateId);
        params.put("unitType", unitType);
        params.put("cityId", PrefStore.getPreferences().getString(
                MisPrefSettings.HOUSE_CITYID.getId(), (String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
        params.put("phoneMac", AppUtil.getImei(context));
        
        params.put("cellphone", mobile);
        params.put("postCode", postCode);
        params.put("name", username);
        params.put("gender", sex);
        params.put("attCode", career);
        params.put("policymaker", policyMaker);
        params.put("telephone", telephone);
        params.put("weixin", weichat);
        params.put("qq", qq);
        params.put("email", email);
        return params;
    }

    /**
     * contact must be non-null. Its fields are passed by position, so the argument order here must
     * match buildParams exactly; swapping two adjacent strings would still compile but send the
     * wrong values.
     */
    public void requestUpdate(String estateId, String unitType, ContactBean contact) {
        request("http://crm.example/housingestates/addOrUpdateLinkPerson", buildParams(estateId, unitType,
                contact.cellphone,
                contact.postCode,
                contact.name,
                contact.gender,
                contact.attCode,
                contact.policymaker,
                contact.telephone,
                contact.weixin,
                contact.qq,
                contact.email), this, this);
    }

    /**
     * Emits nothing if no listener was set.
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
