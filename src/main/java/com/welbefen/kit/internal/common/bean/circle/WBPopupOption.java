/*
 * Plain holder for one selectable option: a display name, an icon as an int resource id or as a
 * URL, a click listener, a third-party flag and a Class reference. All of these are set and read
 * through accessors with no logic of their own, and unlike the PO classes it does not extend
 * AbstractPO.
 */
package com.welbefen.kit.internal.common.bean.circle;

import android.view.View;

public class WBPopupOption {

    private String name;


    /**
     * Stays 0 until a resource id is set, just as iconUrl stays null until set.
     */
    private int icon = 0;

    private String iconUrl = null;

    private View.OnClickListener clickListener;


    private boolean isThirdParty;

    private Class<?> clazz;

    public Class<?> getClazz() {
        return clazz;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }


    public boolean isThirdParty() {
        return isThirdParty;
    }


    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setThirdParty(boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }
}
