/*
 * Backs a title drop-down menu whose rows show a text label and an icon. The icons are fixed for
 * the first three positions. The adapter keeps a selected index that can be set with a redraw
 * through setSelectedIndex, or without one through selectIndexSilently. Rows are reused through
 * TitleMenuViewHolder2 tags.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.crm.R;

import java.util.List;

public class TitleMenuAdapter2 extends BaseAdapter {
	
	private Context context;
	private int upIcon;
	private int downIcon;
	private int selectedIndex = -1; //当前选中项索引
	private List<String> items;

	public TitleMenuAdapter2(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		// Resource ids for the up and down arrows are filled in once, when the adapter is built.
		initIcons();
	}
	
	private void initIcons() {
		downIcon = R.drawable.wuba_title_menu_item_down;
		upIcon = R.drawable.wuba_title_menu_item_up;
	}
	
	public void setSelectedIndex(int selectedIndex) {
		// Only indexes below the item count are accepted, and the list is then redrawn. Negative
		// values also pass this test, and a null list makes the call do nothing.
		if(items != null && selectedIndex < items.size()) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Swaps the list without notifying the view; call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<String> items) {
		this.items = items;
	}
	
	/**
	 * Stores the index with no bounds check and no notifyDataSetChanged, so the rows do not redraw
	 * until something else triggers it.
	 */
	public void selectIndexSilently(int index) {
		this.selectedIndex = index;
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
		TitleMenuViewHolder2 holder = null;
		if(convertView == null) {
			holder = new TitleMenuViewHolder2(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.wuba_title_right_menu_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.wuba_title_right_menu_item_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.wuba_title_right_menu_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (TitleMenuViewHolder2) convertView.getTag();
		}
		
		String text = "";
		// A position beyond the list, or a null list, leaves the label as an empty string instead
		// of throwing.
		if(items != null && position < items .size()) {
			text = items.get(position);
		}
		// Only positions 0, 1 and 2 get an icon here; later positions set none.
		switch (position) {
		case 0:
			holder.icon.setBackgroundResource(R.drawable.mx_icon_menu_im);
			break;
		case 1:
			holder.icon.setBackgroundResource(R.drawable.mx_icon_menu_new_contact);
			break;
		case 2:
			holder.icon.setBackgroundResource(R.drawable.mx_icon_menu_sns);
			break;
		}
		holder.name.setText(text);//直接显示文本
		
		
		return convertView;
	}
}
