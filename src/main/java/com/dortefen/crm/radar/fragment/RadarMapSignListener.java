package com.dortefen.crm.radar.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.TracingInfo;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

/**
 *   雷达签到，开始拜访，结束拜访的网络请求监听
 */
class RadarMapSignListener implements ErrorListener, ResponseListener {

    final RadarMapFragment fragment;

    RadarMapSignListener(RadarMapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs after sign-in, start-visit and end-visit requests. The loading dialog is dismissed
     * first, so a parse failure caught below still leaves the screen usable.
     */
    public void handleSignResponse(String result) {
        fragment.dismissLoading();
        try {
            JSONObject jsonObject = JSONObject.parseObject(result);
            String resMess = jsonObject.getString("res_message");
            String resCode = jsonObject.getString("res_code");
            // This tests the whole serialized text for "data", so any key or value containing that
            // word passes. A missing "data" object would then throw and land in the catch.
            if(jsonObject.toString().contains("data")){
                fragment.signId = jsonObject.getJSONObject("data").getString("signId");
                fragment.serialNumber = jsonObject.getJSONObject("data").getString("serialNumber");
                fragment.tracingInfo.setStartTime(jsonObject.getJSONObject("data").getDate("startTime"));
            }
            // A non-zero code with a normal response means the server reports a different visit
            // state. The whole tracing info is replaced from "data" and the local step is resynced
            // to it.
            if(!resCode.equals("0")) {
                fragment.tracingInfo = JSONObject.parseObject(jsonObject.getString("data"), TracingInfo.class);
                fragment.flowStep = fragment.tracingInfo.getCurrentStatus();
                fragment.signId = fragment.tracingInfo.getSignId();
                fragment.fillFromTracing();
            }
            // advanceState runs for every parsed response, after flowStep may have been
            // overwritten above, so it always sees the server's current status.
            fragment.advanceState();
            if (fragment.flowStep == 2) {
                fragment.myRouteNewFlag.setVisibility(View.VISIBLE);
            }
            // Step 9 shows a fixed success toast instead of the server message.
            if (fragment.flowStep == 9) {
                AppUtil.showToast(fragment.getActivity(), "发送成功", false);
            } else {
                AppUtil.showToast(fragment.getActivity(), resMess, false);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissLoading();
        // The cast to Object lets the instanceof against ConnectTimeoutException compile even
        // though it is not a VolleyError subtype.
        if (error instanceof TimeoutError ||
                ((Object) error instanceof ConnectTimeoutException)) {  // volley 请求超时
            AppUtil.showToast(fragment.getActivity(), "网络连接超时", false);

        } else if (error instanceof BusinessError) {  // 服务器返回的异常的处理
            JSONObject jsonObject =
                    JSON.parseObject(error.getMessage());
            String resCode = jsonObject.getString("res_code");
            String resMess = jsonObject.getString("res_message");
            // Every business error already toasts resMess here, so the branches below that toast
            // it again show the same text twice.
            AppUtil.showToast(fragment.getActivity(), resMess, false);
            if ("-1008002".equals(resCode)) {   // 服务器返回的异常
                AppUtil.showToast(fragment.getActivity(), resMess, false);
            } else if("-1008107".equals(resCode)){
                AppUtil.showToast(fragment.getActivity(), resMess, false);
                // This code forces step 6 and clears the map overlays after advancing.
                fragment.flowStep = 6;
                fragment.advanceState();
                fragment.baiduMap.clear();
            }  else if (resMess.equals("拜访状态已改变，请刷新重试")) {
                fragment.tracingInfo = JSONObject.parseObject(jsonObject.getString("data"), TracingInfo.class);
                fragment.flowStep = fragment.tracingInfo.getCurrentStatus();
                fragment.signId = fragment.tracingInfo.getSignId();
                fragment.fillFromTracing();
                fragment.advanceState();
            } else if (resMess.contains("您还有未完成的拜访")) {
                fragment.tracingInfo = JSONObject.parseObject(jsonObject.getString("data"), TracingInfo.class);
                fragment.flowStep = fragment.tracingInfo.getCurrentStatus();
                fragment.signId = fragment.tracingInfo.getSignId();
                fragment.fillFromTracing();
                fragment.advanceState();
            }
        } else {
            ((BaseActivity) fragment.getActivity()).callback.handleError(error);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleSignResponse((String) response);
    }
}
