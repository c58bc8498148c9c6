package com.dortefen.crm.view.timepicker;

/** SKELETON-SUPA */
public class SlideDateTimeListener {
}
