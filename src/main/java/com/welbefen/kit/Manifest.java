package com.welbefen.kit;

/**
 * Holds no members; its permission constants are in Manifest$permission.
 */
public final class Manifest {
}
