/*
 * Shows the user's bound-opportunity history as a sectioned list and opens an opportunity's detail
 * screen when an entry is tapped. The constructor creates the history request and the detail
 * request with this fragment as their listener. onViewCreated binds the views and starts the
 * history fetch, and both requests answer through onResult or onError. showRecords flattens a
 * history answer into one list of month headers followed by their entries; that list is shared
 * with the adapter and with onItemClick. A tap on an entry either opens a detail screen at once or
 * starts the detail request, whose answer in onResult opens the CRM detail screen with the keyword
 * saved at tap time.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.external.pinnedsectionlistview.PinnedSectionListView;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.activity.OppBaiduDetailsActivity;
import com.dortefen.crm.nearbyopp.activity.OppCRMDetailAcrivity;
import com.dortefen.crm.nearbyopp.adapter.RecordAdapter;
import com.dortefen.crm.nearbyopp.bean.BindHistoryBean;
import com.dortefen.crm.nearbyopp.callback.NearbyOppCallback;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.nearbyopp.in.request.BindHistoryPage;
import com.dortefen.crm.nearbyopp.in.request.OppBasicRequest;
import com.dortefen.crm.nearbyopp.model.KeyWordObject;
import com.dortefen.crm.nearbyopp.model.RecordDetails;
import com.dortefen.crm.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as its own click, item-click and request listener, so answers from both requests arrive in
 * the same onResult and onError and are told apart by their action type.
 */
public class MyBindingOppFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,NearByInterfaceListener{

    private PinnedSectionListView listView;//列表
    private View headerView;//列表顶部空白
    private RecordAdapter adapter;//列表数据源
    /**
     * One list owned by this fragment and handed to the adapter; showRecords clears and refills it
     * in place, so onItemClick indexes the same entries the adapter shows.
     */
    private List<RecordDetails> records;//将后台数据转换本地列表数据

    private Button reloadButton;//重新加载
    private RelativeLayout noDataLayout;//没有数据布局
    private LinearLayout loadTimeoutLayout;//加载超时布局
    /**
     * Hidden by the reload button, and made visible again when the history request fails or when a
     * success replaces a visible timeout layout.
     */
    private LinearLayout loadTimeoutContainer;
    /**
     * Visible only while the list has entries; every empty or failed history answer hides it.
     */
    private LinearLayout lineView;

    /**
     * Created on the first tap and reused; onItemClick stores the tapped entry's hitword here, and
     * onResult later sends it to the CRM detail screen.
     */
    private KeyWordObject keyWord;//详情页的关键字

    private BindHistoryPage bindHistoryPresenter;//绑定历史
    private OppBasicRequest oppDetailPresenter;//获取详情信息

    private NearbyOppCallback pageCallback;//回调函数

    /**
     * Builds the list and both requests before any view exists, so the requests have their
     * listener ready; views are bound later in initViews.
     */
    public MyBindingOppFragment(){
        records = new ArrayList<>();
        bindHistoryPresenter = new BindHistoryPage(this);
        oppDetailPresenter = new OppBasicRequest(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wuba_crm_nearby_opp_fragment_my_binding_opp,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindListeners and the answers to loadData use the views and the adapter
        // that initViews sets up.
        initViews(view);
        bindListeners();
        loadData();
    }

    @Override
    public void onPause() {
       super.onPause();
        // Ends the page-view tracking that onResume starts with the same page name.
        MobclickAgent.onPageEnd("MyBindingOppFragment");
    }

    @Override
    public void onResume() {
       super.onResume();
        MobclickAgent.onPageStart("MyBindingOppFragment");
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        reloadButton.setOnClickListener(this);
        noDataLayout.setOnTouchListener(new MyBindingTouchListener(this));
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initViews(View view) {
        reloadButton = (Button) view.findViewById(R.id.reload_btn);
        loadTimeoutLayout = (LinearLayout) view.findViewById(R.id.nearby_opp_my_binding_opp_load_timeout);
        loadTimeoutContainer = (LinearLayout)view.findViewById(R.id.load_timeout_ly);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.nearby_opp_my_binding_opp_no_data_layout);
        listView = (PinnedSectionListView) view.findViewById(R.id.nearby_opp_my_binding_opp_listview);
        lineView = (LinearLayout) view.findViewById(R.id.nearby_opp_my_binding_opp_line);

        // A 15dp blank grey strip that showRecords adds as the list header; it takes list position
        // 0, which is why onItemClick subtracts one from the position.
        headerView = new View(getActivity());
        headerView.setBackgroundColor(Color.rgb(240,239,245));
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 15.0F));
        headerView.setLayoutParams(layoutParams);

