/*
 * Shows a map bubble for one opportunity, with its name plus detail, search and route buttons,
 * inflated from a layout and added as a child with 10-pixel side margins. Clicks are routed by
 * view id to an OppActionListener, each receiving the OppDetails given to the constructor. Only
 * the constructor taking details fills in the name; the XML constructors leave details null and
 * the labels as the layout defines them.
 */
package com.dortefen.crm.nearbyopp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.model.OppDetails;

public class MapPoiDetailView extends LinearLayout implements
		View.OnClickListener {

	private TextView nameText = null;
	private Button detailButton = null;
	private LinearLayout searchButton = null;
	private LinearLayout routeButton = null;

	private OppActionListener actionListener = null;

	private Context context = null;
	private View rootView = null;
	private OppDetails details;

	public MapPoiDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MapPoiDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public MapPoiDetailView(Context context, OppDetails detail) {
		super(context);
		this.context = context;
		this.details = detail;
		initView();
		bindDetails(detail);
	}

	private void initView() {
		// Inflated without a parent so the layout params set below, full width and wrapped height,
		// are the ones used.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.wuba_nearby_poi_bubble_item, null);
		nameText = (TextView) rootView.findViewById(R.id.nearby_opp_poi_name_tv);
		detailButton = (Button) rootView
				.findViewById(R.id.nearby_opp_poi_detail_btn);
		searchButton = (LinearLayout) rootView
				.findViewById(R.id.nearby_opp_poi_search_btn);
		routeButton = (LinearLayout) rootView
				.findViewById(R.id.nearby_opp_poi_route_btn);

		detailButton.setOnClickListener(this);
		routeButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		LayoutParams rootViewLp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootViewLp.setMargins(10, 0, 10, 0);
		this.addView(rootView, rootViewLp);
	}

	private void bindDetails(OppDetails detail) {
		  if (detail != null) {
			  detailButton.setVisibility(View.VISIBLE);
		      // An empty or null name falls back to a stock string resource.
		      if (!TextUtils.isEmpty(detail.getOppName())){
		    	  nameText.setText(detail.getOppName());
		      }else{
		    	  nameText.setText(R.string.no_opportunity_name);
		      }
		      
		  }
	}

	public void setActionListener(OppActionListener listener) {
		this.actionListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, clicks are ignored.
		if (actionListener != null) {
			switch (v.getId()) {
			case R.id.nearby_opp_poi_detail_btn:
				actionListener.onDetail(details);
				break;
			case R.id.nearby_opp_poi_route_btn:
				actionListener.onRoute(details);
				break;
			case R.id.nearby_opp_poi_search_btn:
				actionListener.onSearch(details);
				break;
			}
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		// Backgrounds go on the inflated bubble, not on this container, so the margins stay
		// outside the background.
		rootView.setBackgroundResource(resid);
	}

}
