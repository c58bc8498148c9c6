package com.dortefen.crm.adapter;

/** SKELETON */
public class ExpandStateAdapter {
}
