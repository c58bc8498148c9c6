package com.dortefen.crm.nearbyopp.fragment;

/** SKELETON */
public interface OppActionListener {
}
