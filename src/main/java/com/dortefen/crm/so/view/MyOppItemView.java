/*
 * Builds one row of the opportunity list from an inflated layout and passes taps back to an
 * OppPageCallback. Each constructor runs initView, which caches the child views and registers this
 * object as their click and long-click handler. bindListInfo or bindOpportunity then fills the
 * text and sets which action areas show. Both bind methods store the row position and the
 * callback, which onClick and onLongClick read later. Because of this, a tap only reaches a
 * callback after a bind call has supplied a non-null listener.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.so.bean.MyOppListInfoBean;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.so.opp.OppPageCallback;

/*
 * 商机列表条目
 * */
public class MyOppItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
	private TextView sourceText = null;
	private TextView companyNameText = null;
	private TextView inputTimeText = null;
	private TextView rewardText = null;
	private Context context = null;
	private View rootView = null;
	/**
	 * This is the row index passed to every OppPageCallback call. It stays 0, and the listener
	 * stays null, until a bind method runs, so taps before then reach no callback.
	 */
	private int position = 0;
	private OppPageCallback listener = null;
	private LinearLayout deleteLayout;
	private LinearLayout contentLayout;
	private LinearLayout improveLayout;
	private LinearLayout rewardLayout;

	public MyOppItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MyOppItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MyOppItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {

		// The layout is inflated with no parent, so its root layout_ attributes are not applied.
		// The params given to addView below set full width and content height instead.
		rootView = LayoutInflater.from(context).inflate(R.layout.wuba_item_so_myopp, null);

		deleteLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_myopp_item_delete_layout);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_myopp_item_content_layout);
		companyNameText = (TextView) rootView.findViewById(R.id.wuba_so_myopp_company_name);
		sourceText = (TextView) rootView.findViewById(R.id.wuba_so_myopp_item_opp_source);
		inputTimeText = (TextView) rootView.findViewById(R.id.wuba_so_myopp_item_input_time);
		rewardText = (TextView) rootView.findViewById(R.id.wuba_so_myopp_item_reward_tv);
		improveLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_myopp_item_improve_layout);
		rewardLayout = (LinearLayout) rootView.findViewById(R.id.wuba_so_myopp_item_reward);

		// These handlers are registered once here. Later bind calls mostly change visibility,
		// except the Draft branch, which registers two of them again.
		deleteLayout.setOnClickListener(this);
		rewardLayout.setOnClickListener(this);
		improveLayout.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		contentLayout.setOnLongClickListener(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);

		addView(rootView, params);
	}

	/**
	 * Fills the row from a MyOppListInfoBean and stores position and listener for the click
	 * handlers. Every path leaves deleteLayout GONE and improveLayout is hidden for every page
	 * type. rewardLayout is made visible only for End. A null pageType matches no branch, so only
	 * deleteLayout is hidden and the other areas keep the visibility they already had.
	 */
	public void bindListInfo(PageType pageType, boolean isCanDelete, MyOppListInfoBean myOppListInfoBean, int position,
			OppPageCallback listener) {
		companyNameText.setText(myOppListInfoBean.companyName);
		this.position = position;
		String sourceString = myOppListInfoBean.inputTypeName;
		this.listener = listener;

		// A non-empty inputTypeName wins. Otherwise inputTypeId 1 or 2 picks a fixed label, and
		// any other id, 0 included, falls back to the manual-entry label, so the value assigned
		// above is always replaced.
		if(!TextUtils.isEmpty(myOppListInfoBean.inputTypeName))
			sourceString = myOppListInfoBean.inputTypeName;
		else if (1 == myOppListInfoBean.inputTypeId)
			sourceString = "百度地图";
		else if (2 == myOppListInfoBean.inputTypeId)
			sourceString = "名片扫描";
		else
			sourceString = "手工录入";

		sourceText.setText(sourceString);
		inputTimeText.setText(myOppListInfoBean.inputOn);
		// With isCanDelete, the Draft branch hides deleteLayout itself and returns early, skipping
		// the shared hide at the end. Without it, control falls through to that hide.
		if (pageType == PageType.Draft) {
			improveLayout.setVisibility(View.GONE);
			rewardLayout.setVisibility(View.GONE);
			rewardLayout.setClickable(false);
			rewardLayout.setOnClickListener(this);
			if (isCanDelete) {
				deleteLayout.setClickable(false);
				deleteLayout.setOnClickListener(this);
				deleteLayout.setVisibility(View.GONE);
				return;
			}
		} else if (pageType == PageType.Excuting) {
			improveLayout.setVisibility(View.GONE);
			rewardLayout.setVisibility(View.GONE);
		} else if (pageType == PageType.End) {
			// Empty closedMoney shows the text "100元"; the values "100", "300", "500" and "1000"
			// swap the background, and any other value leaves the text view cleared.
			rewardText.setText("");
			// Clearing the background as well as the text keeps a previous binding's reward text
			// or badge from carrying over when the same view is bound again.
			rewardText.setBackground(null);
			if(TextUtils.isEmpty(myOppListInfoBean.closedMoney))
				rewardText.setText("100元");
			else if(myOppListInfoBean.closedMoney.equals("100"))
				rewardText.setBackground(context.getResources().getDrawable(R.drawable.wuba_mis_shuaidan_100));
			else if(myOppListInfoBean.closedMoney.equals("300"))
				rewardText.setBackground(context.getResources().getDrawable(R.drawable.wuba_mis_shuaidan_300));
			else if(myOppListInfoBean.closedMoney.equals("500"))
				rewardText.setBackground(context.getResources().getDrawable(R.drawable.wuba_mis_shuaidan_500));
			else if(myOppListInfoBean.closedMoney.equals("1000"))
				rewardText.setBackground(context.getResources().getDrawable(R.drawable.wuba_mis_shuaidan_1000));

			improveLayout.setVisibility(View.GONE);
			rewardLayout.setVisibility(View.VISIBLE);
		}
		deleteLayout.setVisibility(View.GONE);

	}

	/**
	 * Fills the row from an OpportunityBean. customerType "0" shows the contact name, and any
	 * other value, null included, shows the company name. Source "1" or "2" selects a fixed label,
	 * and anything else keeps the manual-entry default. The improve, reward and delete areas are
	 * hidden whichever value isCanDelete has.
	 */
	public void bindOpportunity(PageType pageType, boolean isCanDelete, OpportunityBean opportunityBean, int position,
			OppPageCallback listener) {
		this.position = position;
		this.listener = listener;
		if ("0".equals(opportunityBean.getCustomerType())) {
			companyNameText.setText(opportunityBean.getContactName());
		} else {
			companyNameText.setText(opportunityBean.getCompanyName());
		}
		String sourceString = "手工录入";

		if ("1".equals(opportunityBean.getSource()))
			sourceString = "百度地图";
		else if ("2".equals(opportunityBean.getSource()))
			sourceString = "名片扫描";

		sourceText.setText(sourceString);
		inputTimeText.setText(opportunityBean.getInputOn());
		improveLayout.setVisibility(View.GONE);
		rewardLayout.setVisibility(View.GONE);
		if (isCanDelete)
			deleteLayout.setVisibility(View.GONE);
		else
			deleteLayout.setVisibility(View.GONE);
	}

	/**
	 * Maps each tapped area to a callback carrying the stored position. Delete calls
	 * onPageSelected, content calls onPageChanged, and both improve and reward call
	 * onPageScrolled; other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wuba_so_myopp_item_delete_layout:
				if (listener != null)
					listener.onPageSelected(position);
				break;
			case R.id.wuba_so_myopp_item_content_layout:
				if (listener != null)
					listener.onPageChanged(position);
				break;
			case R.id.wuba_so_myopp_item_improve_layout:
				if (listener != null)
					listener.onPageScrolled(position);
				break;
			case R.id.wuba_so_myopp_item_reward:
				if (listener != null)
					listener.onPageScrolled(position);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.wuba_so_myopp_item_content_layout:
				if (listener != null)
					listener.onPageDeleted(position);
				break;
		}
		// Returning true consumes the long press, so the view does not also treat it as a
		// click.
		return true;
	}

	/**
	 * Sets the background on the inflated child instead of on this LinearLayout, so a row
	 * background styles the visible content.
	 */
	@Override
	public void setBackgroundResource(int background) {
		rootView.setBackgroundResource(background);
	}

	/**
	 * Page types that bindListInfo branches on to choose which action areas show.
	 */
	public enum PageType {
		Draft,
		Excuting,
		End,
	}
}
