/*
 * List adapter for a fixed set of five follow-up tags labelled A to E. It can preselect one of
 * them. Rows are inflated once and reused through a TagViewHolder stored in the view's tag. When
 * the preselected row is drawn, it is checked and recorded in the activity's selectedMap.
 */
package com.dortefen.crm.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortefen.crm.R;

class FollowTagAdapter extends BaseAdapter {
    /**
     * One-based tag number where 0 means no preselection, so a value of 3 selects list position 2,
     * the "C" row.
     */
    private int selectedPosition;
    final FollowTagActivity activity;

    public FollowTagAdapter(FollowTagActivity activity, int selectedTag) {
        this.activity = activity;
        selectedPosition = selectedTag;
    }

    @Override
    public int getCount() {
        // The count is fixed at five to match the five labels set in getView; getItem and
        // getItemId return placeholders.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        if (null == convertView) {
            // Builds a holder only for a newly inflated row; a recycled row gets its holder back
            // from getTag.
            holder = new TagViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.wuba_item_crm_follow_up_25_tag, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx);
            holder.tagText = (TextView) convertView.findViewById(R.id.tag_txt);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        switch (position) {
            case 0:
                holder.tagText.setText("A");
                break;
            case 1:
                holder.tagText.setText("B");
                break;
            case 2:
                holder.tagText.setText("C");
                break;
            case 3:
                holder.tagText.setText("D");
                break;
            case 4:
                holder.tagText.setText("E");
                break;
        }

        // Example: with selectedPosition 2, only position 1 ("B") is checked and selectedMap gets
        // the entry 1 -> true, each time that row is drawn.
        if(selectedPosition != 0  && position == (selectedPosition - 1)) {
            holder.checkBox.setChecked(true);
            activity.selectedMap.put(position, true);
        }
        return convertView;
    }
}
