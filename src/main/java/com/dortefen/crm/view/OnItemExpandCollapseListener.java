/*
 * Two callbacks, expand and collapse, each given a view and its position.
 */
package com.dortefen.crm.view;

import android.view.View;

public interface OnItemExpandCollapseListener {
    void onExpand(View view, int position);

    void onCollapse(View view, int position);
}
