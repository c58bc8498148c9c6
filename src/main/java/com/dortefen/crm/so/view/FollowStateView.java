/*
 * Shows one step of a follow-up timeline from a FollowUpStateBean. bind picks one of two inner
 * layouts by the bean's type. Type 3 shows operation details filled by bindOperation; every other
 * type shows the time, state text and creator filled by bindStateContent. It then sets the
 * connecting lines from the row's position in a list of the given length: the top line is hidden
 * on the first row and the bottom line is recoloured on the last.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.so.bean.FollowUpStateBean;

public class FollowStateView extends LinearLayout {
	private TextView timeView = null;
	private TextView stateContentView = null;
	private TextView salesContentView = null;
	private Context context = null;
	private View rootView = null;
	private TextView operationNameView = null;
	private TextView operatorView = null;
	private TextView libTypeView = null;
	private TextView releaseView = null;
	private TextView operationTimeView = null;
	private LinearLayout typeOneLayout;
	private LinearLayout typeThreeLayout;
	private ImageView topLine;
	private ImageView bottomLine;

	public FollowStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public FollowStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public FollowStateView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// With a null parent the root's XML layout params are lost; addView at the end gives it
		// full width and content height.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.wuba_item_so_followstate, null);
		timeView = (TextView) rootView
				.findViewById(R.id.wuba_so_item_followstate_time);
		stateContentView = (TextView) rootView
				.findViewById(R.id.wuba_so_item_followstate_state_content);
		salesContentView = (TextView) rootView
				.findViewById(R.id.wuba_so_item_followstate_sales_content);
		topLine = (ImageView) rootView.findViewById(R.id.so_detail_top_line);
		bottomLine = (ImageView) rootView
				.findViewById(R.id.so_detail_botttom_line);
		typeOneLayout = (LinearLayout) rootView
				.findViewById(R.id.wuba_so_detail_type_1);
		typeThreeLayout = (LinearLayout) rootView
				.findViewById(R.id.wuba_so_detail_type_3);
		operationNameView = (TextView) rootView
				.findViewById(R.id.wuba_so_item_followstate_operation_name);
		operatorView = (TextView) rootView
				.findViewById(R.id.wuba_so_item_followstate_operator);
		libTypeView = (TextView) rootView
				.findViewById(R.id.wuba_so_item_followstate_lib_type_txt);
		releaseView = (TextView) rootView
				.findViewById(R.id.wuba_so_item_followstate_release_txt);
		operationTimeView = (TextView) rootView
				.findViewById(R.id.wuba_so_item_followstate_operation_time);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		addView(rootView, params);
	}

	private void bindOperation(FollowUpStateBean bean) {
		// An empty operation name, operator or time leaves whatever text the view already had, so
		// a reused row can keep a previous bean's values. The library type and release reason
		// instead fall back to a fixed placeholder.
		if (!TextUtils.isEmpty(bean.operationName)) {
			operationNameView.setText(bean.operationName);
		}
		if (!TextUtils.isEmpty(bean.operatorName)) {
			operatorView.setText(bean.operatorName);
		}
		if (!TextUtils.isEmpty(bean.libTypeName)) {
			libTypeView.setText(bean.libTypeName);
		} else {
			libTypeView.setText("暂无");
		}
		if (!TextUtils.isEmpty(bean.releasedReason)) {
			releaseView.setText(bean.releasedReason);
		} else {
			releaseView.setText("暂无");
		}
		if (!TextUtils.isEmpty(bean.operationTime)) {
			operationTimeView.setText(bean.operationTime);
		}
	}

	private void bindStateContent(FollowUpStateBean bean,
			boolean isApplyStageDirection) {
		timeView.setText(bean.createdTime);
		// The flag picks the state line's source: stageDirectionString when true, followTag
		// otherwise.
		if (isApplyStageDirection) {
			stateContentView.setText(bean.stageDirectionString);
		} else {
			stateContentView.setText(bean.followTag);
		}

		salesContentView.setText(bean.createdByName);
	}

	public void bind(FollowUpStateBean bean, boolean isApplyStageDirection,
			int position, int length) {
		// Both layouts exist in every row and only their visibility changes, so the hidden one
		// keeps any text from an earlier bind.
		if (bean.type == 3) {
			typeThreeLayout.setVisibility(View.VISIBLE);
			typeOneLayout.setVisibility(View.GONE);
			bindOperation(bean);
		} else {
			typeOneLayout.setVisibility(View.VISIBLE);
			typeThreeLayout.setVisibility(View.GONE);
			bindStateContent(bean, isApplyStageDirection);
		}
		// The first row has no step above it, so its top line is hidden but still holds its space.
		if (position == 0) {
			topLine.setVisibility(View.INVISIBLE);
		} else {
			topLine.setVisibility(View.VISIBLE);
		}
		// The last row gets the light colour only when the list has at least two rows. With length
		// 3, position 2 gets color_f0f0f0; with length 1, position 0 keeps so_step_blue.
		if (position == length - 1 && length >= 2) {
			bottomLine.setBackgroundColor(context.getResources().getColor(
					R.color.color_f0f0f0));
		} else {
			bottomLine.setBackgroundColor(context.getResources().getColor(
					R.color.so_step_blue));
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		rootView.setBackgroundResource(resid);
	}
}
