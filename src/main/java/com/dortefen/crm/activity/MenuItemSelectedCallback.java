package com.dortefen.crm.activity;

/** SKELETON */
public interface MenuItemSelectedCallback {
}
