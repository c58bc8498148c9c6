/*
 * Caches the tag text and check box of one inflated tag row so FollowTagAdapter can reuse them
 * without new lookups.
 */
package com.dortefen.crm.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class TagViewHolder {
    final FollowTagAdapter adapter;
    TextView tagText;
    CheckBox checkBox;

    TagViewHolder(FollowTagAdapter adapter) {
        this.adapter = adapter;
    }
}
