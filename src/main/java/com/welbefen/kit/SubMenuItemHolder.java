/*
 * Caches a sub-menu row's title view, kept as the row's tag.
 */
package com.welbefen.kit;

import android.widget.TextView;

class SubMenuItemHolder {
    TextView title = null;
}
