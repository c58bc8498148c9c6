/*
 * Shows one performance node's children as a pie chart in a list header, with an expandable list
 * of the children and a footer for the node's total. Intent extras seed the node, metric type,
 * date type and date, and fetchPfmData sends a request. The result reaches showPfmList, which
 * treats the last element as the total and the rest as children. childPfms feeds the list adapter,
 * while validPfms and amounts drive the pie and its click indexes. Category, date and menu choices
 * rewrite the shared pfmType, dateType, filterDate or orgPfm and fetch again; taps on pie slices,
 * rows or the total open drill-down, detail or trend screens.
 */
package com.dortefen.crm.bi.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.bi.adapter.OrgExpandableAdapter;
import com.dortefen.crm.bi.adapter.PieLegendAdapter;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.bi.model.PfmDetail;
import com.dortefen.crm.bi.calc.OrgPfmIds;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.bi.view.BISubPieView;
import com.dortefen.crm.bi.view.CategoryFilter;
import com.dortefen.crm.bi.view.CategoryFilterPopup;
import com.dortefen.crm.bi.view.ChildClickCallback;
import com.dortefen.crm.bi.view.DateFilterPopup;
import com.dortefen.crm.bi.view.FloatingGroupExpandableListView;
import com.dortefen.crm.bi.view.MenuAnimationUtils;
import com.dortefen.crm.bi.view.MenuItemView;
import com.dortefen.crm.bi.view.CategoryFilterCallback;
import com.dortefen.crm.bi.view.OnDateSelectListener;
import com.dortefen.crm.bi.view.OnPfmSelectListener;
import com.dortefen.crm.bi.view.ExpandableAdapterWrapper;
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
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.util.FontLoader;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.io.InvalidClassException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 某个业绩节点的子节点展示页，使用饼图展示
 */
public class BiSubPieChartActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,CategoryFilter,ChildClickCallback,CategoryFilterCallback,OnDateSelectListener,OnPfmSelectListener,ErrorListener {
	
	static final String TAG = BiSubPieChartActivity.class.getSimpleName();
	

	MisTitleBar titleBar;
	
	/**
	 * 重新加载按钮
	 */
	private Button reloadBtn;
	LinearLayout filterLayout;
	Button categoryBtn;
	/**
	 * 时间过滤按钮
	 */
	Button filterBtn;
	/**
	 * 列表分类提示图标
	 */
	View categoryHint;
	/**
	 * 时间过滤提示图标
	 */
	View dateHint;
	
	FloatingGroupExpandableListView biList;
	private OrgExpandableAdapter expandableAdapter;
	private BISubPieView pieView ;
	
	/**
	 * pfmType is 1-based: onCategorySelected stores popup index plus one, and CATEGORY_NAMES is
	 * read at pfmType - 1. The value 1 also turns on the fulfil-rate row in bindTotalView.
	 */
	int pfmType,dateType;
	//选择的日期
	String filterDate;
	
	/**
	 * 传递过来的节点对象
	 */
	private OrgPfm orgPfm;
	
	/**
	 * 无权限
	 */
	LinearLayout noPriLayout;
	private ImageView qushiImg;
	private RelativeLayout noDataLayout;
	/**
	 * 筛选popup的显示锚点
	 */
	private View topLine; 
	/**
	 * Created lazily on the first toggle and reused afterwards; null until the date button is
	 * first pressed.
	 */
	private DateFilterPopup datePopup = null; 

	/**
	 * 列表分类popup
	 */
	private CategoryFilterPopup categoryPopup = null; 
	/**
	 * 总计视图
	 */
	private LinearLayout totalLayout,fulfilRateLayout;
	private AutoTextView amountTxt,orgNameTxt,fulfilRateTxt;
	private AutoTextView qoqTxt,yoyTxt;
	private View headerView;
	private GridView gridView;
	/**
	 * 加载超时view
	 */
	private LinearLayout loadTimeoutLayout;
	private FrameLayout menuLayout;
	private MenuItemView menuView;	
	private ImageView guideImg;
	
	/**
	 * Parsed amounts in the same order as validPfms; cleared by collectValidPfms and refilled in
	 * showPfmList, so refreshes do not pile up old values.
	 */
	private List<Float> amounts=new ArrayList<>();
	/**
	 * Parses amounts that use comma grouping, e.g. "1,234,567" gives 1234567; a value that does
	 * not start with a digit throws ParseException.
	 */
	DecimalFormat amountFormat=new DecimalFormat("###,###,###");

