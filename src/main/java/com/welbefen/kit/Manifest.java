/*
 * Declares string constants for four permission names, grouped in the nested class permission so
 * callers reference them as Manifest.permission followed by the name.
 */
package com.welbefen.kit;

/**
 * Holds the permission constants in its nested class permission.
 */
public final class Manifest {

    public static final class permission {
        public static final String DELETE_MESSAGES = "com.fsck.k9.permission.DELETE_MESSAGES";
        public static final String READ_ATTACHMENT = "com.fsck.k9.permission.READ_ATTACHMENT";
        public static final String READ_MESSAGES = "com.fsck.k9.permission.READ_MESSAGES";
        public static final String REMOTE_CONTROL = "com.fsck.k9.permission.REMOTE_CONTROL";
    }
}
