/*
 * Renders LabelObject words as a grid of keyword cells. The last cell gets its own "more"
 * background and optional side tag images, while the other cells use a plain background. Clicks on
 * a cell, long presses on it and clicks on its delete button are routed to a
 * KeyWordActionListener, together with this adapter's group index and the position stored on the
 * clicked view.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.model.LabelObject;

import java.util.List;

public class KeyWordAdapter extends BaseAdapter implements OnClickListener, OnLongClickListener {

    private Context context = null;
    private List<LabelObject> labels = null;
    private boolean editMode = false;
    private KeyWordActionListener actionListener;
    private int leftTagResId = 0;
    private int rightTagResId = 0;
    /**
     * Stays -1 until setGroupIndex is called, and is sent unchanged with every callback.
     */
    private Integer groupIndex = -1;

    public KeyWordAdapter(Context context) {
        this.context = context;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setActionListener(KeyWordActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLabels(List<LabelObject> labels) {
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null label list gives zero cells.
        return labels != null ? labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyWordViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new KeyWordViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_nearby_opp_industry, parent, false);

            viewHolder.nameLayout = (LinearLayout) convertView.findViewById(R.id.key_word_name_layout);
            viewHolder.rightTagImg = (ImageView) convertView.findViewById(R.id.key_word_tag_right_img);
            viewHolder.leftTagImg = (ImageView) convertView.findViewById(R.id.key_word_tag_left_img);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.key_word_name_tv);
            viewHolder.nameLayout.setOnClickListener(this);
            viewHolder.nameLayout.setOnLongClickListener(this);
            viewHolder.deleteBtn = (ImageView) convertView.findViewById(R.id.key_word_delete_btn);
            viewHolder.deleteBtn.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (KeyWordViewHolder) convertView.getTag();
        }

        // The position is stored as a string on both clickable views every time a cell is bound,
        // because recycled cells move between positions; onClick and onLongClick parse it back.
        viewHolder.nameLayout.setTag(position + "");
        viewHolder.deleteBtn.setTag(position + "");
        if (editMode) {
            // The last position is the special cell: with 6 labels, that is position 5.
            if (position == getCount() - 1) {
                viewHolder.nameLayout.setBackgroundColor(0);
                // A tag image is assigned only when its resource id is non-zero, yet both tags and
                // the delete button are hidden in this mode either way.
                if (leftTagResId != 0)
                    viewHolder.leftTagImg.setBackgroundResource(leftTagResId);
                viewHolder.leftTagImg.setVisibility(View.GONE);
                if (rightTagResId != 0)
                    viewHolder.rightTagImg.setBackgroundResource(rightTagResId);
                viewHolder.rightTagImg.setVisibility(View.GONE);
                viewHolder.deleteBtn.setVisibility(View.GONE);
                viewHolder.nameLayout.setEnabled(true);
            } else {
                // Ordinary cells stop taking clicks and show their delete button instead.
                viewHolder.nameLayout.setEnabled(false);
                viewHolder.deleteBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside edit mode every cell is clickable and the delete button is hidden, whatever
            // the cell's position.
            viewHolder.nameLayout.setEnabled(true);
            viewHolder.deleteBtn.setVisibility(View.GONE);
            if (position == getCount() - 1) {
                viewHolder.nameLayout.setBackgroundResource(R.drawable.wuba_nearby_opp_key_word_gv_more_btn);
                // A zero resource id means no tag, so the image is hidden; otherwise its
                // background is set and it is shown.
                if (leftTagResId == 0) {
                    viewHolder.leftTagImg.setVisibility(View.GONE);
                } else {
                    viewHolder.leftTagImg.setBackgroundResource(leftTagResId);
                    viewHolder.leftTagImg.setVisibility(View.VISIBLE);
                }

                if (rightTagResId == 0) {
                    viewHolder.rightTagImg.setVisibility(View.GONE);
                } else {
                    viewHolder.rightTagImg.setBackgroundResource(rightTagResId);
                    viewHolder.rightTagImg.setVisibility(View.VISIBLE);
                }
            } else {
                // Ordinary cells reset the background and hide both tags, which a recycled last
                // cell may have shown.
                viewHolder.nameLayout.setBackgroundResource(R.drawable.wuba_nearby_opp_key_word_gv_btn);
                viewHolder.leftTagImg.setVisibility(View.GONE);
                viewHolder.rightTagImg.setVisibility(View.GONE);
            }
        }
        viewHolder.nameTv.setText(labels.get(position).getWord());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the name area reports an item click and the delete button reports
        // a delete. setActionListener must be called first, since the listener is used without a
        // null check.
        switch (v.getId()) {
        case R.id.key_word_name_layout:
            actionListener.onItemClick2(groupIndex, Integer.parseInt((String)v.getTag()));
            break;
        case R.id.key_word_delete_btn:
            actionListener.onDeleteClick(groupIndex, Integer.parseInt((String)v.getTag()));
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so the click listener still fires when
        // the finger lifts.
        actionListener.onItemLongClick(groupIndex, Integer.parseInt((String)v.getTag()));
        return false;
    }

}
