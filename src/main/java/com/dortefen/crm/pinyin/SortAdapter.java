package com.dortefen.crm.pinyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dortefen.crm.R;

import java.util.List;

/**
 * A list of names sorted by pinyin; the first row of each first letter shows the letter as its
 * header. A section is the char of a row's sort letter.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	private final Context context;
	private final List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().toUpperCase().charAt(0);
	}

	/**
	 * The first position whose sort letter is the given char, or -1 when none is.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == section) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.line = convertView.findViewById(R.id.line);
			holder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel model = list.get(position);
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.catalogText.setVisibility(View.VISIBLE);
			holder.catalogText.setText(model.getSortLetters());
			holder.line.setVisibility(View.GONE);
		} else {
			holder.catalogText.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
		}
		holder.titleText.setText(model.getValue());
		return convertView;
	}

	static class ViewHolder {
		TextView titleText;
		View line;
		TextView catalogText;
	}
}
