package com.dortefen.crm.radar.fragment;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.radar.model.TracingInfo;

/**
 *   雷达地图未完成拜访网络请求监听，判断是否存在未完成拜访
 */
class RadarMapUnfinishedListener implements ResponseListener {

    final RadarMapFragment fragment;

    RadarMapUnfinishedListener(RadarMapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Either restores an unfinished visit from the server or resets to the idle state. The loading
     * dialog is dismissed only at the end, so an exception above leaves it showing.
     */
    public void handleUnfinishedResponse(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        fragment.tracingInfo = JSONObject.parseObject(jsonObject.getString("data"), TracingInfo.class);
        if (fragment.tracingInfo.getHasUnfinished() == 1) {
            fragment.flowStep = fragment.tracingInfo.getCurrentStatus();
            fragment.signId = fragment.tracingInfo.getSignId();
            fragment.serialNumber = fragment.tracingInfo.getSerialNumber();
            fragment.fillFromTracing();
            fragment.advanceState();
        } else {
            fragment.setDisplayState(0);
            fragment.restoreStatus();
        }
        // The new-opportunity flag is applied in both branches.
        fragment.statusText = fragment.tracingInfo.getHasNew();
        fragment.setMyRouteNewFlag(fragment.statusText);
        fragment.dismissLoading();
    }

    @Override
    public void onResponse(Object response) {
        handleUnfinishedResponse((String) response);
    }
}
