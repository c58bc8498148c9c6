/*
 * Caps the height of a scroll view that holds a grid, once layout has run. If the grid has more
 * children than four rows can hold, the scroll view's layout params get a height of four item
 * heights plus five spacings. The listener removes itself only on a pass in which the scroll view
 * is visible, so while it is hidden the listener keeps waiting for later layouts.
 */
package com.welbefen.kit.internal.circle;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.GridView;
import android.widget.ScrollView;

import com.welbefen.kit.R;

/*
 * 计算 gridview 的高度
 */
class ActionDialogLayoutListener implements OnGlobalLayoutListener {
	final ScrollView scrollView;
	final GridView gridView;
	final ActionDialog dialog;

	ActionDialogLayoutListener(ActionDialog dialog, ScrollView scrollView,
			GridView gridView) {
		this.dialog = dialog;
		this.scrollView = scrollView;
		this.gridView = gridView;
	}

	/**
	 * The column count is the grid width divided by the first child's measured width, rounded
	 * down. For example, 300 px with 70 px children gives 4. It returns 0 when there are no
	 * children or the child width is 0.
	 */
	private int computeColumnCount() {
		int columnCount = 0;
		if (gridView.getChildCount() > 0) {
			View view = gridView.getChildAt(0);
			int columnWidth = view.getMeasuredWidth();
			if (columnWidth > 0) {
				int gridviewWidth = gridView.getWidth();
				columnCount = gridviewWidth / columnWidth;
			}
		}
		if (columnCount <= 0)
			return 0;
		else
			return columnCount;
	}

	@Override
	@SuppressLint("NewApi")
	public void onGlobalLayout() {
		if (scrollView.getVisibility() == View.VISIBLE) {
			int columnCount = computeColumnCount();
			// With 4 columns, 17 children exceeds 16 and gets capped. With a column count of 0,
			// any child at all triggers the cap.
			if (gridView.getChildCount() > (columnCount * 4)) {
				int space = dialog.context
						.getResources()
						.getDimensionPixelOffset(
								R.dimen.mx_circle_item_action_popup_gridview_spacing);
				ViewGroup.LayoutParams layoutParams = scrollView
						.getLayoutParams();
				// For example, a spacing of 10 px and an item height of 80 px give 5*10 + 4*80 =
				// 370 px.
				layoutParams.height = space * 5
						+ (4 * gridView.getChildAt(0).getMeasuredHeight());
			}
			gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

}
