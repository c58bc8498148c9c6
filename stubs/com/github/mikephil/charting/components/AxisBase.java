/*
 * Stand-in for AxisBase of MPAndroidChart (not served by a package registry; the real library is a
 * chart renderer). How an axis and its grid lines are drawn (kept, not drawn).
 */
package com.github.mikephil.charting.components;

/**
 * A chart axis: its line and grid lines.
 */
public class AxisBase extends ComponentBase {

    boolean drawGridLines = true;
    int gridColor;
    float gridLineWidth;
    boolean drawAxisLine = true;
    int axisLineColor;
    float axisLineWidth;

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setGridLineWidth(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }
}
