/*
 * Shows one organization's performance trend as a line chart for a chosen period type and lets the
 * user switch which indicator is plotted. onCreate reads the intent extras and builds the views.
 * Chart configuration then ends by requesting trend data, with parameters taken from stored
 * preferences and the activity's current state. The response goes to LineSingleResponseListener
 * and request errors come back through onErrorResponse. renderChart turns a list of OrgPfm into x
 * labels for the period type and y entries for the indicator, and picking a radio button changes
 * indicatorType and redraws from orgPfmList without a new request.
 */
package com.dortefen.crm.bi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.bi.adapter.PieLegendAdapter;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.bi.calc.ValueStyler;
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
 * Acts as its own click, radio-change and request-error listener, so it passes this to the close
 * button, the radio group and the trend request.
 */
public class BiLineSingleActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ErrorListener {
    private static final String TAG = BiLineSingleActivity.class.getSimpleName();

    private LineChart lineChart;
    private TextView pfmtypeTxt;
    private TextView valueTxt;
    private TextView dateTxt;
    private TextView unitText;
    private TextView titleText;

    private Button closeButton;

    private RadioButton amountRadio;
    private RadioButton qoqRadio;
    private RadioButton yoyRadio;
    private RadioButton fulfilRateRadio;

    /**
     * 1 = amount, 2 = quarter-on-quarter, 3 = year-on-year, 4 = fulfil rate, matching the radio
     * mapping in onCheckedChanged; it is sent as the cat parameter and picks which OrgPfm getter
     * renderChart plots.
     */
    private int indicatorType;

    /**
     * Shown in the date label, sent as queryDate, and split on "-" by renderChart to build x
     * labels, so its first parts must be numeric for day and year periods.
     */
    private String filterDate;
    // 时间类型
    int filterDateType;

    /**
     * Picks the line colour and the title's legend icon, both wrapped modulo 20, so 23 selects the
     * same entry as 3.
     */
    private int colorIndex;

    /**
     * Organization passed in by the caller; its id scopes the request and its values fill the
     * header text.
     */
    private OrgPfm orgPfm;

    /**
     * Sent as pfmType, indexes CATEGORY_NAMES for the title, and decides whether the fulfil-rate
     * option is offered.
     */
    private int pfmType;

    /**
     * Data that renderChart redraws when the indicator changes; package-private, so code in the
     * same package can reach it.
     */
    List<OrgPfm> orgPfmList = new ArrayList<OrgPfm>();


