package com.dortefen.crm.mx.util;

/** SKELETON-SUPA */
public class FingerprintUtils {
}
