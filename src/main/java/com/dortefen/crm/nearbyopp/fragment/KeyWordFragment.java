/*
 * Shows the keyword-picking screen of the nearby-opportunity feature inside an
 * IndustryListActivity: a search box, the current location, a grid of top queries, a grid of the
 * user's own categories and a list of recommended nearby opportunities. onViewCreated binds views
 * and listeners, then loadData fires the network requests. Each request reports back through
 * onResult or onError, which switch on NearByInterfaceType to fill the matching grid or list. The
 * category list is cached as a JSON string in StaticLabel and mirrored in myLabels, whose last
 * entry is the add/done tile. Choosing a keyword, searching or pressing the more button starts
 * SearchResultActivity and finishes the host activity.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.external.bouncyedittext.BouncyEditText;
import com.dortefen.crm.external.shapeloadingview.LoadingView;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.activity.IndustryListActivity;
import com.dortefen.crm.nearbyopp.activity.OppCRMDetailAcrivity;
import com.dortefen.crm.nearbyopp.activity.SearchResultActivity;
import com.dortefen.crm.nearbyopp.adapter.KeyWordActionListener;
import com.dortefen.crm.nearbyopp.adapter.KeyWordAdapter;
import com.dortefen.crm.nearbyopp.adapter.MyKeyWordAdapter;
import com.dortefen.crm.nearbyopp.adapter.RecommendOppAdapter;
import com.dortefen.crm.nearbyopp.callback.NearbyOppCallback;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.nearbyopp.in.request.AddOppCategoryRequest;
import com.dortefen.crm.nearbyopp.in.request.OppCategoryApi;
import com.dortefen.crm.nearbyopp.in.request.DelOppCategoryRequest;
import com.dortefen.crm.nearbyopp.in.request.NearbyOppRequest;
import com.dortefen.crm.nearbyopp.in.request.OppBasicRequest;
import com.dortefen.crm.nearbyopp.in.request.TopQueryRequest;
import com.dortefen.crm.nearbyopp.map.ActivityRegistry;
import com.dortefen.crm.nearbyopp.model.KeyWordObject;
import com.dortefen.crm.nearbyopp.model.LabelObject;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.nearbyopp.model.OppDetails;
import com.dortefen.crm.nearbyopp.model.StaticLabel;
import com.dortefen.crm.nearbyopp.view.MyGridView;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.ListViewUtils;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.widget.dialog.KeyWordDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for its own views, for both grid adapters through KeyWordActionListener
 * and for every request object through NearByInterfaceListener, so all of these callbacks land in
 * this one instance.
 */
public class KeyWordFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,KeyWordActionListener,NearByInterfaceListener{

	private ImageButton backButton;
	private BouncyEditText searchEdit;
	private TextView locationText;
	private MyGridView industryGrid;
	private MyGridView customizeGrid;
	private LinearLayout recommendLayout;
	private Button moreIndustryButton;
	private ListView recommendListView;
	private LoadingView loadingView;
	
	private KeyWordAdapter keyWordAdapter;
	private MyKeyWordAdapter myKeyWordAdapter;
	private RecommendOppAdapter oppAdapter;
	/**
	 * Top-query labels parsed from the response, followed by the moreLabel tile.
	 */
	private List<LabelObject> industryLabels;
	/**
	 * User categories parsed from JSON, with addLabel appended as the final tile; add and delete
	 * responses edit this list in place.
	 */
	private List<LabelObject> myLabels;
	/**
	 * Recommended opportunities; list positions match the rows of recommendListView, so
	 * onItemClick can index it directly.
	 */
	private List<OppDetails> oppDetailsList;
	KeyWordDialog keyWordDialog;
	
	private OppDetails selectedOpp;
	private NearbyOppCallback listener;
	/**
	 * Trailing tile of the industry grid, created once and re-appended on every refresh.
	 */
	private LabelObject moreLabel;
	/**
	 * Trailing tile of the category grid; the same instance is removed and re-appended whenever
	 * its text switches between the add and done captions as edit mode toggles.
	 */
	private LabelObject addLabel;
	/**
	 * Position in myLabels of the category whose delete request is in flight; -1 when none, and
	 * reset to -1 when that request fails.
	 */
	private int selectedIndex = -1;
	private KeyWordObject selectedKeyWord;

