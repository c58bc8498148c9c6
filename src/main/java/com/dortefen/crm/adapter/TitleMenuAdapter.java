/*
 * Shows a menu of strings as text rows, with at most one selected row drawn with a different
 * background. Rows are reused through a TitleMenuViewHolder kept in the tag, and the selection is
 * changed through selectPosition, which redraws, or setSelectedPosition, which does not.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;

import java.util.List;

public class TitleMenuAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	private int upBackground;
	private int downBackground;
	/**
	 * -1 matches no position, so no row is highlighted.
	 */
	private int selectedPosition = -1;
	/**
	 * Stays 0 until setTextSize is called, and is applied to each row in sp.
	 */
	private float textSize;

	public TitleMenuAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;

		this.initDrawables();
	}

	private void initDrawables() {
		this.downBackground = R.drawable.wuba_title_menu_item_down;
		this.upBackground = R.drawable.wuba_title_menu_item_up;
	}

	public void setTextSize(float size) {
		this.textSize = size;
	}

	/**
	 * Ignores a null list or a position at or past the end, and redraws otherwise; a negative
	 * value such as -1 passes and clears the highlight.
	 */
	public void selectPosition(int position) {
		if (this.items != null && position < this.items.size()) {
			this.selectedPosition = position;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Does not notify, so call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<String> items) {
		this.items = items;
	}

	/**
	 * Unlike selectPosition, this does no range check and does not redraw.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleMenuViewHolder holder;
		if (convertView == null) {
			holder = new TitleMenuViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuba_title_menu_item, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.wuba_title_menu_item_name);
			convertView.setTag(holder);
		} else {
			holder = (TitleMenuViewHolder) convertView.getTag();
		}

		String item = "";
		// A null list or an out-of-range position gives an empty label instead of an exception.
		if (items != null && position < items.size()) {
			item = items.get(position);
		}

		// Any item containing "不限" is shown as just "不限", so "X不限" shows "不限".
		if (item.contains("不限")) {
			holder.nameView.setText("不限");
		} else {
			holder.nameView.setText(item);
		}

		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		// Both branches set a background, so a recycled row drops an old highlight.
		if (this.selectedPosition == position) {
			holder.nameView.setBackgroundResource(downBackground);
		} else {
			holder.nameView.setBackgroundResource(upBackground);
		}

		return convertView;
	}
}