        // The adapter shares the records list but is attached to listView only in showRecords,
        // once there is data.
        adapter = new RecordAdapter(getActivity(),records);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // Asynchronous: the answer arrives in onResult with ACTION_GET_BIND_HISTORY_PAGE, or in
        // onError.
        bindHistoryPresenter.fetch();
    }

    /**
     * Must be set before a non-empty history arrives, because showRecords reports the total
     * through it.
     */
    public void setPageCallback(NearbyOppCallback callback){
        pageCallback=callback;
    }

    @Override
    public void onError(NearByInterfaceType action, NearByErrorCode type, VolleyError error, String msg, Object data) {
        // An answer can arrive after the fragment has left its activity; with no activity there is
        // nothing to update, and the BaseActivity cast is never reached.
        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).dismissLoadingDialog();
        // A history failure changes the page. Failures of any other request, such as the detail
        // request, only show a toast for a timeout or pass the error to the activity's handler.
        if(action== NearByInterfaceType.ACTION_GET_BIND_HISTORY_PAGE){
            loadTimeoutContainer.setVisibility(View.VISIBLE);
            // No data: empty the shared list and show the empty-state layout in place of the
            // divider.
            if (type== NearByErrorCode.ERROR_NO_DATA){
                lineView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                records.clear();
                adapter.setData(records);
                adapter.notifyDataSetChanged();
            } else if (type==NearByErrorCode.ERROR_TIME_OUT||type.equals("-109002")){
                lineView.setVisibility(View.GONE);
                if (noDataLayout.getVisibility()==View.VISIBLE)noDataLayout.setVisibility(View.GONE);
                records.clear();
                adapter.setData(records);
                adapter.notifyDataSetChanged();
                if (loadTimeoutLayout.getVisibility()==View.GONE)loadTimeoutLayout.setVisibility(View.VISIBLE);
                if (loadTimeoutContainer.getVisibility()== View.GONE){
                    loadTimeoutContainer.setVisibility(View.VISIBLE);
                }
            }else {
                if (type==NearByErrorCode.ERROR_TIME_OUT)Toast.makeText(getActivity(), "网络超时！", Toast.LENGTH_SHORT).show();
                else {
                    ((BaseActivity)getActivity()).callback.handleError(error);
                }
            }
        }else {
            if (type==NearByErrorCode.ERROR_TIME_OUT)Toast.makeText(getActivity(), "网络超时！", Toast.LENGTH_SHORT).show();
            else {
                ((BaseActivity)getActivity()).callback.handleError(error);
            }
        }
    }

    @Override
    public void onResult(NearByInterfaceType action, Object data) {
        // Same detached-fragment guard as in onError.
        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).dismissLoadingDialog();
        // A success removes a timeout layout left by an earlier failure.
        if (loadTimeoutLayout.getVisibility() == View.VISIBLE){
            loadTimeoutLayout.setVisibility(View.GONE);
            loadTimeoutContainer.setVisibility(View.VISIBLE);
        }
        // Answer to the detail request started for a source "2" entry; the CRM detail screen gets
        // the stored keyword and the base info held by oppDetailPresenter. A history answer
        // instead goes to showRecords.
        if (action == NearByInterfaceType.ACTION_GET_OPP_BASIC){
            //进入机会详情页面
            Intent intent = new Intent(getActivity(), OppCRMDetailAcrivity.class);
            intent.putExtra("action_data_key_word",keyWord);//关键字
            intent.putExtra("action_opp_base_info",oppDetailPresenter.getBaseInfo());//详情基本信息
            intent.putExtra("action_to_detail_lib_type",oppDetailPresenter.getBaseInfo().getLibraryTypeId());//入口判断条件
            intent.putExtra("action_to_detail_address_able",true);
            getActivity().startActivity(intent);

        }else if (action == NearByInterfaceType.ACTION_GET_BIND_HISTORY_PAGE){
            //显示数据
            showRecords(bindHistoryPresenter.getHistory());
        }
    }

    /**
     * 显示数据
     * @param historyByDay 绑定历史
     * */
    public void showRecords(LinkedHashMap<String, LinkedHashMap<String, List<BindHistoryBean>>> historyByDay){
        // The list is rebuilt from scratch on each answer, so repeated fetches don't append
        // duplicates.
        records.clear();

        if (historyByDay!=null){
            //绑定历史数据转换成本地列表数据
            for (String month:historyByDay.keySet()){
                // The outer map is keyed by month and the inner one by day; LinkedHashMap keeps
                // the order in which the keys were put in, and that becomes the list order.
                LinkedHashMap<String, List<BindHistoryBean>> dayList=historyByDay.get(month);
                Iterator<String> iterator=dayList.keySet().iterator();
                // Months with no days get no header. Example: month M1 with day D1 [a, b] and day
                // D2 [c] gives header(M1, number 3), a as day header, b, then c as day header.
                if (iterator != null && iterator.hasNext()){
                    //添加月标题
                    RecordDetails monthDetails=new RecordDetails(1,"");
                    // This header is built with type 1, and onItemClick acts only on type 0, so a
                    // tap on a month header does nothing.
                    monthDetails.setMonth(month);
                    records.add(monthDetails);

                    //添加月内容
                    int number=0;//月的数据数量
                    // number counts only the entries under this month, not the header itself, and
                    // is written to the header after the loop.
                    while (iterator.hasNext()){
                        String day=iterator.next();
                        List<BindHistoryBean> dayRecords=dayList.get(day);
                        if (dayRecords!=null){
                            for (int i = 0; i < dayRecords.size(); i++) {
                                RecordDetails recordDetails=dayRecords.get(i).toDetail();
                                recordDetails.setMonth(month);
                                recordDetails.setDay(day);
                                //月内容中是否是天内容的开始
                                if (i==0){
                                    // The first entry of each day is marked. lastDay is set only
                                    // on the final entry of the month's last day, and only when
                                    // that day has two or more entries, because i == 0 takes the
                                    // first branch; in the M1 example no entry gets lastDay.
                                    recordDetails.setDayHeader(true);
                                }
                                else if (i==dayRecords.size()-1&&!iterator.hasNext()){
                                    recordDetails.setLastDay(true);
                                }
                                records.add(recordDetails);//添加数据
                                number++;
                            }
                        }
                    }
                    monthDetails.setNumber(number);
                }
            }
        }

        // An empty result goes to the else branch and shows the empty-state layout.
        if (adapter!=null&&records.size()>0){
            if (noDataLayout.getVisibility()==View.VISIBLE)noDataLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            //列表顶部加入空白的view
            listView.addHeaderView(headerView);
            //设置数据
            adapter.setData(records);
            // The header strip is added before setAdapter, so the list wraps the adapter and
            // counts the header as position 0.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            // After refreshing the list, the total held by the history request is reported through
            // pageCallback with action code 2; the browse fragment passes 1.
            adapter.notifyDataSetChanged();
            //通知导航头加载总数
            pageCallback.onAction(2, 0,bindHistoryPresenter.total);
        }else {
            lineView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            records.clear();
            adapter.setData(records);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Hides the timeout container and shows a loading dialog that is dismissed in
                // onResult or onError.
                loadTimeoutContainer.setVisibility(View.GONE);
                ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
                bindHistoryPresenter.fetch();
                break;
            default:
                break;
        }
    }

    /*
    * 获取详情信息，根据用户点击的item返回本地entity
    * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果点击的不是头空白的view
        if (position != 0) {
            // Position 0 is the header, so entry k of records sits at position k + 1; this check
            // keeps position - 1 inside the list.
            if (records != null && records.size() + 1 > position) {
                RecordDetails recordDetails = records.get(position - 1);
                if (keyWord == null) {
                    keyWord = new KeyWordObject();
                }
                keyWord.setKeyWord(recordDetails.hitword);
                // Only type 0 entries open details. Source "1" opens a detail screen at once from
                // the entry's own data, source "2" starts the basic-info request that finishes in
                // onResult, and any other source does nothing.
                if (recordDetails.type == 0) {
                //如果是百度来源获取详情信息
                    if ("1".equals(recordDetails.source)) {
                        Intent intent = new Intent(getActivity(), OppBaiduDetailsActivity.class);
                        intent.putExtra("data", recordDetails.toOppDetailBean());
                        intent.putExtra("hitword", recordDetails.hitword);
                        intent.putExtra("id", recordDetails.oppId);
                        startActivity(intent);
                //如果是CRM来源获取详情信息
                    } else if ("2".equals(recordDetails.source)){
                        // keyWord was set above, before the request, so onResult can send it with
                        // the detail screen.
                        oppDetailPresenter.requestOppBasic(recordDetails.hitword,recordDetails.oppId,recordDetails.ownerId);
                    }
                }
            }
        }
    }
}