	/**
	 * Each request is built with this fragment as its listener. Most are replaced by a fresh
	 * instance right before sending, while oppBasicRequest is reused.
	 */
	private OppBasicRequest oppBasicRequest = new OppBasicRequest(this);
	private TopQueryRequest topQueryRequest = new TopQueryRequest(this);
	private DelOppCategoryRequest deleteCategoryRequest = new DelOppCategoryRequest(this);
	private AddOppCategoryRequest addCategoryRequest = new AddOppCategoryRequest(this);
	private OppCategoryApi categoryListRequest = new OppCategoryApi(this);
	private NearbyOppRequest nearbyOppRequest = new NearbyOppRequest(this);
	
	/**
	 * Category waiting for the add response, which fills in its catId and inserts it before the
	 * add tile; cleared when the add fails. It is package-private, so other code in this package
	 * can set it.
	 */
	LabelObject pendingLabel;
	private LocationObject location;
	
	/**搜索结果页的来源*/
	private static final String actionSearch = "action_to_search_result";
	
	/**
	 * Casts the host to IndustryListActivity, so the fragment can only be attached to that
	 * activity; the cast throws otherwise.
	 */
	private void bindViews(View view){
		location = ((IndustryListActivity)getActivity()).getLocation();
		backButton = (ImageButton)view.findViewById(R.id.nearby_opp_industry_list_back_btn);
		searchEdit = (BouncyEditText)view.findViewById(R.id.nearby_opp_industry_list_search_edt);
		locationText = (TextView)view.findViewById(R.id.nearby_opp_industry_list_location_tv);
		industryGrid = (MyGridView)view.findViewById(R.id.nearby_opp_industry_list_industry_gv);
		customizeGrid = (MyGridView)view.findViewById(R.id.nearby_opp_industry_list_my_customize_gv);
		recommendLayout = (LinearLayout)view.findViewById(R.id.nearby_opp_recommend_layout);
		moreIndustryButton = (Button)view.findViewById(R.id.nearby_opp_industry_list_more_industry_btn);
		recommendListView = (ListView)view.findViewById(R.id.nearby_opp_industry_list_recommend_opp_lv);
		loadingView = (LoadingView)view.findViewById(R.id.nearby_opp_industry_list_load_view);
		// Shows the company name when there is one and falls back to the street address.
		if (TextUtils.isEmpty(location.getCompanyName())) {
			locationText.setText(location.getAddress());
		} else {
			locationText.setText(location.getCompanyName());
		}
	}

	private void bindListeners(){
		backButton.setOnClickListener(this);
		searchEdit.setSearchClickListener(this);
		moreIndustryButton.setOnClickListener(this);
	}
	
