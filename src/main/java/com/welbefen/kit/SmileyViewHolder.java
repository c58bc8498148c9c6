/*
 * Caches a smiley cell's icon view; SmileyGridAdapter stores it in the cell's tag.
 */
package com.welbefen.kit;

import android.widget.ImageView;

class SmileyViewHolder {
    final SmileyGridAdapter owner;
    public ImageView iconView;

    SmileyViewHolder(SmileyGridAdapter owner) {
        this.owner = owner;
    }
}
