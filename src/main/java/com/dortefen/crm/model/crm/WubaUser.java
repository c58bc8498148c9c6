/*
 * Serializable account summary whose raw string fields, including a license state code and an auth
 * state code, are filled through setters. init reads those two codes and maps each to a Status
 * held in its own field, and getStatusName turns a Status into a label from the app's string
 * resources. init must run after the state setters, because until then the Status getters return
 * Initial or a value left from an earlier call. isAuthSuccess and isLicenseSuccess read the raw
 * codes directly and need no init.
 */
package com.dortefen.crm.model.crm;

import android.content.Context;

import com.dortefen.crm.R;
import com.dortefen.crm.qc.in.Status;

import java.io.Serializable;

public class WubaUser implements Serializable {

    private static final long serialVersionUID = -5745586456152895542L;
    // "tgye":"通广余额数"
    private String tgye;
    // "tgyeyhzh": "通广余额账号"
    private String tgyeyhzh;
    // "userIdOf58":"58ID",
    private String userIdOf58;
    // "userNameOf58":"58用户名",
    private String userNameOf58;
    // "wbye":"58余额"
    private String wbye;

    // ---------------------------

    /**
     * 用户认证状态
     */
    private String authUserState;
    /**
     * 认证跳转地址,服务端返回内容
     */
    private String authUrl;
    /**
     * 营业执照状态
     */
    private String licenseState;
    /**
     * 营业执照地址
     */
    private String licenseUrl;
    /**
     * 城市名称
     */
    private String cityName;


    //----------
    // 服务端返回的文案
    private String orderInfo;


    /**
     * Both start as Initial and change only in init, never in the state setters.
     */
    private Status mAuthStatus = Status.Initial;
    private Status mLicenseStatus = Status.Initial;

    public WubaUser() {

    }

    /**
     * Sets only three fields; every other field stays null and both statuses stay Initial.
     */
    public WubaUser(final String wbye, final String tgyeyhzh, final String orderInfo) {
        this.wbye = wbye;
        this.tgyeyhzh = tgyeyhzh;
        this.orderInfo = orderInfo;
    }

    public Status getAuthStatus() {
        return mAuthStatus;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getAuthUserState() {
        return authUserState;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLicenseState() {
        return licenseState;
    }

    public Status getLicenseStatus() {
        return mLicenseStatus;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    /**
     * Ignores the object's own fields and maps only the given status; any value other than
     * Success, Dealing or Fault, null included, yields the initial-state label.
     */
    public String getStatusName(final Context context, final Status status) {
        if (status == Status.Success) {
            return context.getResources().getString(R.string.qc_status_name_success);
        } else if (status == Status.Dealing) {
            return context.getResources().getString(R.string.qc_status_name_dealing);
        } else if (status == Status.Fault) {
            return context.getResources().getString(R.string.qc_status_name_fault);
        } else {
            return context.getResources().getString(R.string.qc_status_name_init);
        }
    }

    public String getTgye() {
        return tgye;
    }

    public String getTgyeyhzh() {
        return tgyeyhzh;
    }

    public String getUserIdOf58() {
        return userIdOf58;
    }

    public String getUserNameOf58() {
        return userNameOf58;
    }

    public String getWbye() {
        return wbye;
    }

    // Maps the raw license and auth state codes to statuses
    public void init() {
        // Codes are compared as exact strings, so " 1" or "01" fall through to Initial just as
        // null does; for example licenseState "4" gives Success and "3" gives Dealing.
        if ("2".equals(licenseState) || "5".equals(licenseState) || "7".equals(licenseState) || "-1".equals(licenseState)) {
            mLicenseStatus = Status.Fault;
        } else if ("1".equals(licenseState) || "4".equals(licenseState)) {
            mLicenseStatus = Status.Success;
        } else if ("6".equals(licenseState) || "8".equals(licenseState) || "0".equals(licenseState) || "3".equals(licenseState)) {
            mLicenseStatus = Status.Dealing;
        } else {
            mLicenseStatus = Status.Initial;
        }

        // The auth mapping is a separate table from the license one, so the same code can differ,
        // for example "4" gives license Success but auth Initial.
        if ("1".equals(authUserState)) {
            mAuthStatus = Status.Success;
        } else if ("0".equals(authUserState) || "3".equals(authUserState)) {
            mAuthStatus = Status.Dealing;
        } else if ("2".equals(authUserState)) {
            mAuthStatus = Status.Fault;
        } else {
            mAuthStatus = Status.Initial;
        }
    }

    /**
     * Agrees with init's auth Success case but reads the raw code, so it gives the right answer
     * even before init runs.
     */
    public boolean isAuthSuccess() {
        return "1".equals(authUserState);
    }

    /**
     * Matches exactly the two codes that init maps to license Success.
     */
    public boolean isLicenseSuccess() {
        return "1".equals(licenseState) || "4".equals(licenseState);
    }

    public void setAuthUrl(final String authUrl) {
        this.authUrl = authUrl;
    }

    public void setAuthUserState(final String authUserState) {
        this.authUserState = authUserState;
    }

    public void setCityName(final String cityName) {
        this.cityName = cityName;
    }

    public void setLicenseState(final String licenseState) {
        this.licenseState = licenseState;
    }

    public void setLicenseUrl(final String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setOrderInfo(final String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setTgye(final String tgye) {
        this.tgye = tgye;
    }

    public void setTgyeyhzh(final String tgyeyhzh) {
        this.tgyeyhzh = tgyeyhzh;
    }

    public void setUserIdOf58(final String userIdOf58) {
        this.userIdOf58 = userIdOf58;
    }

    public void setUserNameOf58(final String userNameOf58) {
        this.userNameOf58 = userNameOf58;
    }

    public void setWbye(final String wbye) {
        this.wbye = wbye;
    }
}
