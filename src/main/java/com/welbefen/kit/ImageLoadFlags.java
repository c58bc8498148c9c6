/*
 * Holds two image-load flag defaults, both zero and so equal.
 */
package com.welbefen.kit;

public final class ImageLoadFlags {
    public static final int FIRST_DEFAULT_FLAG = 0;
    public static final int SECOND_DEFAULT_FLAG = 0;
}
