/*
 * Caches a grid cell's icon, play badge and file-name label across view recycling.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

class GridAttachmentViewHolder {
    ImageView icon;
    ImageView playIcon;
    TextView fileNameView;
    final GridAttachmentAdapter adapter;

    GridAttachmentViewHolder(GridAttachmentAdapter adapter) {
        this.adapter = adapter;
    }
}
