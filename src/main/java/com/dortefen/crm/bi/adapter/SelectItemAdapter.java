/*
 * Lists a String array as text rows coloured by where each position falls relative to a selected
 * index and an upper limit. One ItemClickListener is shared by every row. It reads the position
 * from the row's tag and accepts it only when it is at most limit; it then updates selected and
 * notifies the ItemSelectListener. The selection starts at limit and is lowered to limit whenever
 * setLimit shrinks it. selectedText is captured from the selected row while getView draws it.
 */
package com.dortefen.crm.bi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;

public class SelectItemAdapter extends BaseAdapter {

    private String[] items;
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Highest position that may be chosen; package-private so ItemClickListener can read it.
     */
    int limit;
    /**
     * Index of the chosen row; package-private so ItemClickListener can set it.
     */
    int selected;

    private boolean enabled = true;
    ItemSelectListener listener;

    /**
     * Set only when getView draws the selected row, so it is null until then and lags behind
     * setSelected until the list redraws.
     */
    private String selectedText;

    public SelectItemAdapter(Context context, String[] items, int limit, ItemSelectListener listener) {
        this.context = context;
        this.items = items;

        this.limit = limit;
        // The selection starts at the highest allowed position.
        this.selected = limit;

        this.listener = listener;

        createClickListener();
    }

    private void setSelectedText(String name) {
        this.selectedText = name;
    }

    private void createClickListener() {
        clickListener = new ItemClickListener(this);
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Only asks the list to redraw; the selected field must already be updated, as
     * ItemClickListener does first.
     */
    public void refresh(int selected) {
        notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Does not notify the list, so the new items appear only after a later redraw.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setLimit(int limit) {
        this.limit = limit;

        // Keeps selected within the limit; e.g. selected 5 with a new limit of 3 becomes 3.
        if (selected > limit) {
            selected = limit;
        }

        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items must not be null.
        return items.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = (TextView) inflater.inflate(R.layout.wuba_item_bi_first_choose, parent, false);

        }

        ((TextView) convertView).setText(items[position]);

        // Checked in order: rows before selected take the allowed colour, the selected row takes
        // the highlight, rows past limit take the disabled colour, and the rest take the allowed
        // colour. E.g. selected 2, limit 4: rows 0, 1, 3 and 4 allowed, 2 highlighted, 5 onward
        // disabled. When disabled, every row takes the disabled colour.
        if (enabled) {
            if (position < selected) {
                ((TextView) convertView).setTextColor(context.getResources().getColor(
                        R.color.color_999999));
            } else if (position == selected) {
                ((TextView) convertView).setTextColor(context.getResources().getColor(
                        R.color.color_f5a771));

                setSelectedText(items[position]);
            } else if (position > limit) {
                ((TextView) convertView).setTextColor(context.getResources().getColor(
                        R.color.color_ededed));
            } else if (position <= limit) {
                ((TextView) convertView).setTextColor(context.getResources().getColor(
                        R.color.color_999999));
            } else {
                ((TextView) convertView).setTextColor(context.getResources().getColor(
                        R.color.color_ededed));
            }
        } else {
            ((TextView) convertView).setTextColor(context.getResources().getColor(R.color.color_ededed));
        }

        // set tag
        ((TextView) convertView).setTag(position);

        // set click listener
        ((TextView) convertView).setOnClickListener(clickListener);

        // The position tag set above is what ItemClickListener reads back; it is rewritten on each
        // bind because the view may be recycled for another position.
        return convertView;
    }

}
