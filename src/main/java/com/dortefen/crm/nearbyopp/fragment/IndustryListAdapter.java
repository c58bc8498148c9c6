/*
 * Lists the fragment's sortModels as filter_item rows grouped by sort letter. Every read goes
 * straight to fragment.sortModels, so the adapter must be notified after that list changes. A row
 * shows the letter header when it is the first row carrying its letter, and a divider otherwise.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.pinyin.SortModel;

class IndustryListAdapter extends BaseAdapter implements SectionIndexer {

    IndustryListAdapter(IndustryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return fragment.sortModels != null ? fragment.sortModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fragment.sortModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first row whose upper-cased first sort letter has the
        // char code section. For example, section 66 matches a row sorted under "b" or "B".
        // Returns -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = fragment.sortModels.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first sort letter as stored, not upper-cased, so a
        // row under "C" gives 67.
        return fragment.sortModels.get(position).getSortLetters().charAt(0);

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SortModel mContent = fragment.sortModels.get(position);
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a new row; recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder(fragment);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.filter_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            viewHolder.dividerView = convertView.findViewById(R.id.line);
            viewHolder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // For rows under "A", "A", "B", rows 0 and 2 show the letter and row 1 shows the divider.
        // Both branches set both views because a recycled row keeps its old visibility.
        if (position == getPositionForSection(section)) {
            viewHolder.catalogText.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.catalogText.setText(mContent.getSortLetters());
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.catalogText.setVisibility(View.GONE);
        }
        viewHolder.titleText.setText(fragment.sortModels.get(position).getValue());
        return convertView;

    }

    final IndustryListFragment fragment;
}
