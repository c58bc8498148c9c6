package com.dortefen.crm.chart.data;

/** SKELETON-SUPA */
public class Entry {
}
