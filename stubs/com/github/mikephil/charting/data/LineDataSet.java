/*
 * Stand-in for LineDataSet of MPAndroidChart (not served by a package registry; the real library is
 * a chart renderer). One line's values and label, and how the line is to be drawn (kept, not
 * drawn).
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The values of one line, with its drawing settings.
 */
public class LineDataSet {

    private final List<Entry> yVals;
    private final String label;
    int color;
    float lineWidth = 1f;
    int fillAlpha;
    int fillColor;
    boolean drawCircles = true;
    boolean drawFilled;
    boolean drawValues = true;
    boolean drawCubic;
    boolean drawCircleHole = true;
    int circleColor;
    int circleColorHole;
    float circleSize;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setDrawCubic(boolean drawCubic) {
        this.drawCubic = drawCubic;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleColorHole(int circleColorHole) {
        this.circleColorHole = circleColorHole;
    }

    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
    }
}
