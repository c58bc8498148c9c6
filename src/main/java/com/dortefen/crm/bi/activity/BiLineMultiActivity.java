/*
 * Shows one or more performance trend lines for an organization on a line chart, with a grid
 * legend and four metric radio buttons. onCreate reads the intent extras and then builds the
 * views. The last step of view setup styles the chart and sends the trend request with the current
 * date type, date and org ids. A metric change re-plots the stored trendLines locally through
 * showTrendChart without a new request. A legend tap widens the matching line, and request errors
 * close the loading dialog.
 */
package com.dortefen.crm.bi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.bi.adapter.TrendLegendAdapter;
import com.dortefen.crm.bi.adapter.ValueListener;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.bi.model.TrendLine;
import com.dortefen.crm.bi.view.BIPieView;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own listener for the close button, the metric radio group, legend selection
 * and request errors.
 */
public class BiLineMultiActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ValueListener, ErrorListener {

    private LineChart lineChart;
    private RadioButton amountRadio, qoqRadio, yoyRadio, fulfilRadio;
    private Button closeButton;
    private OrgPfm orgPfm;
    private TextView dateText, titleText, valueText, pfmTypeText, unitText;
    /**
     * Comes from the intent with a default of 1; it is sent as the request's pfmType and used as a
     * 1-based index into CATEGORY_NAMES, so it must be at least 1.
     */
    private int pfmType;
    private String filterDate, orgPfmIds;
    /**
     * Selects which value of each trend point is plotted (1 amount, 2 qoq, 3 yoy, 4 fulfil rate)
     * and is sent as "cat" in every request built after it is set.
     */
    private int metricType;
    private GridView legendGrid;
    private TrendLegendAdapter legendAdapter;
    /**
     * Defaults to 2 and picks the x-axis label set in showTrendChart (1 days of a month, 2 months,
     * 3 quarters, 4 a single year); it is also sent as dateType.
     */
    int filterDateType;
    /**
     * Kept in a field so that a metric switch can redraw the same lines without fetching again.
     */
    List<TrendLine> trendLines = new ArrayList<TrendLine>();

