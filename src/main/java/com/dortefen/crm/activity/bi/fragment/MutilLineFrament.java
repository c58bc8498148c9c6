/*
 * Draws two line series for one period: the days of the current month, the months of a year, or
 * quarters. The radio group picks the period, and each period's BiBaseInfo list is fetched only
 * once. When a period's loaded flag is set, it redraws from the cached list. Otherwise it shows
 * the activity's loading dialog and sends a request, and the matching listener fills the list,
 * calls initData and sets the flag. Request failures return to onErrorResponse, which toggles the
 * timeout panels, and the reload button re-requests whichever period is checked.
 */
package com.dortefen.crm.activity.bi.fragment;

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

import com.dortefen.crm.R;
import com.dortefen.crm.activity.bi.BIViewPagerActivity;
import com.dortefen.crm.chart.LineChart;
import com.dortefen.crm.chart.data.Entry;
import com.dortefen.crm.chart.data.LineData;
import com.dortefen.crm.chart.data.LineDataSet;
import com.dortefen.crm.chart.utils.ColorTemplate;
import com.dortefen.crm.chart.utils.ValueFormatter;
import com.dortefen.crm.chart.utils.XLabels;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.eventbus.event.AnimMutilLineEvent;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.view.ChartMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/*
 * 业绩多折线趋势图
 */
public class MutilLineFrament extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ErrorListener {
    private RadioGroup mDateRadioGbtn;
    private RadioButton mDayRbtn;
    private RadioButton mMonthRbtn;
    private RadioButton mYearRbtn;
    private LineChart mChart;
    /**
     * Package-private so the listeners can write the date text.
     */
    TextView mDateTxt;
    private Button mBiReloadBtn;
    /**
     * Made visible only for timeout errors, and hidden again by a listener on the next successful
     * reply.
     */
    LinearLayout mBiLoadTimeout;
    LinearLayout mBiLoadTimeoutLy;
    /**
     * Set only by a listener after a parsed reply; onCheckedChanged reads them to skip the
     * request.
     */
    boolean isDayDataLoaded = false, isMonthDataLoaded = false, isQuarDataLoaded = false;
    
    /**
     * One cache per period; each is passed to initData when its flag is set.
     */
    List<BiBaseInfo> mDayInfoList = new ArrayList<BiBaseInfo>();
    List<BiBaseInfo> mMonthInfoList = new ArrayList<BiBaseInfo>();
    List<BiBaseInfo> mQuarInfoList = new ArrayList<BiBaseInfo>();
    
    /**
     * Read from the fragment arguments in onViewCreated; getParams dereferences it, so it must be
     * non-null before any request is built.
     */
    private BiBaseInfo mBiBaseInfo;
  //多折线的颜色
    private int[] mColors = new int[]{
    		ColorTemplate.MTUI_LINE_COLORS[0],ColorTemplate.MTUI_LINE_COLORS[1]
    };
    
    /**
     * Builds the request parameters: token and user name from preferences (falling back to each
     * setting's default), plus the organisation id.
     */
    private HashMap<String, String> getParams(){
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
    	params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
    	params.put("orgId", mBiBaseInfo.getOrgId());
    	return params;
    }

