package com.dortefen.crm.chart.data;

import java.util.List;

/**
 * The bars of a bar chart: per x label one group, with one bar from each data set.
 */
public class BarData extends ChartData<BarDataSet> {

    private float groupSpace = 0.8f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /**
     * The gap between groups, in percent of one bar's slot.
     */
    public void setGroupSpace(float percent) {
        this.groupSpace = Math.max(0f, percent) / 100f;
    }

    public float getGroupSpace() {
        return groupSpace;
    }
}
