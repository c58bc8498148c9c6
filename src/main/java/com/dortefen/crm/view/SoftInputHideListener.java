package com.dortefen.crm.view;

/** SKELETON-SUPA */
public interface SoftInputHideListener {
}
