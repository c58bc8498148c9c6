/*
 * A ListView whose rows each hold an ExpandableLayoutItem with a cbx CheckBox and a header_text
 * TextView. On an item click it collapses, unchecks and greys the item in every other visible row,
 * then checks and darkens the clicked row before the normal click dispatch. expandByPosition
 * applies the same selected styling to one row and opens it with the animated show. Only rows
 * currently on screen are reached, because rows are found through getChildAt.
 */
package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.R;

public class ExpandableLayoutListView extends ListView {

	/**
	 * Last clicked adapter position; -1 until the first click.
	 */
	private Integer position = -1;
	private Context mContext;

	public ExpandableLayoutListView(Context context) {
		super(context);
		this.mContext = context;
	}

	public ExpandableLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * position is an adapter position and must be on screen. The child index is position minus the
	 * first visible position, e.g. position 7 with first visible 5 gives child 2.
	 */
	public void expandByPosition(int position) {
		Log.e("expandeposition == ",position - getFirstVisiblePosition()+"");
		ExpandableLayoutItem elItem = (ExpandableLayoutItem) getChildAt(position - getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
		CheckBox cbx = (CheckBox) elItem.findViewById(R.id.cbx);
		cbx.setChecked(true);
		TextView textView = (TextView) elItem.findViewById(R.id.header_text);
		textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
		elItem.show();
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		this.position = position;
		// Only attached children are walked, so rows scrolled off screen keep whatever state they
		// had.
		for (int i = 0; i < getChildCount(); i++) {
			if (i != (position - getFirstVisiblePosition())) {
				ExpandableLayoutItem elItem = (ExpandableLayoutItem) getChildAt(i).findViewWithTag(ExpandableLayoutItem.class.getName());
				elItem.hide();
				CheckBox cbx = (CheckBox) elItem.findViewById(R.id.cbx);
				cbx.setChecked(false);
				TextView textView = (TextView) elItem.findViewById(R.id.header_text);
				textView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
			}
		}
		ExpandableLayoutItem elItem = (ExpandableLayoutItem) getChildAt(position - getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
		// The checkbox is read from the clicked view, while the header text is read from the row's
		// ExpandableLayoutItem.
		CheckBox cbx = (CheckBox) view.findViewById(R.id.cbx);
		cbx.setChecked(true);
		TextView textView = (TextView) elItem.findViewById(R.id.header_text);
		textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
		Log.e("position == ", (position - getFirstVisiblePosition())+"");
		// The superclass call then delivers the click to any OnItemClickListener.
		return super.performItemClick(view, position, id);
	}

}
