/*
 * Fetches the business-area list for a city and keeps each city's raw JSON in a shared LRU cache,
 * so a repeat request skips the network. requestAreaCircle either serves the cached text or sends
 * a request whose reply arrives through onResponse and parseAreaCircle. Both paths set circles and
 * pass the raw data string to the listener. getLocationNames reads the same cache and fills a
 * second static cache keyed by location name, which getCircle looks up.
 */
package com.dortefen.crm.model.house.task;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.AreaCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商圈查询
 * 
 */
public class AreaCircleManager extends HouseTask {

    public static final BaseTaskType TYPE = BaseTaskType.HOUSE_AREA_CIRCLE;

    public AreaCircleManager(TaskListener listener) {
        super(listener, TYPE);
    }
    
    /**
     * Static, so it is shared by every instance; it holds the raw data strings of up to 7 cities,
     * keyed by city id.
     */
    public static LruCache<String,String> cache=new LruCache<String,String>(7);

    private HashMap<String, String> buildParams(String cityId) {
        HashMap<String, String> params = buildCommonParams();
        params.put("cityId", cityId);
        return params;
    }

    public void requestAreaCircle(String cityId) {
        // Kept so parseAreaCircle knows which cache key to store the reply under.
        this.cityId=cityId;
        String cityData=cache.get(cityId);
        // isEmpty treats a cache miss (null) and an empty cached string alike, so either one goes
        // to the network.
        if(TextUtils.isEmpty(cityData)){
            request("http://crm.example/housingestates/getAreaCircle", buildParams(cityId), this, this);
        }else{
            circles = JSON.parseArray(cityData, AreaCircle.class);
            if (listener != null) {
                listener.onTaskResult(TYPE,cityData);
            }
        }
    }
    
    private String cityId;
    
    public void parseAreaCircle(String responseStr) {
        
        try {
            JSONObject result = JSON.parseObject(responseStr);
            try {
                String data = result.getString("data");
               
                circles = JSON.parseArray(data, AreaCircle.class);
                cache.put(cityId, data);
                if (listener != null) {
                    listener.onTaskResult(TYPE, data);
                }
            } catch (Exception e) {
                JSONObject jsonObj = result.getJSONObject("data");
                String msg = jsonObj.getString("msg");
                notifyListener(TYPE, BaseTaskError.ERROR_NO_OTHER, msg, null);
            }
        } catch (Exception e) {
            notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }

    public String getCityId() {
        return cityId;
    }
    
    /**
     * As a side effect, this registers each circle in circleCache by name. Any exception is
     * swallowed, so the result is the list built so far, or null.
     */
    public List<String> getLocationNames(String cityId){
        List<String> locationNameList = null;
        String json = cache.get(cityId);
        try{
            List<AreaCircle> circles = JSON.parseArray(json, AreaCircle.class);
            locationNameList = new ArrayList<String>();
            for (AreaCircle loc : circles) {
                locationNameList.add(loc.locationName);
                circleCache.put(loc.locationName, loc);
            }
        }catch(Exception e){}
        return locationNameList;
        
    }

    /**
     * Holds up to 100 entries and is filled only by getLocationNames, so getCircle finds a name
     * only after its city has been listed.
     */
    private static LruCache<String, AreaCircle> circleCache = new LruCache<String, AreaCircle>(100);
    
    public static AreaCircle getCircle(String name) {
        return circleCache.get(name);
    }


    private List<AreaCircle> circles;

    public List<AreaCircle> getCircles() {
        return circles;
    }

    
    @Override
    public void onResponse(Object response) {
        // Expects the base task to deliver the response body as a String.
        String responseStr = (String)response;
        parseAreaCircle(responseStr);
    }
}
