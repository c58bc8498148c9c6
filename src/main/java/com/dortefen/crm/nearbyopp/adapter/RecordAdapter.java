/*
 * Renders a list of RecordDetails as a grouped history: entries of type 1 are month headers with a
 * count, and other entries are record rows. The pinned-section list view asks isPinnedViewType, so
 * only type-1 headers stay pinned. Both kinds share one layout whose title and item parts are
 * toggled on each bind, so every bind must set both visibilities. setData swaps the list only, and
 * the caller must notify the list view.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.external.pinnedsectionlistview.PinnedSectionAdapter;
import com.dortefen.crm.nearbyopp.model.RecordDetails;

import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseAdapter implements PinnedSectionAdapter {

	private Context context;
	private List<RecordDetails> records;
	private Date currentDate;

	public RecordAdapter(Context context, List<RecordDetails> records) {
		this.context = context;
		this.records = records;
		this.currentDate = new Date();
	}

	public void setData(List<RecordDetails> records) {
		this.records = records;
	}

	@Override
	public boolean isPinnedViewType(int viewType) {
		// Pinning is tied to the header type, so only month headers stick at the top while
		// scrolling.
		return viewType == 1;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With this count, ListView needs getItemViewType to return 0 or 1, so every record's type
		// must be one of those two values.
		return 2;
	}

	/**
	 * 1是标题类型，其他是内容类型
	 */
	@Override
	public int getItemViewType(int position) {
		// The record's own type is used, so headers and items are recycled in separate pools and a
		// header row is only reused for another header.
		RecordDetails object = (RecordDetails) getItem(position);
		return object.type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.wuba_item_nearby_opp_record_list,
							null);

			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.record_title_layout);
			holder.monthView = (TextView) convertView
					.findViewById(R.id.record_month_tv);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.record_number_tv);

			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.record_item_layout);
			holder.dayView = (TextView) convertView
					.findViewById(R.id.record_day_tv);
			holder.tagImage = (ImageView) convertView
					.findViewById(R.id.record_tag_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.record_name_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.record_time_tv);
			holder.lineLayout = (LinearLayout) convertView
					.findViewById(R.id.record_line_layout);

			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		RecordDetails record = (RecordDetails) getItem(position);
		// Type 1 shows the title part with the month and count, e.g. month 3 with 12 records; any
		// other type shows the item part.
		if (record.type == 1) {
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.itemLayout.setVisibility(View.GONE);

			holder.monthView.setText(record.getMonth() + "月");
			holder.numberView.setText("共"+record.getNumber() + "条");

		} else {
			holder.titleLayout.setVisibility(View.GONE);
			holder.itemLayout.setVisibility(View.VISIBLE);

			// When isDayHeader is true the day text and tag image are shown; otherwise they are
			// made INVISIBLE rather than GONE, which keeps their space so the name column stays
			// aligned.
			if (record.isDayHeader()) {
				holder.tagImage.setVisibility(View.VISIBLE);
				holder.dayView.setVisibility(View.VISIBLE);

				holder.dayView.setText(record.getDay());
				holder.tagImage.setBackgroundResource(R.drawable.wuba_fujin_jilu_press_01);
			} else {
				holder.tagImage.setVisibility(View.INVISIBLE);
				holder.dayView.setVisibility(View.INVISIBLE);
			}

			// The line layout is shown only when isLastDay is true and is hidden with GONE
			// otherwise, so a recycled row drops a line it showed before.
			if (record.isLastDay()) {
				holder.lineLayout.setVisibility(View.VISIBLE);
			} else {
				holder.lineLayout.setVisibility(View.GONE);
			}

			holder.nameView.setText(record.getName());
			holder.timeView.setText(record.getTime());

		}

		return convertView;
	}
}
