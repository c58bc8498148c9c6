package com.welbefen.kit.api.internal;

/** KITB-SKELETON */
public class MXInternalService {
}
