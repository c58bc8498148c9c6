/*
 * Base class for the house network tasks: it passes the listener and task type to BaseNetTask, and
 * supplies the login fields that every request starts from. Subclasses call buildCommonParams, add
 * their own keys to the returned map, and pass it to request.
 */
package com.dortefen.crm.model.house.task;

import com.dortefen.crm.base.task.BaseNetTask;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

public abstract class HouseTask extends BaseNetTask {

    public HouseTask(TaskListener listener, BaseTaskType type) {
        super(listener, type);
    }

    /**
     * A new map is built on every call, so a subclass may change it freely. Each value comes from
     * stored preferences, falling back to that setting's default.
     */
    protected HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(
                MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        // salesId and bspId both carry the stored BSP_ID value.
        params.put("salesId", PrefStore.getPreferences().getString(
                MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("bspId", PrefStore.getPreferences().getString(
                MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        // 真实姓名
        params.put("realName", PrefStore.getPreferences().getString(
                MisPrefSettings.REAL_NAME.getId(), (String) MisPrefSettings.REAL_NAME.getDefaultValue()));
        return params;
    }
}
