package com.dortefen.crm.nearbyopp.activity;

/** SKELETON */
public class DelayedLoadRunnable {
}
