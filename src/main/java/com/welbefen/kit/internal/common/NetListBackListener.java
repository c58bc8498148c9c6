/*
 * Back button handler that closes NetListActivity by finishing it.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class NetListBackListener implements View.OnClickListener {
    final NetListActivity activity;

    NetListBackListener(NetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
