package com.dortefen.crm.chart.utils;

/** SKELETON-SUPA */
public class XLabels {
    public static class XLabelPosition {
    }
}
