/*
 * Shows a sales-performance bar chart with two views, stage completion and month-over-month. When
 * the view is created it configures the chart, reads a BiBaseInfo from the fragment arguments and,
 * if one is present, requests data with token, user name and orgId. The response listener keeps
 * the first returned record in mInfo, fills the date and value texts and draws the stage view. The
 * radio group redraws from mInfo in either view without a new request. Failures show a timeout
 * panel or go to the activity's exception callback, and the reload button repeats the request.
 */
package com.dortefen.crm.activity.bi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.bi.BIViewPagerActivity;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.chart.BarChart;
import com.dortefen.crm.chart.data.BarData;
import com.dortefen.crm.chart.data.BarDataSet;
import com.dortefen.crm.chart.data.BarEntry;
import com.dortefen.crm.chart.data.Entry;
import com.dortefen.crm.chart.interfaces.OnChartValueSelectedListener;
import com.dortefen.crm.chart.utils.ColorTemplate;
import com.dortefen.crm.chart.utils.ValueFormatter;
import com.dortefen.crm.chart.utils.XLabels;
import com.dortefen.crm.chart.utils.XLabels.XLabelPosition;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.eventbus.event.AnimMutilBarEvent;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.Listener;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.model.bi.BiMutilBarKTinfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 业绩组合柱状图：阶段完成与环比对比
 */
public class MutilBarFragment extends Fragment implements OnChartValueSelectedListener, RadioGroup.OnCheckedChangeListener,View.OnClickListener,ErrorListener{
	/**
	 * Assigned in onViewCreated and set to null only in onDestroy, so the response listener checks
	 * it to avoid drawing after the fragment is gone.
	 */
	private BarChart mChart;
	private LinearLayout mStageTagLy,mHuanbiTagLy;
	private TextView mHuanbiTxt,mStageTxt;
	TextView mDateTxt,mValueTxt;
	private RadioGroup mBarRG;
	private RadioButton mStageRbtn,mHuanBiRbtn;
	private Button mBiReloadBtn;
	private BiBaseInfo mBiBaseInfo;
	LinearLayout mBiLoadTimeout,mBiLoadTimeoutLy;
	/**
	 * Holds the latest record. It starts as an empty bean in onViewCreated, so switching views
	 * before a response arrives draws from that bean's default values.
	 */
	BiMutilBarKTinfo mInfo;
	DecimalFormat fnum = new DecimalFormat("###,###,###.#");
	DecimalFormat fnum2 = new DecimalFormat("###,###,###");
	@Override
	public void onValueSelected(Entry e, int dataSetIndex) {
	}

	@Override
	public void onNothingSelected() {

	}
	
	/**
	 * 获取请求参数
	 * @return
	 */
	private HashMap<String, String> getParams() {
		// Token and user name come from preferences with their defaults, and orgId comes from
		// mBiBaseInfo, so this must only run once mBiBaseInfo is non-null.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("orgId", mBiBaseInfo.getOrgId());
		return params;
	}

