package com.dortefen.crm.chart.utils;

import java.text.DecimalFormat;

/**
 * How a chart draws its y labels: how many, and how their values are written.
 */
public class YLabels {

    private int labelCount = 6;
    private ValueFormatter formatter;
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.#");

    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * The text of a y value, through the formatter when one is set.
     */
    public String format(float value) {
        return formatter != null ? formatter.getFormattedValue(value) : defaultFormat.format(value);
    }
}
