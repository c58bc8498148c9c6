package com.dortefen.crm.bi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.adapter.SelectItemAdapter;
import com.dortefen.crm.util.DateUtil;

/**
 * Date filter with lists of years, quarters, months and days; the radio group picks which lists
 * show (day: months and days, month: months, quarter: quarters, year: years only) and the
 * select listeners keep the picked date and the enabled range in step.
 */
public class FilterDateView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
	private static final String[] QUARTERS = { "Q1", "Q2", "Q3", "Q4" };
	private static final String[] MONTHS = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12" };
	final String[] DAYS_28 = FilterDateViewNew.DAYS_28;
	final String[] DAYS_29 = FilterDateViewNew.DAYS_29;
	final String[] DAYS_30 = FilterDateViewNew.DAYS_30;
	final String[] DAYS_31 = FilterDateViewNew.DAYS_31;

	SelectItemAdapter quarterAdapter;
	SelectItemAdapter monthAdapter;
	SelectItemAdapter dayAdapter;

	View quarterLayout;
	View monthLayout;
	View dayLayout;

	int selectedYear;
	int displayedYear;
	int selectedMonth;
	int selectedDay;

	public FilterDateView(Context context) {
		super(context);
		initViews(context);
	}

	public FilterDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.wuba_view_bi_filter_date_new, this, true);
		selectedYear = DateUtil.getCurrentYear();
		displayedYear = selectedYear;
		selectedMonth = DateUtil.getCurrentMonth();
		selectedDay = DateUtil.getCurrentDay();

		String[] years = { String.valueOf(selectedYear), String.valueOf(selectedYear - 1) };
		ListView yearList = (ListView) findViewById(R.id.year_lv);
		yearList.setAdapter(new SelectItemAdapter(context, years, 0, new YearSelectListener(this)));

		ListView quarterList = (ListView) findViewById(R.id.quarter_lv);
		quarterAdapter = new SelectItemAdapter(context, QUARTERS, DateUtil.getCurrentQuarter() - 1,
				new QuarterSelectListener(this));
		quarterList.setAdapter(quarterAdapter);
		quarterLayout = quarterList;

		ListView monthList = (ListView) findViewById(R.id.mouth_lv);
		monthAdapter = new SelectItemAdapter(context, MONTHS, selectedMonth - 1,
				new MonthSelectListener(this));
		monthList.setAdapter(monthAdapter);
		monthLayout = monthList;

		ListView dayList = (ListView) findViewById(R.id.day_lv);
		int days = DateUtil.daysInMonth(selectedYear, selectedMonth);
		dayAdapter = new SelectItemAdapter(context, days == 28 ? DAYS_28 : days == 29 ? DAYS_29
				: days == 30 ? DAYS_30 : DAYS_31, selectedDay - 1, new DaySelectListener(this));
		dayList.setAdapter(dayAdapter);
		dayLayout = dayList;

		RadioGroup group = (RadioGroup) findViewById(R.id.filter_rgp);
		group.setOnCheckedChangeListener(this);
		group.check(R.id.day_rbtn);
		onCheckedChanged(group, R.id.day_rbtn);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		quarterLayout.setVisibility(checkedId == R.id.quarter_rbtn ? View.VISIBLE : View.GONE);
		monthLayout.setVisibility(checkedId == R.id.mouth_rbtn || checkedId == R.id.day_rbtn
				? View.VISIBLE : View.GONE);
		dayLayout.setVisibility(checkedId == R.id.day_rbtn ? View.VISIBLE : View.GONE);
	}
}
