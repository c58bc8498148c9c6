package com.welbefen.kit.api.callback;

/** KITB-SKELETON */
public interface MXJsonCallBack {
}
