/*
 * Toggles one MemberInfo's checked flag on click, keeps entry 0 and the other entries mutually
 * exclusive, then has the adapter redraw every row.
 */
package com.dortefen.crm.radar.adapter;

import android.view.View;

import com.dortefen.crm.radar.model.MemberInfo;

class MemberFilterClickListener implements View.OnClickListener {

    final BelongFilterAdapter adapter;
    private int position;

    public MemberFilterClickListener(BelongFilterAdapter belongFilterAdapter, int position) {
        super();
        adapter = belongFilterAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {

        MemberInfo member = adapter.members.get(position);
        // Only a newly checked entry clears others. With entries [0, A, B] and 0 checked, checking
        // B unchecks 0, and then checking 0 unchecks A and B. Unchecking changes nothing else, so
        // all entries can end up unchecked.
        if (member.isChecked()) {
            member.setChecked(false);
        } else {
            member.setChecked(true);
        }

        // The first entry excludes all others and vice versa
        if (position != 0 && member.isChecked()) {
            adapter.members.get(0).setChecked(false);
        }

        if (position == 0 && member.isChecked()) {
            for (int i = 1; i < adapter.members.size(); i++) {
                adapter.members.get(i).setChecked(false);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
