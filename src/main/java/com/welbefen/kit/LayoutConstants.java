/*
 * Holds three bit flags, 1, 2 and 4, that can be combined with OR, plus one tag string.
 */
package com.welbefen.kit;

public final class LayoutConstants {
    public static final int LAYOUT_FLAG_DOUBLE = 1 << 1;
    public static final int LAYOUT_FLAG_QUAD = 1 << 2;
    public static final int LAYOUT_FLAG_SINGLE = 1;
    public static final String LAYOUT_TAG = "mxLayout";
}
