/*
 * Holds two int compile-time constants, mqtt and qrcode_completed, at consecutive values
 * 2131034113 and 2131034114.
 */
package com.welbefen.kit;

public final class R$raw {
    public static final int mqtt = 2131034113;
    public static final int qrcode_completed = 2131034114;
}
