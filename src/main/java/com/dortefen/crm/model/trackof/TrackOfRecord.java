/*
 * Shows a user's sign-in records alongside a calendar. A day task loads the selected day's records
 * into the list and the continued-hours summary. A month task loads per-month entries that mark
 * calendar days and set the total count. onCreate finds the views, fixes currentDate and the
 * labels, then starts both loads for today. Results come back through onTaskResult or onTaskError;
 * both dismiss the loading dialog that day clicks and the back-to-today button show.
 * TrackOfCalendarListener uses the package-private fields to load other days and months.
 */
package com.dortefen.crm.model.trackof;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.adpter.BaseViewAdapter;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.trackof.model.TrackOfDayTask;
import com.dortefen.crm.model.trackof.model.TrackOfMonthTask;
import com.dortefen.crm.model.trackof.bean.MonthBean;
import com.dortefen.crm.model.trackof.bean.TrackOfBean;
import com.dortefen.crm.model.trackof.view.TrackOfRecordView;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.compactcalendar.CompactCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrackOfRecord extends BaseActivity implements View.OnClickListener,
		TaskListener {

	private ListView listView;
	private BaseViewAdapter<TrackOfBean> adapter;
	/**
	 * Bound to the adapter once in initViews, so it must be refilled in place rather than
	 * replaced.
	 */
	private List<TrackOfBean> trackOfBeans;
	private RelativeLayout emptyLayout;
	private TextView totalText;
	private TextView continuedText;
	private TextView continuedHourText;
	private TextView noSignText;
	private LinearLayout continuedLayout;
	private View recordLine;

	/**
	 * Display label for the month heading. monthKeyFormat below builds the yyyyMM key sent to the
	 * month task.
	 */
	SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月",
			Locale.getDefault());
	SimpleDateFormat monthKeyFormat = new SimpleDateFormat("yyyyMM",
			Locale.getDefault());
	SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日",
			Locale.getDefault());
	/**
	 * The yyyyMMdd key used both to request a day's records and to compare two dates by day alone.
	 */
	SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMdd",
			Locale.getDefault());

	TextView monthText;
	TextView dayText;
	TextView backTodayBtn;
	CompactCalendarView calendarView;

	/**
	 * Set once in initCalendar. "Today" for the back button stays the day the screen was created.
	 */
	Date currentDate;
	/**
	 * Computed once from currentDate in loadData and reused by the back-to-today button.
	 */
	private String dayKey;

	TrackOfDayTask mainTask;
	TrackOfMonthTask monthTask;
	/**
	 * Starts empty and is replaced by each successful month load. onTaskError re-adds whatever
	 * list it last held.
	 */
	private List<MonthBean> monthBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order below matters. initViews must find dayText before initCalendar sets its label,
		// and loadData needs the currentDate that initCalendar creates.
		setCRMContentView(R.layout.wuba_act_trackof_record);
		initTitleBar();
		initViews();
		initCalendar();
		loadData();
	}

	private void initTitleBar() {
		mTitleBar.setTitleText(getString(R.string.trackof_track_record));
		mTitleBar.setRightLayoutVisiable(false);
		mTitleBar.setLeftBtnListener(new TrackOfRecordBackListener(this));
	}

	private void initViews() {
		backTodayBtn = (TextView) findViewById(R.id.back_today_btn);
		totalText = (TextView) findViewById(R.id.trackof_record_total_txt);
		listView = (ListView) findViewById(R.id.trackof_record_listview);
		dayText = (TextView) findViewById(R.id.trackof_record_day_txt);
		continuedText = (TextView) findViewById(R.id.trackof_continued_txt);
		continuedHourText = (TextView) findViewById(R.id.trackof_continued_hour_txt);
		emptyLayout = (RelativeLayout) findViewById(R.id.trackof_record_empty_layout);
		recordLine = findViewById(R.id.trackof_record_line);
		noSignText = (TextView) findViewById(R.id.trackof_no_sign_txt);
		continuedLayout = (LinearLayout) findViewById(R.id.trackof_continued_layout);

		// The adapter shares the trackOfBeans list. onTaskResult changes that list in place and
		// then calls notifyDataSetChanged.
		adapter = new BaseViewAdapter<TrackOfBean>(this,
				TrackOfRecordView.class, null);
		trackOfBeans = new ArrayList<TrackOfBean>();
		monthBeans = new ArrayList<MonthBean>();
		adapter.setData(trackOfBeans);
		listView.setAdapter(adapter);
		backTodayBtn.setOnClickListener(this);
	}

	private void loadData() {
		dayKey = dateKeyFormat.format(currentDate);
		mainTask = new TrackOfDayTask(this);
		monthTask = new TrackOfMonthTask(this);
		// Both loads report through this activity as TaskListener, and no loading dialog is shown
		// for this first load.
		mainTask.loadTrackOfs(dayKey);
		monthTask.loadMonthCounts(monthKeyFormat.format(currentDate));
	}

	private void initCalendar() {
		monthText = (TextView) findViewById(R.id.trackof_month);
		currentDate = new Date();
		monthText.setText(monthFormat.format(currentDate));
		dayText.setText(dayFormat.format(currentDate));

		calendarView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
		calendarView.drawSmallIndicatorForEvents(true);
		calendarView.setLocale(Locale.CHINESE);
		calendarView.setUseThreeLetterAbbreviation(true);
		calendarView.invalidate();
		calendarView.setListener(new TrackOfCalendarListener(this));

	}

	/**
	 * A negative diff hour means no sign-in, so the summary is swapped for the no-sign text. From
	 * 8 hours up the text uses color_555555; from 0 to 7 it uses color_fc8529.
	 */
	private void refreshContinuedView() {
		if (mainTask.getDiffHour() >= 0) {
			continuedLayout.setVisibility(View.VISIBLE);
			noSignText.setVisibility(View.GONE);
			if (mainTask.getDiffHour() >= 8) {
				continuedText.setTextColor(getResources().getColor(
						R.color.color_555555));
				continuedHourText.setTextColor(getResources().getColor(
						R.color.color_555555));
			} else {
				continuedText.setTextColor(getResources().getColor(
						R.color.color_fc8529));
				continuedHourText.setTextColor(getResources().getColor(
						R.color.color_fc8529));
			}
			continuedText.setText("" + mainTask.getDiffHour());
		} else {
			continuedLayout.setVisibility(View.GONE);
			noSignText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTaskError(BaseTaskType baseTaskType, BaseTaskError taskError,
			String errorMsg, Object result) {
		// Dismissed for every task type, including when the other task is still loading.
		dismissLoadingDialog();
		if (BaseTaskType.TRACKOF_MAIN == baseTaskType) {
			if (!TextUtils.isEmpty(errorMsg)) {
				// "没有数据" is treated as an empty day and gets the same layout as an empty result.
				// Other messages are toasted, and an empty message only dismisses the dialog.
				if (errorMsg.equals("没有数据")) {
					continuedLayout.setVisibility(View.GONE);
					noSignText.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					recordLine.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					AppUtil.showToast(this, errorMsg, false);
				}
			}
		} else if (BaseTaskType.TRACKOF_MONTH == baseTaskType) {
			// A failed month load shows a total of 0 days but still passes the list left from the
			// last successful month load to the calendar, or an empty one on first load.
			this.totalText.setText("(共签到0天)");
			calendarView.addListMonth(monthBeans, true);
		}
	}

	@Override
	public void onTaskResult(BaseTaskType baseTaskType, Object result) {
		dismissLoadingDialog();
		if (BaseTaskType.TRACKOF_MAIN == baseTaskType) {
			// This local list shadows the field. The field is updated only through
			// this.trackOfBeans.
			List<TrackOfBean> trackOfBeans = mainTask.getTrackOfList();
			// An empty list shows the day as empty, as the "没有数据" error does.
			if (trackOfBeans != null && trackOfBeans.size() > 0) {
				refreshContinuedView();
				this.trackOfBeans.clear();
				this.trackOfBeans.addAll(trackOfBeans);
				adapter.notifyDataSetChanged();
				recordLine.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				continuedLayout.setVisibility(View.GONE);
				noSignText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				recordLine.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else if (BaseTaskType.TRACKOF_MONTH == baseTaskType) {
			monthBeans = monthTask.getMonthList();
			// The total is the entry count. For example, 12 month entries give "(共签到12天)".
			this.totalText.setText("(共签到" + monthBeans.size() + "天)");
			calendarView.addListMonth(monthBeans, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_today_btn:
			// Resets calendar, labels and both loads to the creation-day values, mirroring what
			// onDayClick and onMonthScroll do for other dates.
			calendarView.setCurrentDate(currentDate);
			dayText.setText(dayFormat.format(currentDate));
			monthText.setText(monthFormat.format(currentDate));
			mainTask.loadTrackOfs(dayKey);
			monthTask.loadMonthCounts(monthKeyFormat.format(currentDate));
			backTodayBtn.setVisibility(View.INVISIBLE);
			showLoadingDialog(getResources().getString(R.string.loading_message));
			break;
		default:
			break;
		}
	}

}
