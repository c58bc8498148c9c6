/*
 * A filter bar of three radio buttons inflated from a layout; the checked button gets the orange
 * highlight colour and the other two grey. setCanSort(true) turns the first button into a sort
 * toggle. Clicking it flips isDesc and shows the desc or asc arrow, and checking another button
 * swaps in the neutral arrow and resets isDesc to false. Each check change and each toggle click
 * is reported to the OnFilterChangeListener as the button id plus a descending flag.
 */
package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortefen.crm.R;

public class FilterHeadView extends LinearLayout implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup mRtnGp;
	private RadioButton mRbtnOne;
	private RadioButton mRbtnTwo;
	private RadioButton mRbtnThree;

	private Context mContext;

	/**
	 * May be null; notifications are then skipped.
	 */
	private OnFilterChangeListener mFilterListener;

	private boolean isCanSort;
	private boolean isDesc;
	private Drawable desc;
	private Drawable asc;
	private Drawable normal;

	public FilterHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public FilterHeadView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.wuba_filter_head_view, null);

		mRtnGp = (RadioGroup) view.findViewById(R.id.rbtn_gp);
		mRbtnOne = (RadioButton) view.findViewById(R.id.one_rbtn);
		mRbtnTwo = (RadioButton) view.findViewById(R.id.two_rbtn);
		mRbtnThree = (RadioButton) view.findViewById(R.id.three_rbtn);
		// Button one starts highlighted as the default selection.
		mRbtnOne.setTextColor(getResources().getColor(R.color.color_fc8529));

		mRtnGp.setOnCheckedChangeListener(this);
		// Only button one listens for clicks. A repeat click on an already checked radio button
		// fires no check change, so the click is what lets it toggle the sort order.
		mRbtnOne.setOnClickListener(this);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		desc = mContext.getResources().getDrawable(R.drawable.wuba_bi_sort_arrow_desc);
		asc = mContext.getResources().getDrawable(R.drawable.wuba_bi_sort_arrow_asc);
		normal = mContext.getResources()
				.getDrawable(R.drawable.wuba_bi_sort_arrow_normal);

		addView(view, lp);
	}

	public RadioGroup getRadioGroup() {
		return mRtnGp;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Check changes always report true as the descending flag, whatever isDesc holds.
		if (mFilterListener != null) {
			mFilterListener.onFilterChanged(checkedId, true);
		}

		switch (checkedId) {
		case R.id.one_rbtn:
			mRbtnOne.setTextColor(getResources().getColor(R.color.color_fc8529));
			mRbtnTwo.setTextColor(getResources().getColor(R.color.color_999999));
			mRbtnThree.setTextColor(getResources().getColor(R.color.color_999999));
			if (isCanSort) {
				// Bounds shifted 40 px left pull the arrow toward the text; an intrinsic width of
				// 24 gives a horizontal span of -40 to -16.
				desc.setBounds(-40, 0, desc.getIntrinsicWidth()-40, desc.getIntrinsicHeight());
				mRbtnOne.setCompoundDrawables(null, null, desc, null);
			}
			break;
		case R.id.two_rbtn:
			mRbtnOne.setTextColor(getResources().getColor(R.color.color_999999));
			mRbtnTwo.setTextColor(getResources().getColor(R.color.color_fc8529));
			mRbtnThree.setTextColor(getResources().getColor(R.color.color_999999));
			if (isCanSort) {
				normal.setBounds(-40, 0, normal.getIntrinsicWidth()-40, normal.getIntrinsicHeight());
				mRbtnOne.setCompoundDrawables(null, null, normal, null);
			}
			// isDesc is reset here, so the click that reselects button one flips it to true, which
			// matches the desc arrow onCheckedChanged draws for it.
			isDesc = false;
			break;
		case R.id.three_rbtn:
			mRbtnOne.setTextColor(getResources().getColor(R.color.color_999999));
			mRbtnTwo.setTextColor(getResources().getColor(R.color.color_999999));
			mRbtnThree.setTextColor(getResources()
					.getColor(R.color.color_fc8529));
			if (isCanSort) {
				normal.setBounds(-40, 0, normal.getIntrinsicWidth()-40, normal.getIntrinsicHeight());
				mRbtnOne.setCompoundDrawables(null, null, normal, null);
			}
			isDesc = false;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// With sorting off, a click on button one does nothing beyond the normal radio check.
		if (isCanSort) {
			isDesc = !isDesc;

			if (mFilterListener != null) {
				mFilterListener.onFilterChanged(v.getId(), isDesc);
			}

			if (isDesc) {
				desc.setBounds(-40, 0, desc.getIntrinsicWidth()-40, desc.getIntrinsicHeight());
				mRbtnOne.setCompoundDrawables(null, null, desc, null);
			} else {
				asc.setBounds(-40, 0, asc.getIntrinsicWidth()-40, asc.getIntrinsicHeight());
				mRbtnOne.setCompoundDrawables(null, null, asc, null);
			}
		}
	}

	/**
	 * Fires onCheckedChanged, and so the listener, only if button one was not already checked.
	 */
	public void resetFilter() {
		mRbtnOne.setChecked(true);
	}

	/**
	 * Enabling starts in descending order with the desc arrow; disabling leaves any arrow already
	 * drawn in place.
	 */
	public void setCanSort(boolean isCanSort) {
		this.isCanSort = isCanSort;
		isDesc = true;

		if (isCanSort) {
			desc.setBounds(-40, 0, desc.getIntrinsicWidth()-40, desc.getIntrinsicHeight());
			mRbtnOne.setCompoundDrawables(null, null, desc, null);
		}
	}

	public void setFilterOneText(String text) {
		mRbtnOne.setText(text);
	}

	public void setFilterOneTextColor(int color) {
		mRbtnOne.setTextColor(color);
	}

	public void setFilterThreeText(String text) {
		mRbtnThree.setText(text);
	}

	public void setFilterThreeTextColor(int color) {
		mRbtnThree.setTextColor(color);
	}

	public void setFilterTwoText(String text) {
		mRbtnTwo.setText(text);
	}

	public void setFilterTwoTextColor(int color) {
		mRbtnTwo.setTextColor(color);
	}

	public void setOnFilterChangedListener(OnFilterChangeListener listener) {
		mFilterListener = listener;
	}

	/**
	 * 0, 1 and 2 hide buttons one, two and three with GONE; other values are ignored.
	 */
	public void setVisibilityRadioButton(int which) {
		switch (which) {
		case 0:
			mRbtnOne.setVisibility(View.GONE);
			break;
		case 1:
			mRbtnTwo.setVisibility(View.GONE);
			break;
		case 2:
			mRbtnThree.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
