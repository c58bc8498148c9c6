/*
 * Parses a string such as op?args=[...]&callbackIndex=3&k=v into an operation name, a fastjson
 * parameter array, a callback index and a map of the other decoded parameters. The getters return
 * only defaults until construct has run. Parsing never fills extParamMap; it is set from outside
 * and turned back into a query string by getExtParamForUrl.
 */
package com.welbefen.kit.api.internal;

import com.alibaba.fastjson.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A native operation parsed from a string of the form {@code operation?key=value&...}.
 */
public class NativeOperation {

    private String operation; // native operation
    private JSONArray param; // execute parameters for the operation
    private String callbackIndex; // index that indexed to a callback
    private Map<String, String> extParamMap = new HashMap<>(); // extra parameters, joined by getExtParamForUrl
    private Map<String, String> urlParamMap = new HashMap<>(); // custom url parameters

    public NativeOperation() {

    }

    public void construct(String operationStr) {

        // Only a split into exactly two parts counts as having parameters, so a string with a
        // second '?', such as a?b?c, keeps the operation a and parses no parameters.
        String[] opAndPM = operationStr.split("\\?"); // split operation and query

        operation = opAndPM[0]; // store

        String query = null;
        if (opAndPM.length == 2) // operation contains parameters
            query = opAndPM[1];

        if (query == null || query.equals("")) // no parameter
            return;

        String[] paramPairs = query.split("&"); // split all query pairs

        for (String pp : paramPairs) {

            // The -1 limit keeps trailing empty strings, so "k=" yields ["k", ""] and is read as a
            // key with an empty value, not as a bare value.
            String[] kAndV = pp.split("=", -1); // split key and value

            // A bare segment without '=' is URL-decoded and wrapped in brackets, so "1,%22a%22"
            // becomes the array [1,"a"]; a later bare segment or args pair replaces it.
            if (kAndV.length == 1) { // no key specified
                try {
                    JSONArray jsonArray = JSONArray.parseArray("[" + URLDecoder.decode(kAndV[0], "UTF-8") + "]");
                    param = jsonArray;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (kAndV.length == 2) { // parameter format
                if (kAndV[0] == null || kAndV[0].equals("")) { // empty key is skipped

                } else if ("args".equals(kAndV[0])) { // key equals "args"
                    // Unlike a bare segment, the args value must already be a complete JSON array,
                    // e.g. args=%5B1%2C2%5D decodes to [1,2].
                    try {
                        JSONArray jsonArray = JSONArray.parseArray(URLDecoder.decode(kAndV[1], "UTF-8"));
                        param = jsonArray;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if ("callbackIndex".equals(kAndV[0])) { // callbackIndex
                    try {
                        callbackIndex = URLDecoder.decode(kAndV[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else { // custom parameter
                    try {
                        // Any other key is stored with its decoded value; if a key repeats, its
                        // last value wins.
                        urlParamMap.put(kAndV[0], URLDecoder.decode(kAndV[1], "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

        }


    }

    public String getCallbackIndex() {
        return callbackIndex;
    }

    /**
     * Joins the entries as key=value pairs separated by '&', without URL-encoding; the pair order
     * follows HashMap iteration. Returns null when the map is empty.
     */
    public String getExtParamForUrl() {
        String extParam = null;
        if (!extParamMap.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (java.util.Map.Entry<String, String> entry : extParamMap.entrySet()) {
                sb.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
            extParam = sb.toString();
            // Removes the one trailing '&' added after the last pair, e.g. {a=1} gives "a=1&" and
            // then "a=1".
            if (extParam.indexOf("&") != -1) {
                extParam = extParam.substring(0, extParam.length() - 1);
            }
        }
        return extParam;
    }

    public Map<String, String> getExtParamMap() {
        return extParamMap;
    }

    public String getOperation() {
        return operation;
    }

    public JSONArray getParam() {
        return param;
    }

    public Map<String, String> getUrlParamMap() {
        return urlParamMap;
    }

    public void setCallbackIndex(String callbackIndex) {
        this.callbackIndex = callbackIndex;
    }

    public void setExtParamMap(Map<String, String> extParamMap) {
        this.extParamMap = extParamMap;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setParam(JSONArray param) {
        this.param = param;
    }

    public void setUrlParamMap(Map<String, String> urlParamMap) {
        this.urlParamMap = urlParamMap;
    }
}
