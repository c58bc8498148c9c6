/*
 * Stand-in for XAxis of MPAndroidChart (not served by a package registry; the real library is a
 * chart renderer). The x axis: where it sits and how many labels are skipped between shown ones.
 */
package com.github.mikephil.charting.components;

/**
 * A chart's x axis.
 */
public class XAxis extends AxisBase {

    XAxisPosition position = XAxisPosition.BOTTOM;
    int spaceBetweenLabels;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setSpaceBetweenLabels(int spaceBetweenLabels) {
        this.spaceBetweenLabels = spaceBetweenLabels;
    }

    /**
     * Where the x axis sits.
     */
    public enum XAxisPosition {
        BOTTOM
    }
}
