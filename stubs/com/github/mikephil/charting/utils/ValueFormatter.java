/*
 * Stand-in for ValueFormatter of MPAndroidChart (not served by a package registry; the real library
 * is a chart renderer). Turns a value into the text shown for it.
 */
package com.github.mikephil.charting.utils;

/**
 * Formats chart values.
 */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
