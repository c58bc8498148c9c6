package com.welbefen.kit.internal.common.util;

/**
 * Kind of a work circle notification: about a message, or anything else.
 */
public enum NotificationType {
    NOTIFICATION_MESSAGE, NOTIFICATION_OTHERS
}
