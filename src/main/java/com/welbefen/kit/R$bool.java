/*
 * Holds the ids of two boolean resources, read by their constant names.
 */
package com.welbefen.kit;

public final class R$bool {
    public R$bool() {
    }

    public static final int ga_autoActivityTracking = 2131165184;
    public static final int ga_reportUncaughtExceptions = 2131165185;
}
