package com.dortefen.crm.chart.interfaces;

import com.dortefen.crm.chart.data.Entry;

/**
 * Told when a tap selects a value of a chart, or selects none.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex);

    void onNothingSelected();
}
