/*
 * Feeds an endless circular list of trade-area cells. getCount reports Integer.MAX_VALUE so the
 * list scrolls without end, and getItem and getView map each position onto one of ten slots by
 * position % 10. A slot past the end of the list shows an empty cell, and an entry with an empty
 * id shows a help layout. Any other entry shows its category name, its record count and a theme
 * panel, which sits on the left or the right depending on whether the position is odd or even.
 * Unlike the other adapters, setData notifies the list view itself.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.nearbyopp.bean.TradeAreaBean;

import java.util.List;

public class TradeAreaAdapter extends BaseAdapter {

	private Context context;
	private List<TradeAreaBean> tradeAreas;

	public TradeAreaAdapter(Context context, List<TradeAreaBean> areas) {
		this.context = context;
		this.tradeAreas = areas;
	}

	/**
	 * Returns the real number of entries, unlike getCount, which reports the virtual length.
	 */
	public int getListSize() {
		Log.e("", "AAAAAAAAAAAAAAAAAAAAAA  getListSize");
		return tradeAreas == null ? 0 : tradeAreas.size();
	}

	public void setData(List<TradeAreaBean> tradeAreas) {
		this.tradeAreas = tradeAreas;
		notifyDataSetChanged();
		Log.e("", "AAAAAAAAAAAAAAAAAAAAAA  setData");
	}

	@Override
	public int getCount() {
		// 返回int类型的最大值，使列表可以循环滚动
		Log.e("", "AAAAAAAAAAAAAAAAAAAAAA  getCount");
		// A null list gives zero rows, while an empty list still reports the full virtual length,
		// and every one of those rows falls into the empty-slot case.
		return tradeAreas == null ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		Log.e("", "AAAAAAAAAAAAAAAAAAAAAA  getItem  position=" + position);
		// Maps the position onto the ten slots as getView does, e.g. position 13 gives slot 3; an
		// empty slot gives null.
		return tradeAreas == null || position % 10 >= tradeAreas.size() ? null : tradeAreas
				.get(position % 10);
	}

	@Override
	public long getItemId(int position) {
		Log.e("", "AAAAAAAAAAAAAAAAAAAAAA   getItemId getItemId=" + position);
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeAreaViewHolder holder = null;

		if (convertView == null) {
			holder = new TradeAreaViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.nearby_opp_cercle_poi_item, null);

			holder.centerLayout = (RelativeLayout) convertView
					.findViewById(R.id.center_layout);
			holder.helpLayout = (RelativeLayout) convertView
					.findViewById(R.id.help_layout);
			holder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.right_layout);
			holder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.left_layout);

			holder.centerName = (TextView) convertView
					.findViewById(R.id.center_name);
			holder.centerTime = (TextView) convertView
					.findViewById(R.id.center_time);
			holder.centerNum = (TextView) convertView
					.findViewById(R.id.center_num);

			holder.leftTheme = (TextView) convertView
					.findViewById(R.id.left_theme);
			holder.leftTime = (TextView) convertView
					.findViewById(R.id.left_time);
			holder.rightTheme = (TextView) convertView
					.findViewById(R.id.right_theme);
			holder.rightTime = (TextView) convertView
					.findViewById(R.id.right_time);

			convertView.setTag(holder);
		} else {
			holder = (TradeAreaViewHolder) convertView.getTag();
		}

		if (tradeAreas == null) {
			convertView = null;
		} else {

			// 控制最大显示条数
			int tradecount = position % 10;

			// Only slots below the list size get an entry; with 4 entries, positions 4 to 9 and 14
			// to 19 stay null and render empty cells.
			TradeAreaBean tradeArea = null;
			if (tradecount < tradeAreas.size()) {
				tradeArea = tradeAreas.get(tradecount);
			}

			if (tradeArea == null) {
				holder.centerName.setText("");
				holder.centerTime.setText("");
				holder.centerNum.setText("");

				// Each layout that the other cases may have hidden or shown is reset here, because
				// the row may be recycled from any of the three cases.
				if (holder.centerLayout.getVisibility() == RelativeLayout.GONE) {
					holder.centerLayout.setVisibility(RelativeLayout.VISIBLE);
				}
				int sourceId = R.drawable.wuba_fujin_shangquan_kong;
				holder.centerLayout.setBackgroundResource(sourceId);

				holder.rightLayout.setVisibility(LinearLayout.GONE);
				holder.leftLayout.setVisibility(LinearLayout.GONE);
				holder.helpLayout.setVisibility(RelativeLayout.GONE);
			} else if (TextUtils.isEmpty(tradeArea.id)) {
				// An entry without an id shows only the help layout.
				holder.helpLayout.setVisibility(RelativeLayout.VISIBLE);
				holder.centerLayout.setVisibility(RelativeLayout.GONE);
				holder.rightLayout.setVisibility(LinearLayout.GONE);
				holder.leftLayout.setVisibility(LinearLayout.GONE);
			} else {

				// Restores the three layouts when the recycled row last showed the help case; rows
				// that come from the empty-slot case get their left or right panel back in the odd
				// or even step below.
				if (holder.helpLayout.getVisibility() == RelativeLayout.VISIBLE) {
					holder.centerLayout.setVisibility(RelativeLayout.VISIBLE);
					holder.rightLayout.setVisibility(LinearLayout.VISIBLE);
					holder.leftLayout.setVisibility(LinearLayout.VISIBLE);
					holder.helpLayout.setVisibility(RelativeLayout.GONE);
				}

				StringBuffer resultStr = new StringBuffer();
				// 总名字和条数
				holder.centerNum.setText(tradeArea.count + "条");

				// Names longer than three characters are split over two lines using their first
				// four characters, e.g. "ABCDE" becomes "AB" and "CD"; nothing from the fifth
				// character on is shown.
				if (tradeArea.catName.length() > 3) {
					CharSequence name1 = tradeArea.catName.subSequence(0, 2);
					CharSequence name2 = tradeArea.catName.subSequence(2, 4);

					resultStr.append(name1 + "\n" + name2);

					holder.centerName.setText(resultStr.toString());
				} else {
					holder.centerName.setText(tradeArea.catName);
				}

				// Odd positions show the area name and update time in the left panel and hide the
				// right one; even positions do the opposite, e.g. position 7 uses left and
				// position 12 uses right.
				if (position % 2 != 0) {
					if (holder.rightLayout.getVisibility() == LinearLayout.VISIBLE) {
						holder.rightLayout.setVisibility(LinearLayout.GONE);
					}

					if (holder.leftLayout.getVisibility() == LinearLayout.GONE) {
						holder.leftLayout.setVisibility(LinearLayout.VISIBLE);
					}
					holder.leftTheme.setText(tradeArea.tradeAreaName);
					holder.leftTime.setText(tradeArea.updateTime);
				} else {
					if (holder.leftLayout.getVisibility() == LinearLayout.VISIBLE) {
						holder.leftLayout.setVisibility(LinearLayout.GONE);
					}

					if (holder.rightLayout.getVisibility() == LinearLayout.GONE) {
						holder.rightLayout.setVisibility(LinearLayout.VISIBLE);
					}

					holder.rightTheme.setText(tradeArea.tradeAreaName);
					holder.rightTime.setText(tradeArea.updateTime);

				}

				// The background is chosen per slot by resource name, e.g. slot 3 looks up
				// nearby_opp_circle_poi_bg_3 through AppUtil.getDrawableId, so slots 0 to 9 each
				// name their own drawable.
				String name = "nearby_opp_circle_poi_bg_" + tradecount;
				int sourceId = AppUtil.getDrawableId(context, name);

				holder.centerLayout.setBackgroundResource(sourceId);

			}

		}
		return convertView;
	}
}
