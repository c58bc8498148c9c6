package com.dortefen.crm.external.view.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose rows are grouped under headers: the first row of each group shows the group's
 * header above it, and the header of the group at the top stays stuck there (pushed away by the
 * next one) while the list scrolls. Item clicks report the adapter's positions.
 */
public class StickyListHeadersListView extends FrameLayout {

	private final ListView listView;
	private final FrameLayout stickyContainer;
	private StickyListHeadersAdapter adapter;
	private View stickyHeader;
	private int stickyPosition = -1;
	private boolean drawingListUnderStickyHeader = true;
	private AbsListView.OnScrollListener scrollListener;
	private OnHeaderClickListener headerClickListener;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		stickyContainer = new FrameLayout(context);
		addView(stickyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		stickyContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headerClickListener != null && stickyHeader != null && stickyPosition >= 0) {
					headerClickListener.onHeaderClick(StickyListHeadersListView.this, stickyHeader, stickyPosition,
							adapter.getHeaderId(stickyPosition), true);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
				updateSticky(first);
				if (scrollListener != null) {
					scrollListener.onScroll(view, first, visibleCount, totalCount);
				}
			}
		});
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		this.adapter = adapter;
		stickyPosition = -1;
		stickyHeader = null;
		stickyContainer.removeAllViews();
		listView.setAdapter(adapter == null ? null : new SectionAdapter());
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		this.headerClickListener = listener;
	}

	/**
	 * With false the list starts below the stuck header instead of under it.
	 */
	public void setDrawingListUnderStickyHeader(boolean drawUnder) {
		this.drawingListUnderStickyHeader = drawUnder;
		updateListPadding();
	}

	public void setSelection(int position) {
		listView.setSelection(position);
	}

	private void updateListPadding() {
		int top = drawingListUnderStickyHeader || stickyHeader == null ? 0 : stickyContainer.getHeight();
		listView.setPadding(listView.getPaddingLeft(), top, listView.getPaddingRight(), listView.getPaddingBottom());
	}

	private boolean startsGroup(int position) {
		return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
	}

	private void updateSticky(int first) {
		if (adapter == null || adapter.getCount() == 0 || first >= adapter.getCount()) {
			stickyContainer.setVisibility(GONE);
			return;
		}
		int groupStart = first;
		while (groupStart > 0 && !startsGroup(groupStart)) {
			groupStart--;
		}
		if (groupStart != stickyPosition) {
			stickyHeader = adapter.getHeaderView(groupStart, stickyHeader, stickyContainer);
			if (stickyHeader.getParent() != stickyContainer) {
				stickyContainer.removeAllViews();
				if (stickyHeader.getParent() instanceof ViewGroup) {
					((ViewGroup) stickyHeader.getParent()).removeView(stickyHeader);
				}
				stickyContainer.addView(stickyHeader);
			}
			stickyPosition = groupStart;
		}
		stickyContainer.setVisibility(VISIBLE);
		float offset = 0;
		if (first + 1 < adapter.getCount() && startsGroup(first + 1) && listView.getChildCount() > 1) {
			int nextTop = listView.getChildAt(1).getTop();
			int height = stickyContainer.getHeight();
			if (nextTop < height) {
				offset = nextTop - height;
			}
		}
		stickyContainer.setTranslationY(offset);
		updateListPadding();
	}

	/**
	 * Told when the stuck header is tapped.
	 */
	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition, long headerId,
				boolean currentlySticky);
	}

	/**
	 * Each row: the group's header when the row starts a group, then the adapter's own view.
	 */
	private class SectionAdapter extends BaseAdapter {

		SectionAdapter() {
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					stickyPosition = -1;
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row;
			View oldHeader = null;
			View oldItem = null;
			if (convertView instanceof LinearLayout && convertView.getTag() == SectionAdapter.class) {
				row = (LinearLayout) convertView;
				oldHeader = row.getChildAt(0);
				oldItem = row.getChildAt(1);
				row.removeAllViews();
			} else {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
				row.setTag(SectionAdapter.class);
			}
			View header = adapter.getHeaderView(position, oldHeader, row);
			header.setVisibility(startsGroup(position) ? VISIBLE : GONE);
			row.addView(header);
			row.addView(adapter.getView(position, oldItem, row));
			return row;
		}
	}
}
