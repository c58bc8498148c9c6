/*
 * Caches one weekday row's views so reused rows skip findViewById.
 */
package com.dortefen.crm.model.trackof.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RepeatViewHolder
{
    RelativeLayout weekLayout;
    TextView weekNameText;
    CheckBox checkBox;
}
