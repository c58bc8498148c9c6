package com.dortefen.crm.v4.app;

/** SKELETON-SUPA */
public class BaseFragmentPagerAdapter {
}
