package com.dortefen.crm.model.trackof.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.trackof.bean.TrackOfBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 轨迹day
 */
public class TrackOfDayTask extends TrackOfTask
{

    public static final BaseTaskType taskType3 = BaseTaskType.TRACKOF_MAIN;

    /**
     * This list is reused across loads and is replaced whenever a response has a data array.
     */
    List<TrackOfBean> beans = new ArrayList<TrackOfBean>();

    private double diffHour;

    public TrackOfDayTask(TaskListener listener)
    {
        super(listener, taskType3);
    }

    private HashMap<String, String> buildParams(String day)
    {
        HashMap<String, String> params = getCommonParams();

        params.put("clockymd", day);
        
        return params;
    }

    public void loadTrackOfs(String day)
    {
        request("https://api.example/clock/getClockInfoList", buildParams(day), this,
                this);
    }

    /**
     * A missing data array leaves beans and diffHour unchanged and notifies no one; an empty one
     * clears beans, keeps diffHour and notifies the listener.
     */
    public void parseResponse(String result)
    {
        try
        {
            JSONObject result_json = JSON.parseObject(result);

            try
            {
                JSONArray array = result_json.getJSONArray("data");
                if (array != null)
                {
                    beans.clear();

                    JSONObject extData = result_json.getJSONObject("extData");

                    // Throws if extData is missing from a day with records. The inner catch then
                    // handles it as an error response.
                    if (array.size() > 0)
                    {
                        diffHour = extData.getDouble("diffHour");
                    }

                    beans.addAll(JSONObject.parseArray(result_json.getString("data"),
                            TrackOfBean.class));
                    
                    if (listener != null)
                    {
                        listener.onTaskResult(taskType3, result);
                    }
                }
            }
            catch (Exception e)
            {
                // Covers the case where data is an object carrying msg instead of an array. If
                // this also throws, the outer catch reports a parse error.
                JSONObject jo = result_json.getJSONObject("data");
                String msg = jo.getString("msg");
                notifyListener(taskType3, BaseTaskError.ERROR_NO_OTHER, msg, null);
            }

        }
        catch (Exception e)
        {
            // Also reached when the result is not JSON at all.
            notifyListener(taskType3, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }

    public List<TrackOfBean> getTrackOfList()
    {
        return beans;
    }
    
    
    public double getDiffHour()
    {
        return diffHour;
    }

    @Override
    public void onResponse(Object responseObj)
    {
        parseResponse((String) responseObj);
    }
}
