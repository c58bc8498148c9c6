package com.dortefen.crm.mx.upgrade;

import java.io.Serializable;

/**
 * The upgrade check's reply, read from JSON: whether a newer version exists, where to get it
 * whole or as a patch ("smart" upgrade), its sizes, fingerprint and notes.
 */
public class AppUpgradeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean needUpgrade;
    private boolean mandatoryUpgrade;
    private boolean smartUpgrade;
    private String app_name;
    private String version;
    private int version_code;
    private String description;
    private String updateTime;
    private String upgrade_url;
    private String smart_url;
    private long size;
    private long smart_size;
    private String fingerprint;

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public boolean isMandatoryUpgrade() {
        return mandatoryUpgrade;
    }

    public void setMandatoryUpgrade(boolean mandatoryUpgrade) {
        this.mandatoryUpgrade = mandatoryUpgrade;
    }

    public boolean isSmartUpgrade() {
        return smartUpgrade;
    }

    public void setSmartUpgrade(boolean smartUpgrade) {
        this.smartUpgrade = smartUpgrade;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }

    public String getSmart_url() {
        return smart_url;
    }

    public void setSmart_url(String smart_url) {
        this.smart_url = smart_url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSmart_size() {
        return smart_size;
    }

    public void setSmart_size(long smart_size) {
        this.smart_size = smart_size;
    }

    /**
     * The MD5 of the whole apk, in hex.
     */
    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
