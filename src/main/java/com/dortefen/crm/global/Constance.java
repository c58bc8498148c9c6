package com.dortefen.crm.global;

/** SKELETON-SUPA */
public class Constance {
}
