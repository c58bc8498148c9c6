/*
 * A custom ViewGroup that hosts one inflated statistics layout: a three-label month navigator
 * (previous, current, next) above a pie chart and a detail panel. The constructors inflate the
 * layout, wire the pie chart, add the layout as the only child, and then set the month labels from
 * yesterday's date. Callers supply data through setItems and setTotal, then call freshView.
 * Clicking the previous or next label shifts all three months and reports two date strings to the
 * OnDateChangedLinstener.
 */
package com.dortefen.crm.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.DateUtil;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class StatisticsView extends ViewGroup implements View.OnClickListener {
    private Context context;
    private View view;
    private TextView mLast;
    private TextView mCurrent;
    private TextView mNext;
    private int mYear;
    /**
     * mLastDate, mCurrDate and mNextDate hold month numbers from 1 to 12 for the three labels,
     * while mYear is the year of the current month.
     */
    private int mCurrDate;
    private int mLastDate;
    private int mNextDate;
    private OnDateChangedLinstener mDateChangedListener;
    private int mMaxMonth;
    private int mMinMonth;
    private int mMaxYear;
    private int mMinYear;
    private int mDay;
    private String[] colors;
    /**
     * This is the actual sum shown by the chart. A value of zero or less hides the chart and its
     * panel in setTotal.
     */
    int total;
    private List<Integer> items;
    LinearLayout itemLayout;
    TextView textRegion;
    TextView textInfo;
    private PieChartView pieChart;
    float[] values;
    private float animSpeed = 7;
    private String startDate;
    private String endDate;
    /**
     * Groups thousands and drops decimals, so 1234567.0 is formatted as "1,234,567".
     */
    DecimalFormat fnum = new DecimalFormat("###,###,###");
    /**
     * Percentages by slice index, parallel to values and type, which the selection listener reads
     * by position.
     */
    List<Float> stages;
    private LinearLayout mEmptyData;
    private LinearLayout itemLayout2;
    List<String> type;

    public StatisticsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public StatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        // 以昨天的日期为准
        long yesDate = time - 86400000L;
        calendar.setTimeInMillis(yesDate);
        mMaxYear = mYear = calendar.get(Calendar.YEAR);
        mMaxMonth = mMinMonth = mCurrDate = calendar.get(Calendar.MONTH) + 1;
        mLastDate = mCurrDate - 1;
        if (mLastDate == 0) {
            mLastDate = 12;
        }
        mNextDate = mCurrDate + 1;
        mDay = calendar.get(Calendar.DATE);
        // The years were just set equal and mNextDate is mMaxMonth + 1, so the next label is
        // always hidden here. The starting month is the newest one that can be selected.
        if (mMaxYear == mYear) {
            if (mNextDate > mMaxMonth) {
                mNext.setVisibility(View.INVISIBLE);
            }
        }
        freshDate();
    }

    private void initView() {
        // Inflating with a null parent ignores the root's XML layout params, so addView gives the
        // child default params and onMeasure measures it with those.
        view = LayoutInflater.from(context).inflate(R.layout.wuba_view_bi_statistics, null);
        mLast = (TextView) view.findViewById(R.id.last);
        mCurrent = (TextView) view.findViewById(R.id.curr);
        mNext = (TextView) view.findViewById(R.id.next);
        itemLayout2 = (LinearLayout) view.findViewById(R.id.item_layout);
        mEmptyData = (LinearLayout) view.findViewById(R.id.empty_data);
        
        mLast.setOnClickListener(this);
        mCurrent.setOnClickListener(this);
        mNext.setOnClickListener(this);
        // The pie chart and panel lookups need `view` to be inflated first. initDate must run
        // after mNext is found because it may hide that label.
        intitPieChart();
        addView(view);
        initDate();
    }

    /**
     * Drops only the data held here. Afterwards the selection listener would hit null lists, and
     * its catch block would leave the panel text unchanged.
     */
    public void clear() {
        values = null;
        colors = null;
        items = null;
        stages = null;
        type = null;
    }

    public void freshDate() {
        // Labels read month + "月" for the neighbours and year + "年" + month + "月" for the current
        // month.
        mLast.setText(mLastDate + "月");
        mCurrent.setText(mYear + "年" + mCurrDate + "月");
        mNext.setText(mNextDate + "月");
    }

    public void freshView() {
        pieChart.setShowItem(0, true, true);
        pieChart.invalidate();
        this.invalidate();
    }

    public LinearLayout getBottomLayout() {
        return itemLayout2;
    }

    public OnDateChangedLinstener getDateChangedListener() {
        return mDateChangedListener;
    }

    public LinearLayout getEmptyDataLayout() {
        return mEmptyData;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Returns the live values array, not a copy.
     */
    public float[] getItems() {
        return values;
    }

    public PieChartView getPieView() {
        return pieChart;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * itemLayout and itemLayout2 come from the same R.id.item_layout, so this method and
     * getBottomLayout return the same view.
     */
    public LinearLayout getTextInfoView() {
        return itemLayout;
    }

    public int getTotal() {
        return total;
    }

    public void intitPieChart() {
        pieChart = null;
        itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        textRegion = (TextView) view.findViewById(R.id.text_item_region);
        textInfo = (TextView) view.findViewById(R.id.text_item_info);
        pieChart = (PieChartView) view.findViewById(R.id.parbar_view);
        pieChart.setAnimEnabled(true);
        if (items != null) {
            AppLogger.logDebugTag("Upitems", items.size() + "");
        }
        // Passes the arrays as they are now. When this runs from the constructor, values and
        // colors are still null because setItems has not been called.
        pieChart.setItemsSizes(values);
        pieChart.setItemsColors(colors);
        pieChart.setRotateSpeed(animSpeed);
        // The chart works on a scale of 100, while the real sum is passed separately as the actual
        // total.
        pieChart.setTotal(100);
        pieChart.setActualTotal(total);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Radius is screen width / 2.5, so 1080 px gives 432.
        pieChart.setRaduis((int) (dm.widthPixels / 2.5));
        pieChart.setOnItemSelectedListener(new OnPieChartItemSelectedLinstener() {
            @Override
            public void onPieChartItemSelected(PieChartView view, int pos, String itemText, float startAngel, float sweepAngel, boolean fromUser,
                    float rotateTime) {
                try {
                    // Only selections not made by the user update the text, looking up type,
                    // stages and values by pos. Null lists or a pos out of range throw, and the
                    // catch below absorbs the error.
                    if (!fromUser) {
                        textRegion.setText(type.get(pos));
                        textInfo.setText("百分比: " + stages.get(pos) + "%  总计: " + fnum.format(values[pos]) + "元");
                    }
                    if (total > 0) {
                        itemLayout.setVisibility(View.VISIBLE);
                    }
                    AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
                    // Fades the panel in over three times the rotation time, so 300 gives 900 ms.
                    aa.setDuration((int) (rotateTime * 3));
                    itemLayout.startAnimation(aa);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pieChart.setShowItem(0, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last:
                // Going back always makes a later month reachable again. With no listener set,
                // this is the only effect of the click.
                mNext.setVisibility(View.VISIBLE);
                if (mDateChangedListener != null) {
                    // A last month of 1 means the current month is February, so the months shift
                    // to Dec/Jan/Feb in the same year. If the year is before 2015, the previous
                    // label is hidden.
                    if (mLastDate == 1) {
                        mLastDate = 12;
                        mCurrDate--;
                        mNextDate--;
                        if ((mYear - 1) < 2014) {
                            mLast.setVisibility(View.INVISIBLE);
                        }
                    } else if (mLastDate == 12) {
                        mLastDate--;
                        mCurrDate = 12;
                        mNextDate--;
                        mYear--;
                    } else if (mLastDate == 11) {
                        mLastDate--;
                        mCurrDate--;
                        mNextDate = 12;
                    } else {
                        mLastDate--;
                        mCurrDate--;
                        mNextDate--;
                    }
                    freshDate();
                    // endDate is built from the new current month and startDate from the month
                    // after it, wrapping to January of mYear + 1 after December. Both use
                    // year-month-daysInMonth with no zero padding. These locals shadow the endDate
                    // and startDate fields, which stay unchanged.
                    String endDate = mYear + "-" + mCurrDate + "-" + DateUtil.daysInMonth(mYear, mCurrDate);
                    String startDate = mCurrDate == 12 ? (mYear + 1) + "-1-" + DateUtil.daysInMonth(mYear + 1, 1) : mYear + "-" + (mCurrDate + 1) + "-" + DateUtil.daysInMonth(mYear, mCurrDate + 1);

                    // endDate is passed first and startDate second.
                    mDateChangedListener.onDateChanged(endDate, startDate);
                }
                break;

            case R.id.next:
                mLast.setVisibility(View.VISIBLE);
                if (mDateChangedListener != null) {
                    // A next month of 12 means the current month was November. It becomes
                    // December, and next wraps to 1.
                    if (mNextDate == 12) {
                        mLastDate++;
                        mCurrDate++;
                        mNextDate = 1;
                    } else if (mNextDate == 1) {
                        mLastDate++;
                        mCurrDate = 1;
                        mNextDate++;
                        mYear++;
                    } else if (mNextDate == 2) {
                        mLastDate = 1;
                        mCurrDate++;
                        mNextDate++;
                    } else {
                        mLastDate++;
                        mCurrDate++;
                        mNextDate++;
                    }
                    freshDate();
                    String endDate = mYear + "-" + mCurrDate + "-" + DateUtil.daysInMonth(mYear, mCurrDate);
                    String startDate = mCurrDate == 12 ? (mYear + 1) + "-1-" + DateUtil.daysInMonth(mYear + 1, 1) : mYear + "-" + (mCurrDate + 1) + "-" + DateUtil.daysInMonth(mYear, mCurrDate + 1);

                    mDateChangedListener.onDateChanged(endDate, startDate);
                    // After the listener runs, the next label is hidden once the current month
                    // reaches mMaxMonth in mMaxYear.
                    if (mMaxYear == mYear) {
                        if (mCurrDate >= mMaxMonth) {
                            mNext.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only one child is ever added, and it fills the whole bounds.
        getChildAt(0).layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so this view claims the full space offered.
        int widthMeasSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthMeasSize, heightMeasSize);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            LayoutParams layoutParam = childView.getLayoutParams();
            // A fixed size or MATCH_PARENT is measured exactly and WRAP_CONTENT as at most the
            // parent size. Any other value yields spec 0, which is UNSPECIFIED with size 0. The
            // height uses the same rule.
            int childWidthMS = layoutParam.width > 0 ? MeasureSpec.makeMeasureSpec(layoutParam.width, MeasureSpec.EXACTLY) : layoutParam.width == LayoutParams.MATCH_PARENT ? MeasureSpec
                    .makeMeasureSpec(widthMeasSize, MeasureSpec.EXACTLY) : layoutParam.width == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(widthMeasSize, MeasureSpec.AT_MOST) : 0;

            int childHeightMS = layoutParam.height > 0 ? MeasureSpec.makeMeasureSpec(layoutParam.height, MeasureSpec.EXACTLY) : layoutParam.height == LayoutParams.MATCH_PARENT ? MeasureSpec
                    .makeMeasureSpec(heightMeasSize, MeasureSpec.EXACTLY) : layoutParam.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(heightMeasSize, MeasureSpec.AT_MOST) : 0;
            childView.measure(childWidthMS, childHeightMS);
        }
    }

    public void relaseTotal() {
        pieChart.relaseTotal(0);
    }

    /**
     * The given month becomes both the newest and oldest month, and mMinYear is set one year
     * earlier. Next-label visibility is not changed here.
     */
    public void setCurrDate(int year, int month) {
        this.mYear = year;
        mMaxYear = mYear;
        this.mCurrDate = month;
        mMaxMonth = mMinMonth = mCurrDate;
        mNextDate = mCurrDate + 1;
        mLastDate = mCurrDate - 1;
        if (mLastDate == 0) {
            mLastDate = 12;
        }
        mMinYear = mMaxYear - 1;
        freshDate();
    }

    public void setDateChangedListener(OnDateChangedLinstener dateChangedListener) {
        this.mDateChangedListener = dateChangedListener;
    }

    /**
     * 设置可选日期区间
     */
    public void setDateRange(int Maxmonth, int Maxyear, int Minmonth, int Minyear) {
        // Of these four values, the next-label check in onClick reads only mMaxMonth and mMaxYear.
        this.mMaxMonth = Maxmonth;
        this.mMaxYear = Maxyear;
        this.mMinMonth = Minmonth;
        this.mMinYear = Minyear;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * type needs at least items.size() entries or get throws. Each color comes from the first
     * region substring found in the name, and a name matching none leaves a null color. The new
     * arrays are stored here and not handed to the chart.
     */
    public void setItems(List<Integer> items, int total, List<String> type, List<Float> stages) {
        this.items = items;
        values = null;
        colors = null;
        values = new float[items.size()];
        colors = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            values[i] = items.get(i);
            if (type.get(i).contains("北京")) {
                colors[i] = "#80d2f7";
            } else if (type.get(i).contains("华东")) {
                colors[i] = "#ffe187";
            } else if (type.get(i).contains("华中")) {
                colors[i] = "#f8a9c6";
            } else if (type.get(i).contains("华南")) {
                colors[i] = "#98db74";
            } else if (type.get(i).contains("华北")) {
                colors[i] = "#f69a83";
            }
        }
        this.total = total;
        this.type = type;
        this.stages = stages;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTotal(int total) {
        this.total = total;
        // Zero or a negative total hides the chart and panel and sets the chart scale to 0. A
        // positive total restores scale 100 and the actual sum.
        if (total <= 0) {
            pieChart.setVisibility(View.GONE);
            itemLayout.setVisibility(View.GONE);
            pieChart.setTotal(0);
        } else {
            pieChart.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.VISIBLE);
            pieChart.setTotal(100);
            pieChart.setActualTotal(total);
        }
    }

}
