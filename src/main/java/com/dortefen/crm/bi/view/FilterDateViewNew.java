/*
 * Shows a date-filter panel with four radio choices (year, quarter, month, day) and four scrolling
 * lists, and reports the chosen period as a dash-joined string. Construction runs initViews, which
 * reads the last data update date from preferences and lets parseInitialDate turn initialDate into
 * one-based selected values for all four units. It then builds one adapter per list, capping
 * selectable items at the update date or current date. Radio changes switch filterType and clear
 * the lists that type does not use. Confirm validates and hands the result to the date listener,
 * and a tap outside asks the category listener to close.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.adapter.SelectItemAdapter;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.DateUtil;

import java.util.Arrays;

public class FilterDateViewNew extends LinearLayout implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Newest year first, so the position of a year in this array is the index used both to select
	 * it and, for the current year, as the year list's limit.
	 */
	private static final String[] YEARS = { "2015", "2014"};
	private static final String[] QUARTERS = { "Q1", "Q2", "Q3", "Q4" };
	private static final String[] MONTHS = { "01", "02", "03", "04", "05",
			"06", "07", "08", "09", "10", "11", "12" };
	static final String[] DAYS_28 = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28" };
	static final String[] DAYS_29 = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29" };
	static final String[] DAYS_30 = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
			"30" };
	static final String[] DAYS_31 = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
			"30", "31" };

	Context context;

	// filter type: 1 = day, 2 = month, 3 = quarter, 4 = year
	private int filterType;
	/**
	 * Expected format depends on filterType: "y-m-d" for 1, "y-m" for 2, year and quarter number
	 * for 3, and a bare year for 4.
	 */
	private String initialDate;
	/**
	 * Loaded in initViews before parsing. When it splits into year, month and day, it bounds the
	 * selectable months and days of the current period and supplies the units missing from
	 * initialDate.
	 */
	private String updateDate;

	private RadioGroup filterRadioGroup;
	RadioButton yearRadio;
	RadioButton quarterRadio;
	RadioButton monthRadio;
	RadioButton dayRadio;

	private ListView yearListView;
	private ListView quarterListView;
	ListView monthListView;
	ListView dayListView;

	private SelectItemAdapter yearAdapter;
	SelectItemAdapter quarterAdapter;
	SelectItemAdapter monthAdapter;
	SelectItemAdapter dayAdapter;

	/**
	 * One-based values (month 1 to 12, quarter 1 to 4). The init methods subtract one to get list
	 * indexes.
	 */
	int selectedYear;
	private int selectedQuarter;
	int selectedMonth;
	int selectedDay;

	int initialYear;
	int initialQuarter;
	int initialMonth;
	int initialDay;

	int startYear;
	private static final String TAG = FilterDateViewNew.class.getName();

	/**
	 * Both listeners are optional; while null, confirm still validates but reports nothing, and
	 * outside taps do nothing.
	 */
	private CategoryListener outsideClickListener;
	private CategoryFilterCallback dateSelectedListener;

	/**
	 * filterType stays 0 and initialDate null here, so parseInitialDate matches no case and every
	 * selected value stays 0.
	 */
	public FilterDateViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public FilterDateViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public FilterDateViewNew(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Sets type and date before initViews, because initViews parses them right away.
	 */
	public FilterDateViewNew(Context context, int filterType, String initialDate) {
		super(context);
		this.context = context;
		this.filterType = filterType;
		this.initialDate = initialDate;
		initViews();
	}

	/**
	 * Picks the day array by month length. The limit check reads the selectedYear and
	 * selectedMonth fields, not the parameters, so those fields must already hold the shown month.
	 */
	private void loadDayList(int year, int month, int day) {
		switch (DateUtil.daysInMonth(year, month)) {
		case 30:
			dayAdapter = new SelectItemAdapter(context, DAYS_30, day,
					new DayItemListener(this));
			break;
		case 31:
			dayAdapter = new SelectItemAdapter(context, DAYS_31, day,
					new DayItemListener(this));
			break;
		case 28:
			dayAdapter = new SelectItemAdapter(context, DAYS_28, day,
					new DayItemListener(this));
			break;
		case 29:
			dayAdapter = new SelectItemAdapter(context, DAYS_29, day,
					new DayItemListener(this));
			break;
		default:
			break;

		}
		dayListView.setAdapter(dayAdapter);

		// A month or year before the current one gets limit 31, so every day stays selectable.
		// Otherwise days are capped by the update date. Example: day 15 with update date ending in
		// "-10" clamps day to 10, sets limit 9 and selects index 9.
		if (selectedMonth < DateUtil.getCurrentMonth()
				|| selectedYear < DateUtil.getCurrentYear()) {
			dayAdapter.setLimit(31);
			dayAdapter.setSelected(day - 1);

		} else {
			// split never returns null, so the else branch is the case where the stored date lacks
			// three parts; it falls back to today.
			String[] dates = updateDate.split("-");
			if (dates != null && dates.length == 3) {
				if (day > Integer.parseInt(dates[2])) {
					day = Integer.parseInt(dates[2]);
					dayAdapter.setLimit(day - 1);
				} else {
					dayAdapter.setLimit(Integer.parseInt(dates[2]) - 1);
				}

			} else {
				day = DateUtil.getCurrentDay();
				dayAdapter.setLimit(day - 1);
			}
			AppLogger.logErrorTag("initDayData", day + "");
			dayAdapter.setSelected(day - 1);
		}

		// Scrolls the list so the selected day is visible.
		dayListView.setSelection(day - 1);

	}

	/**
	 * Limits are given in the same zero-based indexing as the selection. For a past year, 12
	 * leaves all months open; for the current year, current month 5 gives limit 4, the index of
	 * "05".
	 */
	private void initMonthData(int month) {
		AppLogger.logErrorTag("initMouthData", month + "");
		monthAdapter = new SelectItemAdapter(context, MONTHS, month - 1,
				new MonthItemListener(this));
		monthListView.setAdapter(monthAdapter);

		monthListView.setSelection(month - 1);
		if (selectedYear < DateUtil.getCurrentYear()) {
			monthAdapter.setLimit(12);
			monthAdapter.setSelected(month - 1);
		} else {
			monthAdapter.setLimit(DateUtil.getCurrentMonth() - 1);
			monthAdapter.setSelected(month - 1);
		}
	}

	/**
	 * Same scheme as months: 5 opens all quarters of a past year, while the current year stops at
	 * the current quarter's index.
	 */
	private void initQuarterData(int quarter) {
		AppLogger.logErrorTag("initQuarterData", quarter + "");
		quarterAdapter = new SelectItemAdapter(context, QUARTERS, quarter - 1,
				new QuarterItemListener(this));
		quarterListView.setAdapter(quarterAdapter);

		if (selectedYear < DateUtil.getCurrentYear()) {
			quarterAdapter.setLimit(5);
			quarterAdapter.setSelected(quarter - 1);
		} else {
			quarterAdapter.setLimit(DateUtil.getCurrentQuarter() - 1);
			quarterAdapter.setSelected(quarter - 1);
		}
	}

	/**
	 * Year position comes from indexOf on YEARS, which gives -1 when the year is not in the array;
	 * that -1 then reaches the adapter as selection and limit.
	 */
	private void initYearData(int year) {
		AppLogger.logErrorTag("initYearData", year + "");
		yearAdapter = new SelectItemAdapter(context, YEARS,
				Arrays.asList(YEARS).indexOf(String.valueOf(year)),
				new YearItemListener(this));
		yearListView.setAdapter(yearAdapter);

		if (selectedDay < DateUtil.getCurrentYear()) {
			yearAdapter.setLimit(3);
		} else { 
			yearAdapter.setLimit(Arrays.asList(YEARS).indexOf(
					String.valueOf(year)));
		}
		yearAdapter.setSelected(Arrays.asList(YEARS).indexOf(
				String.valueOf(year)));
	}

	/**
	 * Order matters: the views must be found before the init methods use them, and updateDate must
	 * be read before parseInitialDate splits it.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.wuba_view_bi_filter_date_new, this, true);

		filterRadioGroup = (RadioGroup) findViewById(R.id.filter_rgp);
		yearRadio = (RadioButton) findViewById(R.id.year_rbtn);
		quarterRadio = (RadioButton) findViewById(R.id.quarter_rbtn);
		monthRadio = (RadioButton) findViewById(R.id.mouth_rbtn);
		dayRadio = (RadioButton) findViewById(R.id.day_rbtn);

		yearListView = (ListView) findViewById(R.id.year_lv);
		quarterListView = (ListView) findViewById(R.id.quarter_lv);
		monthListView = (ListView) findViewById(R.id.mouth_lv);
		dayListView = (ListView) findViewById(R.id.day_lv);

		findViewById(R.id.confirm_btn).setOnClickListener(this);
		findViewById(R.id.out_layout).setOnClickListener(this);
		filterRadioGroup.setOnCheckedChangeListener(this);

		updateDate = PrefStore.getPreferences().getString(
				MisPrefSettings.BI_UPDATE_YMD.getId(),
				(String) MisPrefSettings.BI_UPDATE_YMD.getDefaultValue());

		parseInitialDate();

		initYearData(selectedYear);
		initQuarterData(selectedQuarter);
		initMonthData(selectedMonth);
		loadDayList(selectedYear, selectedMonth, selectedDay);

		// Clear the quarter highlight left by initQuarterData, except for the quarter type, which
		// keeps its preset quarter.
		if (filterType != 3) {
			quarterAdapter.setSelected(-1);
		}
		// The checked-change listener is already registered, so checking a radio here runs
		// onCheckedChanged and clears the lists the type does not use. Type 0 checks nothing.
		checkRadioByType();
	}

	/**
	 * Each case fills year, quarter, month and day, so every list gets a starting position. Units
	 * absent from initialDate come from updateDate or, when it lacks three parts, from today. A
	 * wrong part count only logs and leaves the values at 0.
	 */
	private void parseInitialDate() {
		String[] dates = null;
		if (!TextUtils.isEmpty(initialDate)) {
			dates = initialDate.split("-");
		}

		switch (filterType) {
		case 1:
			if (dates != null && dates.length == 3) {
				initialYear = Integer.parseInt(dates[0]);
				selectedYear = initialYear;
				startYear = selectedYear;
				initialMonth = Integer.parseInt(dates[1]);
				selectedMonth = initialMonth;
				initialDay = Integer.parseInt(dates[2]);
				selectedDay = initialDay;
				initialQuarter = DateUtil.getQuarterOfMonth(selectedMonth);
				selectedQuarter = initialQuarter;
			} else {
				AppLogger.logErrorTag(TAG, "iniDayData dates lengths error!");
			}

			AppLogger.logErrorTag("FilterDate", selectedYear + "-"
					+ selectedMonth + "-" + selectedDay);
			break;
		// Example: "2015-04" gives year 2015 and month 4, the quarter derived from month 4, and
		// the day taken from updateDate.
		case 2:
			if (dates != null && dates.length == 2) {
				initialYear = Integer.parseInt(dates[0]);
				selectedYear = initialYear;
				startYear = selectedYear;
				initialMonth = Integer.parseInt(dates[1]);
				selectedMonth = initialMonth;

				initialQuarter = DateUtil.getQuarterOfMonth(selectedMonth);
				selectedQuarter = initialQuarter;

				String[] times = updateDate.split("-");
				if (times != null && times.length == 3) {
					initialDay = Integer.parseInt(times[2]);
					selectedDay = initialDay;
				} else {
					initialDay = DateUtil.getCurrentDay();
					selectedDay = initialDay;
				}
			} else {
				AppLogger.logErrorTag(TAG, "iniMouthData dates lengths error!");
			}
			AppLogger.logErrorTag("FilterDate", selectedYear + "-"
					+ selectedMonth);
			break;
		// The second part is parsed as a plain quarter number; month and day come from updateDate,
		// not from the quarter.
		case 3:
			if (dates != null && dates.length == 2) {
				initialYear = Integer.parseInt(dates[0]);
				selectedYear = initialYear;
				startYear = selectedYear;
				initialQuarter = Integer.parseInt(dates[1]);
				selectedQuarter = initialQuarter;

				String[] times = updateDate.split("-");
				if (times != null && times.length == 3) {
					initialMonth = Integer.parseInt(times[1]);
					selectedMonth = initialMonth;
					initialDay = Integer.parseInt(times[2]);
					selectedDay = initialDay;
				} else {
					initialMonth = DateUtil.getCurrentMonth();
					selectedMonth = initialMonth;
					initialDay = DateUtil.getCurrentDay();
					selectedDay = initialDay;
				}
			} else {
				AppLogger.logErrorTag(TAG, "iniQuarterData dates lengths error!");
			}
			AppLogger.logErrorTag("FilterDate", selectedYear + "-"
					+ selectedQuarter);
			break;
		case 4:
			// The whole string must be a bare integer year; anything else makes parseInt throw
			// NumberFormatException.
			selectedYear = Integer.parseInt(initialDate);
			String[] times = updateDate.split("-");
			if (times != null && times.length == 3) {
				initialDay = Integer.parseInt(times[2]);
				selectedDay = initialDay;
				initialQuarter = DateUtil
						.getQuarterOfMonth(Integer.parseInt(times[1]));
				selectedQuarter = initialQuarter;
				initialMonth = Integer.parseInt(times[1]);
				selectedMonth = initialMonth;
			} else {
				initialDay = DateUtil.getCurrentDay();
				selectedDay = initialDay;
				initialQuarter = DateUtil.getCurrentQuarter();
				selectedQuarter = initialQuarter;
				initialMonth = DateUtil.getCurrentMonth();
				selectedMonth = initialMonth;
			}
			AppLogger.logErrorTag("FilterDate", selectedYear + "");
			break;
		}

	}

	private void checkRadioByType() {
		switch (filterType) {
		case 1:
			dayRadio.setChecked(true);
			break;

		case 2:
			monthRadio.setChecked(true);
			break;

		case 3:
			quarterRadio.setChecked(true);
			break;

		case 4:
			yearRadio.setChecked(true);
			break;
		}
	}

	/**
	 * Clears month and day selections and reopens the day list. When updateDate lacks three parts
	 * both limits stay 0, so the first branch runs with a month limit of -1.
	 */
	public void resetSelection(int index) {
		String[] dates = updateDate.split("-");
		int limitYear = 0;
		int limitMonth = 0;
		if (dates != null && dates.length == 3) {
			limitYear = Integer.parseInt(dates[0]);
			limitMonth = Integer.parseInt(dates[1]);
			// the day part is only validated
			Integer.parseInt(dates[2]);
		}
		if (selectedYear >= limitYear) {
			monthAdapter.setLimit(limitMonth - 1);
			monthAdapter.setSelected(-1);
		} else {
			// 13 exceeds every month index, leaving all twelve months selectable for an earlier
			// year.
			monthAdapter.setLimit(13);
			monthAdapter.setSelected(-1);
		}
		dayAdapter.setLimit(31);
		dayAdapter.setSelected(-1);
	}

	public void setOutsideClickListener(CategoryListener callback) {
		this.outsideClickListener = callback;
	}

	public void setDateSelectedListener(
			CategoryFilterCallback dateSelectedListener) {
		this.dateSelectedListener = dateSelectedListener;
	}

	/**
	 * The year selection is never cleared, since every result starts with the year. Day mode keeps
	 * the month selection because confirm reads it for the day string.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.year_rbtn:
			filterType = 4;
			monthAdapter.setSelected(-1);
			quarterAdapter.setSelected(-1);
			dayAdapter.setSelected(-1);
			break;
		case R.id.quarter_rbtn:
			filterType = 3;
			monthAdapter.setSelected(-1);
			dayAdapter.setSelected(-1);
			break;
		case R.id.mouth_rbtn:
			filterType = 2;
			quarterAdapter.setSelected(-1);
			dayAdapter.setSelected(-1);
			break;
		case R.id.day_rbtn:
			filterType = 1;
			quarterAdapter.setSelected(-1);
			break;
		}

		AppLogger.logErrorTag("FilterDate", selectedYear + "-" + selectedQuarter
				+ "-" + selectedMonth + "-" + selectedDay);
	}

	/**
	 * Builds year, then month, then day, or year then quarter text, depending on filterType.
	 * Example: type 3 with "2015" and "Q2" selected gives "2015-Q2". Year mode appends nothing and
	 * skips validation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			StringBuilder builder = new StringBuilder();
			builder.append(yearAdapter.getSelectedText());
			if (filterType == 1) {
				if (TextUtils.isEmpty(dayAdapter.getSelectedText())
						|| monthAdapter.getSelected() == -1) {
					// break leaves the switch, so a failed check shows the toast and never reaches
					// the listener.
					AppUtil.showToast(getContext(), "请选择日期", false);
					break;
				}
				builder.append("-" + monthAdapter.getSelectedText()).append(
						"-" + dayAdapter.getSelectedText());
			} else if (filterType == 2) {
				if (TextUtils.isEmpty(monthAdapter.getSelectedText())
						|| monthAdapter.getSelected() == -1) {
					AppUtil.showToast(getContext(), "请选择月份", false);
					break;
				}
				builder.append("-" + monthAdapter.getSelectedText());
			} else if (filterType == 3) {
				if (TextUtils.isEmpty(quarterAdapter.getSelectedText())
						|| quarterAdapter.getSelected() == -1) {
					AppUtil.showToast(getContext(), "请选择季度", false);
					break;
				}
				builder.append("-" + quarterAdapter.getSelectedText());
			}

			if (dateSelectedListener != null) {
				dateSelectedListener.onDateFilterSelected(builder.toString(), filterType);
			}
			break;

		// The area around the panel, which asks the category listener to close it.
		case R.id.out_layout:
			if (outsideClickListener != null) {
				outsideClickListener.close();
			}
			break;
		}
	}

}
