/*
 * Caches a department cell's name text view so that recycled cells skip the lookup.
 */
package com.welbefen.kit;

import android.widget.TextView;

class DepartmentViewHolder {
    final DepartmentGridAdapter adapter;
    TextView deptName;

    DepartmentViewHolder(DepartmentGridAdapter adapter) {
        this.adapter = adapter;
    }
}
