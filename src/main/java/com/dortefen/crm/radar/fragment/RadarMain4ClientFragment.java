/*
 * Drives a radar-style home screen for a client user: a monthly performance line chart, city and
 * country rank arrows, reminder and grab-order badges, and a set of buttons that open library,
 * reminder, grab-order, nearby, map and search screens. onViewCreated finds the views, styles the
 * chart, shows the host BaseActivity's loading dialog and sends the performance and library-count
 * requests. Each onResume then asks for the reminder count and the first page of the grab-order
 * list. Replies come back through listener objects built with a reference to this fragment, and
 * every request goes out only after initViews has found the views. showMonthlyChart and the two
 * rank-icon setters are not called in this class and are package-visible so other code can feed
 * results in.
 */
package com.dortefen.crm.radar.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.dortefen.crm.activity.LibraryOppActivity;
import com.dortefen.crm.activity.OppSearchActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.bi.MonthPerformance;
import com.dortefen.crm.model.crm.RemindCount;
import com.dortefen.crm.nearbyopp.activity.NearbyOppActivity;
import com.dortefen.crm.news.remind.activity.Remind4ClientActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.action.ActionEvent;
import com.dortefen.crm.radar.activity.RadarMapActivity;
import com.dortefen.crm.radar.view.RadarPullLayout;
import com.dortefen.crm.view.ChartMarkerView;
import com.dortefen.crm.so.SoFightForOppActivity;
import com.dortefen.crm.so.bean.PreemptiveOppBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for every button. It is also the error listener for the
 * library-count and reminder-count requests, while the performance and grab-order requests use
 * their callback objects for both success and error.
 */
public class RadarMain4ClientFragment extends Fragment implements View.OnClickListener, ErrorListener {

    private ImageView blurEffectImg;
    RadarPullLayout pullLayout;
    LineChart lineChart;
    // 私有库
    private Button privateLibraryBtn;
    // 公海盘
    private Button publicLibraryBtn;
    // 临时盘
    private Button tempLibraryBtn;

    TextView rankCountryTxt;
    TextView rankCityTxt;

    private ImageButton backBtn;
    private ImageButton addOppBtn;

    ImageView qiangCountImg;

    ImageView remindCountImg;

    private Button checkBtn;
    private Button remindBtn;
    Button qiangBtn;
    private Button findBtn;
    private Button searchBtn;
    private Button reportBtn;

    /**
     * Receives onActionEvent(0, 0, null) when the add button is tapped; it is only set from
     * outside through setActionListener.
     */
    private ActionEvent.OnActionEvent actionListener;

    TextView closeRankTxt;

    /**
     * Checked when the add button is tapped; nothing in this class assigns it after
     * initialisation.
     */
    boolean canAddOpp = true;

    /**
     * Passed unchanged as the "status" extra when the grab-order screen is opened; this class only
     * initialises it.
     */
    boolean qiangStatus = false;

    RemindCount remindCount;

    /**
     * The same list instance lives as long as the fragment. onResume clears it before each new
     * list request, and the grab button hands it to the next screen as a parcelable extra, so a
     * tap before the reply arrives may pass an empty list.
     */
    ArrayList<PreemptiveOppBean> preemptiveOpps = new ArrayList<PreemptiveOppBean>();

    /**
     * Reset to true by initViews, so only the first onResume after a view is built opens the pull
     * layout and posts the delayed handler message.
     */
    private boolean needOpenPull = true;

    private MonthPerformanceResponseListener rankCallback;

    private Handler handler;

    // 获取盘分类盘数量
    private ResponseListener<String> libraryCallback = new PrivateUseableResponseListener(this);

    // 获取抢单列表
    private PreemptiveOppResponseListener oppListCallback = new PreemptiveOppResponseListener(this);

    /**
     * Field initialisers run before this body, so libraryCallback and oppListCallback already
     * exist here. rankCallback and the handler also get this fragment, before any view has been
     * created.
     */
    public RadarMain4ClientFragment() {
        rankCallback = new MonthPerformanceResponseListener(this);
        handler = new CloseLoadingHandler(this);
    }

