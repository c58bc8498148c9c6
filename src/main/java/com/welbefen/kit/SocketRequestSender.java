/*
 * Turns a RequestConfig into a JSON request string, sends it through the PushServiceBinder
 * singleton, and fails the caller's callback if it is still registered after the timeout. The
 * constructor registers the callback with CallbackRegistry and keeps the returned id. That id
 * travels in the request as ext.rid, and the timeout task unregisters the same id. Both the ext
 * block and sending at all depend on the id being non-empty.
 */
package com.welbefen.kit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.apache.http.NameValuePair;

public class SocketRequestSender {

    /**
     * Tied to the main looper so the timeout failure reaches the callback on the UI thread, not on
     * the Timer's thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    String requestId;

    public SocketRequestSender(CallBackWrapper mCallBack) {
        requestId = CallbackRegistry.getInstance().register(mCallBack);
    }

    /**
     * Builds the envelope: method, url, an optional header array of {key, value} objects from the
     * params map in sorted key order, a Base64 body for POST and PUT, and ext.rid. For example, a
     * GET with pairs a=1 and b="x y" gives the url face followed by ?a=1&b=x%20y.
     */
    private String buildRequestJson(RequestConfig conf) {
        JSONObject json = new JSONObject();
        MXMethod method = conf.getMethod();
        json.put("method", method.getMethod());
        List<NameValuePair> list = conf.getNameValuePairs();
        String urlFace = conf.getApiFace();
        // GET pairs are appended to the URL percent-encoded. The final deleteCharAt removes either the
        // last "&" or, for an empty list, the "?".
        if (method == MXMethod.GET && list != null) {
            StringBuilder sb = new StringBuilder(urlFace + "?");
            for (NameValuePair nvp : list) {
                sb.append(Uri.encode(nvp.getName()) + "=" + Uri.encode(nvp.getValue()) + "&");
            }
            sb.deleteCharAt(sb.length() - 1);
            urlFace = sb.toString();
        }
        json.put("url", urlFace);

        TreeMap<String, String> params = conf.getParams();
        JSONArray paramJson = null;
        if (params != null && params.size() > 0) {
            paramJson = new JSONArray();
            Iterator<Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                JSONObject headerObj = new JSONObject();
                headerObj.put("key", key);
                headerObj.put("value", value);
                paramJson.add(headerObj);
            }
        }

        UserCache cache = UserCache.getInstance();
        // The check runs on the url after any query string was appended. Every url except one
        // ending in the USER_IDENTIFY face or containing the CONVERSATION_MESSAGE_SYNC face gets
        // NETWORK_ID. A result code other than -999 is sent as that value; with -999 the cached
        // account's current identity supplies it, and with no cached account nothing is added.
        if (!urlFace.endsWith(MXInterface.USER_IDENTIFY.getFormatFace()) && urlFace.indexOf(MXInterface.CONVERSATION_MESSAGE_SYNC.getFormatFace()) == -1) {
            long networkId = conf.getResultCode();
            if (networkId != -999) {
                if (paramJson == null) {
                    paramJson = new JSONArray();
                }
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("key", "NETWORK_ID");
                jsonObj.put("value", String.valueOf(networkId));
                paramJson.add(jsonObj);
            } else {
                UserAccount account = cache.getUserAccount();
                if (account != null) {
                    if (paramJson == null) {
                        paramJson = new JSONArray();
                    }
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("key", "NETWORK_ID");
                    jsonObj.put("value", String.valueOf(account.getCurrentIdentity().getNetwork_id()));
                    paramJson.add(jsonObj);
                }
            }
        }
        if (paramJson != null) {
            json.put("header", paramJson);
        }

        JSONObject bodyObj = null;
        // Only POST and PUT get a body. Their pairs become a flat JSON object, so a repeated name
        // keeps its last value, and a null or empty list still sends an encoded {}.
        if (method == MXMethod.POST || method == MXMethod.PUT) {
            bodyObj = new JSONObject();
            if (list != null) {
                for (NameValuePair nvp : list) {
                    bodyObj.put(nvp.getName(), nvp.getValue());
                }
            }
        }

        if (bodyObj != null) {
            byte[] body = Base64.encode(bodyObj.toJSONString().getBytes(), Base64.NO_WRAP);
            json.put("body", new String(body));
        }

        if (requestId != null && !"".equals(requestId)) {
            JSONObject exts = new JSONObject();
            exts.put("rid", requestId);
            json.put("ext", exts);
        }
        return json.toJSONString();
    }

    /**
     * Does nothing, and never calls back, when there is no request id. The 45000 ms timer is not
     * cancelled by a reply. When it fires, a callback still held by the registry is removed and
     * failed with "TimeOut!" on the main thread; otherwise the task does nothing.
     */
    public void sendWithTimeout(final RequestConfig conf) {
        if (requestId != null && !"".equals(requestId)) {
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    CallBackWrapper mCallBack = CallbackRegistry.getInstance().unregister(requestId);
                    if (mCallBack != null) {
                        final MXError error = new MXError();
                        error.setMessage("TimeOut!");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.failure(error);
                            }
                        });
                    }
                }
            };
            // The message goes out before the timer starts. If the push service is not bound,
            // sendMessage drops it and only the timeout reports failure.
            PushServiceBinder.getInstance().sendMessage(buildRequestJson(conf));
            Timer timer = new Timer();
            timer.schedule(task, 45000);
        }
    }
}
