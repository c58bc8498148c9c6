package com.dortefen.crm.v4;

/** SKELETON-SUPA */
public interface OnPageChangeListener {
}
