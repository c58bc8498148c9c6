package com.dortefen.crm.chart;

/** SKELETON-SUPA */
public interface OnDateChangedLinstener {
}
