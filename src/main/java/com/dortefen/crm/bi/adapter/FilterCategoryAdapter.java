/*
 * Backs a five-row, single-choice list of performance categories, each row a label with a
 * checkbox. The constructor turns an incoming category number into a row index and marks that row
 * checked in checkedStates. getView paints each row from that map. Each row's
 * FilterCategoryClickListener rewrites the map, reports the choice through filterCallback and
 * refreshes the list.
 */
package com.dortefen.crm.bi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.view.CategoryFilter;

import java.util.HashMap;

public class FilterCategoryAdapter extends BaseAdapter {
	private Context context;
	private String[] categoryNames = { "开通+余额", "会员开通", "回款业绩", "余额充值", "余额消耗" };
	/**
	 * Row index mapped to a checked flag, always holding keys 0 to 4. It is shared with
	 * FilterCategoryClickListener, which rewrites every entry on each tap.
	 */
	HashMap<Integer, Boolean> checkedStates;
	CategoryFilter filterCallback;

	public void setFilterCallback(CategoryFilter filterCallback) {
		this.filterCallback = filterCallback;
	}

	private int selectedIndex;

	public FilterCategoryAdapter(Context context, int selectedIndex) {
		this.context = context;
		// Maps the incoming number to a row. For example, 1 and 2 become rows 0 and 1, 3 and 4
		// stay rows 3 and 4, and 5 becomes row 2. Any other value leaves selectedIndex at its
		// default 0, the first row.
		switch (selectedIndex) {
		case 1:
		case 2:
			this.selectedIndex = selectedIndex - 1;
			break;
		case 3:
		case 4:
			this.selectedIndex = selectedIndex;
			break;
		case 5:
			this.selectedIndex = 2;
			break;
		default:
			break;
		}

		// Must run after selectedIndex is set, because it marks that row as checked.
		initCheckedStates();
	}

	private void initCheckedStates() {
		checkedStates = new HashMap<Integer, Boolean>();
		checkedStates.put(0, false);
		checkedStates.put(1, false);
		checkedStates.put(2, false);
		checkedStates.put(3, false);
		checkedStates.put(4, false);
		// Every row starts unchecked and the selected row is then overwritten with true, so
		// exactly one row is checked.
		checkedStates.put(selectedIndex, true);
	}

	@Override
	public int getCount() {
		// Fixed to match the five labels in categoryNames.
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
		if (convertView == null) {
			convertView = View.inflate(this.context,
					R.layout.wuba_item_bi_main_filter_category, null);
		}

		TextView txt = (TextView) convertView.findViewById(R.id.category_txt);
		CheckBox cbx = (CheckBox) convertView.findViewById(R.id.cbx);
		RelativeLayout relativingLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
		// A new listener is attached on every bind, so a recycled view reports the position it
		// currently shows.
		relativingLayout.setOnClickListener(new FilterCategoryClickListener(this, position));
		txt.setText(categoryNames[position]);

		// The checked row gets the accent text color and a ticked box. Both branches set both the
		// color and the box, so a recycled row does not keep the previous row's look.
		if (checkedStates.get(position) == true) {
			txt.setTextColor(this.context.getResources().getColor(R.color.color_6ad1b2));
			cbx.setChecked(true);
		} else {
			txt.setTextColor(this.context.getResources().getColor(R.color.color_666666));
			cbx.setChecked(false);
		}
		return convertView;
	}
}
