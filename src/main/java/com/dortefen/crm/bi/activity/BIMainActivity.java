/*
 * Runs the BI performance screen: it loads organisation performance for the chosen category
 * (pfmType) and date (dateType, queryDate), shows it in a floating-group expandable list, and lets
 * the user change the filters, sort the rows, or open chart screens for one organisation. The
 * filter fields and orgPfms are shared state: loadPfmData and loadOrgPfm read them to build
 * request parameters, sortOrgPfms reorders orgPfms in place, and every navigation intent copies
 * the current filters as extras. onCreate must set the filters before initViews, because initViews
 * labels the buttons from them. Failed requests from loadPfmData come back through
 * onErrorResponse, which chooses which empty or error layout to show.
 */
package com.dortefen.crm.bi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.bi.adapter.IndexChangeListener;
import com.dortefen.crm.bi.adapter.OrgExpandableAdapter2;
import com.dortefen.crm.bi.adapter.OrgPfmListener;
import com.dortefen.crm.bi.calc.OrgPfmIds;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.bi.model.PfmDetail;
import com.dortefen.crm.bi.model.SortComparator;
import com.dortefen.crm.bi.view.BISortView;
import com.dortefen.crm.bi.view.CategoryFilter;
import com.dortefen.crm.bi.view.CategoryFilterCallback;
import com.dortefen.crm.bi.view.CategoryFilterPopup;
import com.dortefen.crm.bi.view.ChildClickCallback;
import com.dortefen.crm.bi.view.ChildSelectCallback;
import com.dortefen.crm.bi.view.DateFilterPopup;
import com.dortefen.crm.bi.view.ExpandableAdapterWrapper;
import com.dortefen.crm.bi.view.FloatingGroupExpandableListView;
import com.dortefen.crm.bi.view.PfmSelectListener;
import com.dortefen.crm.bi.view.SortListener;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.NetworkError;
import com.dortefen.crm.http.volley.NoConnectionError;
import com.dortefen.crm.http.volley.ServerError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.view.MisTitleBar;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BIMainActivity extends BaseActivity implements View.OnClickListener , Animation.AnimationListener,OrgPfmListener, IndexChangeListener,
	CategoryFilter,ChildClickCallback, ChildSelectCallback,CategoryFilterCallback, SortListener, PfmSelectListener,ErrorListener {

	static final String CLASS_TAG = BIMainActivity.class.getSimpleName();
	
	/**
	 * Indexed by pfmType - 1, so the five labels map to pfmType 1 to 5; onCategorySelected keeps
	 * this by setting pfmType to position + 1.
	 */
	public static final String[] CATEGORY_NAMES = new String[]{"开通+余额", "会员开通", "余额充值", "余额消耗", "回款业绩"};

	Button categoryBtn;

	Button filterBtn;

	private DateFilterPopup dateFilterPopup = null;

	private CategoryFilterPopup categoryPopup = null;

	OrgExpandableAdapter2 pfmAdapter;

	FloatingGroupExpandableListView listView;

	List<OrgPfm> orgPfms = new ArrayList<OrgPfm>();

	TextView titleToast;


	/**
	 * Category code sent as "pfmType"; it picks both the button label and whether the sort header
	 * shows its extra column (only for 1).
	 */
	int pfmType;
	int dateType;
	String queryDate;

	private RelativeLayout noDataLayout;
	private Button reloadBtn;
	private LinearLayout loadTimeoutLayout;
	View categoryHint;
	View dateHint;
	MisTitleBar titleBar;
	LinearLayout filterLayout;
	private View topLine;
	LinearLayout noPriLayout;
	private ImageView guideImg;
	BISortView sortView;
	boolean dataLoaded;
	/** set once the update-time hint has been hidden, so later loads skip it */
	boolean sortFlag;
	/**
	 * Reads user name, owner id, token, bsp id and staff level from the stored preferences, then
	 * adds the current filters as strings; a missing preference falls back to the setting's
	 * default value.
	 */
	private HashMap<String, String> buildPfmParams(int type,int dataType, String date,String orgids) {
		HashMap<String, String> params = new HashMap<String, String>();
			
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
	            (String)MisPrefSettings.USER_NAME.getDefaultValue()));
		String ownerId = PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
	                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
		params.put("ownerId", ownerId);
		
		String token = PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
	                (String) MisPrefSettings.TOKEN.getDefaultValue());
	
		params.put("token", token);
		
		String bspId = PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue());
		
		params.put("bspId", bspId);
		
		String staffLevel = PrefStore.getPreferences().getString(MisPrefSettings.BI_STAFF_LEVEL.getId(), 
				(String)MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue());
		params.put("staffLevel", staffLevel);
		params.put("pfmType", String.valueOf(type));
		params.put("dateType", String.valueOf(dataType));
		params.put("queryDate", date);
		return params;
	}
	
	/**
	 * Hides the timeout and no-data layouts first so a retry does not leave an old error screen
	 * behind the loading dialog. Success goes to MainDataResponseListener; failures come back to
	 * this activity's onErrorResponse.
	 */
	private void loadPfmData(int type,int dataType, String date){
		loadTimeoutLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		showLoadingDialog(R.string.loading_message, false, null);
		HashMap<String, String> param = buildPfmParams(type,dataType, date,null);		
		
        CrmApiRequests.getDeptPfmSpecial(param, 
        		 new MainDataResponseListener(this),this);
	
	}


	/**
	 * Sorts the second level of every top-level entry and the third level under each of those, all
	 * with the same comparator, so the whole tree follows one column and direction. Null or empty
	 * child lists are skipped.
	 */
	void sortOrgPfms(final int fieldId, final boolean reverse) {
		
		for(OrgPfm one : orgPfms) {
			if(one.getNextPfm() != null) {
				if(one.getNextPfm().size() > 0) {
					Collections.sort(one.getNextPfm(), new SortComparator(fieldId, reverse));
					
					for(OrgPfm two : one.getNextPfm()) {
						if(two.getSubPfm() != null) {
							if(two.getSubPfm().size() > 0) {
								Collections.sort(two.getSubPfm(), new SortComparator(fieldId, reverse));
							}
							
						}
					}
				}
			}
		}
		
		// 至少四项时只排序前两项
		if(orgPfms.size() >= 4) {
			// subList is a view, so sorting it reorders orgPfms in place; with five entries only
			// indices 0 and 1 may swap while 2 to 4 keep their order.
			Collections.sort(orgPfms.subList(0, 2), new SortComparator(fieldId, reverse));
		}
	}


	/**
	 * Every chart screen opened from here gets the current date type, date and category, so it
	 * shows the same filter as the list.
	 */
	private void openLineActivity(String orgId, OrgPfm temp) {
		Intent intent = new Intent(this, BiLineMultiActivity.class);
		
		intent.putExtra("orm_pfm_ids", orgId);
		intent.putExtra("orm_pfm", temp);
		intent.putExtra("filter_date_type", dateType);
		intent.putExtra("filter_date", queryDate);
		intent.putExtra("pfmtype", pfmType);
		startActivity(intent);
	}

	/**
	 * Builds the same identity parameters as buildPfmParams except bspId, and adds "orgIds": every
	 * organisation id in the current tree, joined by joinOrgIds. orgPfms must therefore be
	 * non-empty when this is called.
	 */
	private HashMap<String, String> buildOrgParams(int type,int dataType, String date) {
		HashMap<String, String> params = new HashMap<String, String>();
			
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
	            (String)MisPrefSettings.USER_NAME.getDefaultValue()));
		String ownerId = PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
	                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
		params.put("ownerId", ownerId);

		String token = PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
	                (String) MisPrefSettings.TOKEN.getDefaultValue());
		
		params.put("token", token);
		params.put("pfmType", String.valueOf(type));
		AppLogger.logErrorTag("orgids", joinOrgIds(orgPfms));
		params.put("orgIds", joinOrgIds(orgPfms));
		String staffLevel = PrefStore.getPreferences().getString(MisPrefSettings.BI_STAFF_LEVEL.getId(), 
				(String)MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue());
		params.put("staffLevel", staffLevel);
		params.put("dateType", String.valueOf(dataType));
		params.put("queryDate", date);
		return params;
	}
	
	/**
	 * Looks up all views and wires this activity in as the listener for the sort header, buttons
	 * and every adapter callback. It reads pfmType and queryDate, so both must be set first;
	 * pfmType 0 would index CATEGORY_NAMES at -1.
	 */
	private void initViews() {
		sortView = (BISortView) findViewById(R.id.head);
		
		sortView.setSortListener(this);
		guideImg = (ImageView) findViewById(R.id.guide_img);
		guideImg.setOnClickListener(this);
		topLine = findViewById(R.id.top_line);
		categoryBtn = (Button) findViewById(R.id.catetory_btn);
		filterBtn = (Button) findViewById(R.id.filter_btn);
		titleToast = (TextView) findViewById(R.id.title_toast);
		categoryHint = findViewById(R.id.category_hint);
		dateHint = findViewById(R.id.date_hint);
		filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
		PrefStore.getPreferences().getString(MisPrefSettings.BI_UPDATE_YMD.getId(), 
				(String)MisPrefSettings.BI_UPDATE_YMD.getDefaultValue());
		
		reloadBtn = (Button) findViewById(R.id.reload_btn);
		reloadBtn.setOnClickListener(this);
		loadTimeoutLayout = (LinearLayout) findViewById(R.id.bi_load_timeout);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
		noPriLayout = (LinearLayout) findViewById(R.id.no_pri_layout);
		categoryBtn.setText(CATEGORY_NAMES[pfmType - 1]);
		filterBtn.setText(queryDate);
		
		categoryBtn.setOnClickListener(this);
		filterBtn.setOnClickListener(this);
		listView = (FloatingGroupExpandableListView) findViewById(R.id.bi_list);
		// The adapter holds the orgPfms list itself, so in-place sorting followed by
		// notifyDataSetChanged redraws without handing over a new list.
		pfmAdapter = new OrgExpandableAdapter2(this, orgPfms, pfmType);
		pfmAdapter.setGroupArrowCallback(this);
		ExpandableAdapterWrapper adapterWrapper = new ExpandableAdapterWrapper(pfmAdapter);
		listView.setWrapperAdapter(adapterWrapper);
		pfmAdapter.setChildSelectCallback(this);
		pfmAdapter.setSubItemCallback(this);
		pfmAdapter.setChildClickCallback(this);
		pfmAdapter.setOrgSelectCallback(this);
	}
	
	/**
	 * Joins the parent's name and the child's name with no separator, first removing the "事业部"
	 * text from the child name; for example parent "North" and child "East事业部" give "NorthEast".
	 * The parent must have a next list containing subPosition.
	 */
	private String buildSubTitle(int ownPosition,int subPosition) {
		StringBuilder builder = new StringBuilder();

		OrgPfm own = orgPfms.get(ownPosition);
		if(!TextUtils.isEmpty(own.getOrgName())) {
			builder.append(own.getOrgName());
		}
		
		OrgPfm next = own.getNextPfm().get(subPosition);
		if(next != null) {
			
			String name = next.getOrgName();
			if(!TextUtils.isEmpty(name) && name.contains("事业部")) {
				name = name.replace("事业部", "");
			}
			builder.append(name);
		}

		return builder.toString();
	}

	/**
	 * Requests per-organisation detail for every id in the current tree; unlike loadPfmData it
	 * sends results to MainDetailResponseListener and errors to MainErrorListener, not to this
	 * activity.
	 */
	final void loadOrgPfm(int type, int dataType,String date) {
		if(orgPfms != null && orgPfms.size() != 0){
		}
		showLoadingDialog(R.string.loading_message, false, null);
		HashMap<String, String> param = buildOrgParams(type,dataType,  date);	
		CrmApiRequests.getOrgPfmDetail(param, new MainDetailResponseListener(this), 
				new MainErrorListener(this));
	}
	
	/**
	 * Walks three levels depth first, parent before its children, adding each id with a trailing
	 * comma and removing the final comma at the end. For root "1" with child "2" holding sub "3"
	 * the result is "1,2,3". The list must not be empty: an empty builder makes substring(0, -1)
	 * throw.
	 */
	public String joinOrgIds(List<OrgPfm> orgPfms) {
		StringBuilder builder = new StringBuilder();
		for(OrgPfm one : orgPfms) {
			builder.append((one.getOrgId() + ",")); 
			if(one.getNextPfm() == null || one.getNextPfm().size() == 0) continue;
			for(OrgPfm two : one.getNextPfm()) {
				builder.append((two.getOrgId() + ",")); 
				if(two.getSubPfm() == null || two.getSubPfm().size() == 0) continue;
				for(OrgPfm three : two.getSubPfm()) {
					builder.append((three.getOrgId() + ",")); 
				}
				
			}
		}
		return builder.toString().substring(0, builder.toString().length() - 1);
	} 
	
	/**
	 * Flattens a detail tree into one list: each second-level item, then its next items, then
	 * their sub items, with the root detail added last. For root R with next [A], A with next [B],
	 * and B with subs [C], the result is [A, B, C, R].
	 */
	public List<PfmDetail> flattenDetails(PfmDetail pfmDetail) {
		List<PfmDetail> result = new ArrayList<PfmDetail>();
		List<PfmDetail> firstPfm = pfmDetail.getNextPfm();
		if(firstPfm != null && firstPfm.size() != 0) {
			for(PfmDetail one : firstPfm) {
				result.add(one); 
				List<PfmDetail> secondPfm = one.getNextPfm();
				if(secondPfm == null || secondPfm.size() == 0) continue;
				for(PfmDetail two : secondPfm) {
					result.add(two); 
					List<PfmDetail> thirdPfm = two.getSubPfm();
					if(thirdPfm == null || thirdPfm.size() == 0) continue;
					for(PfmDetail three : thirdPfm) {
						// A third-level item is marked as a sub item only when its parent has a
						// nickname or, failing that, a name; with neither, the flag is left
						// unchanged.
						if(!TextUtils.isEmpty(two.getOrgNickName())) {
							three.setSubItem(true);	
						} else {
							if(!TextUtils.isEmpty(two.getOrgName()))
								three.setSubItem(true);
						}
						result.add(three); 
					}
				}
			}
		}
		result.add(pfmDetail);
		return result;
	}

	/**
	 * Has three states: the first call creates the popup, shows it and registers its dismiss
	 * listener once; later calls dismiss it if it is showing, or show it again if it is not. The
	 * right-hand arrow on the button switches between up and down to match.
	 */
	public void toggleCategoryPopup(int pfmType) {
		if (categoryPopup == null) {
			categoryPopup = new CategoryFilterPopup(getApplicationContext(),pfmType);
			categoryPopup.setCallback(this);
			categoryPopup.setOutsideTouchable(false);
			categoryPopup.setAnimationStyle(R.style.filterPopupAnimation);
			categoryPopup.showAsDropDown(topLine,0,0);
			categoryBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
			categoryPopup.setOnDismissListener(new MainFilterDismissListener(this));
		} else if (categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.setAnimationStyle(R.style.filterPopupAnimation);
			categoryPopup.dismiss();
			categoryBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);
		} else if (categoryPopup != null){
			categoryPopup.setAnimationStyle(R.style.filterPopupAnimation);
			categoryPopup.showAsDropDown(topLine,0,0);
			categoryBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
		}
	}
	/**
	 * Only leaf children, those without their own sub list, open the pie chart; tapping a child
	 * that has sub entries does nothing here.
	 */
	@Override
	public void onChildSelected(int parentPosition, int childPosition) {
		OrgPfm cOrgPfm = orgPfms.get(parentPosition).getNextPfm().get(childPosition);
		if (cOrgPfm.getSubPfm() == null || cOrgPfm.getSubPfm().size() == 0) {
			Intent intent = new Intent(this, BiSubPieChartActivity.class);
			intent.putExtra("orgpfm", cOrgPfm);
			intent.putExtra("date_type", dateType);
			intent.putExtra("filter_date", queryDate);
			intent.putExtra("pfm_type", pfmType);
			// The whole parent entry is passed as the filter list, so the pie screen can offer
			// that parent's other children as well.
			intent.putExtra("filter_list", orgPfms.get(parentPosition));
			intent.putExtra("title_txt", buildSubTitle(parentPosition, childPosition));
			intent.putExtra("bi_from_src", "bi_main_vp");
			startActivity(intent);
		}
	}
	
	/**
	 * Mirrors toggleCategoryPopup for the date popup: create and show, dismiss if showing,
	 * otherwise show again, with the arrow icon kept in step.
	 */
	public void toggleDateFilterPopup(int type,String date) {
		if (dateFilterPopup == null) {
			dateFilterPopup = new DateFilterPopup(getApplicationContext(),type,date);
			dateFilterPopup.setCallback(this);
			dateFilterPopup.setOutsideTouchable(false);
			dateFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
			dateFilterPopup.showAsDropDown(topLine,0,0);
			filterBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
			dateFilterPopup.setOnDismissListener(new FilterDismissListener(this));
		} else if (dateFilterPopup != null && dateFilterPopup.isShowing()) {
			dateFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
			dateFilterPopup.dismiss();
			filterBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);

		} else if (dateFilterPopup != null){
			dateFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
			dateFilterPopup.showAsDropDown(topLine,0,0);
			filterBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
		}
	}



	@Override
	public void onOrgSelected(OrgPfm orgPfm) {
		openLineActivity(orgPfm.getOrgId(), orgPfm);
	}

	/**
	 * Opens the pie chart only when getIsEndOrg() is 0; any other value shows a toast and stays on
	 * this screen. index picks the top-level entry passed as the filter list.
	 */
	@Override
	public void onPfmSelected(OrgPfm orgPfm, String title,int index) {
		if (orgPfm.getIsEndOrg()==0) {
			Intent intent = new Intent(this, BiSubPieChartActivity.class);
			intent.putExtra("orgpfm", orgPfm);
			intent.putExtra("date_type", dateType);
			intent.putExtra("filter_date", queryDate);
			intent.putExtra("pfm_type", pfmType);
			intent.putExtra("title_txt", title);
			intent.putExtra("bi_from_src", "bi_main_vp");
			intent.putExtra("filter_list", orgPfms.get(index));
			startActivity(intent);
		}else {
			AppUtil.showToast(getApplicationContext(), "无下级数据", false);
		}
	}

	/**
	 * Called by the date popup. The sort header is reset before reloading, and the popup exists
	 * here because it is the caller.
	 */
	@Override
	public void onDateFilterSelected(String date, int type) {
		sortView.resetSort();
		dateType = type;
		queryDate = date;
		filterBtn.setText(date);
		if(dateFilterPopup.isShowing()) dateFilterPopup.dismiss();
		loadPfmData(pfmType,dateType,queryDate);
	}

	/**
	 * Called by the category popup, so categoryPopup is non-null and dismiss needs no check.
	 * Position 2 gives pfmType 3 and label CATEGORY_NAMES[2]; the sort header's extra column is
	 * shown only for pfmType 1.
	 */
	@Override
	public void onCategorySelected(int position) {
		sortView.resetSort();
		categoryPopup.dismiss();
		categoryBtn.setText(CATEGORY_NAMES[position]);
		pfmType = position + 1;
		if(pfmType == 1){
			sortView.setFilfulVisible(true);
		}else{
			sortView.setFilfulVisible(false);
		}
		loadPfmData(pfmType,dateType,queryDate);
	}

	/**
	 * If the tapped child has sub entries, the line chart gets all their ids joined; otherwise
	 * only the child's own id.
	 */
	@Override
	public void onTrendClick(int ownPosition,int subPosition) {
		if(orgPfms != null){
			OrgPfm temp = orgPfms.get(ownPosition).getNextPfm().get(subPosition);
			String orgIds = null ;
			if(temp.getSubPfm()!=null && temp.getSubPfm().size()!=0)
				orgIds = OrgPfmIds.joinOrgIds(temp.getSubPfm());
			else
				orgIds =temp.getOrgId();
			openLineActivity(orgIds, temp);

		}
	}

	/**
	 * Builds the id list for a tapped top-level entry. A "qita" entry does nothing for categories
	 * 1, 2 and 5 and otherwise uses the leaf ids of the whole list; "heji" and "totalpfm" use
	 * every id along with its children; any other entry uses only its own subtree.
	 */
	@Override
	public void onIndexChanged(int index) {
		if(orgPfms != null){

			OrgPfm orgPfm = orgPfms.get(index);
			String orgids ;
			if(!TextUtils.isEmpty(orgPfm.getOrgId()) && orgPfm.getOrgId().equals("qita") ){
				
				orgPfm.getOrgId();
				if(pfmType==1 || pfmType ==2 || pfmType == 5)
					return ;
				orgids = OrgPfmIds.joinLeafOrgIds(orgPfms);
			}else if(!TextUtils.isEmpty(orgPfm.getOrgId()) && (orgPfm.getOrgId().equals("heji")
			|| orgPfm.getOrgId().equals("totalpfm"))){
				orgids = OrgPfmIds.joinOrgIdsWithChildren(orgPfms);
			}else {
				orgids = OrgPfmIds.joinPfmTree(orgPfms.get(index));
			}

			openLineActivity(orgids, orgPfm);
		}
	}

	/**
	 * Ids 1 to 4 are passed to sortOrgPfms as the field id, ascending. Any other id sorts nothing,
	 * but the adapter is still told to redraw.
	 */
	@Override
	public void onSortAsc(int id) {
		switch (id) {
		
		case 1:
			sortOrgPfms(1, false);
			break;
			
		case 2:
			sortOrgPfms(2, false);
			break;
		case 3:
			sortOrgPfms(3, false);
			break;
		case 4:
			sortOrgPfms(4, false);
			break;
		}
		
		pfmAdapter.notifyDataSetChanged();

	}
  

	/**
	 * Same mapping as onSortAsc, with reverse set to true for descending order.
	 */
	@Override
	public void onSortDesc(int id) {
		switch (id) {
		
		case 1:
			sortOrgPfms(1, true);
			break;
			
		case 2:
			sortOrgPfms(2, true);
			break;
		case 3:
			sortOrgPfms(3, true);
			break;
		case 4:
			sortOrgPfms(4, true);
			break;
		}
		
		pfmAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Hides the title toast once its animation ends; the other two animation callbacks need no
	 * work.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		titleToast.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Before opening one filter popup, the other is dismissed so at most one drop-down is open
	 * over topLine at a time.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload_btn:
			loadPfmData(pfmType, dateType, queryDate);
			break;
		case R.id.catetory_btn:
			MobclickAgent.onEvent(BIMainActivity.this, "event_58mis_bi_filter");
			if (dateFilterPopup != null && dateFilterPopup.isShowing()) {
				dateFilterPopup.dismiss();
			}
			categoryHint.setVisibility(View.VISIBLE);
			toggleCategoryPopup(pfmType);
			break;
		case R.id.filter_btn:
			MobclickAgent.onEvent(BIMainActivity.this, "event_58mis_bi_filter");
			if (categoryPopup != null && categoryPopup.isShowing()) {
				categoryPopup.dismiss();
			}
			dateHint.setVisibility(View.VISIBLE);
			toggleDateFilterPopup(dateType,queryDate);
			break;
		// Dismissing the guide stores the first-in flag as false so it is not shown again, then
		// brings back the title bar that onCreate hid. A failed save is only printed; the guide is
		// still hidden for this session.
		case R.id.guide_img:
			guideImg.setVisibility(View.GONE);
			try{
				PrefStore.saveSetting(MisPrefSettings.BI_MAIN_FIRST_IN, false, true);
			}catch(InvalidClassException e){
				e.printStackTrace();
		     }
			titleBar.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * Sets up the title bar, then the default filters: date type 1, category 1, and the stored
	 * update date, or yesterday when none is stored. initViews is called only after these are set,
	 * then the first load starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_act_bi_main_new);
		titleBar = getTitleBar();
		titleBar.setTitleText("BI");
		titleBar.setTitleBackground(R.drawable.bg_topbar);
		titleBar.setBackImage(R.drawable.wuba_shuaidan_fanhui01);
		titleBar.setTitleTextColor(getResources().getColor(R.color.white));
		titleBar.setRightBtnImageResource(R.drawable.wuba_bi_detail_icon);
		getTitleBar().setRightBtnListener(new QueryClickListener(this));
		titleBar.setLeftBtnListener(new CloseClickListener(this));
		dateType = 1;
		pfmType = 1;
		queryDate = PrefStore.getPreferences().getString(MisPrefSettings.BI_UPDATE_YMD.getId(), 
				(String)MisPrefSettings.BI_UPDATE_YMD.getDefaultValue());
		if(TextUtils.isEmpty(queryDate)) {
			queryDate = DateUtil.getYesterday(); 
		}
		initViews();
		//首次进入，展示引导页
		if(PrefStore.getPreferences().getBoolean(MisPrefSettings.BI_MAIN_FIRST_IN.getId(), 
				(Boolean)MisPrefSettings.BI_MAIN_FIRST_IN.getDefaultValue())){
			guideImg.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
		}else{
			guideImg.setVisibility(View.GONE);
		}
		//获取业绩数据
		loadPfmData(pfmType,dateType, queryDate);
	
		MobclickAgent.onEvent(BIMainActivity.this, "event_58mis_bi_home");
	}

	/**
	 * Chooses the screen state from the error. For a BusinessError the message is parsed as JSON
	 * and its "res_code" is read. Connection, timeout, server and network errors, and code
	 * -1008001, show the timeout layout with the reload button. Code -1008002 shows the no-data
	 * layout but keeps the filter bar, so another date or category can be picked. Code -1008052
	 * shows only noPriLayout. Any other error goes to the inherited callback. The loading dialog
	 * is dismissed in every case.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		titleToast.setVisibility(View.GONE);
		String errorCode = null;
		if (error instanceof BusinessError) {
			String json = error.getMessage();
			JSONObject j = JSON.parseObject(json);
			errorCode = j.getString("res_code");
		}
		if (error instanceof NoConnectionError || error instanceof TimeoutError  || error instanceof ServerError || 
				error instanceof NetworkError || (!TextUtils.isEmpty(errorCode) && errorCode.equals("-1008001"))) {
			loadTimeoutLayout.setVisibility(View.VISIBLE);
			filterLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			noPriLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			titleBar.setRightLayoutVisiable(false);
		} else if(!TextUtils.isEmpty(errorCode) && errorCode.equals("-1008002")){
			loadTimeoutLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			filterLayout.setVisibility(View.VISIBLE);
			noPriLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			titleBar.setRightLayoutVisiable(false);
		} else if(!TextUtils.isEmpty(errorCode) && errorCode.equals("-1008052")){
			loadTimeoutLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			filterLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			titleBar.setRightLayoutVisiable(false);
			noPriLayout.setVisibility(View.VISIBLE);
		} else{
			callback.handleError(error);
		}
		dismissLoadingDialog();
	}
	
}
