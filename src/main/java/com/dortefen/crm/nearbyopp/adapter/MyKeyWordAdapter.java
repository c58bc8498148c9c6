/*
 * Renders LabelObject category names as a grid whose last cell is an add button, with an edit mode
 * in which the other cells show delete buttons. Cell clicks, delete clicks and long presses go to
 * a KeyWordActionListener with the group index and the position stored on the view; long presses
 * are consumed here.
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

public class MyKeyWordAdapter extends BaseAdapter implements OnClickListener, OnLongClickListener {

    private Context context = null;
    private List<LabelObject> labels = null;
    private boolean editMode = false;
    private KeyWordActionListener actionListener;
    private int leftTagResId = 0;
    private int rightTagResId = 0;
    /**
     * Defaults to -1 until setGroupIndex is called; every callback passes it along unchanged.
     */
    private Integer groupIndex = -1;
    /**
     * Gates the add cell only outside edit mode; in edit mode that cell is always enabled.
     */
    private boolean addEnabled=true;

    public MyKeyWordAdapter(Context context) {
        this.context = context;
    }
    
    public void setRightTagResId(int rightTagResId) {
		this.rightTagResId = rightTagResId;
	}

    public void setActionListener(KeyWordActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLabels(List<LabelObject> labels) {
        this.labels = labels;
    }
    
    /**
     * Changes only the flag; cells redraw in the new mode once the list calls getView again, for
     * instance after notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    @Override
    public int getCount() {
        // A null label list yields no cells.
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
        KeyWordViewHolder2 viewHolder = null;

        if (convertView == null) {
            viewHolder = new KeyWordViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_nearby_opp_industry, parent, false);

            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.key_word_name_layout);
            viewHolder.iconLeft = (ImageView) convertView.findViewById(R.id.key_word_tag_right_img);
            viewHolder.iconRight = (ImageView) convertView.findViewById(R.id.key_word_tag_left_img);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.key_word_name_tv);
            viewHolder.container.setOnClickListener(this);
            viewHolder.container.setOnLongClickListener(this);
            viewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.key_word_delete_btn);
            viewHolder.tagIcon.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (KeyWordViewHolder2) convertView.getTag();
        }

        // Positions are re-tagged as strings on every bind, since recycled cells change position;
        // the click handlers parse them back with Integer.parseInt.
        viewHolder.container.setTag(position + "");
        viewHolder.tagIcon.setTag(position + "");
        if (editMode) {
            // The last position is the add cell: with 4 labels it is position 3. In edit mode it
            // stays clickable, with its tags and delete button hidden.
            if (position == getCount() - 1) {
            	viewHolder.container.setBackgroundResource(R.drawable.wuba_nearby_opp_key_word_gv_add_btn);
                if (leftTagResId != 0)
                    viewHolder.iconRight.setBackgroundResource(leftTagResId);
                viewHolder.iconRight.setVisibility(View.GONE);
                if (rightTagResId != 0)
                    viewHolder.iconLeft.setBackgroundResource(rightTagResId);
                viewHolder.iconLeft.setVisibility(View.GONE);
                viewHolder.tagIcon.setVisibility(View.GONE);
                viewHolder.container.setEnabled(true);
            } else {
            	// The other cells in edit mode get the plain background, take no clicks and show
            	// their delete button instead.
            	viewHolder.container.setBackgroundResource(R.drawable.wuba_nearby_opp_key_word_gv_btn);
                viewHolder.container.setEnabled(false);
                viewHolder.tagIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // Leaving edit mode re-enables every cell and hides the delete buttons before the last
            // cell's own state is applied.
            viewHolder.container.setEnabled(true);
            viewHolder.tagIcon.setVisibility(View.GONE);
            if (position == getCount() - 1) {
                viewHolder.container.setBackgroundResource(R.drawable.wuba_nearby_opp_key_word_gv_add_btn);
                // Overrides the enable just above for the add cell, so a false addEnabled leaves
                // it unclickable.
                viewHolder.container.setEnabled(addEnabled);
                // A zero tag resource hides the tag image; a non-zero one is set as its background
                // and the image is made visible.
                if (leftTagResId == 0) {
                    viewHolder.iconRight.setVisibility(View.GONE);
                } else {
                    viewHolder.iconRight.setBackgroundResource(leftTagResId);
                    viewHolder.iconRight.setVisibility(View.VISIBLE);
                }

                if (rightTagResId == 0) {
                    viewHolder.iconLeft.setVisibility(View.GONE);
                } else {
                    viewHolder.iconLeft.setBackgroundResource(rightTagResId);
                    viewHolder.iconLeft.setVisibility(View.VISIBLE);
                }
            } else {
                // Plain cells reset the background and hide both tag images, clearing any state
                // left from when the recycled cell was last.
                viewHolder.container.setBackgroundResource(R.drawable.wuba_nearby_opp_key_word_gv_btn);
                viewHolder.iconRight.setVisibility(View.GONE);
                viewHolder.iconLeft.setVisibility(View.GONE);
            }
        }
        // Cell text comes from the label's category name.
        viewHolder.textView.setText(labels.get(position).getCatName());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The view id picks the callback: the cell body reports an item click and the delete
        // button a delete. The listener must be set beforehand, as it is called without a null
        // check.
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
        // Returning true consumes the long press, so no click follows.
        actionListener.onItemLongClick(groupIndex, Integer.parseInt((String)v.getTag()));
        return true;
    }

}
