/*
 * Builds one map search result row and reports taps to a PoiItemCallback. initView inflates the
 * layout and adds it at full width. bindPoi fills the 1-based index, name, address and distance,
 * and stores position and listener for onClick. showType 1 hides the action button and location
 * rows. showType 0 shows the catch button and registers this view on the detail, index and catch
 * areas. Those registrations are never removed, so a later showType 1 binding on the same view
 * still reports taps.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dortefen.crm.R;
import com.dortefen.crm.so.callback.PoiItemCallback;

public class PoiResultView extends LinearLayout implements View.OnClickListener {
	PoiItemCallback listener;
	private TextView indexText = null;
	private TextView nameText = null;
	private TextView firstDistanceText = null;
	private TextView secondDistanceText = null;
	private TextView addressText = null;
	private View buttonLine = null;
	private Context context = null;
	private View rootView = null;
	private LinearLayout firstLocationLayout;
	private LinearLayout secondLocationLayout;
	private LinearLayout indexLayout;
	private LinearLayout containLayout;
	private LinearLayout catchLayout;
	private LinearLayout detailLayout;
	private int position = 0;

	public PoiResultView(Context context) {
		super(context);

		this.context = context;

		initView();
	}

	public PoiResultView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initView();
	}

	public PoiResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		initView();
	}

	private void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.wuba_item_so_poi, null);
		indexText = (TextView) rootView.findViewById(R.id.wuba_so_map_item_index);
		nameText = (TextView) rootView.findViewById(R.id.wuba_so_map_detail_name);
		firstDistanceText = (TextView) rootView.findViewById(R.id.wuba_so_map_item_first_distance);
		secondDistanceText = (TextView) rootView.findViewById(R.id.wuba_so_map_item_second_distance);
		addressText = (TextView) rootView.findViewById(R.id.wuba_so_map_item_address_name);
		buttonLine = rootView.findViewById(R.id.wuba_so_map_item_btn_line);
		firstLocationLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_map_item_first_location_layout);
		secondLocationLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_map_item_second_location_layout);
		containLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_map_item_contain_layout);
		indexLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_map_item_index_layout);
		catchLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_map_item_catch_layout);
		detailLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_map_detail_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);

		addView(rootView, params);
	}

	public void bindPoi(PoiInfo poi, LatLng center, int showType, int position, PoiItemCallback listener) {
		this.position = position;
		this.listener = listener;
		indexText.setText((position + 1) + "");
		nameText.setText(poi.name);
		addressText.setText(poi.address);
		// The margins change on the params object rootView already holds. showType 0 insets 20px
		// on each side, and showType 1 resets the margins to zero; other values keep what a
		// previous bind set.
		LinearLayout.LayoutParams params = (LayoutParams) rootView.getLayoutParams();
		if (showType == 1) {// 隐藏操作按钮
			buttonLine.setVisibility(View.GONE);
			catchLayout.setVisibility(View.GONE);
			firstLocationLayout.setVisibility(View.GONE);
			secondLocationLayout.setVisibility(View.GONE);
			params.setMargins(0, 0, 0, 0);
			containLayout.setAlpha(255.0f);
		} else if (showType == 0) {// 显示操作按钮并响应点击
			buttonLine.setVisibility(View.VISIBLE);
			catchLayout.setVisibility(View.VISIBLE);
			firstLocationLayout.setVisibility(View.GONE);
			secondLocationLayout.setVisibility(View.INVISIBLE);
			params.setMargins(20, 0, 20, 0);
			containLayout.setAlpha(230.0f);
			detailLayout.setOnClickListener(this);
			indexLayout.setOnClickListener(this);
			catchLayout.setOnClickListener(this);

		}
		// The distance is divided by 1000 and truncated by the int cast, so 2750 becomes 2 and
		// anything under 1000 shows 0. Both distance texts receive the same value.
		int distance = (int) (DistanceUtil.getDistance(center, poi.location)/1000);
		firstDistanceText.setText(distance + "");
		secondDistanceText.setText(distance + "");
	}


	/**
	 * The catch area reports itemDeleted. Every other registered area, detail or index, falls to
	 * the default branch and reports itemChosen with the stored position.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wuba_so_map_item_catch_layout:
				if (listener != null)
					listener.itemDeleted(position);
				break;
			default:
				if (listener != null)
					listener.itemChosen(position);
				break;
		}
	}

	@Override
	public void setBackgroundResource(int background) {
		rootView.setBackgroundResource(background);
	}
}
