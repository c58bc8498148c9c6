package com.dortefen.crm.download.util;

/** SKELETON-SUPA */
public class SdCardUtils {
}
