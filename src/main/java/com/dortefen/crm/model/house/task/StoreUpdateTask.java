/*
 * Sends an edited store's location, contact and business fields to the server and passes the reply
 * back as a string. updateStore builds the parameter map and issues the request with this task as
 * handler. onResponse then forwards the reply through deliverResult to the listener, tagged with
 * HOUSE_STORE_UPDATE. The city id and creator come from stored preferences rather than from the
 * caller.
 */
package com.dortefen.crm.model.house.task;

import android.content.Context;

import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;

import java.util.HashMap;

public class StoreUpdateTask extends HouseTask {

    public static final BaseTaskType taskType2 = BaseTaskType.HOUSE_STORE_UPDATE;

    /**
     * Kept so the device id can be read when the parameters are built; the task holds it for its
     * whole life.
     */
    private Context context;

    public StoreUpdateTask(TaskListener listener, Context context) {
        super(listener, taskType2);
        this.context = context;
    }

    private HashMap<String, String> buildParams(String id, String longitude, String latitude,
            String districtId, String plateId, String address, String telephone,
            String operation, String contributive, String storeBusinessId,
            String siteId) {
        // Starts from the shared common parameters and then adds the store fields. A null argument
        // is stored as a null value, since HashMap accepts null values.
        HashMap<String, String> map = buildCommonParams();
        map.put("phoneMac", AppUtil.getImei(context));
        map.put("id", id);
        // Falls back to the preference's default value when no city id has been saved.
        map.put("cityId", PrefStore.getPreferences().getString(MisPrefSettings.HOUSE_CITYID.getId(), (String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("districtId", districtId);
        map.put("plateId", plateId);
        map.put("address", address);
        map.put("telephone", telephone);
        map.put("operation", operation);
        map.put("contributive", contributive);
        map.put("storeBusinessId", storeBusinessId);
        map.put("siteId", siteId);
        map.put("creator", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        return map;
    }

    public void updateStore(String id, String longitude, String latitude, String districtId, String plateId, String address, String telephone, String operation, String contributive, String storeBusinessId, String siteId) {
        String url = "http://mis.crm.example/housingestates/updateStore";
        request(url, buildParams(id, longitude, latitude, districtId, plateId, address, telephone, operation, contributive, storeBusinessId, siteId), this, this);
    }

    public void deliverResult(final String result) {
        // With no listener, the result is dropped.
        if (listener != null) {
            listener.onTaskResult(taskType2, result);
        }
    }

    @Override
    public void onResponse(Object element) {
        deliverResult((String) element);
    }
}
