package com.dortefen.crm.mx.service;

import android.content.Intent;

import com.dortefen.crm.mx.core.ServiceError;
import com.dortefen.crm.mx.http.HttpCallBack;
import com.dortefen.crm.mx.upgrade.AppUpgradeInfo;
import com.dortefen.crm.mx.util.CheckboxUtil;

/**
 * Receives the upgrade check's reply: stores whether a newer version exists, announces it with
 * the "new version" broadcast when the check was forced, and hands the reply on to the caller's
 * callback.
 */
class UpgradeCallBack extends HttpCallBack {

    final UpgradeChecker checker;
    final int versionCode;
    final boolean isForce;

    UpgradeCallBack(UpgradeChecker checker, int versionCode, boolean isForce) {
        this.checker = checker;
        this.versionCode = versionCode;
        this.isForce = isForce;
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof AppUpgradeInfo && context != null) {
            AppUpgradeInfo info = (AppUpgradeInfo) obj;
            boolean newer = info.isNeedUpgrade() && info.getVersion_code() > versionCode;
            CheckboxUtil.setNewVersion(context, newer);
            if (newer && isForce) {
                Intent intent = new Intent("com.welbefen.client.refrsh.new.version");
                intent.putExtra("com.welbefen.client.upgrade.info", info);
                context.sendBroadcast(intent);
            }
        }
        if (source != null) {
            source.onSuccess(obj);
        }
    }

    @Override
    public void onError(ServiceError e) {
        if (source != null) {
            source.onError(e);
        }
    }
}
