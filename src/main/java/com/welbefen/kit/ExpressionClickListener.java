/*
 * Sends the adapter's handler an empty message carrying the expression drawable id when that cell
 * is tapped, and does nothing if no handler is set.
 */
package com.welbefen.kit;

import android.view.View;

class ExpressionClickListener implements View.OnClickListener {

    final AppGridAdapter adapter;

    public void onClick(View view) {
        if (adapter.handler != null)
            adapter.handler.sendEmptyMessage(R.drawable.mx_icon_panel_expression_normal);
    }

    ExpressionClickListener(AppGridAdapter adapter) {
        this.adapter = adapter;
    }
}
