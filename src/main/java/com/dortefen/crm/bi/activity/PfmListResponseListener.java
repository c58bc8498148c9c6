package com.dortefen.crm.bi.activity;

/** SKELETON */
public class PfmListResponseListener {
}
