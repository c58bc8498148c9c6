package com.dortefen.crm.mx.core;

/** SKELETON-SUPA */
public class ServiceError {
}
