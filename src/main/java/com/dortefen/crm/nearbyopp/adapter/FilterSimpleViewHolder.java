/*
 * Caches a filter row's title view so getView can skip repeated lookups.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.widget.TextView;

class FilterSimpleViewHolder {

    FilterSimpleViewHolder(FilterSimpleAdapter adapter) {
        this.adapter = adapter;
    }

    final FilterSimpleAdapter adapter;
    TextView titleTv;

}
