/*
 * Builds one selectable place row for a POI choice list. initView inflates the layout and caches
 * the icon, name and address views. bindChoice fills them and switches icon and text colours by
 * whether the place is the current address. Both branches set every view, so nothing from a
 * previous binding remains. The current address also gets a fixed bracketed tag before its name.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dortefen.crm.R;

public class PoiView extends LinearLayout {
	private TextView addressText;
	private TextView nameText;
	private ImageView chooseImage;
	private Context context;
	private View rootView;

	public PoiView(Context context) {
		super(context);
		this.context = null;
		rootView = null;
		this.context = context;
		initView();
	}

	public PoiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = null;
		rootView = null;
		this.context = context;
		initView();
	}

	public PoiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = null;
		rootView = null;
		this.context = context;
		initView();
	}

	private void initView() {
		addressText = null;
		nameText = null;
		chooseImage = null;
		rootView = LayoutInflater.from(context).inflate(R.layout.wuba_item_so_choose_poi, null);
		chooseImage = (ImageView) rootView.findViewById(R.id.wuba_so_item_map_poi_choose_img);
		nameText = (TextView) rootView.findViewById(R.id.wuba_so_item_map_poi_choose_name);
		addressText = (TextView) rootView.findViewById(R.id.wuba_so_item_map_poi_choose_address);
		addView(rootView);
	}

	public void bindChoice(PoiInfo poi, boolean isCurrentAddress) {
		if (isCurrentAddress) {
			chooseImage.setImageResource(R.drawable.wuba_shuaidan_liebiao_04);
			nameText.setText("[\u5F53\u524D]" + poi.name);
			addressText.setText(poi.address);
			addressText.setTextColor(getResources().getColor(R.color.color_555555));
			nameText.setTextColor(getResources().getColor(R.color.color_f25552));
		} else {
			chooseImage.setImageResource(R.drawable.wuba_shuaidan_liebiao_05);
			nameText.setText(poi.name);
			addressText.setText(poi.address);
			addressText.setTextColor(getResources().getColor(R.color.color_b6b6b6));
			nameText.setTextColor(getResources().getColor(R.color.color_555555));
		}
	}

	/**
	 * Sets the background on the inflated child instead of on this LinearLayout.
	 */
	@Override
	public void setBackgroundResource(int background) {
		rootView.setBackgroundResource(background);
	}
}