    /**
     * Session values come from preferences, each falling back to its setting's default. Only the
     * filter values come from the arguments. "cat" is read from the metricType field at call time
     * rather than passed in. orgIds is added only when non-null, so a missing id list simply omits
     * the key.
     */
    private HashMap<String, String> buildParams(int type, int dateType, String date, String pfmIds) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("staffLevel", PrefStore.getPreferences().getString(MisPrefSettings.BI_STAFF_LEVEL.getId(), (String) MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue()));
        params.put("pfmType", String.valueOf(type));
        params.put("dateType", String.valueOf(dateType));
        params.put("queryDate", date);
        params.put("cat", String.valueOf(metricType));
        if (pfmIds != null) {
            params.put("orgIds", pfmIds);
        }
        return params;
    }

    /**
     * Missing extras fall back to date type 2 and pfmType 1, while orgPfm, filterDate and
     * orgPfmIds stay null when absent; later steps guard orgPfm and filterDate only in some
     * places.
     */
    private void readIntentExtras() {
        orgPfm = (OrgPfm) getIntent().getSerializableExtra("orm_pfm");
        filterDateType = getIntent().getIntExtra("filter_date_type", 2);
        pfmType = getIntent().getIntExtra("pfmtype", 1);
        filterDate = getIntent().getStringExtra("filter_date");
        orgPfmIds = getIntent().getStringExtra("orm_pfm_ids");
    }

    /**
     * The loading dialog opened here is closed by onErrorResponse on failure. A success reaches
     * LineMultiResponseListener, which receives this activity.
     */
    private void loadTrend(int typeInt, int dateType, String queryDate) {
        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getTrendChart(buildParams(typeInt, dateType, queryDate, orgPfmIds), new LineMultiResponseListener(this), this);
    }

    /**
     * The chart is rebuilt from scratch on every call. The left axis is first reset to start at
     * zero, and any single negative value in any line turns that off so negative values stay
     * visible.
     */
    final void showTrendChart(int type, List<TrendLine> trendLines) {

        lineChart.getAxisLeft().setStartAtZero(true);
        legendAdapter = new TrendLegendAdapter(this, trendLines);
        legendAdapter.setListener(this);
        legendGrid.setAdapter(legendAdapter);
        legendGrid.setVisibility(View.VISIBLE);
        // The grid legend is useful only for telling lines apart, so it is hidden when exactly one
        // line is shown.
        if (trendLines.size() == 1) {
            legendGrid.setVisibility(View.GONE);
        }
        
        ArrayList<String> xVals = new ArrayList<String>();
        // Every label set starts with a blank slot at index 0. For example, type 2 gives 12
        // labels: "", "2月" … "12月". Type 1 needs filterDate in "year-month" form and yields no
        // labels when filterDate is empty.
        switch (type) {
            case 1://月
                if (!TextUtils.isEmpty(filterDate)) {
                    String[] strs = filterDate.split("-");
                    int days = DateUtil.daysInMonth(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]));
                    for (int i = 0; i < days; i++) {
                        // The first slot stays blank, so a 30-day month gives 30 labels: "", "2"
                        // .. "30".
                        if (i == 0) {//去掉零
                            xVals.add("");
                        } else {
                            xVals.add(i + 1 + "");
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < 12; i++) {
                    if (i == 0) {
                    	xVals.add("");
                    } else {
                        xVals.add(i + 1 + "月");
                    }
                }
                break;
            // Four quarter labels with the first left blank, padded with spaces for spacing on the
            // axis.
            case 3:
                xVals.add("");
                xVals.add("  Q2  ");
                xVals.add("  Q3  ");
                xVals.add("  Q4  ");
                break;
            // Two slots: a blank one and the year part of filterDate.
            case 4:
                xVals.add("");
                xVals.add("  " + filterDate.split("-")[0] + "  ");
                break;
        }

        // One data set per trend line, in the same order as trendLines, so a set's index equals
        // its legend position.
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        for (int index = 0; index < trendLines.size(); index++) {
            ArrayList<Entry> vals = new ArrayList<Entry>();
            // Each point's x value is its position in the line's data. The y value is parsed from
            // the string chosen by metricType, so those strings must be numeric for
            // Float.parseFloat to succeed.
            for (int i = 0; i < trendLines.get(index).getTrendData().size(); i++) {
                switch (metricType) {
                    case 1://金额
                        vals.add(new Entry(Float.parseFloat(trendLines.get(index).getTrendData().get(i).getAmount()), i));
                        if (Float.parseFloat(trendLines.get(index).getTrendData().get(i).getAmount()) < 0) {
                            lineChart.getAxisLeft().setStartAtZero(false);
                        }
                        break;
                    case 2://环比
                        vals.add(new Entry(Float.parseFloat(trendLines.get(index).getTrendData().get(i).getQoq()), i));
                        if (Float.parseFloat(trendLines.get(index).getTrendData().get(i).getQoq()) < 0) {
                            lineChart.getAxisLeft().setStartAtZero(false);
                        }
                        break;
                    case 3://同比
                        vals.add(new Entry(Float.parseFloat(trendLines.get(index).getTrendData().get(i).getYoy()), i));
                        if (Float.parseFloat(trendLines.get(index).getTrendData().get(i).getYoy()) < 0) {
                            lineChart.getAxisLeft().setStartAtZero(false);
                        }
                        break;
                    case 4://完成率
                        vals.add(new Entry(Float.parseFloat(trendLines.get(index).getTrendData().get(i).getFulfil()), i));
                        if (Float.parseFloat(trendLines.get(index).getTrendData().get(i).getFulfil()) < 0) {
                            lineChart.getAxisLeft().setStartAtZero(false);
                        }
                        break;
                }
            }

            LineDataSet set1 = new LineDataSet(vals, "");
            // The index wraps every 20 entries, so the 21st line reuses the first color. This
            // assumes PIE_COLORS holds at least 20 entries.
            set1.setColor(Color.parseColor(BIPieView.PIE_COLORS[index % 20]));
            set1.setLineWidth(1f);
            set1.setDrawCircles(false);
            // A lone line gets a light fill (alpha 22 of 255) in the first palette color, which is
            // also its own line color since index is 0.
            if (trendLines.size() == 1) {
                set1.setDrawFilled(true);
                set1.setFillAlpha(22);
                set1.setFillColor(Color.parseColor(BIPieView.PIE_COLORS[0]));
            } else {
                set1.setDrawFilled(false);
            }

            set1.setDrawValues(false);
            set1.setDrawCubic(false);
            set1.setDrawCircleHole(false);
            dataSets.add(set1);
        }
        // Labels and data sets are paired here; the first line starts widened to 2, the same width
        // onValueChanged gives to the selected line.
        LineData data = new LineData(xVals, dataSets);
        if (data.getDataSets() != null && data.getDataSets().size() > 0) {
            LineDataSet set = data.getDataSets().get(0);
            set.setLineWidth(2f);
        }

        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * Must run after readIntentExtras, because it reads orgPfm, filterDate and pfmType. It ends in
     * initChartStyle, which sends the first request.
     */
    private void initViews() {
        lineChart = (LineChart) findViewById(R.id.line_chart);
        legendGrid = (GridView) findViewById(R.id.legend_gd);
        unitText = (TextView) findViewById(R.id.unit);
        titleText = (TextView) findViewById(R.id.title_txt);
        closeButton = (Button) findViewById(R.id.close_btn);
        pfmTypeText = (TextView) findViewById(R.id.pfmtype_txt);
        valueText = (TextView) findViewById(R.id.value_txt);
        dateText = (TextView) findViewById(R.id.date_txt);
        titleText = (TextView) findViewById(R.id.title_txt);
        closeButton.setOnClickListener(this);
        RadioGroup rgp = (RadioGroup) findViewById(R.id.rgp);
        amountRadio = (RadioButton) findViewById(R.id.amount_rbtn);
        qoqRadio = (RadioButton) findViewById(R.id.qoq_rbtn);
        yoyRadio = (RadioButton) findViewById(R.id.yoy_rbtn);
        fulfilRadio = (RadioButton) findViewById(R.id.fulfilRate_rbtn);
        //set listeners
        rgp.setOnCheckedChangeListener(this);
        //set select checked
        amountRadio.setChecked(true);
        // Set explicitly so the first request sends cat=1, matching the amount button checked
        // above.
        metricType = 1;
        if (orgPfm != null) {
            pfmTypeText.setText("金额:");
            valueText.setText(orgPfm.getAmount());
            valueText.setTextColor(getResources().getColor(R.color.color_777777));
        }
        // Both branches set the same unit text.
        if (orgPfm != null && orgPfm.getOrgLevel() == 6) {
            unitText.setText("(万)");
        } else {
            unitText.setText("(万)");
        }
        dateText.setText("选择日期: " + filterDate);
        // The title joins the org name with the category name at pfmType - 1, so pfmType 1 uses
        // the first entry.
        if (orgPfm != null) {
            titleText.setText(orgPfm.getOrgName() + BIMainActivity.CATEGORY_NAMES[pfmType - 1]);
        }
        amountRadio.setTextColor(Color.BLACK);
        // The fulfil-rate radio is offered only for pfmType 1.
        if (pfmType == 1) {
            fulfilRadio.setVisibility(View.VISIBLE);
        } else {
            fulfilRadio.setVisibility(View.GONE);
        }
        initChartStyle();
    }

    /**
     * Touch, drag, zoom and double-tap are all off, so the chart is display-only. The built-in
     * legend is disabled because the GridView legend replaces it. The request is sent last, after
     * the chart is configured.
     */
    private void initChartStyle() {
        lineChart.setDescription("");
        lineChart.setHighlightEnabled(true);
        // disable touch gestures
        lineChart.setTouchEnabled(false);

        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);
        lineChart.setBackgroundColor(getResources().getColor(R.color.color_f0eff5));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.color_777777));
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(1f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#d8d8d8"));
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.parseColor("#ebeaef"));

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.color_777777));
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(Color.parseColor("#d8d8d8"));
        leftAxis.setGridColor(Color.parseColor("#ebeaef"));
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawAxisLine(true);

        lineChart.setBorderWidth(0.5f);
        lineChart.setDrawBorders(false);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        lineChart.setHighlightIndicatorEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        //datas
        loadTrend(pfmType, filterDateType, filterDate);
    }

    /**
     * Can only fire after showTrendChart has built the legend adapter, so the chart already has
     * line data. The legend position is used directly as the data set index. The selected line
     * gets width 2 and all the others width 1.
     */
    @Override
    public void onValueChanged(int position) {
        legendAdapter.setSelectedIndex(position);
        legendAdapter.notifyDataSetChanged();

        List<LineDataSet> sets = lineChart.getLineData().getDataSets();

        for (int index = 0; index < sets.size(); index++) {
            if (index == position) {
                LineDataSet set = lineChart.getLineData().getDataSets().get(index);
                set.setLineWidth(2f);
            } else {
                LineDataSet set = lineChart.getLineData().getDataSets().get(index);
                set.setLineWidth(1f);
            }
        }
        lineChart.invalidate();
    }

    /**
     * Each case sets metricType, then updates the label, value and unit text, and darkens only the
     * chosen radio. The final call redraws the existing trendLines with the new metric instead of
     * sending a request, so the x-axis keeps the current filterDateType.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.amount_rbtn:
                metricType = 1;
                pfmTypeText.setText("金额:");
                valueText.setText(orgPfm.getAmount());
                if (orgPfm != null && orgPfm.getOrgLevel() == 6) {
                    unitText.setText("(万)");
                } else {
                    unitText.setText("(万)");
                }
                amountRadio.setTextColor(Color.BLACK);
                qoqRadio.setTextColor(getResources().getColor(R.color.color_666666));
                yoyRadio.setTextColor(getResources().getColor(R.color.color_666666));
                fulfilRadio.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            // The percent value is styled by ValueStyler from the qoq string of orgPfm.
            case R.id.qoq_rbtn:
                metricType = 2;
                ValueStyler.applyPercentStyle(this, valueText, orgPfm.getQoq(), 0);
                pfmTypeText.setText("环比:");
                unitText.setText("(%)");
                amountRadio.setTextColor(getResources().getColor(R.color.color_666666));
                qoqRadio.setTextColor(getResources().getColor(R.color.black));
                yoyRadio.setTextColor(getResources().getColor(R.color.color_666666));
                fulfilRadio.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case R.id.yoy_rbtn:
                metricType = 3;
                pfmTypeText.setText("同比:");
                ValueStyler.applyPercentStyle(this, valueText, orgPfm.getYoy(), 0);
                unitText.setText("(%)");
                amountRadio.setTextColor(getResources().getColor(R.color.color_666666));
                qoqRadio.setTextColor(getResources().getColor(R.color.color_666666));
                yoyRadio.setTextColor(getResources().getColor(R.color.black));
                fulfilRadio.setTextColor(getResources().getColor(R.color.color_666666));
                break;

            // Any compound drawables on valueText are cleared, and its color is reset, before the
            // rate is shown with a "%" suffix.
            case R.id.fulfilRate_rbtn:
                metricType = 4;
                pfmTypeText.setText("完成率:");
                valueText.setText(orgPfm.getFulfilRate() + "%");
                valueText.setTextColor(getResources().getColor(R.color.color_777777));
                valueText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                unitText.setText("(%)");
                amountRadio.setTextColor(getResources().getColor(R.color.color_666666));
                qoqRadio.setTextColor(getResources().getColor(R.color.color_666666));
                yoyRadio.setTextColor(getResources().getColor(R.color.color_666666));
                fulfilRadio.setTextColor(getResources().getColor(R.color.black));
                break;
        }

        showTrendChart(filterDateType, trendLines);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_bi_single_line_chart);
        getTitleBar().setVisibility(View.GONE);
        //readIntentExtras
        readIntentExtras();
        //init
        initViews();

        MobclickAgent.onEvent(this, "event_58mis_bi_linechart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lineChart.clear();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
        dismissLoadingDialog();
    }
}
