/*
 * Caches the header, title and divider views of one IndustryListAdapter row so recycled rows skip
 * findViewById.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.view.View;
import android.widget.TextView;

class ViewHolder {

    ViewHolder(IndustryListFragment fragment) {
        this.fragment = fragment;
    }

    TextView catalogText;
    TextView titleText;
    View dividerView;
    final IndustryListFragment fragment;
}
