/*
 * Sends the adapter's handler an empty message carrying the video drawable id on tap, and does
 * nothing if no handler is set.
 */
package com.welbefen.kit;

import android.view.View;

class VideoClickListener implements View.OnClickListener {

    final AppGridAdapter adapter;

    public void onClick(View view) {
        if (adapter.handler != null)
            adapter.handler.sendEmptyMessage(R.drawable.mx_icon_panel_video_normal);
    }

    VideoClickListener(AppGridAdapter adapter) {
        this.adapter = adapter;
    }
}
