package com.dortefen.crm.bi.view;

/** SKELETON */
public interface OnDateSelectListener {
}
