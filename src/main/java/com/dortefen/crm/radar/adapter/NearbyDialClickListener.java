/*
 * Opens the phone dialer for the customer at a fixed list position when that row's phone text is
 * tapped.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.NearbyCustomerInfo;

class NearbyDialClickListener implements android.view.View.OnClickListener {

    final NearbyCustomerAdapter adapter;
    int position;

    public NearbyDialClickListener(NearbyCustomerAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Acts only for the phone text view's id and ignores any other view.
        switch (v.getId()) {
            case R.id.radar_nearby_phone_txt:
                // ACTION_DIAL only pre-fills the dialer and places no call. The number comes from
                // the model, not from any placeholder text shown.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + adapter.customers.get(position).getPhone()));
                adapter.context.startActivity(intent);
                break;

            default:
                break;
        }
    }

}
