/*
 * Caches the icon, mask and name views of one grid cell.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

class AppGridViewHolder {

    ImageView iconView;
    ImageView maskView;
    TextView nameView;
}
