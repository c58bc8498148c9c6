package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a single row. Fields that the row's layout lacks stay null. For example,
 * department rows set only nameView.
 */
class ContactViewHolder {

    final ContactListAdapter adapter;

    android.widget.ImageView callIcon;
    android.widget.ImageView chatIcon;
    android.widget.ImageView avatarView;
    ImageView selectIcon;
    android.widget.TextView cellNumView;
    android.widget.TextView departmentView;
    android.widget.TextView mailView;
    android.widget.TextView indexLabel;
    android.widget.TextView nameView;

    ContactViewHolder(ContactListAdapter adapter) {
        this.adapter = adapter;
    }
}
