/*
 * Fills the visit-management list, one row per VisitCustomerInfo, with a salesperson's avatar,
 * name, status icon, elapsed time, customer, location or distance, note, departure time and total
 * time. getView inflates a row only when no reused view is supplied, caches its widgets in a
 * VisitManageViewHolder on the view tag, attaches a fresh VisitManageClickListener for the row's
 * position, then calls bindView. The click listener reads context and visits directly from this
 * adapter's package-private fields, so both classes share that state.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.radar.model.VisitCustomerInfo;

import java.util.List;

/**
 * 雷达拜访--拜访管理
 */
public class VisitManageAdapter extends BaseAdapter {
	Context context;
	List<VisitCustomerInfo> visits;

	public VisitManageAdapter(Context context, List<VisitCustomerInfo> visits) {
		this.context = context;
		this.visits = visits;
	}

	/**
	 * currentStatus 4 and 5 share one icon, and any value without its own case, including 1, falls
	 * through to the generic action icon.
	 */
	private int getPurposeIcon(int currentStatus) {
		switch (currentStatus) {
		case 4:
		case 5:
			// 出发回公司
			return R.drawable.wuba_mis_crm_go_company;
		case 3:
			// 离开客户
			return R.drawable.wuba_mis_crm_leave_the_customer;
		case 2:
			// 到达客户
			return R.drawable.wuba_mis_crm_to_customers;
		case 6:
			return R.drawable.wuba_mis_crm_go_home;
		case 7:
			// 继续拜访
			return R.drawable.wuba_mis_crm_jixubaifang_trac_icon;
		case 8:
			// 系统结束icon显示
			return R.drawable.wuba_mis_crm_xitongjieshu;
		default:
			return R.drawable.wuba_mis_crm_action;
		}
	}

	/**
	 * Requires startTime to be non-null and at least 16 characters: characters 11 to 15 are shown
	 * as the departure time, which in a yyyy-MM-dd HH:mm:ss string is HH:mm; a shorter value
	 * throws.
	 */
	public void bindView(VisitManageViewHolder viewHolder, int position) {
		VisitCustomerInfo visitInfo = visits.get(position);
		if (!TextUtils.isEmpty(visitInfo.getOaName())) {
			// The avatar URL is the host string resource, then /photos/, then the OA name; both
			// branches skip loading when the row has no head image view.
			if (viewHolder.headImg != null) {
				String userAvatarUrl = context.getResources().getString(
						R.string.client_conf_http_host)
						+ "/photos/"
						+ visitInfo.getOaName();
				ImageLoader.getInstance().displayImage(userAvatarUrl, viewHolder.headImg,
						MisApplication.getInstance().getDisplayImageOptions());
			}
		} else if (viewHolder.headImg != null) {
			// A null URI is still passed so the loader handles this reused image view again rather
			// than leaving it untouched.
			ImageLoader.getInstance().displayImage(null, viewHolder.headImg,
					MisApplication.getInstance().getDisplayImageOptions());
		}
		viewHolder.salerName.setText(visitInfo.getRealName());
		viewHolder.purposeIcon.setImageResource(getPurposeIcon(visitInfo
				.getCurrentStatus()));
		// An empty elapsed time shows 刚刚开始 instead.
		if (!StringUtils.isEmpty(visitInfo.getDiffMinute())) {
			viewHolder.salerTime.setText(visitInfo.getDiffMinute());
		} else {
			viewHolder.salerTime.setText("刚刚开始");
		}
		viewHolder.customerName.setText(visitInfo.getCustomerName());

		// 已经出发拜访，显示距离目标位置的距离
		if (visitInfo.getCurrentStatus() == 1
				|| visitInfo.getCurrentStatus() == 2) {
			// Only currentStatus 1 or 2 reaches here; the distance is the raw getDftlkm value with
			// Km appended, e.g. 3.2 gives 3.2Km.
			viewHolder.location.setText("距离目标位置");
			viewHolder.distance.setText(visitInfo.getDftlkm() + "Km");
		} else {
			// 显示上次签到的位置
			viewHolder.location.setText(visitInfo.getLastSignAddr());
			// Clearing the distance keeps a reused row from showing an earlier record's km value.
			viewHolder.distance.setText("");
		}

		// The note section is set both visible and GONE here because a reused row may arrive in
		// either state.
		if (!TextUtils.isEmpty(visitInfo.getNote())) {
			viewHolder.noteLayout.setVisibility(View.VISIBLE);
			viewHolder.noteText.setText(visitInfo.getNote());
		} else {
			viewHolder.noteLayout.setVisibility(View.GONE);
		}
		// 截取时分，如13:00
		viewHolder.goOffText.setText(visitInfo.getStartTime().substring(11, 16));
		viewHolder.totalTime.setText(visitInfo.getTakeMinute());
	}

	@Override
	public int getCount() {
		return visits.size();
	}

	@Override
	public Object getItem(int position) {
		return visits.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, not tied to the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitManageViewHolder viewHolder;
		// View lookups run only for new rows; reused rows take the holder from the tag.
		if (convertView == null) {
			viewHolder = new VisitManageViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuba_item_radar_visit_manage, null);

			viewHolder.headImg = (ImageView) convertView
					.findViewById(R.id.radar_visit_manage_head_img);
			viewHolder.salerName = (TextView) convertView
					.findViewById(R.id.radar_visit_saler_name_txt);
			viewHolder.purposeIcon = (ImageView) convertView
					.findViewById(R.id.radar_visit_purpose_img);
			viewHolder.salerTime = (TextView) convertView
					.findViewById(R.id.radar_visit_saler_time_txt);
			viewHolder.customerName = (TextView) convertView
					.findViewById(R.id.radar_visit_customer_txt);
			viewHolder.location = (TextView) convertView
					.findViewById(R.id.radar_visit_location_txt);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.radar_visit_distance_txt);
			viewHolder.noteLayout = (LinearLayout) convertView
					.findViewById(R.id.radar_visit_customer_note_layout);
			viewHolder.noteText = (TextView) convertView
					.findViewById(R.id.radar_visit_customer_note_txt);
			viewHolder.goOffText = (TextView) convertView
					.findViewById(R.id.wuba_radar_visit_go_off_img);
			viewHolder.totalTime = (TextView) convertView
					.findViewById(R.id.wuba_radar_visit_totle_time_txt);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.radar_visit_manage_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VisitManageViewHolder) convertView.getTag();
		}
		// 复用的条目也要绑定当前位置
		VisitManageClickListener listener = new VisitManageClickListener(this, position);
		// One listener object serves all three views and tells them apart by view id when clicked.
		viewHolder.headImg.setOnClickListener(listener);
		viewHolder.salerName.setOnClickListener(listener);
		viewHolder.layout.setOnClickListener(listener);
		bindView(viewHolder, position);
		return convertView;
	}
}
