package com.welbefen.kit.internal.common.util;

/**
 * Which network list to load; the order is the order of the network list tabs.
 */
public enum NetworkListType {
    NETWORK_OURS, NETWORK_RELETAVE, NETWORK_MINE
}
