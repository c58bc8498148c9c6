/*
 * The base for network tasks. A subclass calls request to post string parameters through the
 * shared request queue, supplying its own response and error listeners. The request is stored so
 * that onErrorResponse can send it once more when the server answers code -1008110 with a
 * timestamp; before resending, it records the clock offset in the static serverTimeDiff. Other
 * failures are mapped to a BaseTaskError and a message from string resources, then passed to the
 * TaskListener through notifyListener.
 */
package com.dortefen.crm.base.task;

import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.HttpClientHolder;
import com.dortefen.crm.http.StringJsonRequest;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.NetworkError;
import com.dortefen.crm.http.volley.NoConnectionError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.ServerError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseNetTask implements ErrorListener, ResponseListener{
    
    /**
     * May be null, in which case notifyListener drops every report.
     */
    protected TaskListener listener;
    
    protected BaseTaskType taskType;
    
    /** 保存的请求，用于重试 */
    protected String url;
    /**
     * Set by request and nulled by clearRequest; retry needs both url and params to be non-null.
     */
    protected HashMap<String, String> params;
    protected ResponseListener<String> responseListener;
    protected ErrorListener errorListener;
    /** 当前与服务器时间的差值，单位毫秒 */
    public static long serverTimeDiff = 0;
    
    public BaseNetTask(TaskListener listener,
            BaseTaskType tasktype){
        this.listener = listener;
        this.taskType = tasktype;
    }
    
    
    /**
     * 通知监听者
     * @param type 任务类型
     * @param error 错误类型
     * @param message 错误信息
     * @param obj 操作结果
     */    
    public void notifyListener(BaseTaskType type,BaseTaskError error, String message, Object obj)
    {
        // Only onTaskError is called here; success results are left to subclasses.
        if ( listener != null)
        {
            listener.onTaskError(type,error,message,obj);
        }
    }
    
    
    /**
     * 保存请求
     */
    private void storeRequest(String url, HashMap<String, String> params,
            ResponseListener<String> responseListener, ErrorListener errorListener) {
        this.url = url;
        this.params = params;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }
    
    /**
     * 提交请求
     */
    protected void request(String url, HashMap<String, String> params,
            ResponseListener<String> responseListener, ErrorListener errorListener) {
        // The request is stored before it is queued, so a later error callback can resend the same
        // call.
        storeRequest(url, params, responseListener, errorListener);
        StringJsonRequest jsonRequest = new StringJsonRequest(1, url, params,
                responseListener, errorListener);
        logRequest(url, params);
        HttpClientHolder.getRequestQueue().add(jsonRequest);
    }
    
    
    /**
     * Builds url?k1=v1&k2=v2 for the log. The substring drops the trailing "&", or the "?" when
     * params is empty. params must not be null.
     */
    private static void logRequest(String url, HashMap<String, String> params){
        StringBuilder requestUrl = new StringBuilder(url+"?");
        for (Map.Entry<String, String> pair : params.entrySet()) {
            String key = pair.getKey();
            String value = pair.getValue();
            requestUrl.append(key).append("=").append(value).append("&");
        }
        AppLogger.logTraceTag("Reuqest_Url:  ", requestUrl.substring(0,
                requestUrl.length() - 1));
    }
    
    /**
     * 重新提交请求
     */
    protected boolean retry() {
        // A resend happens only once per stored request: clearRequest then nulls url and params,
        // so a second call returns false until request runs again.
        if (url != null && params != null) {
            StringJsonRequest jsonRequest = new StringJsonRequest(1, url, params,
                    responseListener, errorListener);
            logRequest(url, params);
            HttpClientHolder.getRequestQueue().add(jsonRequest);
            clearRequest();
            return true;
        }
        return false;
    }

    /**
     * A body without the text res_code anywhere counts as success. Otherwise res_code must read as
     * the string "0". For example, {"res_code":"0"} gives true and {"res_code":"5"} gives false.
     */
    public boolean isSuccess(String jsonStr){
        if(jsonStr.contains("res_code")){
            JSONObject object=JSON.parseObject(jsonStr);
            String resCode = object.getString("res_code");
            if (resCode != null && resCode.equals("0"))
                return true;
            else
                return false;
        }else
            return true;
    }
    
    /**
     * params must be non-null here, as retry checks before calling. The map is emptied before the
     * reference is dropped.
     */
    protected void clearRequest() {
        url = null;
        params.clear();
        params = null;
        responseListener = null;
        errorListener = null;
    }
    
    
    /**
     * Returns null instead of throwing when the resource id is not found.
     */
    protected final String getResString(int resID) {
        String res = null;
        try {
            res = MisApplication.getInstance().getResources().getString(resID);
        } catch (Resources.NotFoundException e) {
            res = null;
        }
        return res;
    }
    
    /**
     * 错误处理
     */
    public void onErrorResponse(VolleyError error) {
        // These defaults stay in place when the error message is not JSON or lacks the fields. The
        // parse failure is swallowed so that the classification below still runs, with an empty
        // code.
        String resCode = "";
        String resMessage = "";
        long timeDiff = 0;
        try {
            JSONObject result = JSON.parseObject(error.getMessage());
            resCode = result.getString("res_code");
            resMessage = result.getString("res_message");
            timeDiff=result.getLong("timeMillis");
        } catch (Exception e) {
        }
        
        // For example, if timeMillis is 5000 ms ahead of the local clock, serverTimeDiff becomes
        // 5000 and the stored request is resent. If nothing was stored, the error falls through to
        // normal reporting.
        if ("-1008110".equals(resCode) && timeDiff>0) {
            serverTimeDiff = timeDiff - System.currentTimeMillis();
            if (retry())
                return;
        }
        
        // No-connection, network, server and timeout errors all report ERROR_TIME_OUT with a null
        // object; only the message resource differs.
        if (error instanceof NoConnectionError
                || error instanceof NetworkError) {
            resMessage = MisApplication.getInstance().getString(R.string.net_error);
            notifyListener(taskType, BaseTaskError.ERROR_TIME_OUT,
                    resMessage, null);
        } else {
            if (error instanceof ServerError) {
                resMessage = MisApplication.getInstance().getString(
                        R.string.service_error);
                notifyListener(taskType, BaseTaskError.ERROR_TIME_OUT,
                        resMessage, null);
            } else if (error instanceof TimeoutError || ((Object) error) instanceof ConnectTimeoutException) {
                resMessage = MisApplication.getInstance().getString(R.string.time_out);
                notifyListener(taskType, BaseTaskError.ERROR_TIME_OUT,
                        resMessage, null);
            } else if (error instanceof BusinessError) {
                // Business code -1008002 is reported as ERROR_NO_DATA, and any other business code
                // as ERROR_NO_OTHER, each carrying the server's res_message and an empty string
                // object.
                if ("-1008002".equals(resCode)) {
                    notifyListener(taskType, BaseTaskError.ERROR_NO_DATA,
                            resMessage, "");
                } else {
                    notifyListener(taskType, BaseTaskError.ERROR_NO_OTHER,
                            resMessage, "");
                }
            } else {
               
                // Any other error type uses the parsed res_message, which is empty if the body
                // could not be parsed.
                notifyListener(taskType, BaseTaskError.ERROR_NO_OTHER,
                        resMessage, "");
            }
        }
    }
    
}
