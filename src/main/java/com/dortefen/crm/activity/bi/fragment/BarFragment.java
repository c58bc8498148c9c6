/*
 * Shows a two-bar chart comparing last month's received amount with the current one, plus a
 * cut-off date, month-on-month growth and a finish rate. onViewCreated binds the views, registers
 * animBarView for AnimBarEvent and reads BiBaseInfo from the arguments. If that info is present,
 * it shows the host activity's loading dialog and sends a request whose reply goes to
 * GetBiBarHuiKuanListener and whose failures go to onErrorResponse. Only the first record of the
 * reply fills the chart and labels, and the reload button sends the same request again.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.bi.BIViewPagerActivity;
import com.dortefen.crm.chart.BarChart;
import com.dortefen.crm.chart.data.BarData;
import com.dortefen.crm.chart.data.BarDataSet;
import com.dortefen.crm.chart.data.BarEntry;
import com.dortefen.crm.chart.utils.ColorTemplate;
import com.dortefen.crm.chart.utils.ValueFormatter;
import com.dortefen.crm.chart.utils.XLabels;
import com.dortefen.crm.chart.utils.XLabels.XLabelPosition;
import com.dortefen.crm.chart.utils.YLabels;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.eventbus.event.AnimBarEvent;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.Listener;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.bi.BiBarHKInfo;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class BarFragment extends Fragment implements View.OnClickListener,
		ErrorListener {

	private BarChart mChart;
	/**
	 * Y-axis formatters: fnum keeps at most one decimal, so 3.46 shows as "3.5"; fnum2 rounds to
	 * whole numbers with grouping, so 1234.6 shows as "1,235".
	 */
	DecimalFormat fnum = new DecimalFormat("###,###,###.#");
	DecimalFormat fnum2 = new DecimalFormat("###,###,###");

	TextView mDateTxt, mZengfuTxt, mStageTxt;
	/**
	 * mBiLoadTimeout is shown only after a timeout; mBiLoadTimeoutLy is the surrounding container
	 * that reload hides.
	 */
	LinearLayout mBiLoadTimeout, mBiLoadTimeoutLy;
	private Button mBiReloadBtn;
	private BiBaseInfo mBiBaseInfo;

	/**
	 * Last month's amount goes at x index 0 and the current amount at index 1, so two x labels are
	 * needed, one per index. A bar space of 70 percent leaves narrow bars, and invalidate forces a
	 * redraw with the new data.
	 */
	final void generateData(BiBarHKInfo entitys) {

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		yVals1.add(new BarEntry(StringUtils.parseFloat(entitys.getLastMonthRecvAmout()),
				0));
		yVals1.add(new BarEntry(StringUtils.parseFloat(entitys.getRecvAmount()), 1));

		BarDataSet set1 = new BarDataSet(yVals1, "New DataSet ");
		set1.setBarSpacePercent(70f);
		set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
		set1.setBarShadowColor(Color.rgb(203, 203, 203));

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(getMonths(), dataSets);
		mChart.setData(data);
		mChart.invalidate();
	}

	/**
	 * Exactly two labels, one per bar index; initData turns x labels off, so they are never drawn.
	 */
	private ArrayList<String> getMonths() {
		ArrayList<String> m = new ArrayList<String>();
		m.add("Jan");
		m.add("Feb");
		return m;
	}

	/**
	 * token and userName fall back to their preference defaults; orgId needs mBiBaseInfo to be set
	 * first.
	 */
	private HashMap<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("orgId", mBiBaseInfo.getOrgId());
		return params;
	}

	private void initData() {
		mChart.setDrawYValues(false);
		mChart.setDescription("");
		// The later call wins, so bar values are drawn.
		mChart.setDrawYValues(true);
		mChart.setMaxVisibleValueCount(60);
		mChart.set3DEnabled(false);
		// scaling can now only be done on x- and y-axis separately
		mChart.setPinchZoom(false);

		mChart.setDrawBarShadow(false);

		mChart.setDrawVerticalGrid(false);
		mChart.setDrawHorizontalGrid(true);
		mChart.setDrawGridBackground(false);
		mChart.setDoubleTapToZoomEnabled(false);

		XLabels xl = mChart.getXLabels();
		xl.setPosition(XLabelPosition.BOTTOM);
		xl.setCenterXLabelText(true);
		xl.setSpaceBetweenLabels(0);

		mChart.setDrawYLabels(true);

		mChart.setDrawLegend(false);
		mChart.setDrawXLabels(false);
		mChart.setDragScaleEnabled(false);
		mChart.setPinchZoom(false);
		mChart.setHighlightEnabled(false);

		YLabels yl = mChart.getYLabels();
		yl.setLabelCount(5);
		// values below 10 keep one decimal place
		yl.setFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Below 10, fnum gives 7.25 as "7.2" (half-even rounding); from 10 up, fnum2 gives
				// 12.7 as "13".
				if (value < 10) {
					return fnum.format(value);
				} else
					return fnum2.format(value);
			}
		});

		mChart.invalidate();
	}

	/**
	 * Called by EventBus through the method name registered in onViewCreated; it replays the bars
	 * growing over 2000 ms.
	 */
	public void animBarView(AnimBarEvent event) {
		mChart.animateY(2000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wuba_frag_bi_huikuan_bar,
				container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unlike onDestroyView, this also drops the chart reference once the fragment itself is
		// destroyed.
		if (mChart != null) {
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
		// Matches the registration in onViewCreated, so a recreated view does not receive events
		// twice.
		EventBus.getDefault().unregister(this);

		if (mChart != null) {
			mChart.destroyDrawingCache();
			mChart.clear();
			mChart.clearAnimation();
			mChart.invalidate();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		// A reply can arrive after the fragment has left its activity; the casts below need an
		// attached host.
		if (getActivity() == null) {
			return;
		}
		((BIViewPagerActivity) getActivity()).dismissLoadingDialog();
		// The cast to Object lets the check compile even when the static type of error cannot be a
		// ConnectTimeoutException. On a timeout, both timeout views are shown so the user can
		// reload. Other errors hide the timeout message and are passed to the activity's callback.
		if (error instanceof TimeoutError
				|| (Object) error instanceof ConnectTimeoutException) {
			if (mBiLoadTimeout.getVisibility() == View.GONE) {
				mBiLoadTimeout.setVisibility(View.VISIBLE);
			}
			if (mBiLoadTimeoutLy.getVisibility() == View.GONE) {
				mBiLoadTimeoutLy.setVisibility(View.VISIBLE);
			}
		} else {
			mBiLoadTimeout.setVisibility(View.GONE);
			mBiLoadTimeoutLy.setVisibility(View.VISIBLE);
			((BIViewPagerActivity) getActivity()).callback.handleException(error);
		}
	}

	/**
	 * Reads the "data" array of the reply as BiBarHKInfo records. Any exception, including an
	 * empty array at get(0), is reported as a ParseError. The loading dialog is dismissed after
	 * the try on both paths.
	 */
	class GetBiBarHuiKuanListener implements
			Listener<String> {
		@Override
		public void onResponse(String obj) {
			if (getActivity() == null) {
				return;
			}
			try {
				JSONObject jsonObj = JSON.parseObject(obj);
				List<BiBarHKInfo> result = JSON.parseArray(
						jsonObj.getString("data"), BiBarHKInfo.class);
				// A successful reply after an earlier timeout hides the timeout message again.
				if (mBiLoadTimeout.getVisibility() == View.VISIBLE) {
					mBiLoadTimeout.setVisibility(View.GONE);
					mBiLoadTimeoutLy.setVisibility(View.VISIBLE);
				}
				if (result != null) {
					generateData(result.get(0));
					// With no update time, the date label shows only its prefix.
					if(result.get(0).getDateUpdateTime()!=null){
					mDateTxt.setText("截止日期 "+result.get(0).getDateUpdateTime());
					}else{
						mDateTxt.setText("截止日期 ");
					}
					// -585858 marks a missing growth value
					if(result.get(0).getMonthOnMonthGrowth()!=-585858){
					mZengfuTxt.setText(result.get(0).getMonthOnMonthGrowth()
							+ "%");
					}else{
						mZengfuTxt.setText("暂无");
					}
					// -1 marks a missing finish rate
					if (result.get(0).getRecvFinishRate() != -1) {
						mStageTxt
								.setText(result.get(0).getRecvFinishRate()+ "%");
					}else{
						mStageTxt.setText("暂无");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				((BIViewPagerActivity) getActivity()).callback
						.handleException(new ParseError());
			}
			((BIViewPagerActivity) getActivity()).dismissLoadingDialog();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		mChart = (BarChart) view.findViewById(R.id.bar_chart);
		mDateTxt = (TextView) view.findViewById(R.id.date_txt);
		mZengfuTxt = (TextView) view.findViewById(R.id.zengfu_edit);
		mStageTxt = (TextView) view.findViewById(R.id.stage_edit);
		mBiReloadBtn = (Button) view.findViewById(R.id.reload_btn);
		mBiLoadTimeout = (LinearLayout) view.findViewById(R.id.bi_load_timeout);
		mBiLoadTimeoutLy = (LinearLayout) view.findViewById(R.id.load_timeout_ly);
		mBiReloadBtn.setOnClickListener(this);
		Bundle args=getArguments();
		// Registered for each view created; onDestroyView unregisters.
		EventBus.getDefault().register(this, "animBarView", AnimBarEvent.class);
		mBiBaseInfo = (BiBaseInfo) args
				.getSerializable("action_to_bi_viewpager_baseinfo");
		// Without base info no request is sent, and the chart stays empty.
		if (mBiBaseInfo != null) {
			((BIViewPagerActivity) getActivity()).showLoadingDialog(
					R.string.loading_message, false, null);
			CrmApiRequests.getContrastMonthlyRecvAmountPfmForLine(getParams(),
					new GetBiBarHuiKuanListener(), this);
		}
		// Chart styling is applied whether or not data was requested.
		initData();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.reload_btn:
			// Hides the timeout container and sends the same request again, handled by the same
			// listener and error handler.
			mBiLoadTimeoutLy.setVisibility(View.GONE);
			((BIViewPagerActivity) getActivity()).showLoadingDialog(
					R.string.loading_message, false, null);
			CrmApiRequests.getContrastMonthlyRecvAmountPfmForLine(getParams(),
					new GetBiBarHuiKuanListener(), this);
			break;
		// Only closes the dialog; the pending request is not cancelled here.
		case R.id.loading_cancel:
			((BIViewPagerActivity) getActivity()).dismissLoadingDialog();
			break;
		default:
			break;
		}
	}

}
