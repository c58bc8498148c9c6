package com.welbefen.kit.api.bean;

/** KITB-SKELETON */
public class MXCurrentUser {
}
