package com.dortefen.crm.chart.data;

import java.util.Collections;
import java.util.List;

/**
 * The one data set of a pie chart and the slices' labels.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
