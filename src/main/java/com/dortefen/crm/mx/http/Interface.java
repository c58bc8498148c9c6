package com.dortefen.crm.mx.http;

/** SKELETON-SUPA */
public class Interface {
}
