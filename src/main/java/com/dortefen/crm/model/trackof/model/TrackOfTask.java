/*
 * Base for the track requests. It passes the listener and task type to BaseNetTask and supplies
 * getCommonParams, the parameter map that each subclass extends with its own date key before
 * requesting.
 */
package com.dortefen.crm.model.trackof.model;

import com.dortefen.crm.base.task.BaseNetTask;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

public abstract class TrackOfTask extends BaseNetTask
{
    /**
     * 构造函数
     * @param listener
     * @param type
     */
    public TrackOfTask(TaskListener listener, BaseTaskType type)
    {
        super(listener, type);
    }
    
    /**
     * 公共参数
     * */
    protected HashMap<String, String> getCommonParams()
    {
        // A new map is made on every call, so keys one subclass adds never reach another request.
        HashMap<String, String> params = new HashMap<String, String>();
        // The user name, token and bspId come from stored preferences, and each setting's declared
        // default is used when nothing is stored.
        params.put(
                "userName",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token",
                PrefStore.getPreferences()
                        .getString(MisPrefSettings.TOKEN.getId(),
                                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("bspId",
                PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        // Every request asks for sort order "desc".
        params.put("sort", "desc");
        return params;
    }
}
