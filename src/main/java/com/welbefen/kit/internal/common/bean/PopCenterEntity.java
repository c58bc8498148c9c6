/*
 * Mutable holder that pairs a display name and an int index with a View.OnClickListener, so each
 * entry's label, position and click handler travel together. No field is checked, and each one
 * keeps Java's default of null or 0 until it is set.
 */
package com.welbefen.kit.internal.common.bean;

import android.view.View;

public class PopCenterEntity {

    private View.OnClickListener clickListener;

    private int index;

    private String name;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

}
