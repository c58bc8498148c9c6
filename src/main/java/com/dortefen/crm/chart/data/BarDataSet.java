package com.dortefen.crm.chart.data;

import java.util.List;

/**
 * A series of bars: the share of each slot left empty around its bar, and the shadow colour.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private float barSpace = 0.15f;
    private int barShadowColor = 0xFFD7D7D7;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /**
     * In percent of the slot, 0 to 100.
     */
    public void setBarSpacePercent(float percent) {
        this.barSpace = Math.max(0f, Math.min(100f, percent)) / 100f;
    }

    public float getBarSpace() {
        return barSpace;
    }

    public void setBarShadowColor(int color) {
        this.barShadowColor = color;
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }
}
