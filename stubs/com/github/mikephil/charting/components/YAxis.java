/*
 * Stand-in for YAxis of MPAndroidChart (not served by a package registry; the real library is a
 * chart renderer). A y axis: whether it starts at zero, its fixed top value if any, and how its
 * values are written.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * A chart's y axis.
 */
public class YAxis extends AxisBase {

    boolean startAtZero = true;
    ValueFormatter valueFormatter;
    float axisMaxValue = Float.NaN;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public void resetAxisMaxValue() {
        axisMaxValue = Float.NaN;
    }
}
