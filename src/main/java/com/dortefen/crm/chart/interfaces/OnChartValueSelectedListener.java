package com.dortefen.crm.chart.interfaces;

/** SKELETON-SUPA */
public interface OnChartValueSelectedListener {
}