	/**
	 * Builds two x categories with one entry each in a single data set. Type 0 stacks the balance
	 * and open figures at index 0 beside the task target at index 1. Type 1 stacks last month's
	 * pair at index 0 beside this month's pair at index 1. For example, blcPfm "300" and openPfm
	 * "200" give a first bar of 300 plus 200, 500 tall.
	 */
	final void initData(BiMutilBarKTinfo bean,int type) {
		ArrayList<String> xVals = new ArrayList<String>();
		if(type == 0){
			xVals.add("本月累计");
			xVals.add("本月目标");
		}else{
			xVals.add("上月同期");
			xVals.add("本月累计");
		}
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		if(type == 0){
			mChart.setIsStackBar(true);
			AppLogger.logErrorTag("getBlcPfm", String.valueOf(StringUtils.toInt(bean.getBlcPfm())));
			AppLogger.logErrorTag("getOpenPfm", String.valueOf(StringUtils.toInt(bean.getOpenPfm())));
			yVals1.add(new BarEntry(new int[]{StringUtils.toInt(bean.getBlcPfm()),StringUtils.toInt(bean.getOpenPfm())}, 0));
			// Integer.parseInt throws if the string form of parseNumber's result is not a plain
			// integer. The exception goes to the caller, and the response listener reports it as a
			// ParseError.
			yVals1.add(new BarEntry(Integer.parseInt(String.valueOf(StringUtils.parseNumber(bean.getTaskNum()))), 1));
		}else{
			mChart.setIsStackBar(true);
			yVals1.add(new BarEntry(new int[]{StringUtils.toInt(bean.getLastMonthBlcPfm()),StringUtils.toInt(bean.getLastMonthOpenPfm())}, 0));
			yVals1.add(new BarEntry(new int[]{StringUtils.toInt(bean.getBlcPfm()),StringUtils.toInt(bean.getOpenPfm())}, 1));
		}
		BarDataSet set1 = new BarDataSet(yVals1, "");
		if(type == 0){
			set1.setColors(ColorTemplate.MTUI_BARS_COLORS);
		}else{
			set1.setColors(ColorTemplate.MTUI_BARS_COLORS);
		}
		// A 70 percent bar space and a group space of 50 keep the two bars narrow and far apart.
		set1.setBarSpacePercent(70f);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);
		data.setGroupSpace(50);
		// Replaces any earlier data; onCheckedChanged calls freshData before this.
		mChart.setData(data);
		mChart.invalidate();
	}

	/**
	 * Sets the chart's look once, before any data arrives, so the Y formatter and label settings
	 * already apply to the first draw.
	 */
	private void initView() {
		mChart.setOnChartValueSelectedListener(this);
		mChart.setDescription("");// 图表的描述

		mChart.setDrawYValues(false);// 不在每个节点上面显示数据

		mChart.setPinchZoom(false);// 不允许双指缩放

		mChart.setDrawBarShadow(false);// 是否阴影
		mChart.setDrawGridBackground(false);
		mChart.setDrawHorizontalGrid(true);
		mChart.setDragScaleEnabled(false);
		
		mChart.setFocusable(false);

		XLabels xLabels = mChart.getXLabels();
		xLabels.setPosition(XLabelPosition.BOTTOM);

		mChart.getYLabels().setLabelCount(6);
		mChart.setDoubleTapToZoomEnabled(false);

		mChart.setStartAtZero(true);// 起始点为零
		mChart.setDrawBorder(true);

		mChart.setDrawLegend(false);
		mChart.setDrawVerticalGrid(false);
		// This later true call overrides the earlier setDrawYValues(false), so values are drawn.
		mChart.setDrawYValues(true);
		mChart.setDrawBorder(true);
		mChart.setHighlightEnabled(false);
		
		mChart.setDrawValueAboveBar(false);
		mChart.setDrawValuesForWholeStack(false);
		mChart.setValueTextSize(10f);
		// With touch and highlighting off, the chart gets no user selection, and the listener
		// methods above are left empty.
		mChart.setTouchEnabled(false);
		mChart.getXLabels().setCenterXLabelText(true);
		
		mChart.getYLabels().setFormatter(new ValueFormatter() {			
			@Override
			public String getFormattedValue(float value) {
				if(value<10){
					return fnum.format(value);
				}
				return fnum2.format(value);
			}
		});

		mChart.invalidate();
	}
	
	/**
	 * 收到通知启动动画
	 * @param event
	 */
	public void animBarView(AnimMutilBarEvent event){
		mChart.setIsStackBar(true);
		mChart.animateY(2000);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 取得返回的View
		View rootView = inflater.inflate(R.layout.wuba_frag_bi_mutil_bar,
				container, false);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mChart != null){
		mChart.destroyDrawingCache();
		mChart.clear();
		mChart.clearAnimation();
		mChart.invalidate();
		mChart = null;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		if(mChart != null){
		mChart.destroyDrawingCache();
		mChart.clear();
		mChart.clearAnimation();
		mChart.invalidate();
		}
	}
	
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mInfo = new BiMutilBarKTinfo();
		mDateTxt = (TextView) view.findViewById(R.id.date_txt);
		mChart = (BarChart) view.findViewById(R.id.bar_chart);
		mStageTagLy = (LinearLayout) view.findViewById(R.id.stage_tag_ly);
		mHuanbiTagLy = (LinearLayout) view.findViewById(R.id.huanbi_tag_ly);
		mHuanbiTxt = (TextView) view.findViewById(R.id.huanbi_txt);
		mStageTxt = (TextView) view.findViewById(R.id.stage_txt);
		mHuanbiTxt.setVisibility(View.GONE);
		mValueTxt = (TextView) view.findViewById(R.id.value_txt);
		mBarRG = (RadioGroup) view.findViewById(R.id.bar_rg);
		mStageRbtn = (RadioButton) view.findViewById(R.id.stage_radio_btn);
		mHuanBiRbtn = (RadioButton) view.findViewById(R.id.huanbi_radio_btn);
		mBiReloadBtn = (Button) view.findViewById(R.id.reload_btn);
		mBiLoadTimeout = (LinearLayout) view.findViewById(R.id.bi_load_timeout);
		mBiLoadTimeoutLy = (LinearLayout) view.findViewById(R.id.load_timeout_ly);
		// These starting colors match the stage button being checked, the same as the stage branch
		// of onCheckedChanged.
		mStageRbtn.setTextColor(Color.WHITE);
		mHuanBiRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
		mBiReloadBtn.setOnClickListener(this);
		mBarRG.setOnCheckedChangeListener(this);
		EventBus.getDefault().register(this, "animBarView", AnimMutilBarEvent.class);
		// Arguments must be supplied, because getSerializable is called on this bundle with no
		// null check.
		Bundle bundle = getArguments();
		initView();
		mBiBaseInfo = (BiBaseInfo) bundle.getSerializable("action_to_bi_viewpager_baseinfo");
		// With no base info, no loading dialog is shown and no request is sent, so the chart stays
		// empty.
		if (mBiBaseInfo != null) {
			((BIViewPagerActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
			CrmApiRequests.getContrastMonthlyOpenAndBlcPfmForLine(getParams(), new GetBiMutilBarYejiListener(), this);
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		// Each branch swaps the button colors and the visible tags and texts, then clears the
		// chart and rebuilds it from mInfo. No network call is made.
		switch(id){
		case R.id.stage_radio_btn:
			mStageRbtn.setTextColor(Color.WHITE);
			mHuanBiRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
			mStageTagLy.setVisibility(View.VISIBLE);
			mHuanbiTagLy.setVisibility(View.GONE);
			mStageTxt.setVisibility(View.VISIBLE);
			mHuanbiTxt.setVisibility(View.GONE);
			// A rate of exactly -1.0f shows 暂无 instead of a percentage.
			if(mInfo.getTaskFinishRate() != -1.0f){
				mValueTxt.setText(String.valueOf(mInfo.getTaskFinishRate())+"%");
			}else{
				mValueTxt.setText("暂无");
			}
			mChart.freshData();
			initData(mInfo,0);
			mChart.invalidate();
			break;
		case R.id.huanbi_radio_btn:
			mHuanBiRbtn.setTextColor(Color.WHITE);
			mStageRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
			mHuanbiTagLy.setVisibility(View.VISIBLE);
			mStageTagLy.setVisibility(View.GONE);
			mStageTxt.setVisibility(View.GONE);
			mHuanbiTxt.setVisibility(View.VISIBLE);
			// A growth value equal to -585858 shows 暂无 instead of a percentage.
			if(mInfo.getTotalMonthOnMonthGrowth() != -585858){
				mValueTxt.setText(String.valueOf(mInfo.getTotalMonthOnMonthGrowth())+"%");
			}else{
				mValueTxt.setText("暂无");
			}
			mChart.freshData();
			initData(mInfo,1);
			mChart.invalidate();
			break;
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (getActivity() == null) {
			return;
		}
		((BIViewPagerActivity)getActivity()).dismissLoadingDialog();
		// Widening to Object lets the ConnectTimeoutException check compile against the
		// VolleyError parameter type.
		if (error instanceof TimeoutError
				|| (Object) error instanceof ConnectTimeoutException) {
			// On a timeout both panels are shown. Any other error hides the inner timeout view,
			// shows the outer layout and passes the error to the activity callback.
			if(mBiLoadTimeout.getVisibility() == View.GONE)
				mBiLoadTimeout.setVisibility(View.VISIBLE);
			if(mBiLoadTimeoutLy.getVisibility() == View.GONE)
				mBiLoadTimeoutLy.setVisibility(View.VISIBLE);
		} else {
			mBiLoadTimeout.setVisibility(View.GONE);
			mBiLoadTimeoutLy.setVisibility(View.VISIBLE);
			((BIViewPagerActivity)getActivity()).callback.handleException(error);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.reload_btn:
			// Hides the timeout layout and repeats the same request, with the same listener and
			// the same error handling as the first load.
			mBiLoadTimeoutLy.setVisibility(View.GONE);
			((BIViewPagerActivity)getActivity()).showLoadingDialog(R.string.loading_message, false, null);
			CrmApiRequests.getContrastMonthlyOpenAndBlcPfmForLine(getParams(), new GetBiMutilBarYejiListener(), this);
			break;
		case R.id.loading_cancel:
			((BIViewPagerActivity)getActivity()).dismissLoadingDialog();
			break;
		}
	}

	/**
	 * 业绩数据请求回调，取列表第一条刷新图表
	 */
	class GetBiMutilBarYejiListener implements Listener<String> {

		@Override
		public void onResponse(String response) {
			// Returns early when the fragment is detached or destroyed, dismissing the dialog only
			// if an activity is still there.
			if (getActivity() == null || mChart == null) {
				if (getActivity() != null) {
					((BIViewPagerActivity)getActivity()).dismissLoadingDialog();
				}
				return;
			}
			try {
				// Reads the "data" field of the response object as a list of records.
				List<BiMutilBarKTinfo> infos = JSON.parseArray(
						JSON.parseObject(response).getString("data"),
						BiMutilBarKTinfo.class);
				// A successful response hides the inner timeout view left over from an earlier
				// timeout.
				if (mBiLoadTimeout.getVisibility() == View.VISIBLE) {
					mBiLoadTimeout.setVisibility(View.GONE);
					mBiLoadTimeoutLy.setVisibility(View.VISIBLE);
				}
				if (infos != null) {
					// Only the first record is used. An empty list makes get(0) throw, and the
					// catch below reports that as a ParseError.
					mInfo = infos.get(0);
					if (infos.get(0).getDateUpdateTime() != null) {
						mDateTxt.setText("截止日期 "
								+ infos.get(0).getDateUpdateTime());
					} else {
						mDateTxt.setText("截止日期 ");
					}
					if (infos.get(0).getTaskFinishRate() != -1.0f) {
						mValueTxt.setText(String.valueOf(infos.get(0)
								.getTaskFinishRate()) + "%");
					} else {
						mValueTxt.setText("暂无");
					}
					// Always draws the stage view, even if the radio group is showing
					// month-over-month.
					initData(infos.get(0), 0);
				}
			} catch (Exception ex) {
				// Any parse or drawing failure is reported as a ParseError, and the loading dialog
				// is still dismissed after the catch.
				ex.printStackTrace();
				((BIViewPagerActivity)getActivity()).callback.handleException(new ParseError());
			}
			((BIViewPagerActivity)getActivity()).dismissLoadingDialog();
		}
	}
}
