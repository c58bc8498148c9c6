package com.dortefen.crm.so;

/** SKELETON */
public class ManualSubmitClickListener {
}
