/*
 * Stand-in for Entry of MPAndroidChart (not served by a package registry; the real library is a
 * chart renderer). One value of a data set and the index of its x label.
 */
package com.github.mikephil.charting.data;

/**
 * A chart value at an x index.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }
}
