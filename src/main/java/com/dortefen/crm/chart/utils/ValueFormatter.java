package com.dortefen.crm.chart.utils;

/**
 * helper-class that formats "x"- and "y"-axis values into strings
 */
public interface ValueFormatter {

    /**
     * Called when a value (x, y values) has to be formatted
     * inside a specific chart.
     */
    String getFormattedValue(float value);
}
