package com.dortefen.crm.external.cardscan;

/** SKELETON-SUPA */
public class CardScanHelper {
}
