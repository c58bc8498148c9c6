package com.welbefen.kit.internal.common.bean;

/** KITB-SKELETON */
public class WBUnreadNetworkNotfiPO extends AbstractPO {
}
