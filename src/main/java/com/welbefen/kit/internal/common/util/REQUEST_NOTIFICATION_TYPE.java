package com.welbefen.kit.internal.common.util;

/**
 * Kind of a request carried by a notification.
 */
public enum REQUEST_NOTIFICATION_TYPE {
    REQUEST_NOTIFICATION_NETWORK
}
