/*
 * Fills a list of visit-trace rows, one per TracingByIdInfo, each showing a customer name and up
 * to four stages: start, arrival, leave and an end line. getView inflates the row layout only when
 * no recycled view is supplied, caches its widgets in a RecordViewHolder stored as the view tag,
 * then calls bindRecord. bindRecord picks the stage sections to show from currentStatus and
 * lastSignStatus and hands each shown stage to bindStart, bindArrive, bindLeave or bindOver. Rows
 * are reused, so each bind step sets visibility, text and color itself rather than relying on what
 * the inflated layout or an earlier record left behind.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.TracingByIdInfo;

import java.util.List;

/**
 * Desc::拜访轨迹Adapter
 */
public class RadarVisitAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Stored as given rather than copied; getCount, getItem and bindRecord all index into this
	 * same list, so a position is only meaningful for its current contents.
	 */
	private List<TracingByIdInfo> records;

	public RadarVisitAdapter(Context context, List<TracingByIdInfo> records) {
		this.context = context;
		this.records = records;
	}

	/**
	 * Stages build up in order: lastSignStatus 1 shows start only, 2 adds arrival, 3 adds leave,
	 * and the sections after the last reached stage are set GONE, e.g. lastSignStatus 2 binds
	 * start and arrival and hides leave.
	 */
	private void bindRecord(RecordViewHolder viewHolder, int position) {
		TracingByIdInfo record = records.get(position);
		if (!TextUtils.isEmpty(record.getCustomerName())) {
			viewHolder.customerName.setText(record.getCustomerName());
		} else {
			viewHolder.customerName.setText("无公司名称");
		}
		// currentStatus 8 ends the row with a red 系统结束 line and no time; for any other
		// currentStatus the end line appears only when lastSignStatus is 5, 6 or 7.
		if (record.getCurrentStatus() == 8) {
			// 系统结束
			switch (record.getLastSignStatus()) {
			case 1:
				bindStart(record, viewHolder);
				viewHolder.arriveLayout.setVisibility(View.GONE);
				viewHolder.leaveLayout.setVisibility(View.GONE);
				break;
			case 2:
				bindStart(record, viewHolder);
				bindArrive(record, viewHolder);
				viewHolder.leaveLayout.setVisibility(View.GONE);
				break;
			case 3:
				bindStart(record, viewHolder);
				bindArrive(record, viewHolder);
				bindLeave(record, viewHolder);
				break;
			}
			// The end section is forced visible and overTime hidden here because the same holder
			// may last have been bound by bindOver, which shows both.
			viewHolder.overLayout.setVisibility(View.VISIBLE);
			viewHolder.overTime.setVisibility(View.GONE);
			viewHolder.overStatus.setText("系统结束");
			viewHolder.overStatus.setTextColor(Color.RED);
		} else {
			switch (record.getLastSignStatus()) {
			case 1:
				bindStart(record, viewHolder);
				viewHolder.arriveLayout.setVisibility(View.GONE);
				viewHolder.leaveLayout.setVisibility(View.GONE);
				viewHolder.overLayout.setVisibility(View.GONE);
				break;
			case 2:
				bindStart(record, viewHolder);
				bindArrive(record, viewHolder);
				viewHolder.leaveLayout.setVisibility(View.GONE);
				viewHolder.overLayout.setVisibility(View.GONE);
				break;
			case 3:
				bindStart(record, viewHolder);
				bindArrive(record, viewHolder);
				bindLeave(record, viewHolder);
				viewHolder.overLayout.setVisibility(View.GONE);
				break;
			// Statuses 5, 6 and 7 bind every section, and the end line then repeats the leave
			// address and time through bindOver.
			case 5:
			case 6:
			case 7:
				bindStart(record, viewHolder);
				bindArrive(record, viewHolder);
				bindLeave(record, viewHolder);
				bindOver(record, viewHolder);
				break;
			}
		}

	}

	/**
	 * 出发 布局
	 */
	private void bindStart(TracingByIdInfo record, RecordViewHolder viewHolder) {
		// The section is made visible before filling, and a null or empty address or time falls
		// back to 未知地址 or 未知时间.
		if (viewHolder.startLayout.getVisibility() != View.VISIBLE) {
			viewHolder.startLayout.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(record.getStartAddr()))
			viewHolder.startAddr.setText(record.getStartAddr());
		else
			viewHolder.startAddr.setText("未知地址");

		if (!TextUtils.isEmpty(record.getStartTime())) {
			viewHolder.startTime.setText(record.getStartTime());
		} else {
			viewHolder.startTime.setText("未知时间");
		}
	}

	/**
	 * 到达详情 布局
	 */
	private void bindArrive(TracingByIdInfo record, RecordViewHolder viewHolder) {
		// Re-shown because the lastSignStatus 1 cases set arriveLayout GONE on this holder, and a
		// reused row keeps that state.
		if (viewHolder.arriveLayout.getVisibility() != View.VISIBLE) {
			viewHolder.arriveLayout.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(record.getArrivalAddr()))
			viewHolder.arriveAddr.setText(record.getArrivalAddr());
		else
			viewHolder.arriveAddr.setText("未知地址");

		if (!TextUtils.isEmpty(record.getArrivalTime())) {
			viewHolder.arriveTime.setText(record.getArrivalTime());
		} else {
			viewHolder.arriveTime.setText("未知时间");
		}
	}

	/**
	 * 离开详情 布局
	 */
	private void bindLeave(TracingByIdInfo record, RecordViewHolder viewHolder) {
		// Re-shown because the lastSignStatus 1 and 2 cases set leaveLayout GONE, which a reused
		// row would otherwise keep.
		if (viewHolder.leaveLayout.getVisibility() != View.VISIBLE) {
			viewHolder.leaveLayout.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(record.getLeaveAddr()))
			viewHolder.leaveAddr.setText(record.getLeaveAddr());
		else
			viewHolder.leaveAddr.setText("未知地址");

		if (!TextUtils.isEmpty(record.getLeaveTime())) {
			viewHolder.leaveTime.setText(record.getLeaveTime());
		} else {
			viewHolder.leaveTime.setText("未知时间");
		}
	}

	/**
	 * 结束 记录
	 */
	private void bindOver(TracingByIdInfo record, RecordViewHolder viewHolder) {
		// The end line has no fields of its own: overStatus gets the leave address and overTime
		// the leave time, with the same unknown fallbacks.
		if (viewHolder.overLayout.getVisibility() != View.VISIBLE) {
			viewHolder.overLayout.setVisibility(View.VISIBLE);
		}

		// Resetting to grey is needed because the currentStatus 8 branch paints this same reused
		// overStatus TextView red.
		viewHolder.overStatus.setTextColor(context.getResources().getColor(
				R.color.color_7f7f7f));
		if (!TextUtils.isEmpty(record.getLeaveAddr()))
			viewHolder.overStatus.setText(record.getLeaveAddr());
		else
			viewHolder.overStatus.setText("未知地址");

		// overTime is shown explicitly because the layout or the system-end branch may hide it.
		if (viewHolder.overTime.getVisibility() != View.VISIBLE) {
			viewHolder.overTime.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(record.getLeaveTime())) {
			viewHolder.overTime.setText(record.getLeaveTime());
		} else {
			viewHolder.overTime.setText("未知时间");
		}

	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder viewHolder;
		// Inflation and view lookups happen only for new rows; a reused row takes its holder from
		// the tag, which expects every convertView to have come from this method.
		if (convertView == null) {
			viewHolder = new RecordViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuba_item_radar_visit_record, null);
			viewHolder.customerName = (TextView) convertView
					.findViewById(R.id.radar_visit_end_customer_txt);
			viewHolder.startLayout = (LinearLayout) convertView
					.findViewById(R.id.radar_visit_begin_layout);
			viewHolder.startAddr = (TextView) convertView
					.findViewById(R.id.radar_visit_begin_locatin_txt);
			viewHolder.startTime = (TextView) convertView
					.findViewById(R.id.radar_visit_begin_time_txt);
			viewHolder.arriveLayout = (LinearLayout) convertView
					.findViewById(R.id.radar_visit_arrive_layout);
			viewHolder.arriveAddr = (TextView) convertView
					.findViewById(R.id.radar_visit_arrive_locatin_txt);
			viewHolder.arriveTime = (TextView) convertView
					.findViewById(R.id.radar_visit_arrive_time_txt);
			viewHolder.leaveLayout = (LinearLayout) convertView
					.findViewById(R.id.radar_visit_leave_layout);
			viewHolder.leaveAddr = (TextView) convertView
					.findViewById(R.id.radar_visit_leave_location_txt);
			viewHolder.leaveTime = (TextView) convertView
					.findViewById(R.id.radar_visit_leave_time_txt);
			viewHolder.overLayout = (LinearLayout) convertView
					.findViewById(R.id.radar_visit_over_layout);
			viewHolder.overStatus = (TextView) convertView
					.findViewById(R.id.radar_visit_over_location_txt);
			viewHolder.overTime = (TextView) convertView
					.findViewById(R.id.radar_visit_over_time_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecordViewHolder) convertView.getTag();
		}
		bindRecord(viewHolder, position);
		return convertView;
	}
}
