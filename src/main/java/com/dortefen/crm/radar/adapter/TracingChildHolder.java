package com.dortefen.crm.radar.adapter;

/** SKELETON */
public class TracingChildHolder {
}
