package com.dortefen.crm.chart.data;

import java.util.List;

/**
 * The slices of a pie, with the gap (in degrees) between them.
 */
public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace;

    public PieDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float degrees) {
        this.sliceSpace = Math.max(0f, Math.min(45f, degrees));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
