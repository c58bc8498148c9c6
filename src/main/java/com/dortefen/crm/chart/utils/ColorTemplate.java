package com.dortefen.crm.chart.utils;

/** SKELETON-SUPA */
public class ColorTemplate {
}
