/*
 * Empty package-private class with no fields and a constructor that does nothing.
 */
package com.welbefen.kit.internal.common.view;

class UnusedPlaceholder {

    UnusedPlaceholder() {
    }
}
