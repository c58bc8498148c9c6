package com.dortefen.crm.bi.view;

/** SKELETON */
public interface PfmSelectListener {
}
