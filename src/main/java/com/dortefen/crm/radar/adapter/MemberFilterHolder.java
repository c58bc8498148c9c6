/*
 * Caches the checkbox of one filter row.
 */
package com.dortefen.crm.radar.adapter;

import android.widget.CheckBox;

class MemberFilterHolder {
    CheckBox checkBox;
}
