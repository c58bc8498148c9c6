/*
 * A compound view that inflates a bubble layout showing one SellerZongJiInfo's company name, start
 * time, minutes and distance. When tapped, it passes that info to a page-item listener. Only the
 * constructor that takes an info object fills the text views. The two XML constructors only build
 * the layout, and their clicks report a null info.
 */
package com.dortefen.crm.radar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.SellerZongJiInfo;

public class ZongJiDetailView  extends LinearLayout implements View.OnClickListener {
	private TextView mCompanyNameTv = null;
	private TextView mStartTimeTv = null;
	private TextView mDistanceTv = null;
	private TextView mTimingTv = null;
	
	private Context mCtx = null;
	private OnPageItemClickListener mListener;
	private View mView = null;
	
	private SellerZongJiInfo mInfo;
	
	public ZongJiDetailView(Context context, SellerZongJiInfo info) {
		super(context);
		mCtx = context;
		mInfo = info;
		initView();
		// Must run after initView, which creates the text views it writes.
		setPoiDetail(info);
	}
	
	public ZongJiDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
		initView();
	}

	public ZongJiDetailView(Context context,AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		initView();
	}

	private void initView() {
		mView = LayoutInflater.from(mCtx).inflate(R.layout.wuba_radar_zong_ji_bubble_item, null);
		mCompanyNameTv = (TextView) mView.findViewById(R.id.radar_zongji_company_name_tv);
		mStartTimeTv = (TextView) mView.findViewById(R.id.radar_zongji_start_time_tv);
		mDistanceTv = (TextView) mView.findViewById(R.id.radar_zongji_distance_tv);
		mTimingTv = (TextView) mView.findViewById(R.id.radar_zongji_timing_tv);
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, not dp.
		layoutParams.setMargins(10, 0, 10, 0);
		addView(mView, layoutParams);

		setOnClickListener(this);
	}

	private void setPoiDetail(SellerZongJiInfo info) {

		if (info == null) {
			return;
		}

		// A null or empty company name shows a placeholder; the other fields are shown as given.
		if (TextUtils.isEmpty(info.companyName)) {
			mCompanyNameTv.setText("未知公司名称");
		} else {
			mCompanyNameTv.setText(info.companyName);
        }
		
		mStartTimeTv.setText(info.startTime);
		// Units are appended to the raw values, so a timing of 12 shows as 12分钟 and a distance of
		// 1.5 as 1.5km.
		mTimingTv.setText(info.timing + "分钟");
		mDistanceTv.setText(info.distance + "km");
	}

	public interface OnPageItemClickListener {
		void onPageItemClickListener(SellerZongJiInfo info);
	}

	public void setOnPageItemClickListener(OnPageItemClickListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps made before a listener is set are ignored.
		if (mListener != null) {
			mListener.onPageItemClickListener(mInfo);
		}
	}
}
