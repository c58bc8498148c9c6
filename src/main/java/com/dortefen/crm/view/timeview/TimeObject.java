package com.dortefen.crm.view.timeview;

/** SKELETON-SUPA */
public class TimeObject {
}
