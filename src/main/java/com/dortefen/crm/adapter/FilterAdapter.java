/*
 * Lists FilterModel entries grouped by the first character of their sort letters. The first row of
 * each group shows that character as a catalog header, and the other rows show a divider line.
 * Section numbers are char codes: getSectionForPosition takes a row's first character, and
 * getPositionForSection scans from the top for the first row whose upper-cased first character
 * equals it. Selected entries are drawn in color_fc8529, and setFilters swaps in a new list and
 * redraws.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.FilterModel;

import java.util.List;

public class FilterAdapter extends BaseAdapter implements SectionIndexer {
	private List<FilterModel> filters = null;
	private Context context;
	private boolean showSectionHeader = true;
	public FilterAdapter(Context context, List<FilterModel> filterList) {
		this.context = context;
		this.filters = filterList;
	}

	public void setFilters(List<FilterModel> filters) {
		this.filters = filters;
		notifyDataSetChanged();
	}
	/**
	 * Takes effect on the next getView, since it does not call notifyDataSetChanged itself.
	 */
	public void setShowSectionHeader(boolean show){
		showSectionHeader = show;
	}
	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Sort letters must be non-empty, because charAt(0) throws on an empty string. For
		// example, "B" gives 66.
		return filters.get(position).getSortLetters().charAt(0);
	}
	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns -1 when no row matches. For example, with sort letters A, A, B,
		// section 66 returns 2, so row 2 gets the header.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = filters.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterHolder holder;
		final FilterModel filter = filters.get(position);
		if (convertView == null) {
			holder = new FilterHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.filter_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.title);
			holder.line = convertView
					.findViewById(R.id.line);
			holder.catalogText = (TextView) convertView
					.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (FilterHolder) convertView.getTag();
		}

		int section = getSectionForPosition(position);
		// Only a group's first row can show the header; when headers are off, that row shows the
		// line like the rest.
		if (position == getPositionForSection(section)) {
			if(showSectionHeader){
				holder.catalogText.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
				holder.catalogText.setText(filter.getSortLetters());
			}else{
				holder.catalogText.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.catalogText.setVisibility(View.GONE);
		}
		if(filter.isSelected()){
			holder.titleText.setTextColor(context.getResources().getColor(R.color.color_fc8529));
		}else{
			holder.titleText.setTextColor(context.getResources().getColor(R.color.color_555555));
		}
		holder.titleText.setText(this.filters.get(position).getValue());
		return convertView;
	}
}
