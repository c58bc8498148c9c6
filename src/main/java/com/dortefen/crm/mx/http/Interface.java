package com.dortefen.crm.mx.http;

import com.dortefen.crm.mx.upgrade.AppUpgradeInfo;

/**
 * The client server's interfaces: the path after the host, the class its JSON reply is read into,
 * and the tag its replies are logged under.
 */
public enum Interface {

    /**
     * The upgrade check.
     */
    UPGRADE("/api/client/upgrade", AppUpgradeInfo.class, "upgrade");

    private final String formatFace;
    private final Class<?> clazz;
    private final String insType;

    Interface(String formatFace, Class<?> clazz, String insType) {
        this.formatFace = formatFace;
        this.clazz = clazz;
        this.insType = insType;
    }

    public String getFormatFace() {
        return formatFace;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public String getInsType() {
        return insType;
    }
}
