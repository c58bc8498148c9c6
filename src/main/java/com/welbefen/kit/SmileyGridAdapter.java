/*
 * Supplies one icon cell per ConversationSmiley for a grid. Cells are reused through a
 * SmileyViewHolder kept in each view's tag, so the icon view is looked up only when the cell is
 * first inflated. A smiley with a key gets its drawable set, and the smiley object is stored as
 * the ImageView's tag.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbefen.kit.internal.common.bean.im.ConversationSmiley;

import java.util.List;

public class SmileyGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ConversationSmiley> smileys;

	public SmileyGridAdapter(Context context, List<ConversationSmiley> smileys) {
		inflater = LayoutInflater.from(context);
		this.smileys = smileys;
	}

	@Override
	public int getCount() {
		return this.smileys.size();
	}

	@Override
	public Object getItem(int position) {
		return this.smileys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, which is unique only within the current list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationSmiley smiley = this.smileys.get(position);
		SmileyViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SmileyViewHolder(this);
			convertView = inflater.inflate(R.layout.mx_smiley_grid_item_s, null);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.art_emoji_icon_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SmileyViewHolder) convertView.getTag();
		}
		// A null or empty key binds nothing: neither the tag nor the image is set.
		if (smiley.getKey() == null || "".equals(smiley.getKey())) {
		} else {
			viewHolder.iconView.setTag(smiley);
			viewHolder.iconView.setImageResource(smiley.getImageID());
		}

		return convertView;
	}
}
