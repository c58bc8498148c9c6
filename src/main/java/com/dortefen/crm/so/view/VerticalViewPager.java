package com.dortefen.crm.so.view;

/** SKELETON */
public class VerticalViewPager {
}
