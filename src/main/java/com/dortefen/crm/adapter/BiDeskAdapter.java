/*
 * Binds a list of BiBaseInfo records to rows that show a category logo, two formatted amounts, two
 * month labels and a DonutProgress ring. getView inflates a row once and keeps its views in a
 * BiDeskHolder set as the view's tag. On each call it rebinds that view from the record at the
 * given position. The caller's list is held by reference, and updateItem swaps one record and
 * redraws.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.view.DonutProgress;

import java.util.List;

public class BiDeskAdapter extends BaseAdapter {
	private Context context;
	private List<BiBaseInfo> infos;

	public BiDeskAdapter(Context context, List<BiBaseInfo> infose) {
		this.context = context;
		this.infos = infose;
	}

	/**
	 * List.set only replaces an existing index, so position must be below getCount();
	 * notifyDataSetChanged then makes the list rebind its visible rows.
	 */
	public void updateItem(int position, BiBaseInfo info) {
		infos.set(position, info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BiDeskHolder holder;
		// With no view to reuse, inflate the layout and look up its views once; later calls get
		// them back from the tag.
		if (convertView == null) {
			holder = new BiDeskHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_bi_desk, null);
			holder.logoText = (TextView) convertView.findViewById(R.id.bi_logo_text);
			holder.huikuanText = (TextView) convertView.findViewById(R.id.mouth_huikuan_text);
			holder.yueText = (TextView) convertView.findViewById(R.id.mouth_yue_txt);
			holder.progress = (DonutProgress) convertView.findViewById(R.id.wuba_progress);
			holder.nuText = (TextView) convertView.findViewById(R.id.nu_txt);
			holder.huikuanMonthText = (TextView) convertView.findViewById(R.id.huikuan_month_txt);
			holder.huikuanLabelText = (TextView) convertView.findViewById(R.id.huikuan_txt);
			convertView.setTag(holder);
		} else {
			holder = (BiDeskHolder) convertView.getTag();
		}
		// A reused row still holds the last record's values, so each view touched below is set on
		// every call. getOrgName() must not be null, since contains is called on it directly.
		BiBaseInfo info = infos.get(position);
		// A rate of -1 shows the nuText label and turns off the ring's text; any other rate
		// hides the label and turns the ring's text back on.
		if (info.getTaskFinishRate() == -1) {
			holder.nuText.setVisibility(View.VISIBLE);
			holder.progress.setDrawText(false);
		} else {
			holder.nuText.setVisibility(View.GONE);
			holder.progress.setDrawText(true);
		}
		// The first matching keyword picks logo and progress. If the org name contains none of
		// them, the logo is cleared and the progress is still set.
		if (info.getOrgName().contains("黄页")) {
			holder.logoText.setText("黄页");
			Drawable top = context.getResources().getDrawable(R.drawable.wuba_icon_huangye);
			holder.logoText.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
			holder.progress.setProgress(info.getTaskFinishRate());
		} else if (info.getOrgName().contains("招聘")) {
			holder.logoText.setText("招聘");
			Drawable top = context.getResources().getDrawable(R.drawable.wuba_icon_zhaopin);
			holder.logoText.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
			holder.progress.setProgress(info.getTaskFinishRate());
		} else if (info.getOrgName().contains("房产")) {
			holder.logoText.setText("房产");
			Drawable top = context.getResources().getDrawable(R.drawable.wuba_icon_fangchan);
			holder.logoText.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
			holder.progress.setProgress(info.getTaskFinishRate());
		} else if (info.getOrgName().contains("汽车")) {
			holder.logoText.setText("汽车");
			Drawable top = context.getResources().getDrawable(R.drawable.wuba_icon_car);
			holder.logoText.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
			holder.progress.setProgress(info.getTaskFinishRate());
		} else {
			holder.logoText.setText("");
			holder.logoText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			holder.progress.setProgress(info.getTaskFinishRate());
		}

		// Appending "" makes each argument a String, so setText shows it as text and never takes
		// it as a resource id.
		holder.huikuanText.setText(StringUtils.formatAmount(info.getTotalPfm()) + "");
		holder.yueText.setText(StringUtils.formatAmount(info.getRecvAmount()) + "");
		// Both labels put the value of DateUtil.getYesterdayMonth() before a fixed suffix, so they
		// follow the date, not the record.
		holder.huikuanMonthText.setText(DateUtil.getYesterdayMonth() + "" + "月开通+余额");
		holder.huikuanLabelText.setText(DateUtil.getYesterdayMonth() + "" + "月回款");

		// Colours follow the value read back from the ring, not the raw rate: 85 gives
		// color_f7af87, 50 gives color_707070, and 100 or more gives color_f46262. A value of 0 or
		// below matches no branch and leaves whatever colours the row already had.
		int progress = holder.progress.getProgress();
		AppLogger.logErrorTag("progress+ " + position, "----" + progress);
		if (progress >= 80 && progress < 100) {
			holder.progress.setFinishedStrokeColor(context.getResources().getColor(R.color.color_f7af87));
			holder.progress.setTextColor(context.getResources().getColor(R.color.color_f7af87));
		} else if (progress < 80 && progress > 0) {
			holder.progress.setFinishedStrokeColor(context.getResources().getColor(R.color.color_707070));
			holder.progress.setTextColor(context.getResources().getColor(R.color.color_707070));
		} else if (progress >= 100) {
			holder.progress.setFinishedStrokeColor(context.getResources().getColor(R.color.color_f46262));
			holder.progress.setTextColor(context.getResources().getColor(R.color.color_f46262));
		}
		return convertView;
	}
}
