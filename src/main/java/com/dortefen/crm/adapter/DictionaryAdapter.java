/*
 * Shows one of four dictionary arrays as a drop-down list of single text rows. Rows whose position
 * is marked true in the selection map are drawn highlighted. Each constructor stores one array and
 * a mode, and getCount, getItem and getView all switch on that mode to pick the array. The mode
 * must therefore match the array given: 0 for follow tags, 1 for company types, 3 for storage
 * types, 4 for customer sources. getSelectedMap returns the map itself, so edits to it show on the
 * next getView.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.dictionary.CompanyTypeDictionary;
import com.dortefen.crm.dictionary.CustomerSrcDictionary;
import com.dortefen.crm.dictionary.FollowTagDictionary;
import com.dortefen.crm.dictionary.StorageTypeDictionary;

import java.util.HashMap;

public class DictionaryAdapter extends BaseAdapter {
	private CompanyTypeDictionary[] companyTypes;
	private CustomerSrcDictionary[] customerSrcs;
	private FollowTagDictionary[] followTags;
	private StorageTypeDictionary[] storageTypes;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Any value other than 0, 1, 3 or 4 gives zero rows and a null item.
	 */
	private int mode;

	public DictionaryAdapter(Context context, CompanyTypeDictionary[] companyTypes, int mode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedMap = new HashMap<Integer, Boolean>();
		this.mode = mode;
		this.companyTypes = companyTypes;
	}

	public DictionaryAdapter(Context context, CustomerSrcDictionary[] customerSrcs, int mode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedMap = new HashMap<Integer, Boolean>();
		this.mode = mode;
		this.customerSrcs = customerSrcs;
	}

	public DictionaryAdapter(Context context, FollowTagDictionary[] followTags, int mode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedMap = new HashMap<Integer, Boolean>();
		this.mode = mode;
		this.followTags = followTags;
	}

	public DictionaryAdapter(Context context, StorageTypeDictionary[] storageTypes, int mode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedMap = new HashMap<Integer, Boolean>();
		this.mode = mode;
		this.storageTypes = storageTypes;
	}

	/**
	 * Maps a position to its selected flag; a missing key and false both mean not selected.
	 */
	private HashMap<Integer, Boolean> selectedMap;

	public HashMap<Integer, Boolean> getSelectedMap() {
		return selectedMap;
	}

	@Override
	public int getCount() {
		// If mode names an array this instance was not built with, that field is null and reading
		// its length throws NullPointerException.
		switch (mode) {
		case 0: {
			return followTags.length;
		}
		case 1: {
			return companyTypes.length;
		}
		case 3: {
			return storageTypes.length;
		}
		case 4: {
			return customerSrcs.length;
		}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		switch (mode) {
		case 0: {
			return followTags[position];
		}
		case 1: {
			return companyTypes[position];
		}
		case 3: {
			return storageTypes[position];
		}
		case 4: {
			return customerSrcs[position];
		}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DictionaryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wuba_drop_down_list_row, null);
			holder = new DictionaryHolder();
			holder.optionText = (TextView) convertView.findViewById(R.id.select_option_txt);
			convertView.setTag(holder);
		} else {
			holder = (DictionaryHolder) convertView.getTag();
		}

		String key = null;
		switch (mode) {
		case 0: {
			key = followTags[position].getDefaultValue();
			break;
		}
		case 1: {
			key = companyTypes[position].getDefaultValue();
			break;
		}
		case 3: {
			key = storageTypes[position].getDefaultValue();
			break;
		}
		case 4: {
			key = customerSrcs[position].getDefaultValue();
			break;
		}
		}
		holder.optionText.setText(key);

		// The null check comes before unboxing, so a position never put in the map counts as
		// unselected instead of throwing. Example: with {2=true}, row 2 gets color_4798d7 and
		// white text, while every other row gets a transparent background and color_999999 text.
		// That else branch also resets recycled rows.
		if (selectedMap.size() > 0 && selectedMap.get(position) != null && selectedMap.get(position)) {
			holder.optionText.setBackgroundColor(context.getResources().getColor(R.color.color_4798d7));
			holder.optionText.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.optionText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			holder.optionText.setTextColor(context.getResources().getColor(R.color.color_999999));
		}
		return convertView;
	}
}
