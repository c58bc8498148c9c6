/*
 * Holds the views of one search result row and acts as the click listener for its bind, phone and
 * details areas. It turns a tap into an action code, paired with the row position stored by
 * OppSearchAdapter.getView.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;

class OppSearchViewHolder implements OnClickListener {

    final OppSearchAdapter adapter;
    TextView nameTv;
    TextView libraryTv;
    TextView dateTv;
    LinearLayout phoneLayout;
    LinearLayout detailsLayout;
    /**
     * Starts at 0 and is overwritten through setPosition every time the row is bound.
     */
    int position;
    LinearLayout bindingLayout;
    ImageView bindingImg;
    TextView bindingTv;
    TextView distanceTv;
    TextView industryTv;
    TextView addressTv;

    OppSearchViewHolder(OppSearchAdapter adapter) {
        this.adapter = adapter;
        this.position = 0;
    }

    /**
     * Must run after the three layouts are looked up; any layout still null is skipped instead of
     * failing.
     */
    public void bindClickListeners() {
        if (bindingLayout != null) {
            bindingLayout.setOnClickListener(this);
        }
        if (phoneLayout != null) {
            phoneLayout.setOnClickListener(this);
        }
        if (detailsLayout != null) {
            detailsLayout.setOnClickListener(this);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set on the adapter, taps are ignored. The listener is read at tap time,
        // so setting it later still takes effect.
        if (adapter.clickListener != null) {
            // action codes: 0 = bind, 1 = phone, 2 = details
            switch (v.getId()) {
                case R.id.nearby_opp_search_crm_opp_binding_layout:
                    adapter.clickListener.onItemAction(position, 0, v);
                    break;
                case R.id.nearby_opp_search_crm_opp_phone_layout:
                    adapter.clickListener.onItemAction(position, 1, v);
                    break;
                case R.id.nearby_opp_search_crm_opp_details_layout:
                    adapter.clickListener.onItemAction(position, 2, v);
                    break;
            }
        }
    }

}
