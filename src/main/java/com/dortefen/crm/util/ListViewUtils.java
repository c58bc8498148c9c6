package com.dortefen.crm.util;

/** SKELETON-SUPA */
public class ListViewUtils {
}
