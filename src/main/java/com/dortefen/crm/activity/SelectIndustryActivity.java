/*
 * Lets the user pick a yellow-pages industry from a list sorted by the pinyin initial of each
 * name, with a side bar to jump to a letter. Industry JSON is read from preferences, parsed into
 * FilterModel entries, sorted, and shown through a FilterAdapter over that same list; a tap
 * returns the chosen FilterModel under "industry" with RESULT_OK. onCreate must load the list
 * before building the views, because the adapter is created from it.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.adapter.FilterAdapter;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.pinyin.CharacterParser;
import com.dortefen.crm.pinyin.PinyinComparator;
import com.dortefen.crm.pinyin.SideBar;
import com.dortefen.crm.view.MisTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectIndustryActivity extends BaseActivity implements AdapterView.OnItemClickListener,SideBar.OnTouchingLetterChangedListener{
	private SideBar sideBar;
	private TextView dialogText;
	private ListView listView;
	private FilterAdapter adapter;
	private MisTitleBar titleBar;
	private List<FilterModel> industries;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	
	
	
	private List<FilterModel> parseIndustries(String industryJson){
		
		List<FilterModel> datas = new ArrayList<FilterModel>();
		
		JSONArray products = JSON.parseArray(industryJson);
		
		for(int a=0;a<products.size();a++){
			// Each element is taken as a string and parsed again into an object holding key and
			// value.
			JSONObject obj = (JSONObject) JSONObject.parse(products.getString(a));
			FilterModel filter = new FilterModel();
			String key = obj.getString("key");
			String value = obj.getString("value");
			filter.setKey(key);
			filter.setValue(value);
			
			//提取拼音首字母
			String pinyin = characterParser.getSelling(value);
			// The sort letter is the upper-cased first character of what getSelling returns; a
			// result starting with h gives H, while anything outside A to Z, such as a digit,
			// gives #.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			if (sortString.matches("[A-Z]")) {
				filter.setSortLetters(sortString.toUpperCase());
			} else {
				filter.setSortLetters("#");
			}
			
			datas.add(filter);
		}
		
		return datas;
	}
	
	
	private void loadIndustries(){
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		// Falls back to the setting's default value when nothing is stored.
		String industryJson = PrefStore.getPreferences().getString(MisPrefSettings.FILTER_YELLOW_PAGES_INDUSTRY.getId(), 
				(String) MisPrefSettings.FILTER_YELLOW_PAGES_INDUSTRY.getDefaultValue());
		
		//行业列表
		industries = parseIndustries(industryJson);
		
		//根据a-z进行排序源数据	
		Collections.sort(industries, pinyinComparator);
	}
	
	private void initViews(){
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		listView = (ListView) findViewById(R.id.industry_list);
		sideBar.setTextView(dialogText);
		adapter = new FilterAdapter(this, industries);
		listView.setAdapter(adapter);
	}
	
	private void bindListeners(){
		listView.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_select_industry);
		titleBar = getTitleBar();
		titleBar.setTitleText("黄页分类");
		titleBar.setLeftBtnListener(new IndustryCloseListener(this));
		
		loadIndustries();
		initViews();
		// Listeners are bound only after initViews has looked up listView and sideBar.
		bindListeners();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent data = new Intent();
		// The position indexes industries directly, which matches the adapter because the adapter
		// was built over this sorted list.
		data.putExtra("industry", industries.get(position));
		
		this.setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = adapter.getPositionForSection(s.charAt(0));
		// -1 means no industry starts with that letter, so the list does not move.
		if (position != -1) {
			listView.setSelection(position);
		}
	}
}
