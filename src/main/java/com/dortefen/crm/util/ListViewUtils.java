package com.dortefen.crm.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sets a list or grid inside a scroll view to the height of all its rows, so it shows in full.
 */
public class ListViewUtils {

	/**
	 * Measures every row of the view's adapter at the view's width and sets its height to their
	 * sum (for a grid, the tallest item of each row), plus dividers and padding. Without an
	 * adapter nothing changes.
	 */
	public static void updateHeight(AbsListView view) {
		ListAdapter adapter = view.getAdapter();
		if (adapter == null) {
			return;
		}
		int columns = 1;
		if (view instanceof GridView) {
			columns = Math.max(1, ((GridView) view).getNumColumns());
		}
		int widthSpec = view.getWidth() > 0
				? View.MeasureSpec.makeMeasureSpec(view.getWidth() / columns, View.MeasureSpec.AT_MOST)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int count = adapter.getCount();
		int total = 0;
		int rowHeight = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, view);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
			if ((i + 1) % columns == 0 || i == count - 1) {
				total += rowHeight;
				rowHeight = 0;
			}
		}
		int rows = (count + columns - 1) / columns;
		if (view instanceof ListView && rows > 1) {
			total += ((ListView) view).getDividerHeight() * (rows - 1);
		} else if (view instanceof GridView && rows > 1) {
			total += ((GridView) view).getVerticalSpacing() * (rows - 1);
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = total + view.getPaddingTop() + view.getPaddingBottom();
		view.setLayoutParams(params);
	}
}
