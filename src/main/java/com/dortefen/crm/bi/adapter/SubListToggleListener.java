/*
 * Opens or closes a child's nested sub-organization list when its header is tapped, and flips the
 * arrow beside the name to match.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

import com.dortefen.crm.R;

class SubListToggleListener implements View.OnClickListener {
    final OrgExpandableAdapter2 adapter;

    SubListToggleListener(OrgExpandableAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // The tag is the ChildViewHolder that getChildView stored on the header, so this listener
        // expects views tagged that way.
        ChildViewHolder viewHolder = (ChildViewHolder) v.getTag();
        // A GONE list opens with an up arrow. Any other state closes it with a down arrow.
        if (viewHolder.subList.getVisibility() == View.GONE) {
            viewHolder.subList.setVisibility(View.VISIBLE);
            viewHolder.orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.context.getResources().getDrawable(R.drawable.wuba_bi_main_item_up_arrow), null);
        } else {
            viewHolder.subList.setVisibility(View.GONE);
            viewHolder.orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.context.getResources().getDrawable(R.drawable.wuba_bi_main_item_down_arrow), null);
        }
    }
}
