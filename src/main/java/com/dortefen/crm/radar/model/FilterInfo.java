/*
 * Accumulates filter choices as comma-joined, quoted string fragments and renders them as a JSON
 * array of key/value objects. Each setter wraps its value in double quotes. setBelong and
 * setCompletDegree append to earlier values, the other setters replace them, and the *All methods
 * clear a field back to an empty array. getFc emits keys 7, 2, 1 and 8. getFollowFc and
 * getProtectFc also add a key 6 entry, whose value is a key read from a JSON array in shared
 * preferences and chosen by a marker text in that element's value.
 */
package com.dortefen.crm.radar.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.Serializable;

public class FilterInfo implements Serializable {

    private static final long serialVersionUID = -2917105689659068444L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Each of the four filter fields holds the inner text of a JSON array: either empty, or one or
     * more quoted values separated by commas, such as "a","b".
     */
    private String companyType = "";

    private String oppType = "";

    private String completDegree = "";

    private String belong = "";

    private String fc = "";

    public String getBelong() {
        return belong;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getCompletDegree() {
        return completDegree;
    }

    public String getFc() {
        // Concatenates the fields into raw JSON without escaping, so each field must already be
        // valid array contents. Example: companyType "3" with the others empty gives
        // [{"key":"7","value":["3"]},{"key":"2","value":[]},{"key":"1","value":[]},{"key":"8","value":[]}].
        return '[' + "{\"key\":\"7\",\"value\":[" + this.companyType + "]},"
                + "{\"key\":\"2\",\"value\":[" + this.oppType + "]},"
                + "{\"key\":\"1\",\"value\":[" + this.completDegree + "]},"
                + "{\"key\":\"8\",\"value\":[" + this.belong + "]}" + "]";
    }

    public String getFollowFc() {
        // Reads the stored array, or the setting's default when nothing is stored. The first
        // element whose value contains the marker text supplies its key k, which is appended as
        // {"key":"6","value":["k"]}.
        String result = PrefStore.getPreferences().getString(MisPrefSettings.FILTER_TO_BE_RELEASE.getId(),
                (String) MisPrefSettings.FILTER_TO_BE_RELEASE.getDefaultValue());
        // A malformed stored string, or any other exception while parsing or looping, is swallowed
        // and falls through to the fallback result below.
        try {
            JSONArray jsonArray = JSON.parseArray(result);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String v = jo.getString("value");
                if (!TextUtils.isEmpty(v)) {
                    // This is a substring test, so the marker may sit anywhere inside the value
                    // text, and only the first matching element is used.
                    if (v.contains("未按时间填写批注")) {
                        String k = jo.getString("key");
                        String retResult = '[' + "{\"key\":\"7\",\"value\":["
                                + this.companyType + "]},{\"key\":\"2\",\"value\":["
                                + this.oppType + "]},{\"key\":\"1\",\"value\":["
                                + this.completDegree + "]},{\"key\":\"8\",\"value\":["
                                + this.belong + "]},{\"key\":\"6\",\"value\":[\"" + k
                                + "\"]}]";
                        return retResult;
                    }
                }
            }
        } catch (Exception e) {
        }
        // With no match, key 6 gets a single empty string, [""], not an empty array.
        return '[' + "{\"key\":\"7\",\"value\":[" + this.companyType + "]},"
                + "{\"key\":\"2\",\"value\":[" + this.oppType + "]},"
                + "{\"key\":\"1\",\"value\":[" + this.completDegree + "]},"
                + "{\"key\":\"8\",\"value\":[" + this.belong + "]},"
                + "{\"key\":\"6\",\"value\":[\"" + "\"]}" + "]";
    }

    public String getOppType() {
        return oppType;
    }

    public String getProtectFc() {
        // Uses the same lookup as getFollowFc but matches a different marker text; the first
        // matching element's key becomes the key 6 value.
        String result = PrefStore.getPreferences().getString(MisPrefSettings.FILTER_TO_BE_RELEASE.getId(),
                (String) MisPrefSettings.FILTER_TO_BE_RELEASE.getDefaultValue());
        try {
            JSONArray jsonArray = JSON.parseArray(result);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String v = jo.getString("value");
                if (!TextUtils.isEmpty(v)) {
                    if (v.contains("超出保护期")) {
                        String k = jo.getString("key");
                        String retResult = '[' + "{\"key\":\"7\",\"value\":["
                                + this.companyType + "]},{\"key\":\"2\",\"value\":["
                                + this.oppType + "]},{\"key\":\"1\",\"value\":["
                                + this.completDegree + "]},{\"key\":\"8\",\"value\":["
                                + this.belong + "]},{\"key\":\"6\",\"value\":[\"" + k
                                + "\"]}]";
                        return retResult;
                    }
                }
            }
        } catch (Exception e) {
        }
        // The fallback is identical to getFollowFc's: key 6 holds [""].
        return '[' + "{\"key\":\"7\",\"value\":[" + this.companyType + "]},"
                + "{\"key\":\"2\",\"value\":[" + this.oppType + "]},"
                + "{\"key\":\"1\",\"value\":[" + this.completDegree + "]},"
                + "{\"key\":\"8\",\"value\":[" + this.belong + "]},"
                + "{\"key\":\"6\",\"value\":[\"" + "\"]}" + "]";
    }

    public void setBelong(String belong) {
        // Appends rather than replaces. Calling with a then b leaves belong as "a","b", duplicates
        // are kept, and a null argument is quoted as "null".
        if (this.belong.isEmpty()) {
            this.belong = "\"" + belong + "\"";
        } else {
            this.belong = this.belong + "," + "\"" + belong + "\"";
        }

    }

    public void setCompanyType(String companyType) {
        // Replaces any earlier value, so companyType holds at most one quoted value.
        this.companyType = "\"" + companyType + "\"";
    }

    public void setCompanyTypeAll(String type, String line) {
        // Clears companyType to an empty array; both parameters are ignored.
        this.companyType = "";
    }

    public void setCompletDegree(String completDegree) {
        // Appends like setBelong, so calling twice with the same value lists it twice.
        if (this.completDegree.isEmpty()) {
            this.completDegree = "\"" + completDegree + "\"";
        } else {
            this.completDegree = this.completDegree + "," + "\"" + completDegree
                    + "\"";
        }

    }

    public void setCompletDegreeAll() {
        // Resets completDegree to empty, so the next setCompletDegree starts a fresh list.
        this.completDegree = "";
    }

    public void setFc(String ct, String ot, String cd, String bel) {
        // Stores the four strings as given, without adding quotes, so callers must pass contents
        // that are already quoted and comma-joined. Passing null makes getFc print null, and a
        // later appending setter would throw on isEmpty().
        this.companyType = ct;
        this.oppType = ot;
        this.completDegree = cd;
        this.belong = bel;

    }

    public void setOppType(String oppType) {
        // Replaces, as setCompanyType does.
        this.oppType = "\"" + oppType + "\"";
    }

    public void setOppTypeAll(String type, String line) {
        // Clears oppType; both parameters are ignored.
        this.oppType = "";

    }

}
