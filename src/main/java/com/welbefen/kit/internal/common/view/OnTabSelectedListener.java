/*
 * Receives the tapped tab view and its index, and is called only when the selected index changes.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;

/**
 * Tab切换选择器的Tab切换事件监听器
 *
 */
public interface OnTabSelectedListener {

    void onTabSelected(View view, int which);

}
