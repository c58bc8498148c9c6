/*
 * Holds the views of one keyword cell, found once when the cell is inflated and reused whenever
 * KeyWordAdapter rebinds it.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class KeyWordViewHolder {

    final KeyWordAdapter adapter;
    LinearLayout nameLayout;
    ImageView rightTagImg;// 右侧img
    ImageView leftTagImg;// 左侧img
    TextView nameTv;
    ImageView deleteBtn;

    KeyWordViewHolder(KeyWordAdapter adapter) {
        this.adapter = adapter;
    }

}
