/*
 * Watches one row's hours field and copies each edit into the adapter's hours array at the
 * holder's position, so typed values survive view recycling. Once the value is stored, an entry
 * that parses to more than 12 shows a warning toast and has its text selected.
 */
package com.dortefen.crm.projectRegister;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class HoursTextWatcher implements TextWatcher {
    final ProjectAdapter adapter;
    private final ProjectViewHolder holder;

    HoursTextWatcher(ProjectAdapter adapter, ProjectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String hs = s.toString();
        // Reads holder.position at each change, so it writes to whatever row the holder currently
        // shows; the value is stored before any check, so bad entries still reach getHours.
        adapter.hours[holder.position] = s.toString();
        // Only checks entries of two or more characters. A non-numeric entry is not checked.
        int h;
        try {
            h = Integer.parseInt(hs);
        } catch (NumberFormatException e) {
            return;
        }
        if (hs.length() > 1 && h > 12) {
            Toast.makeText(adapter.getContext(), "时间不可以大于12", Toast.LENGTH_SHORT).show();
            holder.timeEdit.selectAll();
        }
    }
}