	/**
	 * The loading dialog opened here is dismissed by the first response or error that arrives,
	 * whichever request it belongs to.
	 */
	private void loadData(){
		((BaseActivity)getActivity()).showLoadingDialog(R.string.loading_message, false, null);
		requestTopQuery();
		// Categories are cached per user name; the server is asked only when the cache is empty,
		// otherwise the cached JSON is shown at once.
		String categories = StaticLabel.getInstance().getLabel(getUserName());
		if(TextUtils.isEmpty(categories)) requestCategoryList();
		else showCategories(categories);
		// Only the my-nearby entry action requests recommendations; any other action hides the
		// recommendation block without a request.
		if(((IndustryListActivity)getActivity()).getIndustryAction().equals("action_from_my_nearby"))
			requestNearbyOpps();
		else recommendLayout.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds myLabels from a JSON array string, or from nothing on null or empty input, and
	 * always ends it with addLabel. With an empty cache the grid shows just the add tile.
	 */
	private void showCategories(String categories){
		
		if(addLabel==null){
			addLabel = new LabelObject();
			addLabel.setCatName("添加");
		}
		if(myLabels!=null) myLabels.clear();
		if(!TextUtils.isEmpty(categories)){
			if(myLabels!=null) myLabels.clear();
			myLabels = JSON.parseArray(categories, LabelObject.class);
		}else{
			myLabels = new ArrayList<LabelObject>();
		}
		myLabels.add(addLabel);
		// The adapter is created and attached on the first call only; later calls hand it the new
		// list and notify it.
		if(myKeyWordAdapter==null){
			myKeyWordAdapter = new MyKeyWordAdapter(getActivity());
			myKeyWordAdapter.setGroupIndex(R.id.nearby_opp_industry_list_my_customize_gv);
			myKeyWordAdapter.setRightTagResId(R.drawable.wuba_fujin_sousuo06);
			myKeyWordAdapter.setActionListener(this);
			myKeyWordAdapter.setLabels(myLabels);
			customizeGrid.setAdapter(myKeyWordAdapter);
		}else{
			myKeyWordAdapter.setLabels(myLabels);
			myKeyWordAdapter.notifyDataSetChanged();
		}
		// Runs after both branches so the grid is re-measured for the new item count.
		ListViewUtils.updateHeight(customizeGrid);
	}
	/**
	 * Same pattern as showCategories, but for the top-query grid with moreLabel as the trailing
	 * tile.
	 */
	private void showIndustries(String industries){
		if(moreLabel==null){
			moreLabel = new LabelObject();
			moreLabel.setWord("更多...");
		}
		if(!TextUtils.isEmpty(industries)){
			if(industryLabels!=null) industryLabels.clear();
			industryLabels = JSON.parseArray(industries, LabelObject.class);
		}else{
			industryLabels = new ArrayList<LabelObject>();
		}
		industryLabels.add(moreLabel);
		if(keyWordAdapter==null){
			keyWordAdapter = new KeyWordAdapter(getActivity());
			keyWordAdapter.setGroupIndex(R.id.nearby_opp_industry_list_industry_gv);
			keyWordAdapter.setActionListener(this);
			keyWordAdapter.setLabels(industryLabels);
			industryGrid.setAdapter(keyWordAdapter);
		}else{
			keyWordAdapter.setLabels(industryLabels);
			keyWordAdapter.notifyDataSetChanged();
		}
		ListViewUtils.updateHeight(industryGrid);
	}
	
	private void showNearbyOpps(String opps){
		if(moreLabel==null){
			moreLabel = new LabelObject();
			moreLabel.setWord("更多");
		}
		// When opps is empty the list stays cleared (or null on the first call), and both cases
		// fall into the hide branch below.
		if(oppDetailsList!= null) oppDetailsList.clear();
		if(!TextUtils.isEmpty(opps)){
			oppDetailsList = JSON.parseArray(opps, OppDetails.class);
		}

		// An empty list hides the whole recommendation block, the same as a failed
		// response.
		if(oppDetailsList == null || oppDetailsList.isEmpty()) {
			recommendLayout.setVisibility(View.GONE);
			return;
		}
		// The item click listener is registered only once, together with the first adapter.
		if(oppAdapter==null){
			oppAdapter = new RecommendOppAdapter(getActivity(), oppDetailsList);
			recommendListView.setAdapter(oppAdapter);
			recommendListView.setOnItemClickListener(this);
		}else{
			oppAdapter.setData(oppDetailsList);
			oppAdapter.notifyDataSetChanged();
		}
		ListViewUtils.updateHeight(recommendListView);
		
	}
	/**
	 * Stores the position so the delete response in onResult knows which entry of myLabels to
	 * drop.
	 */
	@Override
	public void onDeleteClick(int gridIndex, int position) {
		selectedIndex = position;
		deleteCategory(myLabels.get(position).getCatId());
	}
	/**
	 * Dispatches taps from both grids by the grid id that the adapter was given through
	 * setGroupIndex.
	 */
	@Override
	public void onItemClick2(int gridIndex, int position) {
		switch (gridIndex) {
		case R.id.nearby_opp_industry_list_industry_gv: 
			// The last cell is the moreLabel tile, which hands control back to the
			// NearbyOppCallback instead of searching.
			if(position == keyWordAdapter.getCount()-1){
				listener.onAction(1,2, null);
			}else {
				LabelObject label = industryLabels.get(position);
				selectedKeyWord = new KeyWordObject();
				selectedKeyWord.setId(label.getId());
				selectedKeyWord.setKeyWord(label.getWord());
				openSearchResult(selectedKeyWord);
			}
			break;
		case R.id.nearby_opp_industry_list_my_customize_gv:
			// The last cell of the category grid is addLabel: in edit mode it reads done and
			// leaves edit mode; otherwise it opens the add dialog.
			if(position == myKeyWordAdapter.getCount()-1){
				if(myKeyWordAdapter.isEditMode()){
					myLabels.remove(myLabels.size()-1);
					addLabel.setCatName("添加");
					myLabels.add(addLabel);
					myKeyWordAdapter.setEditMode(false);
					myKeyWordAdapter.notifyDataSetChanged();
				}else{
					// The size includes the add tile, so 11 means ten real categories already
					// exist, which is the limit the toast reports.
					if(myLabels.size()==11){
						Toast.makeText(getActivity(), "最多只能创建10个分类", Toast.LENGTH_SHORT).show();
						return;
					}
					showAddCategoryDialog();
				}
			}else {
				// A real category is searched by its catId and catName rather than the id and word
				// fields used by the industry labels.
				LabelObject label = myLabels.get(position);
				selectedKeyWord = new KeyWordObject();
				selectedKeyWord.setId(label.getCatId());
				selectedKeyWord.setKeyWord(label.getCatName());
				openSearchResult(selectedKeyWord);
			}
		default:
			break;
		}
	
	}
	/**
	 * A long press on the category grid enters edit mode and relabels the trailing tile as done.
	 */
	@Override
	public void onItemLongClick(int gridIndex, int position) {
		switch (gridIndex) {
		case R.id.nearby_opp_industry_list_my_customize_gv:
			// Ignored when already editing or when the list holds only the add tile, since there
			// is nothing to delete.
			if(myKeyWordAdapter.isEditMode()||myLabels.size()<=1) return;
			myLabels.remove(myLabels.size()-1);
			addLabel.setCatName("完成");
			myLabels.add(addLabel);
			myKeyWordAdapter.setEditMode(true);
			myKeyWordAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * The dialog is built lazily on first use and reused afterwards; its callback receives this
	 * fragment.
	 */
	private void showAddCategoryDialog(){
		if(keyWordDialog!=null) keyWordDialog.show();
		else{
			keyWordDialog = new KeyWordDialog.Builder(getActivity())
            .setCancelable(true)
            .setTitle("添加")
            .setPositiveText("确定")
            .setNegativeText("取消")
            .setCallback(new KeyWordDialogCallback(this)).create();
			keyWordDialog.show();
		}
	}

	private String getUserName(){
		String userName = PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue());
		
		return userName;
	}
	
	/**
	 * Rewrites the cached category JSON without any entry whose catId equals categoryId; an empty
	 * id leaves the cache untouched.
	 */
	private void removeCategory(String categoryId){
		if(!TextUtils.isEmpty(categoryId)){
			String categories = StaticLabel.getInstance().getLabel(getUserName());
			JSONArray array = JSON.parseArray(categories);
			for(int i=0;i<array.size();i++){
				JSONObject obj = array.getJSONObject(i);
				if(categoryId.equals(obj.getString("catId"))){
					array.remove(i);
				}
			}
			StaticLabel.getInstance().setLabel(array.toJSONString());
		}
	}
	
	/**
	 * Appends a catId/catName object to the cached JSON array, starting a new array when the cache
	 * is empty; nothing is stored unless both values are non-empty.
	 */
	private void saveCategory(String catId,String catName){
		if(!TextUtils.isEmpty(catId)&&!TextUtils.isEmpty(catName)){
			JSONObject obj = new JSONObject();
			obj.put("catId", catId);
			obj.put("catName", catName);
			String categories = StaticLabel.getInstance().getLabel(getUserName());
			JSONArray array;
			if(TextUtils.isEmpty(categories)){
				array = new JSONArray();
			}else{
				 array = JSON.parseArray(categories);
			}
			array.add(obj);
			StaticLabel.getInstance().setLabel(array.toJSONString());
		}
	}
	private void loadOppBasic(String userid, String ouid, String imuid) {
		((BaseActivity) getActivity()).showLoadingDialog(
                R.string.loading_message, false,null);
		oppBasicRequest.requestOppBasic(userid, ouid, imuid);
	}

	/**
	 * A tap on a recommended opportunity first fetches its basic info; the detail screen opens
	 * only when that response arrives in onResult.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedOpp = oppDetailsList.get(position);
		loadOppBasic("", selectedOpp.getUid(), selectedOpp.getOwnerId());
		
	}

	/**
	 * Finishes any registered search-result or POI-map activity before opening a fresh search page
	 * in more-recommendations mode, then closes the host.
	 */
	private void openMoreIndustry(){		
		if(ActivityRegistry.activities.get("SearchResultActivity")!=null)
		{
			ActivityRegistry.activities.get("SearchResultActivity").finish();
		}

		if(ActivityRegistry.activities.get("ShowPoiMapActivity")!=null)
		{
			ActivityRegistry.activities.get("ShowPoiMapActivity").finish();
		}
		Intent it = new Intent();
		it.setClass(getActivity(), SearchResultActivity.class);
		it.putExtra("action_more_opp_recommend", true);
		it.putExtra(actionSearch, "action_from_industry");
		it.putExtra("action_data_location", ((IndustryListActivity)getActivity()).getLocation());
		startActivity(it);
		getActivity().finish();
	}
	/**
	 * 附近商家添加标签
	 * @param content 标签内容
	 */
	final void addCategory(String content){
		((BaseActivity) getActivity()).showLoadingDialog(
                R.string.add_opp_category, false,null);
		// The response arrives in onResult or onError as ACTION_ADD_OPP_CATEGORY.
		addCategoryRequest = new AddOppCategoryRequest(this);
		addCategoryRequest.send(content);
	}
	
	private void deleteCategory(String catId){
		((BaseActivity) getActivity()).showLoadingDialog(
                R.string.del_opp_category, false,null);
		// Uses the catId of a real category; the result is handled under ACTION_DEL_OPP_CATEGORY
		// together with selectedIndex.
		deleteCategoryRequest = new DelOppCategoryRequest(this);
		deleteCategoryRequest.send(catId);
	}
	private LatLng getLocation() {
		return LocationHelper.getInstance().getLastKnownLatLng();
	}
	private void requestTopQuery(){
		topQueryRequest = new TopQueryRequest(this);
		String city = PrefStore.getPreferences().getString(MisPrefSettings.LOCAL_NAME.getId(),
				(String) MisPrefSettings.LOCAL_NAME.getDefaultValue());
		// Sends the saved local city name with fixed string arguments.
		topQueryRequest.requestTopQuery(city, "5", "5000", "1", "5");
	}
	private void requestCategoryList(){
		categoryListRequest = new OppCategoryApi(this);
		categoryListRequest.requestOppCategories();
	}
	private void requestNearbyOpps(){
		nearbyOppRequest = new NearbyOppRequest(this);
		// Reads the last known position twice and turns latitude and longitude into strings by
		// concatenating them with an empty string.
		nearbyOppRequest.requestNearByOpp(getLocation().latitude+"",
				getLocation().longitude +"", "5000", "1", "5", getResources().getString(R.string.nearby_opp_main_map_fc));
	}
	public void setListener(NearbyOppCallback listener){
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// The search button id comes from BouncyEditText's own search click, while the other two
		// ids belong to buttons in this layout.
		switch(v.getId()){
		case R.id.search_btn:
			KeyWordObject bean = new KeyWordObject();
			bean.setKeyWord(searchEdit.getInputText());
			openSearchResult(bean);
			break;
		case R.id.nearby_opp_industry_list_back_btn:
			listener.onAction(1,0, null);
			break;
		case R.id.nearby_opp_industry_list_more_industry_btn:
			openMoreIndustry();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.wuba_crm_nearby_opp_fragment_key_word,container,false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: loadData shows and hides views and grids that bindViews has just looked
		// up.
		bindViews(view);
		bindListeners();
		loadData();
	}

	@Override
	public void onError(NearByInterfaceType type, NearByErrorCode errorNo, VolleyError varror, String errMsg, Object tag) {
		// Responses can arrive after the fragment is detached; without an activity every cast and
		// toast below would fail.
		if (getActivity() == null) return;
		((BaseActivity) getActivity()).dismissLoadingDialog();
		// Each failed request resets its pending state or fills its widget with only the trailing
		// tile, so the screen stays usable.
		if (type == NearByInterfaceType.ACTION_ADD_OPP_CATEGORY) {
			pendingLabel = null;
		}else if (type == NearByInterfaceType.ACTION_DEL_OPP_CATEGORY) {
			selectedIndex = -1;
		}else if (type == NearByInterfaceType.ACTION_GET_TOP_QUERY_AROUND) {
			showIndustries(null);
		}else if (type == NearByInterfaceType.ACTION_GET_OPP_CATEGORY_LIST) {
			showCategories(null);
		}else if(type == NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_CRM){
			showNearbyOpps(null);
		}
        // A no-data error is silent; any other error is passed with the Volley error to the host
        // activity's callback.
        if (errorNo != NearByErrorCode.ERROR_NO_DATA) {
            if (errorNo == NearByErrorCode.ERROR_NO_DATA) {
                Toast.makeText(getActivity(), "请求超时！", Toast.LENGTH_SHORT).show();
            } else {
                ((BaseActivity) getActivity()).callback.onError(varror);
            }
        }
		
	}

	@Override
	public void onResult(NearByInterfaceType type, Object value) {
		if (getActivity() == null) return;
		((BaseActivity) getActivity()).dismissLoadingDialog();
		// The value is expected to be a JSON string; only a res_code of "0" is processed, and any
		// other code just closes the loading dialog.
		JSONObject object = JSON.parseObject((String)value);
		if(object.getString("res_code").equals("0")){

			if (type == NearByInterfaceType.ACTION_ADD_OPP_CATEGORY) {
				
				// The new catId is taken from the response's data object, and the label is
				// inserted at size-1, just before the add tile.
				JSONObject obj = JSON.parseObject(object.getString("data"));
				pendingLabel.setCatId(obj.getString("catId"));
				myLabels.add(myLabels.size()-1, pendingLabel);
				saveCategory(addCategoryRequest.catId, pendingLabel.getCatName());
				refreshCategories();
			}else if (type == NearByInterfaceType.ACTION_DEL_OPP_CATEGORY) {
				// Drops the category at the stored selectedIndex from both the cache and myLabels.
				removeCategory(myLabels.get(selectedIndex).getCatId());
				myLabels.remove(selectedIndex);
		    	myKeyWordAdapter.setLabels(myLabels);
		    	myKeyWordAdapter.notifyDataSetChanged();
		    	// If the deleted category was the last one, only the add tile is left, so edit
		    	// mode ends and the tile text reverts to add.
		    	if(myLabels.size()==1){
		    		myLabels.remove(myLabels.size()-1);
					addLabel.setCatName("添加");
					myLabels.add(addLabel);
					myKeyWordAdapter.setEditMode(false);
					myKeyWordAdapter.notifyDataSetChanged();
		    	}
			}else if (type == NearByInterfaceType.ACTION_GET_TOP_QUERY_AROUND) {
				showIndustries(object.getString("data"));
			}else if (type == NearByInterfaceType.ACTION_GET_OPP_CATEGORY_LIST) {
				// The server list is cached so that the next loadData for this user skips the
				// request.
				StaticLabel.getInstance().setLabel(object.getString("data"));
				showCategories(object.getString("data"));
			}else if(type == NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_CRM){
				showNearbyOpps(object.getString("data"));
			}else if(type == NearByInterfaceType.ACTION_GET_OPP_BASIC){
				// Opens the CRM detail screen with the fetched basic info and its library type id.
				Intent intent = new Intent(getActivity(), OppCRMDetailAcrivity.class);
		        intent.putExtra("action_opp_base_info", oppBasicRequest.getBaseInfo());
		        intent.putExtra("action_to_detail_lib_type", oppBasicRequest.getBaseInfo()
		                .getLibraryTypeId());
		        intent.putExtra("action_to_detail_address_able",true);
		        getActivity().startActivity(intent);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started under the same page name.
		MobclickAgent.onPageEnd("KeyWordFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("KeyWordFragment");
	}
	/**
	 * Pushes the edited myLabels to the adapter without re-parsing the cache.
	 */
	private void refreshCategories(){
		myKeyWordAdapter.setLabels(myLabels);
		myKeyWordAdapter.notifyDataSetChanged();
	}
	/**
	 * Closes any open search-result or POI-map activity found in ActivityRegistry so only one is
	 * running, then opens a new one with the keyword and location and finishes the host activity.
	 */
	public void openSearchResult(KeyWordObject mKeyWord)
	{
		if(ActivityRegistry.activities.get("SearchResultActivity")!=null)
		{
			ActivityRegistry.activities.get("SearchResultActivity").finish();
		}

		if(ActivityRegistry.activities.get("ShowPoiMapActivity")!=null)
		{
			ActivityRegistry.activities.get("ShowPoiMapActivity").finish();
		}
		Intent it = new Intent();
		it.setClass(getActivity(), SearchResultActivity.class);
		it.putExtra("action_data_key_word", mKeyWord);
		it.putExtra(actionSearch, "action_from_industry");
		it.putExtra("action_data_location", ((IndustryListActivity)getActivity()).getLocation());
		startActivity(it);
		getActivity().finish();
	}

}