    /**
     * 参数初始化
     */
    private HashMap<String, String> buildParams(int pfmType, int filterDateType, String queryDate, String orgIds) {
        // Session values come from preferences, each falling back to its setting's default when
        // nothing is stored, so a missing value is never simply left out of the map.
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("bspId",
                PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        param.put("userName",
                PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        param.put("ownerId",
                PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        param.put("token",
                PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));

        param.put("staffLevel",
                PrefStore.getPreferences().getString(MisPrefSettings.BI_STAFF_LEVEL.getId(),
                        (String) MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue()));

        param.put("pfmType", String.valueOf(pfmType));
        param.put("dateType", String.valueOf(filterDateType));
        param.put("queryDate", queryDate);
        // 指标类型
        param.put("cat", String.valueOf(indicatorType));
        // When orgIds is null the key is absent from the map rather than present with an empty
        // value.
        if (orgIds != null) {
            param.put("orgIds", orgIds);
        }
        return param;
    }

    /**
     * 从intent中获得相关参数
     */
    private void readIntentExtras() {
        // Defaults when an extra is absent: colour 0, date type 2 (the twelve-month label path in
        // renderChart) and pfmtype 1.
        colorIndex = getIntent().getIntExtra("color_index", 0);
        orgPfm = (OrgPfm) getIntent().getSerializableExtra("orm_pfm");
        filterDateType = getIntent().getIntExtra("filter_date_type", 2);
        pfmType = getIntent().getIntExtra("pfmtype", 1);
        // No default here; filterDate is null when the extra is missing.
        filterDate = getIntent().getStringExtra("filter_date");
    }

    /**
     * 发送折线图请求
     */
    private void loadData(int pfmType, int filterDateType, String queryDate) {
        showLoadingDialog(R.string.loading_message, false, null);
        // Needs a non-null orgPfm for its id. The loading dialog shown above is dismissed in
        // onErrorResponse on failure.
        CrmApiRequests.getTrendChart(buildParams(pfmType, filterDateType, queryDate, orgPfm.getOrgId()),
                new LineSingleResponseListener(this), this);
    }

    /**
     * 渲染折线图
     */
    final void renderChart(int dateType, List<OrgPfm> orgPfms) {
        // Reset on every render so an earlier negative series does not keep the axis free of zero.
        lineChart.getAxisLeft().setStartAtZero(true);
        ArrayList<String> xValues = new ArrayList<String>();
        // X轴
        switch (dateType) {
            // Yearly period: two labels, a blank one and the year part of filterDate padded with
            // spaces.
            case 4:
                xValues.add("        ");
                xValues.add("  " + filterDate.split("-")[0] + "  ");
                break;
            // Quarterly period: four labels, the first left blank and then Q2 to Q4.
            case 3:
                xValues.add("      ");
                xValues.add("  Q2  ");
                xValues.add("  Q3  ");
                xValues.add("  Q4  ");
                break;
            case 2:
                // Monthly period: twelve labels where index 0 is blank and index i reads i + 1
                // followed by the month suffix, so index 1 gives "2月" and index 11 gives "12月".
                for (int month = 0; month < 12; month++) {
                    if (month == 0) {
                        xValues.add("");
                    } else {
                        xValues.add(month + 1 + "月");
                    }
                }
                break;
            case 1:
                // Daily period: the label count is what DateUtil.daysInMonth returns for the year
                // and month parsed from filterDate, and an empty filterDate leaves zero labels.
                // With 30 days, index 0 is blank and indices 1 to 29 read 2 to 30.
                int dayNum = 0;
                if (!TextUtils.isEmpty(filterDate)) {
                    String[] date = filterDate.split("-");
                    dayNum = DateUtil.daysInMonth(Integer.parseInt(date[0]), Integer.parseInt(date[1]));
                }
                for (int i = 0; i < dayNum; i++) {
                    if (i == 0) {
                        xValues.add("");
                    } else {
                        xValues.add(i + 1 + "");
                    }
                }
                break;
        }

        // Y轴
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        // Each point's x is its list position, so entries line up with the labels by index; a
        // value that Float.parseFloat cannot read throws NumberFormatException and stops the
        // render.
        for (int i = 0; i < orgPfms.size(); i++) {
            switch (indicatorType) {
                case 1:
                    // Any negative value switches off start-at-zero so the axis can extend below
                    // zero.
                    float y = Float.parseFloat(orgPfms.get(i).getAmount());
                    if (y < 0) {
                        lineChart.getAxisLeft().setStartAtZero(false);
                    }
                    yValues.add(new Entry(y, i));

                    break;
                case 2:
                    yValues.add(new Entry(Float.parseFloat(orgPfms.get(i).getQoq()), i));
                    if (Float.parseFloat(orgPfms.get(i).getQoq()) < 0) {
                        lineChart.getAxisLeft().setStartAtZero(false);
                    }
                    break;
                case 3:
                    yValues.add(new Entry(Float.parseFloat(orgPfms.get(i).getYoy()), i));
                    if (Float.parseFloat(orgPfms.get(i).getYoy()) < 0) {
                        lineChart.getAxisLeft().setStartAtZero(false);
                    }
                    break;
                case 4:
                    yValues.add(new Entry(Float.parseFloat(orgPfms.get(i).getFulfil()), i));
                    if (Float.parseFloat(orgPfms.get(i).getFulfil()) < 0) {
                        lineChart.getAxisLeft().setStartAtZero(false);
                    }
                    break;
            }
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, "");
        // The line and its fill share one colour, indexed by colorIndex modulo 20.
        lineDataSet.setColor(Color.parseColor(BIPieView.PIE_COLORS[colorIndex % 20]));
        lineDataSet.setLineWidth(1f);
        // 面积阴影部分
        lineDataSet.setFillAlpha(22);
        lineDataSet.setFillColor(Color.parseColor(BIPieView.PIE_COLORS[colorIndex % 20]));
        // 是否在转折点用小圈圈表示
        if (orgPfms.size() == 1) {
            lineDataSet.setDrawCircles(true);
        } else {
            lineDataSet.setDrawCircles(false);
        }
        lineDataSet.setDrawFilled(true);
        // 折线上不显示每一项的具体的数值
        lineDataSet.setDrawValues(false);
        // 设置曲线为锯齿线
        lineDataSet.setDrawCubic(false);
        lineDataSet.setDrawCircleHole(false);
        // Labels and entries are paired by index; entries beyond the label count have no label.
        LineData lineData = new LineData(xValues, lineDataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // 折线图
        lineChart = (LineChart) findViewById(R.id.line_chart);
        // 指标大类标题
        pfmtypeTxt = (TextView) findViewById(R.id.pfmtype_txt);
        // 指标单位
        unitText = (TextView) findViewById(R.id.unit);
        // 指标值
        valueTxt = (TextView) findViewById(R.id.value_txt);
        // 日期
        dateTxt = (TextView) findViewById(R.id.date_txt);
        dateTxt.setText("选择日期: " + filterDate);

        // 折线图标题
        titleText = (TextView) findViewById(R.id.title_txt);

        // 关闭按钮
        closeButton = (Button) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);

        // 指标类型Group
        RadioGroup rgp = (RadioGroup) findViewById(R.id.rgp);
        // 金额
        amountRadio = (RadioButton) findViewById(R.id.amount_rbtn);
        // 环比
        qoqRadio = (RadioButton) findViewById(R.id.qoq_rbtn);
        // 同比
        yoyRadio = (RadioButton) findViewById(R.id.yoy_rbtn);
        // 完成率
        fulfilRateRadio = (RadioButton) findViewById(R.id.fulfilRate_rbtn);
        // Checked before the listener is attached on the next lines, so this default selection
        // does not trigger onCheckedChanged.
        amountRadio.setChecked(true);
        indicatorType = 1;
        rgp.setOnCheckedChangeListener(this);
        // The header starts on the amount indicator to match the default radio selection.
        if (orgPfm != null) {
            pfmtypeTxt.setText("金额:");
            valueTxt.setText(orgPfm.getAmount());
            valueTxt.setTextColor(getResources().getColor(R.color.color_777777));
        }

        if (orgPfm != null && orgPfm.getOrgLevel() == 6) {
            unitText.setText("(万)");
        } else {
            unitText.setText("(万)");
        }
        // 机构名称
        if (orgPfm != null) {
            // pfmType is 1-based here, so pfmType 1 reads CATEGORY_NAMES[0].
            titleText.setText(orgPfm.getOrgName() + BIMainActivity.CATEGORY_NAMES[pfmType - 1]);
            titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(PieLegendAdapter.legendIcons[colorIndex%20]), null, null, null);
        }

        amountRadio.setTextColor(Color.BLACK);
        // The fulfil-rate option is shown only for pfmType 1 and removed from layout otherwise.
        if (pfmType == 1) {
            fulfilRateRadio.setVisibility(View.VISIBLE);
        } else {
            fulfilRateRadio.setVisibility(View.GONE);
        }


        // Called last because configChart ends by starting the data request.
        configChart();
    }

    /**
     * 配置折线图
     */
    private void configChart() {
        lineChart.setDescription("");
        lineChart.setHighlightEnabled(true);

        // 禁止触摸
        lineChart.setTouchEnabled(false);

        lineChart.setDragEnabled(false);
        // 禁止缩放
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        // 禁止双指缩放
        lineChart.setPinchZoom(false);
        // 设置背景颜色
        lineChart.setBackgroundColor(getResources().getColor(R.color.color_f0eff5));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.color_777777));
        // 绘制网格线
        xAxis.setDrawGridLines(true);
        // 设置x轴网格线宽度
        xAxis.setGridLineWidth(1f);
        xAxis.setAxisLineWidth(1f);
        // 绘制轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#d8d8d8"));
        xAxis.setSpaceBetweenLabels(1);

