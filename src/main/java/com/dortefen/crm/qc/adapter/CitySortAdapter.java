package com.dortefen.crm.qc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.qc.bean.CityBean;

import java.util.List;

/**
 * Alphabetized city list. A section is the char value of a city's first sort letter; with
 * showLetter the first row of each section carries the letter as its header.
 */
public class CitySortAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List<CityBean> cities;
	private boolean showLetter = false;

	public CitySortAdapter(Context context, List<CityBean> cities) {
		this.context = context;
		this.cities = cities;
	}

	public void setShowLetter(boolean showLetter) {
		this.showLetter = showLetter;
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		return cities.get(position).sortLetters.toUpperCase().charAt(0);
	}

	/**
	 * First position whose sort letter is the given char, or -1 when none is.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (cities.get(i).sortLetters.toUpperCase().charAt(0) == section) {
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
		CityHolder holder;
		if (convertView == null) {
			holder = new CityHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.line = convertView.findViewById(R.id.line);
			holder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (CityHolder) convertView.getTag();
		}
		CityBean city = cities.get(position);
		if (showLetter && position == getPositionForSection(getSectionForPosition(position))) {
			holder.catalogText.setVisibility(View.VISIBLE);
			holder.catalogText.setText(city.sortLetters);
			holder.line.setVisibility(View.GONE);
		} else {
			holder.catalogText.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
		}
		holder.titleText.setText(city.localName);
		return convertView;
	}

	static class CityHolder {
		TextView titleText;
		View line;
		TextView catalogText;
	}
}
