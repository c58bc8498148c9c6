/*
 * Holder that groups the five text cells, the container layout and the divider view of one table
 * row.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.crm.view.autotextview.AutoTextView;

class GroupRowHolder {
    AutoTextView text1;
    AutoTextView text2;
    AutoTextView text3;
    AutoTextView text4;
    AutoTextView text5;
    LinearLayout layout;
    View divider;
}
