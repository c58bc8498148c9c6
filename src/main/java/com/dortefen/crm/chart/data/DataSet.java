package com.dortefen.crm.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled series of entries and the colours they are drawn in (used in turn).
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<Integer>();

    protected DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<T> getYVals() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int[] colors) {
        this.colors.clear();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /**
     * The colour for the entry (or stack part) at index.
     */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /**
     * The entry at the x index, or null.
     */
    public T getEntryForXIndex(int xIndex) {
        for (T e : values) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : values) {
            min = Math.min(min, e.getVal());
        }
        return values.isEmpty() ? 0 : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : values) {
            max = Math.max(max, e.getVal());
        }
        return values.isEmpty() ? 0 : max;
    }

    public float getYValueSum() {
        float sum = 0;
        for (T e : values) {
            sum += e.getVal();
        }
        return sum;
    }
}
