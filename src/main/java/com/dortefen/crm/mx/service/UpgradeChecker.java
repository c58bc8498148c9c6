/*
 * Builds and sends the upgrade-check request, handing its response to an UpgradeCallBack that is
 * given the caller's ViewCallBack through copyFrom.
 */
package com.dortefen.crm.mx.service;

import com.dortefen.crm.mx.http.HttpCallBack;
import com.dortefen.crm.mx.http.HttpMethod;
import com.dortefen.crm.mx.http.HttpRequestTask;
import com.dortefen.crm.mx.http.Interface;
import com.dortefen.crm.mx.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpgradeChecker  {
    /**
     * Sends a GET to the UPGRADE interface with client_id "2" and the version code as a decimal
     * string, e.g. 35 becomes "35"; versionCode and isForce also go to the callback.
     */
    public void checkUpgrade(int versionCode,boolean isForce,ViewCallBack httpCallBack){
        RequestParams params = new RequestParams();
        params.setHeaders(null);
        params.setMethod(HttpMethod.GET);
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("client_id", "2"));
        paramList.add(new BasicNameValuePair("client_version_code", versionCode+""));
        params.setParams(paramList);
        params.setApiInterface(Interface.UPGRADE);
        HttpCallBack upgradeCallBack = new UpgradeCallBack(this,versionCode,isForce);
        upgradeCallBack.copyFrom(httpCallBack);
        HttpRequestTask task = new HttpRequestTask(upgradeCallBack);
        task.execute(params);
    }
}
