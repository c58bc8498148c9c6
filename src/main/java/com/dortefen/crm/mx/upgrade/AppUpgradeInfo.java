package com.dortefen.crm.mx.upgrade;

/** SKELETON-SUPA */
public class AppUpgradeInfo {
}
