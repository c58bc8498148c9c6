package com.welbefen.kit.internal.common.bean;

/** KITB-SKELETON */
public class MenuInfo extends AbstractPO {
}
