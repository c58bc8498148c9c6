/*
 * Stand-in for ComponentBase of MPAndroidChart (not served by a package registry; the real library
 * is a chart renderer). Whether a part of the chart shows, and its text colour and size (kept, not
 * drawn).
 */
package com.github.mikephil.charting.components;

/**
 * A part of a chart: legend or axis.
 */
public class ComponentBase {

    boolean enabled = true;
    int textColor;
    float textSize;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
