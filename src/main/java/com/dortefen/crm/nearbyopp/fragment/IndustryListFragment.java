package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.activity.IndustryListActivity;
import com.dortefen.crm.nearbyopp.activity.SearchResultActivity;
import com.dortefen.crm.nearbyopp.callback.NearbyOppCallback;
import com.dortefen.crm.nearbyopp.model.KeyWordObject;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.pinyin.CharacterParser;
import com.dortefen.crm.pinyin.PinyinComparator;
import com.dortefen.crm.pinyin.SideBar;
import com.dortefen.crm.pinyin.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All industries from the filter dictionary, sorted by pinyin with a letter bar. A tap searches
 * nearby opportunities of that industry (page event 2/1); back returns to the keyword page
 * (page event 2/0).
 */
public class IndustryListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

	List<SortModel> sortModels = new ArrayList<SortModel>();
	private NearbyOppCallback listener;
	private IndustryListAdapter adapter;
	private ListView listView;

	public void setListener(IndustryListActivity listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.industry_list_fragment, container, false);
		view.findViewById(R.id.industry_list_back_btn).setOnClickListener(this);
		SideBar sideBar = (SideBar) view.findViewById(R.id.industry_sidebar);
		sideBar.setTextView((TextView) view.findViewById(R.id.industry_letter_dialog));
		sideBar.setOnTouchingLetterChangedListener(this);
		loadIndustries();
		adapter = new IndustryListAdapter(this);
		listView = (ListView) view.findViewById(R.id.industry_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	/** The "j" dictionary of the login: a JSON array of key/value pairs. */
	private void loadIndustries() {
		String json = PrefStore.getPreferences().getString(MisPrefSettings.FILTER_INDUSTRY.getId(),
				(String) MisPrefSettings.FILTER_INDUSTRY.getDefaultValue());
		sortModels.clear();
		if (TextUtils.isEmpty(json)) {
			return;
		}
		CharacterParser parser = CharacterParser.getInstance();
		JSONArray array = JSON.parseArray(json);
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			SortModel model = new SortModel();
			model.setKey(obj.getString("key"));
			model.setValue(obj.getString("value"));
			String pinyin = parser.getSelling(model.getValue());
			String letter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
			model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			sortModels.add(model);
		}
		Collections.sort(sortModels, new PinyinComparator());
	}

	@Override
	public void onClick(View v) {
		listener.onAction(2, 0, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SortModel model = sortModels.get(position);
		KeyWordObject keyWord = new KeyWordObject();
		keyWord.setId(model.getKey());
		keyWord.setKeyWord(model.getValue());
		Intent intent = new Intent(getActivity(), SearchResultActivity.class);
		intent.putExtra("action_data_key_word", keyWord);
		intent.putExtra("action_to_search_result", "action_from_industry");
		intent.putExtra("action_data_location", ((IndustryListActivity) getActivity()).getLocation());
		startActivity(intent);
		listener.onAction(2, 1, null);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}
}
