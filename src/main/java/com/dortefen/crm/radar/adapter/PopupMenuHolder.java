/*
 * Caches the label and underline view of one popup row.
 */
package com.dortefen.crm.radar.adapter;

import android.view.View;
import android.widget.TextView;

class PopupMenuHolder {
    TextView textView;
    View lineView;
}
