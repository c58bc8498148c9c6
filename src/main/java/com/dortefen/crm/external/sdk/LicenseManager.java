package com.dortefen.crm.external.sdk;

/** SKELETON-SUPA */
public class LicenseManager {
}
