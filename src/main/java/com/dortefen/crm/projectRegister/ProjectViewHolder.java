/*
 * Cached views for one list row plus the position it shows, which bindView updates and the watcher
 * reads.
 */
package com.dortefen.crm.projectRegister;

import android.widget.EditText;
import android.widget.TextView;

class ProjectViewHolder {
    final ProjectAdapter adapter;
    TextView titleText;
    EditText timeEdit;
    int position;

    ProjectViewHolder(ProjectAdapter adapter) {
        this.adapter = adapter;
    }
}
