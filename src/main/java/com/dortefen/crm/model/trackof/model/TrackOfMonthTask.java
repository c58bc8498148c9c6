/*
 * Fetches per-month clock counts and parses them into MonthBean entries. loadMonthCounts adds
 * dateym to the common parameters and sends the request with this task as its callback. The
 * response reaches onResponse, which hands it to parseResponse. When the response holds a data
 * array, parseResponse refills the months list and passes the raw result to the listener; the
 * caller then reads the parsed entries from getMonthList.
 */
package com.dortefen.crm.model.trackof.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.trackof.bean.MonthBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 轨迹month
 */
public class TrackOfMonthTask extends TrackOfTask
{

    private static final BaseTaskType taskType4 = BaseTaskType.TRACKOF_MONTH;

    /**
     * The same instance is always returned by getMonthList. It is cleared and refilled on each
     * response that has a data array, so anyone holding a reference sees the change.
     */
    private List<MonthBean> months = new ArrayList<MonthBean>();

    public TrackOfMonthTask(TaskListener listener)
    {
        super(listener, taskType4);
    }

    private HashMap<String, String> buildParams(String month)
    {
        HashMap<String, String> params = getCommonParams();

        params.put("dateym", month);

        return params;
    }

    public void loadMonthCounts(String month)
    {
        request("https://api.example/clock/getClockCountMonth", buildParams(month), this,
                this);
    }

    /**
     * Unparseable JSON goes to the outer catch as ERROR_DATA_PARSE. If data is not an array,
     * getJSONArray throws and the inner catch reports data.msg as ERROR_NO_OTHER. If reading that
     * msg fails as well, the exception reaches the outer catch and is reported as
     * ERROR_DATA_PARSE.
     */
    public void parseResponse(String result)
    {
        try
        {
            JSONObject result_json = JSON.parseObject(result);

            try
            {
                JSONArray array = result_json.getJSONArray("data");
                // With no data field, the listener is never called.
                if (array != null)
                {
                    months.clear();

                    // The array found above is only used to check that data is present; the
                    // entries themselves come from data read again as a string and parsed into
                    // MonthBean by fastjson.
                    months.addAll(JSONObject.parseArray(result_json.getString("data"), MonthBean.class));

                    if (listener != null)
                    {
                        listener.onTaskResult(taskType4, result);
                    }
                }
            }
            catch (Exception e)
            {
                JSONObject jo = result_json.getJSONObject("data");
                String msg = jo.getString("msg");
                notifyListener(taskType4, BaseTaskError.ERROR_NO_OTHER, msg, null);
            }

        }
        catch (Exception e)
        {
            notifyListener(taskType4, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }

    public List<MonthBean> getMonthList()
    {
        return months;
    }

    @Override
    public void onResponse(Object responseObj)
    {
        // The cast assumes BaseNetTask delivers the body as a String; anything else throws
        // ClassCastException here.
        parseResponse((String) responseObj);
    }
}