    /**
     * Builds one x label per month, from "1月" to monthCount followed by "月", and one point per
     * performance record at its list index, then puts the data on the chart. Labels and points are
     * counted separately, so monthCount 12 with 5 records draws points for the first five months
     * only. A null list gives an empty data set.
     */
    final void showMonthlyChart(int monthCount, List<MonthPerformance> bean) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < monthCount; i++) {
            xVals.add((i + 1) + "月");
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        if (bean != null) {
            for (int i = 0; i < bean.size(); i++) {
                // The monthly figure is formatted with no decimals and parsed back to an int.
                // DecimalFormat rounds half-even, so 1234.5 becomes 1234 and 1235.5 becomes 1236.
                yVals1.add(new Entry(Integer.parseInt(new DecimalFormat("0").format(bean.get(i)
                        .getTichengPfmThisMonth())), i));
            }
        }
        // Keeps a zero baseline so small months are not drawn against a raised floor.
        lineChart.getAxisLeft().setStartAtZero(true);
        LineDataSet set1;
        // 创建数据集
        set1 = new LineDataSet(yVals1, "");
        set1.setColor(Color.WHITE);
        set1.setLineWidth(1f);

        set1.setDrawCircles(true);
        set1.setDrawFilled(false);
        set1.setDrawValues(false);
        set1.setDrawCubic(false);

        set1.setDrawCircleHole(true);
        set1.setCircleSize(4);
        set1.setCircleColor(Color.WHITE);
        set1.setCircleColorHole(Color.parseColor("#FD9940"));

        // With no points there is nothing to mark, so the circles are turned off.
        if (yVals1.isEmpty()) {
            set1.setDrawCircles(false);
        }

        // If every point is at most 6000, the y axis is capped at 6000. For example, values 3000
        // and 5800 still show a top of 6000, but one value of 7200 clears the cap and the axis
        // scales to the data. An empty set keeps the 6000 cap.
        boolean enableAdjust = true;
        for (int i = 0; i < yVals1.size(); i++) {
            if (yVals1.get(i).getVal() > 6000) {
                enableAdjust = false;
                break;
            }
        }
        if (enableAdjust) {
            lineChart.getAxisLeft().setAxisMaxValue(6000);
        } else {
            lineChart.getAxisLeft().resetAxisMaxValue();
        }
        // 添加数据集
        LineData data = new LineData(xVals, set1);
        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * Must run before anything else touches the views. Besides finding them, it resets
     * needOpenPull, styles the chart (which starts the performance request) and asks for the
     * library counts, whose errors go to onErrorResponse.
     */
    private void initViews(View view) {
        blurEffectImg = (ImageView) view.findViewById(R.id.radar_client_blureffect_img);

        pullLayout = (RadarPullLayout) view.findViewById(R.id.radar_pull_layout);
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        privateLibraryBtn = (Button) view.findViewById(R.id.client_library_private_btn);
        publicLibraryBtn = (Button) view.findViewById(R.id.client_library_public_btn);
        tempLibraryBtn = (Button) view.findViewById(R.id.client_library_temp_btn);

        remindBtn = (Button) view.findViewById(R.id.client_remind_btn);

        checkBtn = (Button) view.findViewById(R.id.client_check_btn);
        qiangBtn = (Button) view.findViewById(R.id.client_qiang_btn);
        findBtn = (Button) view.findViewById(R.id.client_find_btn);
        searchBtn = (Button) view.findViewById(R.id.client_search_btn);
        reportBtn = (Button) view.findViewById(R.id.client_report_btn);

        rankCountryTxt = (TextView) view.findViewById(R.id.rank_country_txt);
        rankCityTxt = (TextView) view.findViewById(R.id.rank_city_txt);
        closeRankTxt = (TextView) view.findViewById(R.id.close_rank_txt);

        backBtn = (ImageButton) view.findViewById(R.id.radar_client_back_btn);
        addOppBtn = (ImageButton) view.findViewById(R.id.radar_client_add_opp_btn);

        qiangCountImg = (ImageView) view.findViewById(R.id.client_qiang_count);
        remindCountImg = (ImageView) view.findViewById(R.id.client_remind_count);

        needOpenPull = true;
        setupChart();
        CrmApiRequests.getRepertoryInfoAgain(buildOwnerParams(), libraryCallback, this);
    }

    /**
     * Every button routes to onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        remindBtn.setOnClickListener(this);
        remindBtn.setOnClickListener(this);
        checkBtn.setOnClickListener(this);
        qiangBtn.setOnClickListener(this);
        findBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        reportBtn.setOnClickListener(this);
        privateLibraryBtn.setOnClickListener(this);
        publicLibraryBtn.setOnClickListener(this);
        tempLibraryBtn.setOnClickListener(this);
        remindBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        addOppBtn.setOnClickListener(this);
    }

    /**
     * Some settings are written twice and the later call wins, so touch ends up enabled and the
     * highlight indicator disabled. It needs getActivity to be a BaseActivity for the loading
     * dialog. It then requests the performance data with rankCallback as both the success and the
     * error listener.
     */
    private void setupChart() {
        lineChart.setDescription("");
        lineChart.setHighlightEnabled(true);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setNoDataText("");
        lineChart.setPinchZoom(false);
        lineChart.setBackgroundColor(getResources().getColor(R.color.transparent));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#4Dffffff"));
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.WHITE);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setTextSize(8f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#4Dffffff"));
        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawAxisLine(false);
        // Left-axis labels go through ChartValueFormatter; the right axis is disabled below, so
        // this is the only axis that shows values.
        leftAxis.setValueFormatter(new ChartValueFormatter(this));
        lineChart.setTouchEnabled(true);

        lineChart.setBorderWidth(0.5f);
        lineChart.setDrawBorders(false);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.setHighlightIndicatorEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        lineChart.setDrawMarkerViews(true);
        // Uses the host activity as context, so getActivity must be non-null when the chart is set
        // up.
        ChartMarkerView markerView = new ChartMarkerView(getActivity(), R.layout.wuba_view_crm_marker_view);

        lineChart.setMarkerView(markerView);
        lineChart.setHighlightIndicatorEnabled(false);
        lineChart.setClickable(true);

        ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getPerformanceData(buildUserParams(), rankCallback, rankCallback);
    }

    /**
     * Sets a trend arrow at the right end of the city rank text: 1 shows the up arrow, 2 the down
     * arrow, and 3 or any other value removes the drawable.
     */
    final void setCityRankIcon(int type) {
        switch (type) {
            case 1:
                Drawable cnUpDrawable = getResources().getDrawable(
                        R.drawable.wuba_radar_rank_up);
                rankCityTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, cnUpDrawable,
                        null);
                break;
            case 2:
                Drawable cnDownDrawable = getResources().getDrawable(
                        R.drawable.wuba_radar_rank_down);
                rankCityTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, cnDownDrawable,
                        null);
                break;
            case 3:
                rankCityTxt
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            default:
                rankCityTxt
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }

    }

    /**
     * Uses the same type mapping as setCityRankIcon, applied to the country rank text.
     */
    void setCountryRankIcon(int type) {
        switch (type) {
            case 1:
                Drawable cnUpDrawable = getResources()
                        .getDrawable(R.drawable.wuba_radar_rank_up);
                rankCountryTxt.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        cnUpDrawable, null);
                break;
            case 2:
                Drawable cnDownDrawable = getResources().getDrawable(
                        R.drawable.wuba_radar_rank_down);
                rankCountryTxt.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        cnDownDrawable, null);
                break;
            case 3:
                rankCountryTxt
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            default:
                rankCountryTxt
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }

    }

    /**
     * Each value is read from shared preferences and falls back to that setting's default when
     * unset. The resulting map has the same three keys as buildOwnerTokenParams.
     */
    private HashMap<String, String> buildOwnerParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        return params;
    }

    /**
     * Sends the BSP id under the key "userId", while buildPageParams sends the same preference as
     * "bspId".
     */
    private HashMap<String, String> buildUserParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        return params;
    }

    /**
     * Asks for page 1 with 10 items per page; onResume only ever requests this first page.
     */
    private HashMap<String, String> buildPageParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("pageSize", "10");
        params.put("pageIndex", "1");
        return params;
    }

    /**
     * Used for the reminder-count request that is made on every resume.
     */
    private HashMap<String, String> buildOwnerTokenParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        return params;
    }

    /**
     * Must be set before the add button is tapped while canAddOpp is true, because onClick calls
     * the listener without a null check.
     */
    public void setActionListener(ActionEvent.OnActionEvent listener) {
        actionListener = listener;
    }

    /**
     * Uses blurEffectImg, so it only works after onViewCreated has run. GONE also removes the
     * image from layout, not just from sight.
     */
    public void setBlurVisible(boolean b) {
        if (b) {
            blurEffectImg.setVisibility(View.VISIBLE);
        } else {
            blurEffectImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.radar_client_back_btn:
                getActivity().finish();
                break;
            case R.id.radar_client_add_opp_btn:
                if (canAddOpp) {
                    // 添加客户
                    actionListener.onActionEvent(0, 0, null);
                } else {
                    Toast.makeText(getActivity(), "您的私有库已满", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.client_library_private_btn:
                intent.setClass(getActivity(), LibraryOppActivity.class);
                intent.putExtra("libType", 6);
                startActivity(intent);
                break;
            case R.id.client_library_temp_btn:
                intent.setClass(getActivity(), LibraryOppActivity.class);
                intent.putExtra("libType", 5);
                startActivity(intent);
                break;
            case R.id.client_library_public_btn:
                // 公海盘
                intent.setClass(getActivity(), LibraryOppActivity.class);
                intent.putExtra("libType", 2);
                startActivity(intent);
                break;
            case R.id.client_remind_btn:
                // Hides the reminder badge locally before opening the reminder screen; the next
                // onResume asks for the count again.
                if (remindCountImg.getVisibility() == View.VISIBLE) {
                    remindCountImg.setVisibility(View.GONE);
                }
                intent.setClass(getActivity(), Remind4ClientActivity.class);
                startActivity(intent);
                break;
            case R.id.client_qiang_btn:
                intent.setClass(getActivity(), SoFightForOppActivity.class);
                // Passes the grab-order list as it stands at tap time, together with qiangStatus.
                intent.putParcelableArrayListExtra("data", preemptiveOpps);
                intent.putExtra("status", qiangStatus);
                startActivity(intent);
                break;
            case R.id.client_find_btn:
                intent.setClass(getActivity(), NearbyOppActivity.class);
                startActivity(intent);
                break;
            case R.id.client_check_btn:
                intent.setClass(getActivity(), RadarMapActivity.class);
                startActivity(intent);
                break;
            case R.id.client_search_btn:
                intent.setClass(getActivity(), OppSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.client_report_btn:
                // The report button opens no screen; it only shows a toast and records an
                // analytics event.
                Toast.makeText(getActivity(), "暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                MobclickAgent.onEvent(getActivity(), "event_58mis_crm_sign_mytrail");
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.wuba_act_radar_main_client, null);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A business error whose JSON message carries res_code "-1008002" only closes the loading
        // dialog; every other error goes to the host activity's handler. This assumes the error
        // message is JSON, and that the host activity is a BaseActivity.
        if (error instanceof BusinessError && "-1008002".equals(JSON.parseObject(error.getMessage()).getString("res_code"))) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        } else {
            ((BaseActivity) getActivity()).callback.handleError(error);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen. The reminder count is fetched with a fresh listener
        // each time, and the grab-order list is emptied before its first page is requested again,
        // so stale entries are not carried over.
        super.onResume();
        CrmApiRequests.getRemindNumber(buildOwnerTokenParams(), new RemindCountResponseListener(this), this);
        if (needOpenPull) {
            pullLayout.open();
            needOpenPull = false;
            // Message 100 reaches the handler one second after the pull layout starts opening.
            handler.sendEmptyMessageDelayed(100, 1000);
        }
        preemptiveOpps.clear();
        CrmApiRequests.getBindableOppList(buildPageParams(), oppListCallback, oppListCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first so bindClickListeners finds non-null buttons; both run before
        // the first onResume.
        initViews(view);
        bindClickListeners();
    }

}