	/**
	 * Children whose amount is neither null nor the string "0", each tagged with its index in the
	 * child list; pie slice positions index this list.
	 */
	private List<OrgPfm> validPfms=new ArrayList<>();

	/**
	 * 子节点列表（不含最后的总计节点）
	 */
	private List<OrgPfm> childPfms=new ArrayList<OrgPfm>();

	/**
	 * 来源
	 */
	private String biFromSrc;

	/**
	 * The title bar is set up before readIntentExtras, which may write a title into it. The
	 * content view must be set before initViews runs its findViewById calls. readIntentExtras must
	 * come before initViews, which reads pfmType and filterDate for the button labels.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = getTitleBar();
		titleBar.setTitleBackground(R.drawable.bg_topbar);
		titleBar.setBackImage(R.drawable.wuba_shuaidan_fanhui01);
		titleBar.setTitleTextColor(getResources().getColor(R.color.white));
		titleBar.setRightBtnImageResource(R.drawable.wuba_bi_detail_icon);
		titleBar.setLeftBtnListener(new SubPieChartCloseListener(BiSubPieChartActivity.this));
		titleBar.setRightBtnListener(new SubPieChartRefreshListener(BiSubPieChartActivity.this));
		setCRMContentView(R.layout.wuba_act_bi_sub_pie_chart);
		readIntentExtras();
		initViews();
		// The stored preference stays true until the guide image is tapped; while it is shown, the
		// title bar is hidden so the guide covers the screen.
		boolean isFirst=PrefStore.getPreferences().getBoolean(MisPrefSettings.BI_SUB_FIRST_IN.getId(), (Boolean) MisPrefSettings.BI_SUB_FIRST_IN.getDefaultValue());
		if(isFirst){
			guideImg.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
		}else {
			guideImg.setVisibility(View.GONE);
		}
		fetchPfmData(pfmType, dateType, filterDate);
		MobclickAgent.onEvent(this, "event_58mis_bi_list");
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		// Extras keys here are "pfm_type" and "date_type". The detail and trend screens started
		// below use "pfmtype" and "filter_date_type" instead, so keep each key matched to the
		// screen it targets.
		orgPfm = (OrgPfm) intent.getSerializableExtra("orgpfm");
		pfmType = intent.getIntExtra("pfm_type", 1);
		dateType = intent.getIntExtra("date_type", 2);
		filterDate = intent.getStringExtra("filter_date");
		String titleTxt = intent.getStringExtra("title_txt");
		if(!TextUtils.isEmpty(titleTxt)) {
			titleBar.setTitleText(titleTxt);
		}
		biFromSrc = intent.getStringExtra("bi_from_src");
		// When opened from "app_center", the title is forced to "BI", and a missing date falls
		// back to the current year-month so the date button and query get a value.
		if(!TextUtils.isEmpty(biFromSrc) && biFromSrc.equals("app_center")) {
			titleBar.setTitleText("BI");
			if(TextUtils.isEmpty(filterDate)) {
				filterDate = DateUtil.getCurrentYearMonth();
			}
		}
	}
	
	/**
	 * Builds the shared query map from stored session preferences plus the metric type, date type
	 * and date. parentOrgId is added only when non-null, so the same builder serves both fetch
	 * endpoints.
	 */
	private HashMap<String,String> buildPfmParamsWithParent(int pfmType, int dateType, String queryDate, String parentOrgId) {
		HashMap<String,String> queryParams = new HashMap<>();
		queryParams.put("bspId",PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		queryParams.put("userName",PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		queryParams.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		queryParams.put("token",PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		queryParams.put("staffLevel", PrefStore.getPreferences().getString(MisPrefSettings.BI_STAFF_LEVEL.getId(), (String) MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue()));
		queryParams.put("pfmType", String.valueOf(pfmType));
		queryParams.put("dateType", String.valueOf(dateType));
		queryParams.put("queryDate", queryDate);
		if(parentOrgId != null) {
			queryParams.put("parentOrgId", parentOrgId);
		}
		return queryParams;
	}
	
	/**
	 * Hides the timeout and empty layouts before showing a loading dialog that the user cannot
	 * cancel. Success goes to the response listener and failure to onErrorResponse on this
	 * activity.
	 */
	private void fetchPfmData(int pType, int dType, String qDate) {
		loadTimeoutLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		showLoadingDialog(R.string.loading_message,false,null);
		//首页vp或者从首页打开的中间层来源，调用新的钻取接口
		if(!TextUtils.isEmpty(biFromSrc) && (biFromSrc.equals("bi_main_vp") || biFromSrc.equals("bi_stub"))) {
			CrmApiRequests.getDeptPfmDrill(buildPfmParamsWithParent(pType, dType, qDate, orgPfm.getOrgId()),new PieChartResponseListener(BiSubPieChartActivity.this),BiSubPieChartActivity.this);
		} else {
			CrmApiRequests.getDeptPfmCommon(buildPfmParamsWithParent(pType, dType, qDate, null),new PieChartResponseListener(BiSubPieChartActivity.this),BiSubPieChartActivity.this);
		}
	}

	/**
	 * Keeps the position field equal to the item's original index, so the pie can refer back to
	 * the full list. Example: amounts ["120", "0", null, "5"] keep items 0 and 3 with positions 0
	 * and 3. A value such as "0.0" is not equal to "0" and is kept here.
	 */
	private void collectValidPfms(List<OrgPfm> datas) {
		validPfms.clear();
		amounts.clear();
		for(int i=0;i<datas.size();i++){
			OrgPfm pfm=datas.get(i);
			if(pfm.getAmount()!=null&&!pfm.getAmount().equals("0")){
				pfm.setPosition(i);
				validPfms.add(pfm);
			}
		}
	}
	
	private void initViews() {
		topLine = findViewById(R.id.top_line);
		reloadBtn=(Button) findViewById(R.id.reload_btn);
		loadTimeoutLayout = (LinearLayout) findViewById(R.id.bi_load_timeout);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
		noPriLayout=(LinearLayout) findViewById(R.id.no_pri_layout);
		filterLayout=(LinearLayout) findViewById(R.id.filter_layout);
		guideImg=(ImageView) findViewById(R.id.guide_img);
		guideImg.setOnClickListener(this);
		biList = (FloatingGroupExpandableListView) findViewById(R.id.bi_list);
		biList.setOnGroupClickListener(this);//设置组列表点击监听
		biList.setVisibility(View.GONE);
		categoryBtn = (Button) findViewById(R.id.catetory_btn);
		filterBtn = (Button) findViewById(R.id.filter_btn);
		// With the default pfm_type of 1 this reads index 0; a pfm_type outside the array's range
		// would throw here.
		categoryBtn.setText(BIMainActivity.CATEGORY_NAMES[pfmType - 1]);
		categoryBtn.setOnClickListener(this);
		filterBtn.setText(filterDate);
		filterBtn.setOnClickListener(this);
		categoryHint = findViewById(R.id.category_hint);
		dateHint = findViewById(R.id.date_hint);
		
		// Inflated without a parent so it can be removed and added back as a list header when
		// showPfmList changes whether the pie is shown.
		headerView = LayoutInflater.from(this).inflate(R.layout.wuba_view_bi_sub_listview_header, null);
		pieView = (BISubPieView) headerView.findViewById(R.id.pie_view);
		pieView.setClickListener(this);
		gridView=(GridView) pieView.findViewById(R.id.gd);
		// The root and the menu layout share onTouch, which closes an open floating menu on any
		// touch.
		findViewById(R.id.root).setOnTouchListener(this);

		// The floating menu is wired up only for level-2 nodes, so menuView and menuLayout stay
		// null on other levels. It is hidden when the "filter_list" extra node has more than one
		// next-level entry.
		if(orgPfm!=null && orgPfm.getOrgLevel()==2){
			OrgPfm menuItem = (OrgPfm) getIntent().getSerializableExtra("filter_list");
			menuLayout=(FrameLayout) findViewById(R.id.menu_layout);
			menuLayout.setOnTouchListener(this);
			findViewById(R.id.relLayRB).setOnClickListener(this);
			menuView=(MenuItemView) findViewById(R.id.menu_view);
			menuView.setItemCount(4);
			menuView.setRadius((float) 120);
			if(menuItem!=null){
				if(menuItem.getNextPfm().size()>1){
					menuLayout.setVisibility(View.GONE);
				}
			}
		}
		biList.addHeaderView(headerView);
		expandableAdapter = new OrgExpandableAdapter(this, childPfms);
		expandableAdapter.setCallback(this);
		ExpandableAdapterWrapper wrapperAdapter=new ExpandableAdapterWrapper(expandableAdapter);
		biList.setWrapperAdapter(wrapperAdapter);
		initTotalFooter();
		
		// Group 0 is expanded once here; onGroupClick consumes group taps so it cannot be
		// collapsed.
		biList.expandGroup(0);
		biList.setOnChildClickListener(this);
		reloadBtn.setOnClickListener(this);
	}

	//子列表的总计视图
	private void initTotalFooter(){
		// The total row is a list footer, so it scrolls under the children. Its text fields are
		// filled later by bindTotalView.
		View subTotal = LayoutInflater.from(this).inflate(R.layout.wuba_item_bi_main_total, null);
		totalLayout = (LinearLayout) subTotal.findViewById(R.id.total_layout);
		amountTxt = (AutoTextView) subTotal.findViewById(R.id.amount_txt);
		orgNameTxt = (AutoTextView) subTotal.findViewById(R.id.org_name_txt);
		qushiImg = (ImageView) subTotal.findViewById(R.id.qushi_img);
		fulfilRateTxt=(AutoTextView) subTotal.findViewById(R.id.fulfilRate_txt);
		fulfilRateLayout=(LinearLayout) subTotal.findViewById(R.id.fulfilRate_layout);
		qoqTxt = (AutoTextView) subTotal.findViewById(R.id.qoq_txt);
		yoyTxt = (AutoTextView) subTotal.findViewById(R.id.yoy_txt);
		Typeface helveticabold = FontLoader.loadTypeface(this, "font/helveticabold.ttf");
		fulfilRateTxt.setTypeface(helveticabold);
		amountTxt.setTypeface(helveticabold);
		qoqTxt.setTypeface(helveticabold);
		yoyTxt.setTypeface(helveticabold);
		biList.addFooterView(subTotal);
	}
	
	/**
	 * 服务端返回三层层级的数据，通过此方法平铺到一层
	 */
	public List<PfmDetail> flattenPfmTree(PfmDetail orgPfm){
		// Depth-first order with the root appended last. Example: root has A and B, A's next level
		// has A1, and A1's sub list has A1a, giving [A, A1, A1a, B, root]. The second level is
		// read with getNextPfm and the third with getSubPfm. A root with no children returns only
		// [root].
		List<PfmDetail> result=new ArrayList<>();
		List<PfmDetail> firstLayer = orgPfm.getNextPfm();
		if(firstLayer==null||firstLayer.size()==0){
			result.add(orgPfm);
			return result;
		}
		for(PfmDetail pfm:firstLayer){
			result.add(pfm);
			List<PfmDetail> scondLayer = pfm.getNextPfm();
			if(scondLayer!=null&&scondLayer.size()!=0){
				for (PfmDetail pfmDetail : scondLayer) {
					result.add(pfmDetail);
					List<PfmDetail> thirdLayer = pfmDetail.getSubPfm();
					if(thirdLayer!=null&&thirdLayer.size()!=0){
						for (PfmDetail 	pfm3: thirdLayer) {
							result.add(pfm3);
						}
					}
				}
			}
		}
		result.add(orgPfm);
		return result;
	}

	/**
	 * position is a pie slice index into validPfms, not into childPfms; the empty check covers
	 * taps before any data has loaded.
	 */
	@Override
	public void onPfmItemClick(int position) {
		if (validPfms==null||validPfms.size()==0)
			return;
		// Direct sales (service type 1): an end node deeper than level 4 opens the org detail
		// screen, a non-end node opens a new instance of this screen, and an end node at level 4
		// or less does nothing. Channel (service type 2) only drills into non-end nodes.
		OrgPfm pfm = validPfms.get(position);
		//如果是直销
		if(pfm.getServiceType() == 1) {
			//是终结点且层级大于4
			if(pfm.getIsEndOrg() == 1 && pfm.getOrgLevel() > 4){
				// The node is passed under both "orgpfm" and "orm_pfm" for the detail screen to
				// read.
				Intent intent=new Intent(BiSubPieChartActivity.this,BiOrgPfmActivity.class);
				intent.putExtra("orgpfm", pfm);
				intent.putExtra("orm_pfm", pfm);
				intent.putExtra("filter_date_type", dateType);
				intent.putExtra("filter_date", filterDate);
				intent.putExtra("pfmtype", pfmType);
				intent.putExtra("title_txt", pfm.getOrgName());
				startActivity(intent);
				// 如果不是终结点
			} else if (pfm.getIsEndOrg() == 0){
				Intent intent =new Intent(BiSubPieChartActivity.this,BiSubPieChartActivity.class);
				intent.putExtra("orgpfm",validPfms.get(position));
				intent.putExtra("date_type", dateType);
				intent.putExtra("filter_date", filterDate);
				intent.putExtra("pfm_type", pfmType);
				intent.putExtra("title_txt", validPfms.get(position).getOrgName());
				intent.putExtra("bi_from_src", "bi_stub");
				startActivity(intent);
			}
			// 如果是渠道
		} else if(pfm.getServiceType() == 2) {
			// 如果不是终结点
			if(pfm.getIsEndOrg() == 0) {
				Intent intent =new Intent(BiSubPieChartActivity.this,BiSubPieChartActivity.class);
				intent.putExtra("orgpfm",validPfms.get(position));
				intent.putExtra("date_type", dateType);
				intent.putExtra("filter_date", filterDate);
				intent.putExtra("pfm_type", pfmType);
				intent.putExtra("title_txt", validPfms.get(position).getOrgName());
				intent.putExtra("bi_from_src", "bi_stub");
				startActivity(intent);
			}
		}
	}
	/**
	 * The tapped menu view's tag replaces orgPfm. On the drill endpoint the refetch then uses the
	 * new node as parent. The title becomes the direct-sales or channel prefix plus the nickname,
	 * or the org name if there is no nickname.
	 */
	@Override
	public void onPfmSelected(int index, View originView) {
		orgPfm = (OrgPfm) originView.getTag();
		StringBuilder titleStr = new StringBuilder();
		if(orgPfm.getServiceType() == 1) {
			titleStr.append("直销");
		} else if(orgPfm.getServiceType() == 2) {
			titleStr.append("渠道");
		}
		if(!TextUtils.isEmpty(orgPfm.getOrgNickName())) {
			titleStr.append(orgPfm.getOrgNickName());
		}else if(!TextUtils.isEmpty(orgPfm.getOrgName())) {
			titleStr.append(orgPfm.getOrgName());
		}
		titleBar.setTitleText(titleStr.toString());
		// menuLayout is only set up for level-2 nodes, and this callback comes from that menu.
		menuLayout.setBackgroundColor(0);
		fetchPfmData(pfmType, dateType, filterDate);
	}

	/**
	 * There are three states: not yet created (build, set the dismiss listener once, show),
	 * showing (dismiss), and created but hidden (show again). The arrow drawable tracks whether it
	 * is open. dateType and curDate are only used when the popup is first built.
	 */
	public void toggleDatePopup(int dateType, String curDate) {
		if(datePopup == null){
			datePopup = new DateFilterPopup(getApplicationContext(), dateType, curDate);
			datePopup.setCallback(BiSubPieChartActivity.this);
			datePopup.setOutsideTouchable(false);
			datePopup.setAnimationStyle(R.style.filterPopupAnimation);
			datePopup.showAsDropDown(topLine, 0, 0);
			filterBtn.setCompoundDrawablesWithIntrinsicBounds(BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
			datePopup.setOnDismissListener(new SubPieChartDateDismissListener(BiSubPieChartActivity.this));

			
		} else if(datePopup != null && datePopup.isShowing()){
			datePopup.setAnimationStyle(R.style.filterPopupAnimation);
			datePopup.dismiss();
			filterBtn.setCompoundDrawablesWithIntrinsicBounds(BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);
		} else {
			datePopup.setAnimationStyle(R.style.filterPopupAnimation);
			datePopup.showAsDropDown(topLine, 0, 0);
			filterBtn.setCompoundDrawablesWithIntrinsicBounds(BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
		}
	}

	@Override
	public void onDateFilterSelected(String date, int dateType) {
		this.dateType = dateType;
		this.filterDate = date;
		filterBtn.setText(date);
		if(datePopup.isShowing()) {
			datePopup.dismiss();
		}
		fetchPfmData(pfmType, this.dateType, this.filterDate);
	}
	
	/**
	 * Requests detail for every child by joining the childPfms org ids with OrgPfmIds. It uses its
	 * own response and error listeners instead of onErrorResponse.
	 */
	final void loadChildPfmData(int pType,int dType,String qDate){
		if(validPfms==null||validPfms.size()==0){
		}
		showLoadingDialog(R.string.loading_message,false,null);
		CrmApiRequests.getOrgPfmDetail(buildPfmParams(pType, dType, qDate, OrgPfmIds.joinOrgIds(childPfms)),new DetailResponseListener(BiSubPieChartActivity.this),new SubPieChartErrorListener(BiSubPieChartActivity.this));
	}
	
/**
 * Same session fields as buildPfmParamsWithParent, but it sends a joined "orgIds" string in place
 * of "parentOrgId".
 */
private HashMap<String,String> buildPfmParams(int pType,int dType,String qDate,String orgIds){
		
		HashMap<String,String> queryParams = new HashMap<>();
		queryParams.put("bspId",PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		queryParams.put("userName",PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		queryParams.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		queryParams.put("token",PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		queryParams.put("staffLevel", PrefStore.getPreferences().getString(MisPrefSettings.BI_STAFF_LEVEL.getId(), (String) MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue()));
		queryParams.put("pfmType", String.valueOf(pType));
		queryParams.put("orgIds", orgIds);
		queryParams.put("dateType", String.valueOf(dType));
		queryParams.put("queryDate", qDate);;
		return queryParams;
	}
	
	
	/**
	 * The node is stored as the total row's tag, and the total_layout case of onClick reads it
	 * back. With a null node, visibility and the click listener are still set, but the text keeps
	 * its old values.
	 */
	private void bindTotalView(OrgPfm node) {
		if(pfmType==1) {
			fulfilRateLayout.setVisibility(View.VISIBLE);
		} else {
			fulfilRateLayout.setVisibility(View.GONE);
		}
		totalLayout.setTag(node);
		totalLayout.setOnClickListener(BiSubPieChartActivity.this);
		if(node != null) {
			if(!TextUtils.isEmpty(node.getOrgNickName())) {
				orgNameTxt.setText(node.getOrgNickName());
			}else if(!TextUtils.isEmpty(node.getOrgName())){
				orgNameTxt.setText(node.getOrgName());
			} 
			// qoq and yoy go through ValueStyler, while the amount and fulfil rate are shown as
			// raw strings.
			amountTxt.setText(node.getAmount());
			ValueStyler.applyValueStyle(BiSubPieChartActivity.this, qoqTxt, node.getQoq());
			ValueStyler.applyValueStyle(BiSubPieChartActivity.this, yoyTxt, node.getYoy());
			fulfilRateTxt.setText(node.getFulfilRate());
		}
	}
	
	/**
	 * Expects a non-empty list whose last element is the total. Example: with five elements, items
	 * 0 to 3 become childPfms and the list legend, and item 4 fills the footer.
	 */
	public void showPfmList(List<OrgPfm> datas) {
		childPfms.clear();
		childPfms.addAll(datas.subList(0, datas.size()-1));
		expandableAdapter.setDisplayMode(pfmType);
		expandableAdapter.notifyDataSetChanged();
		List<String> names=new ArrayList<>();
		List<Integer> indexs=new ArrayList<>();
		List<Integer> isEndOrgs=new ArrayList<>();
		List<Integer> serviceTypes=new ArrayList<>();
		List<String> rateForTotals=new ArrayList<>();
		// Must run before the pie loop below, which reads validPfms and appends to the amounts
		// list this call cleared.
		collectValidPfms(datas.subList(0, datas.size()-1));
		String total=datas.get(datas.size()-1).getAmount();
		// More than 20 elements, total included, or no valid child, removes the pie header and
		// clears the total name's drawables.
		if((datas!=null&&datas.size()>20)||validPfms.size()==0) {
			biList.removeHeaderView(headerView);
			orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			// Adds the header back if an earlier load removed it.
			if(biList.getHeaderViewsCount()==0) {
				biList.addHeaderView(headerView);
			}
			try {
				// A single valid child whose amount parses to zero (for example "0.0", which
				// passes the string check in collectValidPfms) removes the header instead of
				// drawing a one-slice pie of zero.
				if(validPfms==null||validPfms.size()!=1||
						amountFormat.parse(validPfms.get(0).getAmount()).floatValue() != 0.0F) {
					for(int i=0;i<validPfms.size();i++) {
						isEndOrgs.add(validPfms.get(i).getIsEndOrg());
						rateForTotals.add(validPfms.get(i).getRateForTotal());
						// The parallel lists give each slice its name, original position, end
						// flag, share and service type, in the same order as amounts.
						amounts.add(amountFormat.parse(validPfms.get(i).getAmount()).floatValue());
						names.add(validPfms.get(i).getOrgName());
						indexs.add(validPfms.get(i).getPosition());
						serviceTypes.add(validPfms.get(i).getServiceType());
					}
					
					pieView.setData(amounts,total,names, indexs, isEndOrgs, rateForTotals, serviceTypes);
					
					// The unit label is set only for level-5 nodes.
					if(orgPfm!=null&&orgPfm.getOrgLevel()==5) {
					pieView.setUnitText("单位:万");
					}
				} else {
					biList.removeHeaderView(headerView);
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		gridView.setAdapter(new PieLegendAdapter(BiSubPieChartActivity.this, datas.subList(0, datas.size()-1)));
		bindTotalView(datas.get(datas.size()-1));
	}
	
	@Override
	public void onCategorySelected(int index) {
		categoryPopup.dismiss();
		categoryBtn.setText(BIMainActivity.CATEGORY_NAMES[index]);
		pfmType = index + 1;
		fetchPfmData(pfmType, dateType, filterDate);
	}

	/**
	 * position indexes childPfms and is also passed on as the colour index, so the trend line can
	 * use the same colour as that child's row.
	 */
	@Override
	public void onTrendClick(int groupId, int position) {
		OrgPfm orgPfm = childPfms.get(position);
		if(orgPfm!=null){
			Intent intent = new Intent(BiSubPieChartActivity.this,BiLineSingleActivity.class);
			intent.putExtra("color_index", position);
			intent.putExtra("orm_pfm", orgPfm);
			intent.putExtra("filter_date_type", dateType);
			intent.putExtra("filter_date", filterDate);
			intent.putExtra("pfmtype", pfmType);
			startActivity(intent);
		}
	}
	
	/**
	 * Follows the same three-state pattern as toggleDatePopup; pfmType is only read when the popup
	 * is first built.
	 */
	public void toggleCategoryPopup(int pfmType){
		if(categoryPopup == null){
			categoryPopup = new CategoryFilterPopup(getApplicationContext(),pfmType);
			categoryPopup.setCallback(BiSubPieChartActivity.this);
			categoryPopup.setOutsideTouchable(false);
			categoryPopup.setAnimationStyle(R.style.filterPopupAnimation);
			categoryPopup.showAsDropDown(topLine, 0, 0);
			categoryBtn.setCompoundDrawablesWithIntrinsicBounds(BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
			categoryPopup.setOnDismissListener(new SubPieChartCategoryDismissListener(BiSubPieChartActivity.this));
		} else if(categoryPopup != null && categoryPopup.isShowing()){
			categoryPopup.setAnimationStyle(R.style.filterPopupAnimation);
			categoryPopup.dismiss();
			categoryBtn.setCompoundDrawablesWithIntrinsicBounds(BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);
		} else {
			categoryPopup.setAnimationStyle(R.style.filterPopupAnimation);
			categoryPopup.showAsDropDown(topLine, 0, 0);
			categoryBtn.setCompoundDrawablesWithIntrinsicBounds(BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, BiSubPieChartActivity.this.getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
		}
	}

	/**
	 * childPosition indexes childPfms, the adapter's list. Direct-sales end nodes open the detail
	 * screen at any level, unlike the pie path, which also requires level above 4. Any non-end
	 * node drills into a new instance of this screen. Channel end nodes do nothing. It always
	 * returns false.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		if(childPfms == null || childPfms.size() == 0) {
			return false;
		}
		if(childPfms.get(childPosition).getIsEndOrg() == 1 && childPfms.get(childPosition).getServiceType() == 1){
			Intent intent=new Intent(BiSubPieChartActivity.this,BiOrgPfmActivity.class);
			intent.putExtra("orgpfm", childPfms.get(childPosition));
			intent.putExtra("orm_pfm", childPfms.get(childPosition));
			intent.putExtra("filter_date_type", dateType);
			intent.putExtra("filter_date", filterDate);
			intent.putExtra("pfmtype", pfmType);
			intent.putExtra("title_txt", childPfms.get(childPosition).getOrgName());
			startActivity(intent);
		} else if (childPfms.get(childPosition).getIsEndOrg() == 0) {
			Intent intent =new Intent(BiSubPieChartActivity.this,BiSubPieChartActivity.class);
			intent.putExtra("orgpfm",childPfms.get(childPosition));
			intent.putExtra("date_type", dateType);
			intent.putExtra("filter_date", filterDate);
			intent.putExtra("pfm_type", pfmType);
			intent.putExtra("title_txt", childPfms.get(childPosition).getOrgName());
			intent.putExtra("bi_from_src", "bi_stub");
			startActivity(intent);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.reload_btn:
			fetchPfmData(pfmType, dateType, filterDate);
			break;
		// The other popup is dismissed first so only one dropdown is open at a time.
		case R.id.catetory_btn:
			if(datePopup != null && datePopup.isShowing()){
				datePopup.dismiss();
			}
			categoryHint.setVisibility(View.VISIBLE);
			toggleCategoryPopup(pfmType);
			break;	
		case R.id.filter_btn:
			if(categoryPopup != null && categoryPopup.isShowing()){
				categoryPopup.dismiss();
			}
			dateHint.setVisibility(View.VISIBLE);
			toggleDatePopup(dateType, filterDate);
			break;	
		// Saves the flag as false so the guide is not shown on the next visit, then restores the
		// title bar hidden in onCreate.
		case R.id.guide_img:
			guideImg.setVisibility(View.GONE);
			try {
				PrefStore.saveSetting(MisPrefSettings.BI_SUB_FIRST_IN, false, true);
			} catch (InvalidClassException e) {
				e.printStackTrace();
			}
			titleBar.setVisibility(View.VISIBLE);
			break;
		case R.id.relLayRB:
			// State 5 dims the background before the menu opens. expandMenuItems is also used by
			// onTouch to close the menu, so it toggles the menu.
			if (menuView.getState() == 5) {
				menuLayout.setBackgroundColor(getResources().getColor(R.color.color_b0000000));
			} else {
				menuLayout.setBackgroundColor(0);
			}
			MenuAnimationUtils.expandMenuItems(this, menuView, 300);
			break;
		case R.id.loading_cancel:
			dismissLoadingDialog();
			break;
		// Ignored when more than 20 children are valid. Otherwise the joined child ids and the
		// total node stored by bindTotalView open the multi-line trend screen.
		case R.id.total_layout:
			if(validPfms.size()>20){
				return;
			}
			OrgPfm item= (OrgPfm) v.getTag();
			String ids = OrgPfmIds.joinOrgIds(childPfms);
			Intent intent = new Intent(BiSubPieChartActivity.this, BiLineMultiActivity.class);
			intent.putExtra("orm_pfm_ids", ids);
			intent.putExtra("orm_pfm", item);
			intent.putExtra("filter_date_type", dateType);
			intent.putExtra("filter_date", filterDate);
			intent.putExtra("pfmtype", pfmType);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Resets the pie view after the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pieView.reset();
	}

	/**
	 * For BusinessError the message is parsed as JSON, and its res_code selects the layout. A
	 * non-JSON message would fail in the parser.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		String errorCode = null;
		if(error instanceof BusinessError){
			com.alibaba.fastjson.JSONObject object = JSON.parseObject(error.getMessage());
			errorCode = object.getString("res_code");
		}
		// Network, timeout and server errors, and code "-1008001", show the reload layout and hide
		// the filters and the list.
		if(error instanceof NoConnectionError || error instanceof TimeoutError || error instanceof ServerError || error instanceof NetworkError || (!TextUtils.isEmpty(errorCode) && errorCode.equals("-1008001"))) {
			loadTimeoutLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			biList.setVisibility(View.GONE);
			titleBar.setRightLayoutVisiable(false);
			noPriLayout.setVisibility(View.GONE);
			filterLayout.setVisibility(View.GONE);
		} else if(!TextUtils.isEmpty(errorCode) && errorCode.equals("-1008002")) {
			loadTimeoutLayout.setVisibility(View.GONE);
			filterLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.VISIBLE);
			noPriLayout.setVisibility(View.GONE);
			biList.setVisibility(View.GONE);
			titleBar.setRightLayoutVisiable(false);
		} else if(!TextUtils.isEmpty(errorCode) && errorCode.equals("-1008052")) {
			loadTimeoutLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			filterLayout.setVisibility(View.GONE);
			biList.setVisibility(View.GONE);
			titleBar.setRightLayoutVisiable(false);
			noPriLayout.setVisibility(View.VISIBLE);
		} else {
			// Any other error goes to the shared handler. In every branch the loading dialog is
			// then dismissed.
			callback.handleError(error);
		}
		dismissLoadingDialog();
	}

	/**
	 * Returning true consumes the tap, so the list's default expand and collapse never runs.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

	/**
	 * Only an open menu (state 6) takes the touch: it is closed through the same animation call
	 * and its dim background is cleared. menuView is null off level 2, so touches then fall
	 * through.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result=false;
		if(menuView!=null&&menuView.getState()==6){
			MenuAnimationUtils.expandMenuItems(this, menuView, 300);
			menuLayout.setBackgroundColor(0);
			result=true;
		}
		return result;
	}
}
