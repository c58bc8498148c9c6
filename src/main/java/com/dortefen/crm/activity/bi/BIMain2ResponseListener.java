package com.dortefen.crm.activity.bi;

/** SKELETON */
public class BIMain2ResponseListener {
}
