/*
 * A single no-argument hook that callers implement to run one action.
 */
package com.welbefen.kit.internal.common.view;

public interface Callback {
    public void onAction();
}
