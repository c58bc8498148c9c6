package com.welbefen.kit;

import android.widget.TextView;

/**
 * Text views of a contact row. Both stay null for the -1001 row.
 */
class MailContactViewHolder {

    public TextView nameView;
    public TextView addressView;
    
    MailContactViewHolder() {
        super();
    }
}
