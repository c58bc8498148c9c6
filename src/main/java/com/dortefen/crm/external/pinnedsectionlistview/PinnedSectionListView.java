package com.dortefen.crm.external.pinnedsectionlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header row of the section at its top drawn over the list, until the
 * next section's header pushes it away. Header rows are the ones whose view type the
 * PinnedSectionAdapter calls pinned.
 */
public class PinnedSectionListView extends ListView {

	private PinnedSectionAdapter pinnedAdapter;
	private View pinnedView;
	private int pinnedPosition = -1;
	private int pinnedOffset;

	public PinnedSectionListView(Context context) {
		super(context);
		init();
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updatePinned(firstVisibleItem, visibleItemCount);
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedAdapter = adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter) adapter : null;
		pinnedView = null;
		pinnedPosition = -1;
		super.setAdapter(adapter);
	}

	private boolean isPinned(int position) {
		ListAdapter adapter = getAdapter();
		if (pinnedAdapter == null || adapter == null || position < 0 || position >= adapter.getCount()) {
			return false;
		}
		int type = adapter.getItemViewType(position);
		return type >= 0 && pinnedAdapter.isPinnedViewType(type);
	}

	private void updatePinned(int first, int visibleCount) {
		if (pinnedAdapter == null || visibleCount == 0) {
			pinnedView = null;
			return;
		}
		int section = first;
		while (section >= 0 && !isPinned(section)) {
			section--;
		}
		View firstChild = getChildAt(0);
		// No header above, or the header itself is still fully in place: nothing to pin.
		if (section < 0 || (section == first && firstChild != null && firstChild.getTop() >= getPaddingTop())) {
			pinnedView = null;
			pinnedPosition = -1;
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			pinnedView = getAdapter().getView(section, pinnedView, this);
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			pinnedView.measure(widthSpec, heightSpec);
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		pinnedOffset = 0;
		for (int i = 1; i < visibleCount; i++) {
			if (isPinned(first + i)) {
				View next = getChildAt(i);
				int gap = next.getTop() - getPaddingTop() - pinnedView.getHeight();
				if (gap < 0) {
					pinnedOffset = gap;
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
			drawChild(canvas, pinnedView, getDrawingTime());
			canvas.restore();
		}
	}
}