    /**
     * 初始化趋势图表
     */
    private void initChartView() {
    	
    	// Chart setup: no grid background or value labels, highlight and touch on, dragging and
    	// scaling off.
    	mChart.setDrawGridBackground(false);
        mChart.setDrawYValues(false);
        //点击交互数字
        mChart.setHighlightEnabled(true);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // disable scaling and dragging
        mChart.setDragScaleEnabled(false);
        
        mChart.setDescription("");
        
        // X labels sit under the chart, one label's spacing apart, and are auto-adjusted so they
        // do not overlap.
        XLabels labels = mChart.getXLabels();
        labels.setPosition(XLabels.XLabelPosition.BOTTOM);
        labels.setAdjustXLabels(true);
        labels.setSpaceBetweenLabels(1);
        //判断第一个和最后一个显示
        labels.setAvoidFirstLastClipping(false);
        labels.setTextSize(8);

        //设置Y轴数值格式
        mChart.getYLabels().setFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
            	// Values below 10 keep one decimal and larger ones are whole numbers with
            	// grouping, e.g. 3.46 becomes "3.5" and 12345.6 becomes "12,346".
            	return value < 10 ? fnum.format(value) : fnum2.format(value);
            }
        });
        
        mChart.setPinchZoom(false);
         
        ChartMarkerView mv = new ChartMarkerView(getActivity(), R.layout.wuba_view_crm_marker_view);
        // Shifts the marker left by half its measured width and up by its full height, so it sits
        // centred above the highlighted point.
        mv.setOffsets(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
        // Set the marker to the chart
        mChart.setMarkerView(mv);
        mChart.setHighlightIndicatorEnabled(true);
    	mChart.setDrawCircleInner(false);
    	//去掉双击缩放
		mChart.setDoubleTapToZoomEnabled(false);
		
        // Gives the chart empty day data with labels so it has something to draw before the first
        // reply arrives.
        initData(0,null);
    }

    DecimalFormat fnum = new DecimalFormat("###,###,###.#");
    DecimalFormat fnum2 = new DecimalFormat("###,###,###");
    
    /**
     * Rebuilds the whole chart for one period. datePosition 0 means days, 1 months and 2 quarters;
     * datas may be null for an empty chart. Label index 0 is always blank, so an x index equals
     * the day, month or quarter number.
     */
    final void initData(int datePosition, List<BiBaseInfo> datas){
    	
        ArrayList<Entry> dateList = null;
        ArrayList<String> labels = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        switch (datePosition) {
        	case 0://日数据
        		// Uses today's year and month with a 1-based month. For a 30-day month the loop
        		// adds 31 labels: a blank one, then "1" to "30".
        		int dayCount = DateUtil.daysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        		for (int i = 0; i <= dayCount; i++) {
        			if(i == 0){
						labels.add("");
					}else{
						labels.add(i + "");
					}
        		}
        		break;
        	case 1://月数据
        		// Builds 14 labels: blank at 0 and 13, and month numbers 1 to 12 with a suffix in
        		// between, so December does not sit on the chart edge.
        		for(int i = 0; i <= 13; i++){
        			if(i == 0){
						labels.add("");
					}else if(i == 13){
						labels.add("");
					}else{
						labels.add(i + "\u6708");
					}
        		}
        		break;
        	case 2://季度数据
        		// Builds 6 labels with blank ends, so Q1 to Q4 sit at indices 1 to 4.
        		labels.add("");
        		labels.add("  Q1  ");
        		labels.add("  Q2  ");
        		labels.add("  Q3  ");
        		labels.add("  Q4  ");
        		labels.add("");
        		break;
        }
        
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        
        // Two series over the same x positions: series 0 plots getTotalPfm and series 1 plots
        // getRecvAmount.
        for(int i = 0; i < 2; i++){
        	dateList = new ArrayList<Entry>();
            if (datas != null) {
                for (int j = 1; j <= datas.size(); j++) {
                	// The x index comes from each record's vdate, not its list position, so
                	// records may arrive in any order. Quarter example: August gives (8-1)/3+1 =
                	// 3, which lands on the Q3 label.
                	Calendar cal = DateUtil.parseCalendar(datas.get(j - 1).getVdate());
        			int date = 0;
        			switch (datePosition) {
                		case 0://日数据
                			date = cal.get(Calendar.DAY_OF_MONTH);
                			break;
                		case 1://月数据
                			date = cal.get(Calendar.MONTH)+1;
                			break;
                		case 2://季度数据
                			date = (cal.get(Calendar.MONTH)+1-1)/3+1;
                			break;
        			}
        			if (i == 0) {
                        // Each Entry takes the parsed amount as its value and the derived date as
                        // its x index.
                        dateList.add(new Entry(StringUtils.parseFloat(datas.get(j - 1).getTotalPfm()), date));
            		}else{
            			dateList.add(new Entry(StringUtils.parseFloat(datas.get(j - 1).getRecvAmount()), date));
            		}
        		}
        		
        	}

        	LineDataSet dataSet = new LineDataSet(dateList, "DataSet " + (i + 1));
        	 //线宽
            dataSet.setLineWidth(2f);
            // A single point has no segment to draw, so it is shown as a circle; longer series
            // hide circles.
            if(dateList.size() == 1){
            	 dataSet.setDrawCircles(true);
                 dataSet.setCircleSize(2.0f);
            }else{
            	dataSet.setDrawCircles(false);
                dataSet.setCircleSize(1.2f);
            }
            
            // Day data keeps the one-point rule, while month and quarter always draw circles. The
            // circle size set above is then replaced by the fixed size below.
            switch (datePosition) {
        		case 0://日数据
        			if(dateList.size() == 1){
                   	 dataSet.setDrawCircles(true);
                    }else{
                   	dataSet.setDrawCircles(false);
                    }
        			break;
        		case 1://月数据
        			dataSet.setDrawCircles(true);
        			break;
        		case 2://季度数据
        			dataSet.setDrawCircles(true);
        			break;
        	}
            ///顶点大小
            dataSet.setCircleSize(3.0f);

            // Picks the colour by series index, so series 0 and 1 each keep their own colour in
            // every period.
            int color = mColors[i % mColors.length];
            
            dataSet.setColor(color);
            dataSet.setCircleColor(color);
            dataSets.add(dataSet);
        }
        // The x animation is started before the new data is set, and invalidate then forces a
        // redraw.
        LineData data = new LineData(labels, dataSets);
        mChart.animateX(1000);
        mChart.setData(data);
        mChart.invalidate();
    }
    /**
     * 收到动画事件时重新播放Y轴动画
     * @param event
     */
    public void animBarView(AnimMutilLineEvent event){
    	// EventBus looks this method up by name in onViewCreated, so renaming it breaks the event
    	// without a compile error.
    	mChart.animateY(1000);
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Marks the checked button white and the other two in the accent colour, then redraws from
		// cache or fetches the period.
		switch (checkedId) {
		case R.id.day_radio_btn:
			mDayRbtn.setTextColor(getResources().getColor(R.color.white));
			mMonthRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
			mYearRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
			if(isDayDataLoaded){
				initData(0, mDayInfoList);
			}else{
				((BIViewPagerActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
				// The fragment itself is the error listener, so failures for any period reach
				// onErrorResponse.
				CrmApiRequests.getPfmPreDayForLine(getParams(), new GetBiMutilLineDayPfmListener(this), this);
			}
			break;
		case R.id.month_radio_btn:
			mMonthRbtn.setTextColor(getResources().getColor(R.color.white));
			mDayRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
			mYearRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
			if(isMonthDataLoaded){
				initData(1, mMonthInfoList);
			}else{
				((BIViewPagerActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
				CrmApiRequests.getPfmPreMonthForLine(getParams(), new GetBiMutilLineMonthPfmListener(this), this);
			}
			break;
		case R.id.year_radio_btn:
			mYearRbtn.setTextColor(getResources().getColor(R.color.white));
			mDayRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
			mMonthRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
			if(isQuarDataLoaded){
				initData(2, mQuarInfoList);
			}else{
				((BIViewPagerActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
				CrmApiRequests.getPfmPreQuarForLine(getParams(), new GetBiMutilLineQuarPfmListener(this), this);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload_btn:
			// Reload hides the timeout layout and requests the checked period again, without
			// checking the loaded flags.
			mBiLoadTimeoutLy.setVisibility(View.GONE);
			switch (mDateRadioGbtn.getCheckedRadioButtonId()) {
			case R.id.day_radio_btn:
				((BIViewPagerActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
				CrmApiRequests.getPfmPreDayForLine(getParams(), new GetBiMutilLineDayPfmListener(this), this);
				break;
			case R.id.month_radio_btn:
				((BIViewPagerActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
				CrmApiRequests.getPfmPreMonthForLine(getParams(), new GetBiMutilLineMonthPfmListener(this), this);
				break;
			case R.id.year_radio_btn:
				((BIViewPagerActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
				CrmApiRequests.getPfmPreQuarForLine(getParams(), new GetBiMutilLineQuarPfmListener(this), this);
				break;
			default:
				break;
			}
			break;
		case R.id.loading_cancel:
			((BIViewPagerActivity) getActivity()).dismissLoadingDialog();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wuba_frag_bi_mutil_line, container, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Final teardown clears the chart and drops the reference; mChart is null-checked because
		// the view may never have been created.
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
		// Pairs with the register call in onViewCreated, so a recreated view does not register
		// twice.
		EventBus.getDefault().unregister(this);
		// The chart is cleared but kept here, because onViewCreated rebinds mChart if the view is
		// created again.
		if(mChart != null){
			mChart.destroyDrawingCache();
			mChart.clear();
			mChart.clearAnimation();
			mChart.invalidate();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mDateRadioGbtn = (RadioGroup) view.findViewById(R.id.date_rgbtn);
		mDayRbtn = (RadioButton) view.findViewById(R.id.day_radio_btn);
		mMonthRbtn = (RadioButton) view.findViewById(R.id.month_radio_btn);
		mYearRbtn = (RadioButton) view.findViewById(R.id.year_radio_btn);
		
		mChart = (LineChart) view.findViewById(R.id.line_chart);
		mDateTxt = (TextView) view.findViewById(R.id.date_txt);
		mBiReloadBtn = (Button) view.findViewById(R.id.reload_btn);
		mBiLoadTimeout = (LinearLayout) view.findViewById(R.id.bi_load_timeout);
		mBiLoadTimeoutLy = (LinearLayout) view.findViewById(R.id.load_timeout_ly);
		
		// Both listeners are this fragment, so the switch statements above must list every view id
		// they handle.
		mDateRadioGbtn.setOnCheckedChangeListener(MutilLineFrament.this);
		mBiReloadBtn.setOnClickListener(MutilLineFrament.this);
		
		// Matches the button colours to the day period, which is what the first request loads.
		mDayRbtn.setTextColor(getResources().getColor(R.color.white));
		mMonthRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
		mYearRbtn.setTextColor(getResources().getColor(R.color.color_ff9e73));
		
		// Registered by method name, which must match animBarView exactly.
		EventBus.getDefault().register(this, "animBarView", AnimMutilLineEvent.class);
		Bundle bundle = getArguments();
		initChartView();
		// getArguments() must not be null here, or this line throws.
		mBiBaseInfo = (BiBaseInfo) bundle.getSerializable("action_to_bi_viewpager_baseinfo");
		// No request is sent without base info, because getParams needs its organisation id.
		if (mBiBaseInfo != null) {
			((BIViewPagerActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
			CrmApiRequests.getPfmPreDayForLine(getParams(), new GetBiMutilLineDayPfmListener(this), this);
		}
		initChartView();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors arriving after the fragment has detached are ignored.
		if (getActivity() == null) {
			return;
		}
		// Casting to Object lets the compiler accept an instanceof check between unrelated class
		// types. A timeout shows both timeout panels, and the dialog is closed at the end in every
		// branch.
		if (error instanceof TimeoutError || ((Object) error) instanceof ConnectTimeoutException) {	// 请求超时
			if (mBiLoadTimeout.getVisibility() == View.GONE) {
				mBiLoadTimeout.setVisibility(View.VISIBLE);
			}
			
			if (mBiLoadTimeoutLy.getVisibility() == View.GONE) {
				mBiLoadTimeoutLy.setVisibility(View.VISIBLE);
			}
		}else{
			// Any other error hides the timeout panel and is passed to the activity's error
			// callback.
			mBiLoadTimeout.setVisibility(View.GONE);
			mBiLoadTimeoutLy.setVisibility(View.VISIBLE);
			((BIViewPagerActivity) getActivity()).callback.handleError(error);
		}
		((BIViewPagerActivity) getActivity()).dismissLoadingDialog();
	}
	
}
