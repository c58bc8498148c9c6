/*
 * Lets the user pick filter values on up to three tabs and returns the whole selection to the
 * caller as JSON. onCreate reads the filter type and the current selection (allLabels, parsed from
 * the incoming intent extra). It then builds one FilterLabel per tab from option lists stored in
 * preferences, marks options that were already chosen, and shows the first tab. The header tabs
 * swap currentLabel and currentLabelId. A list tap toggles an option in two places: in
 * currentLabel (the display list with its selected indexes) and in the matching allLabels entry
 * (the chosen terms). finishWithResult writes allLabels back under the same extra key.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.adapter.FilterAdapter;
import com.dortefen.crm.model.crm.FilterLabel;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.pinyin.CharacterParser;
import com.dortefen.crm.pinyin.PinyinComparator;
import com.dortefen.crm.pinyin.SideBar;
import com.dortefen.crm.util.FilterLabelJson;
import com.dortefen.crm.view.FilterHeadView;
import com.dortefen.crm.view.OnFilterChangeListener;

import java.util.Collections;
import java.util.List;

/**
 * 过滤页面
 * 
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener,
		OnFilterChangeListener {

	private TextView allTextView;
	private FilterHeadView filterHeadView;
	private View headerView = null;

	/**
	 * Screen type read from the "filtertype" extra; -1 when absent, which no switch case handles,
	 * so no labels or tab captions are set for it.
	 */
	private int filterType = -1;

	private FilterLabel firstLabel = null;// 第一个筛选
	private FilterLabel secondLabel = null;// 第二个筛选
	private FilterLabel thirdLabel = null;// 第三个筛选
	/**
	 * Always one of the three tab labels; its filter models are the adapter's data and its
	 * selected-id list holds positions within that list.
	 */
	private FilterLabel currentLabel = null;// 操作筛选model
	/**
	 * Current selection per label id, parsed from and written back to the "action_to_filter_model"
	 * extra; each entry's filter models are the chosen terms, not the full option list.
	 */
	private List<FilterLabel> allLabels = null;

	/**
	 * Per-tab flags that drive the adapter's section headers; the second tab also shows the letter
	 * side bar only when its flag is true, while the third tab shows it regardless and the first
	 * never does.
	 */
	private boolean firstMultiSelect = false;
	private boolean secondMultiSelect = true;
	private boolean thirdMultiSelect = true;

	private SideBar sideBar;
	private TextView dialogView;
	private ListView listView;
	/**
	 * Label id of the visible tab, used to find its entry in allLabels; labelIds maps tab
	 * positions 0-2 to those ids, and the third slot stays null for the two-tab types.
	 */
	private String currentLabelId = null;
	private String[] labelIds = new String[3];
	private FilterAdapter adapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	/**
	 * 解析标签JSON串
	 * 
	 * @param label
	 *            标签字符串
	 * @param jsonArray
	 *            标签内容
	 */
	private FilterLabel buildLabel(String label, String jsonArray) {
		FilterLabel filterLabel = new FilterLabel();
		filterLabel.setLabel(label);
		JSONArray array = JSON.parseArray(jsonArray);
		// Each array element must be a JSON object with "key" and "value"; options keep the
		// array's order until a caller sorts them.
		for (int i = 0; i < array.size(); i++) {
			JSONObject jsonObject = (JSONObject) JSON.parse(array
					.getString(i));
			FilterModel filterModel = new FilterModel();
			String key = jsonObject.getString("key");
			String value = jsonObject.getString("value");
			filterModel.setKey(key);
			filterModel.setValue(value);
			String pinyin = characterParser
					.getSelling(value);
			String sortString = pinyin.substring(0, 1)
					.toUpperCase();
			// Only a single A-Z letter gets its own section; e.g. a first letter "h" becomes "H",
			// while a digit or any non-Latin character is grouped under "#".
			if (sortString.matches("[A-Z]")) {
				filterModel.setSortLetters(sortString
						.toUpperCase());
			} else {
				filterModel.setSortLetters("#");
			}
			filterLabel.getFilterModel().add(filterModel);
		}
		return filterLabel;
	}

	/**
	 * 初始化不同页面筛选请求以及现有筛选条件数据
	 */
	private void initFilterData() {
		// Each filter type fixes which label ids fill the tabs and which preference-stored option
		// list backs each; types 101 and 103 fill only two tabs and leave thirdLabel null. Must
		// run before initViews, which reads these labels.
		Intent intent = getIntent();
		filterType = intent.getIntExtra("filtertype", -1);
		String allFilterJSON = intent.getStringExtra("action_to_filter_model");
		// Previously chosen terms from the caller, later matched by key against the freshly built
		// option lists.
		allLabels = FilterLabelJson.parseLabels(allFilterJSON);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		switch (filterType) {
		// Types 2 and 102 use completion degree (id 1), industry (id 5) and opportunity source (id
		// 3); only the second and third lists are sorted by sort letter, so completion-degree
		// options keep their stored order.
		case 2:
		case 102:
			secondMultiSelect = true;
			currentLabelId = "1";
			labelIds[0] = "1";
			labelIds[1] = "5";
			labelIds[2] = "3";
			String completeStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_COMPLETE_DEGREE.getId(),
					(String) MisPrefSettings.FILTER_LABEL.getDefaultValue());
			String tradeStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_INDUSTRY.getId(),
					(String) MisPrefSettings.FILTER_COMPLETE_DEGREE
							.getDefaultValue());
			String oppSourceStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_OPP_SOURCE.getId(),
					(String) MisPrefSettings.FILTER_OPP_SOURCE.getDefaultValue());
			firstLabel = buildLabel("1",
					completeStr);
			secondLabel = buildLabel("5", tradeStr);
			thirdLabel = buildLabel("3",
					oppSourceStr);
			Collections.sort(secondLabel.getFilterModel(), pinyinComparator);
			Collections.sort(thirdLabel.getFilterModel(), pinyinComparator);
			break;
		// Type 100 uses the same three tabs as 2 and 102, but removes the completion-degree option
		// keyed "5" from the first tab.
		case 100:
			secondMultiSelect = true;
			currentLabelId = "1";
			labelIds[0] = "1";
			labelIds[1] = "5";
			labelIds[2] = "3";
			String privateCompleteStr = PrefStore
					.getPreferences()
					.getString(
							MisPrefSettings.FILTER_COMPLETE_DEGREE.getId(),
							(String) MisPrefSettings.FILTER_LABEL
									.getDefaultValue());
			String privateTradeStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_INDUSTRY.getId(),
					(String) MisPrefSettings.FILTER_COMPLETE_DEGREE
							.getDefaultValue());
			String privateOppSourceStr = PrefStore
					.getPreferences()
					.getString(
							MisPrefSettings.FILTER_OPP_SOURCE.getId(),
							(String) MisPrefSettings.FILTER_OPP_SOURCE
									.getDefaultValue());
			firstLabel = buildLabel("1",
					privateCompleteStr);
			secondLabel = buildLabel("5",
					privateTradeStr);
			thirdLabel = buildLabel("3",
					privateOppSourceStr);
			for(int i = 0; i < firstLabel.getFilterModel().size(); i++) {
				if(firstLabel.getFilterModel().get(i).getKey().equals("5")) {
					firstLabel.getFilterModel().remove(i);
				}
			}
			Collections.sort(secondLabel.getFilterModel(), pinyinComparator);
			Collections.sort(thirdLabel.getFilterModel(), pinyinComparator);
			break;
		// Types 5 and 6 put tag (id 4) first, completion degree (id 1) second as a list without
		// headers or side bar, and opportunity source (id 3) third. The completion-degree option
		// keyed "5" is removed and only the source list is sorted.
		case 5:
		case 6:
			secondMultiSelect = false;
			currentLabelId = "4";
			labelIds[0] = "4";
			labelIds[1] = "1";
			labelIds[2] = "3";
			String labelStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_LABEL.getId(),
					(String) MisPrefSettings.FILTER_LABEL.getDefaultValue());
			String completeDegreeStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_COMPLETE_DEGREE.getId(),
					(String) MisPrefSettings.FILTER_COMPLETE_DEGREE
							.getDefaultValue());
			String oppSourceStr2 = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_OPP_SOURCE.getId(),
					(String) MisPrefSettings.FILTER_OPP_SOURCE
							.getDefaultValue());
			firstLabel = buildLabel("4", labelStr);
			secondLabel = buildLabel("1",
					completeDegreeStr);
			thirdLabel = buildLabel("3",
					oppSourceStr2);
			for(int i = 0; i < secondLabel.getFilterModel().size(); i++) {
				if(secondLabel.getFilterModel().get(i).getKey().equals("5")) {
					secondLabel.getFilterModel().remove(i);
				}
			}
			Collections.sort(thirdLabel.getFilterModel(), pinyinComparator);
			break;
		// Type 101 has two tabs, industry (id 5) and opportunity source (id 3), both sorted;
		// labelIds[2] stays null.
		case 101:
			secondMultiSelect = true;
			currentLabelId = "5";
			labelIds[0] = "5";
			labelIds[1] = "3";
			String callforTradeStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_INDUSTRY.getId(),
					(String) MisPrefSettings.FILTER_COMPLETE_DEGREE
							.getDefaultValue());
			String callforOppSourceStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_OPP_SOURCE.getId(),
					(String) MisPrefSettings.FILTER_OPP_SOURCE.getDefaultValue());
			firstLabel = buildLabel("5", callforTradeStr);
			secondLabel = buildLabel("3", callforOppSourceStr);
			Collections.sort(firstLabel.getFilterModel(), pinyinComparator);
			Collections.sort(secondLabel.getFilterModel(), pinyinComparator);
			break;
		// Type 103 has two unsorted tabs, library type (id 2) and release type (id 6), neither
		// showing section headers.
		case 103:
			secondMultiSelect = false;
			currentLabelId = "2";
			labelIds[0] = "2";
			labelIds[1] = "6";
			String libTypeStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_LIBRARY_TYPE.getId(),
					(String) MisPrefSettings.FILTER_LIBRARY_TYPE.getDefaultValue());
			String releaseTypeStr = PrefStore.getPreferences().getString(
					MisPrefSettings.FILTER_TO_BE_RELEASE.getId(),
					(String) MisPrefSettings.FILTER_TO_BE_RELEASE.getDefaultValue());
			firstLabel = buildLabel("2", libTypeStr);
			secondLabel = buildLabel("6", releaseTypeStr);
			List<FilterModel> libTypes = firstLabel.getFilterModel();
			// 库类型只保留 key 为 5 和 6 的项
			for (int i = 0; i < libTypes.size(); i++) {
				String key = libTypes.get(i).getKey();
				if (!key.equals("5") && !key.equals("6")) {
					libTypes.remove(libTypes.get(i));
					// Steps back after a removal so the element shifted into slot i is checked
					// too; e.g. keys [1,5,2,6] end as [5,6].
					i--;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the head view, then sets captions that match the label order chosen in
	 * initFilterData; the two-tab types also call setVisibilityRadioButton(2).
	 */
	private void configureHeadView(int type) {
		filterHeadView.resetFilter();
		switch (type) {
		case 100:
		case 2:
		case 102:
			filterHeadView.setVisibility(View.VISIBLE);
			filterHeadView.setFilterOneText("完成度");
			filterHeadView.setFilterTwoText("行业");
			filterHeadView.setFilterThreeText("商机来源");
			break;
		case 5:
		case 6:
			filterHeadView.setVisibility(View.VISIBLE);
			filterHeadView.setFilterOneText("标签");
			filterHeadView.setFilterTwoText("完成度");
			filterHeadView.setFilterThreeText("商机来源");
			break;
		case 101:
			filterHeadView.setVisibility(View.VISIBLE);
			filterHeadView.setVisibilityRadioButton(2);
			filterHeadView.setFilterOneText("行业");
			filterHeadView.setFilterTwoText("商机来源");
			break;
		case 103:
			filterHeadView.setVisibility(View.VISIBLE);
			filterHeadView
					.setVisibilityRadioButton(2);
			filterHeadView.setFilterOneText("库类型");
			filterHeadView.setFilterTwoText("释放类型");
			break;
		default:
			break;
		}
	}

	/**
	 * Finds the allLabels entry with the same label id. For each previously chosen key, it marks
	 * the first option in newLabel with that key as selected and records its index; keys no longer
	 * among the options are skipped. E.g. chosen key "3" against option keys [1,3,7] selects index
	 * 1.
	 */
	private void markSelected(FilterLabel newLabel) {
		for (int i = 0; i < allLabels.size(); i++) {
			FilterLabel label = allLabels.get(i);
			if (label.getLabel().equals(newLabel.getLabel())) {
				// An empty prior selection leaves newLabel untouched, so the "all" entry stays
				// highlighted.
				if (label.getFilterModel().size() <= 0)
					break;
				List<FilterModel> oldData = label.getFilterModel();
				List<FilterModel> newData = newLabel.getFilterModel();
				for (int j = 0; j < oldData.size(); j++) {
					for (int k = 0; k < newData.size(); k++) {
						if (oldData.get(j).getKey()
								.equals(newData.get(k).getKey())) {
							newLabel.addSelectedId(k);
							newData.get(k).setSelected(true);
							break;
						}
					}
				}
				break;
			}
		}
	}

	private void initViews() {
		sideBar=(SideBar) findViewById(R.id.sidrbar);
		dialogView=(TextView) findViewById(R.id.dialog);
		listView = (ListView) findViewById(R.id.country_lvcountry);
		sideBar.setVisibility(View.GONE);

		filterHeadView = (FilterHeadView) findViewById(R.id.filter_view);

		// The "all" entry is a list header built from the item layout with its catalog and line
		// hidden; being a header, it shifts every option's list position by one, which onItemClick
		// undoes with position - 1.
		headerView = getLayoutInflater().inflate(R.layout.filter_item, null);
		headerView.findViewById(R.id.catalog).setVisibility(View.GONE);
		headerView.findViewById(R.id.line).setVisibility(View.GONE);
		headerView.findViewById(R.id.line).setBackgroundColor(
				Color.argb(1, 175, 175, 175));
		allTextView = (TextView) headerView.findViewById(R.id.title);
		allTextView.setText(getResources().getString(R.string.all));
		allTextView.setOnClickListener(this);
		listView.addHeaderView(headerView);
		sideBar.setTextView(dialogView);

		markSelected(firstLabel);
		markSelected(secondLabel);
		// The two-tab types have no thirdLabel, so only the other types mark it.
		if (filterType != 101 && filterType != 103) {
			markSelected(thirdLabel);
		}

		currentLabel = firstLabel;
		// The accent color on "all" means the first tab has nothing selected; the same rule is
		// applied on every tab switch.
		if (currentLabel.getSelectedIdList().size() == 0)
			allTextView
					.setTextColor(getResources().getColor(R.color.color_fc8529));
		adapter = new FilterAdapter(this, currentLabel.getFilterModel());
		adapter.setShowSectionHeader(false);
		listView.setAdapter(adapter);

		configureHeadView(filterType);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(this);
		filterHeadView.setOnFilterChangedListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
	}

	final void finishWithResult() {
		Intent intent = new Intent();
		// 将筛选条件转换成json返回
		String json = FilterLabelJson.labelsToJson(allLabels);
		intent.putExtra("action_to_filter_model", json);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		// Handles the "all" entry. It clears every selection on the visible tab, both the flags
		// and indexes in currentLabel and the chosen terms in the matching allLabels entry;
		// nothing changes if allLabels has no entry for currentLabelId.
		for (int i = 0; i < allLabels.size(); i++) {
			FilterLabel filterLabel = allLabels.get(i);
			if (filterLabel.getLabel().equals(currentLabelId)) {
				currentLabel.resetSelectedId();
				filterLabel.resetFilterTerm();
				allTextView.setTextColor(getResources().getColor(
						R.color.color_fc8529));
				for (int j = 0; j < currentLabel.getFilterModel().size(); j++) {
					currentLabel.getFilterModel().get(j).setSelected(false);
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initFilterData must fill the labels before initViews marks and shows them, and listeners
		// are bound only once the adapter and head view exist.
		super.onCreate(savedInstanceState);
		MisApplication.getInstance().addActivity(this);
		setCRMContentView(R.layout.wuba_filter_layout);
		mTitleBar = getTitleBar();
		mTitleBar.setRightTxtBtnVisiable(true);
		mTitleBar.setTitleText(getResources().getString(R.string.filter));
		mTitleBar.setLeftBtnListener(new FilterBackListener(this));
		mTitleBar.setRightBtnTxt(getResources().getString(
				R.string.follow_opp_save));
		mTitleBar.setRightTxtBtnListener(new FilterConfirmListener(this));
		initFilterData();
		initViews();
		bindListeners();
	}

	@Override
	public void onFilterChanged(int id, boolean isChecked) {
		// Points the adapter at the tapped tab's label and sets side bar and section-header
		// visibility for that tab. It then recolors "all" by whether the tab has selections;
		// isChecked is not consulted.
		switch (id) {
		case R.id.one_rbtn:
			currentLabel = firstLabel;
			currentLabelId = labelIds[0];
			sideBar.setVisibility(View.GONE);
			adapter.setShowSectionHeader(firstMultiSelect);
			adapter.setFilters(currentLabel.getFilterModel());
			if (currentLabel.getSelectedIdList().size() == 0)
				allTextView.setTextColor(getResources().getColor(
						R.color.color_fc8529));
			else
				allTextView.setTextColor(getResources().getColor(
						R.color.color_555555));
			break;
		case R.id.two_rbtn:
			currentLabel = secondLabel;
			currentLabelId = labelIds[1];
			if (secondMultiSelect) 
				sideBar.setVisibility(View.VISIBLE);
			else 
				sideBar.setVisibility(View.GONE);
			adapter.setShowSectionHeader(secondMultiSelect);
			adapter.setFilters(currentLabel.getFilterModel());
			if (currentLabel.getSelectedIdList().size() == 0)
				allTextView.setTextColor(getResources().getColor(
						R.color.color_fc8529));
			else
				allTextView.setTextColor(getResources().getColor(
						R.color.color_555555));
			break;
		case R.id.three_rbtn:
			currentLabel = thirdLabel;
			currentLabelId = labelIds[2];
			sideBar.setVisibility(View.VISIBLE);
			adapter.setShowSectionHeader(thirdMultiSelect);
			adapter.setFilters(currentLabel.getFilterModel());
			if (currentLabel.getSelectedIdList().size() == 0)
				allTextView.setTextColor(getResources().getColor(
						R.color.color_fc8529));
			else
				allTextView.setTextColor(getResources().getColor(
						R.color.color_555555));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header row is the "all" entry and has no model item behind it.
		if (position < listView.getHeaderViewsCount()) {
			onClick(allTextView);
			return;
		}
		// A tap toggles the option at position - 1 in currentLabel (flag and index) and adds or
		// removes the term with the same key in the matching allLabels entry. If no entry matches
		// currentLabelId, the tap changes nothing.
		for (int i = 0; i < allLabels.size(); i++) {
			FilterLabel filterLabel = allLabels.get(i);
			if (filterLabel.getLabel().equals(currentLabelId)) {
				FilterModel filterModel = currentLabel.getFilterModel().get(
						position - 1);
				if (filterModel.isSelected()) {
					filterModel.setSelected(false);
					currentLabel.removeSelectedId((position - 1));
				} else {
					filterModel.setSelected(true);
					currentLabel.addSelectedId((position - 1));
				}
				adapter.notifyDataSetChanged();
				// Key already among the chosen terms: a selection passes the option to
				// addFilterTerm. A deselection removes the term, and when that leaves the label
				// empty, clears the index list and highlights "all".
				for (int j = 0; j < filterLabel.getFilterModel().size(); j++) {
					if (filterLabel.getFilterModel().get(j).getKey()
							.equals(filterModel.getKey())) {
						if (filterModel.isSelected()) {
							allTextView.setTextColor(getResources().getColor(
									R.color.color_555555));
							filterLabel.addFilterTerm(filterModel);
						} else {
							filterLabel.getFilterModel().remove(j);
							if (filterLabel.getFilterModel().size() == 0) {
								currentLabel.resetSelectedId();
								allTextView.setTextColor(getResources()
										.getColor(R.color.color_fc8529));
							}
						}
						return;
					}
				}
				// Key not yet chosen: a newly selected option is added as a term, while a
				// deselected one needs no change.
				if (filterModel.isSelected()) {
					allTextView.setTextColor(getResources().getColor(
							R.color.color_555555));
					filterLabel.addFilterTerm(filterModel);
				}
				break;
			}
		}

	}

	@Override
	public void onTouchingLetterChanged(String s) {
		//该字母首次出现的位置
		int position = adapter.getPositionForSection(s.charAt(0));
		// -1 means no option carries that letter, so the list keeps its position.
		if(position != -1){
			listView.setSelection(position);
		}
	}
}
