package com.dortefen.crm.chart.data;

/**
 * A bar's value, or the values stacked in one bar (bottom first), whose sum is its value.
 */
public class BarEntry extends Entry {

    private final float[] vals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
        this.vals = null;
    }

    public BarEntry(int[] vals, int xIndex) {
        super(sum(vals), xIndex);
        this.vals = new float[vals.length];
        for (int i = 0; i < vals.length; i++) {
            this.vals[i] = vals[i];
        }
    }

    private static float sum(int[] vals) {
        float sum = 0;
        for (int v : vals) {
            sum += v;
        }
        return sum;
    }

    /**
     * The stacked values, or null for a single bar.
     */
    public float[] getVals() {
        return vals;
    }
}
