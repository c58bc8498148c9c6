package com.welbefen.kit.internal.circle;

/**
 * What a message screen did to a circle message, handed back in its result under "operator" so
 * the list can update or drop the message.
 */
public enum MessageOperator {
    UPDATE, DELETE
}
