/*
 * Caches the four text views of one nearby-customer row.
 */
package com.dortefen.crm.radar.adapter;

import android.widget.TextView;

class NearbyCustomerHolder {
    TextView customerNameText;
    TextView distanceText;
    TextView contactText;
    TextView phoneText;
}