        // 指定X轴的单位显示在底部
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

        // 右边的Y轴隐藏
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        lineChart.setHighlightIndicatorEnabled(true);

        // 禁止双击缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        // 隐藏底部的说明
        lineChart.getLegend().setEnabled(false);
        // Loading starts only after the axes are configured, so the response renders into a fully
        // set-up chart.
        loadData(pfmType, filterDateType, filterDate);
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets indicatorType, updates the header label, value and unit, and shows the
        // chosen radio in black and the others in grey.
        switch (checkedId) {
            case R.id.amount_rbtn:
                indicatorType = 1;
                pfmtypeTxt.setText("金额:");
                valueTxt.setText(orgPfm.getAmount());
                valueTxt.setTextColor(getResources().getColor(R.color.color_777777));
                if (orgPfm != null && orgPfm.getOrgLevel() == 6) {
                    unitText.setText("(万)");
                } else {
                    unitText.setText("(万)");
                }

                amountRadio.setTextColor(Color.BLACK);
                qoqRadio.setTextColor(getResources().getColor(R.color.color_666666));
                yoyRadio.setTextColor(getResources().getColor(R.color.color_666666));
                fulfilRateRadio.setTextColor(getResources().getColor(R.color.color_666666));
                break;

            case R.id.qoq_rbtn:
                indicatorType = 2;
                pfmtypeTxt.setText("环比:");
                ValueStyler.applyPercentStyle(this, valueTxt, orgPfm.getQoq(), 0);
                unitText.setText("(%)");

                amountRadio.setTextColor(getResources().getColor(R.color.color_666666));
                qoqRadio.setTextColor(getResources().getColor(R.color.black));
                yoyRadio.setTextColor(getResources().getColor(R.color.color_666666));
                fulfilRateRadio.setTextColor(getResources().getColor(R.color.color_666666));
                break;

            case R.id.yoy_rbtn:
                indicatorType = 3;
                pfmtypeTxt.setText("同比:");
                ValueStyler.applyPercentStyle(this, valueTxt, orgPfm.getYoy(), 0);
                unitText.setText("(%)");

                amountRadio.setTextColor(getResources().getColor(R.color.color_666666));
                qoqRadio.setTextColor(getResources().getColor(R.color.color_666666));
                yoyRadio.setTextColor(getResources().getColor(R.color.black));
                fulfilRateRadio.setTextColor(getResources().getColor(R.color.color_666666));
                break;

            case R.id.fulfilRate_rbtn:
                indicatorType = 4;
                pfmtypeTxt.setText("完成率:");
                // Unlike the percentage indicators, which go through
                // ValueStyler.applyPercentStyle, this branch writes the text itself and clears any
                // compound drawable on the value view.
                valueTxt.setText(orgPfm.getFulfilRate()+"%");
                valueTxt.setTextColor(getResources().getColor(R.color.color_777777));
                valueTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                unitText.setText("(%)");

                amountRadio.setTextColor(getResources().getColor(R.color.color_666666));
                qoqRadio.setTextColor(getResources().getColor(R.color.color_666666));
                yoyRadio.setTextColor(getResources().getColor(R.color.color_666666));
                fulfilRateRadio.setTextColor(getResources().getColor(R.color.black));
                break;
        }
        // Redraws from the data already held in orgPfmList using the current indicatorType; no new
        // request is sent.
        renderChart(filterDateType, orgPfmList);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // The close button is the only view registered with this listener.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setCRMContentView(R.layout.wuba_act_bi_single_line_chart);
        getTitleBar().setVisibility(View.GONE);
        // Extras must be read before initViews, which uses orgPfm, pfmType, colorIndex and
        // filterDate and ends by starting the request.
        readIntentExtras();
        initViews();
        // Records a MobclickAgent analytics event each time the screen is created.
        MobclickAgent.onEvent(this, "event_58mis_bi_linechart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // lineChart is only assigned once initViews has run.
        if (lineChart != null)
            lineChart.clear();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Passes the error to callback's handleError, then closes the dialog that loadData opened.
        callback.handleError(error);
        dismissLoadingDialog();
    }
}
