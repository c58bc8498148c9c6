package com.dortefen.crm.external.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left to show the buttons that the menu creator puts behind each
 * row; a tap on a button calls the menu item click listener.
 */
public class SwipeMenuListView extends ListView {

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private boolean swipeEnabled = true;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping;
	private RowLayout touchedRow;
	private RowLayout openRow;

	public SwipeMenuListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.menuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	/**
	 * With swiping off, rows behave as in a plain list and an open menu closes.
	 */
	public void setSwipeEnabled(boolean enabled) {
		this.swipeEnabled = enabled;
		if (!enabled) {
			closeOpenRow();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openRow = null;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	private void closeOpenRow() {
		if (openRow != null) {
			openRow.close();
			openRow = null;
		}
	}

	private RowLayout rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof RowLayout ? (RowLayout) child : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			touchedRow = swipeEnabled ? rowAt(downX, downY) : null;
			if (openRow != null && openRow != touchedRow) {
				closeOpenRow();
				return true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startSwipe(MotionEvent ev) {
		if (swiping || touchedRow == null || !touchedRow.hasMenu()) {
			return swiping;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (startSwipe(ev)) {
				float start = touchedRow == openRow ? -touchedRow.menuWidth() : 0;
				touchedRow.slideTo(start + ev.getX() - downX);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				if (-touchedRow.offset() > touchedRow.menuWidth() / 2f) {
					touchedRow.open();
					openRow = touchedRow;
				} else {
					touchedRow.close();
					if (openRow == touchedRow) {
						openRow = null;
					}
				}
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A row: the adapter's view over its menu buttons, which sit at the right edge.
	 */
	private class RowLayout extends FrameLayout {
		final LinearLayout menuView;
		View contentView;
		SwipeMenu menu;
		int position;

		RowLayout(Context context) {
			super(context);
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		}

		void setContent(View view) {
			if (contentView != view) {
				if (contentView != null) {
					removeView(contentView);
				}
				contentView = view;
				addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			close();
		}

		void setMenu(final SwipeMenu swipeMenu, int rowPosition) {
			this.menu = swipeMenu;
			this.position = rowPosition;
			menuView.removeAllViews();
			int index = 0;
			for (SwipeMenuItem item : swipeMenu.getMenuItems()) {
				menuView.addView(createButton(item, index), new LinearLayout.LayoutParams(item.getWidth(),
						ViewGroup.LayoutParams.MATCH_PARENT));
				index++;
			}
			menuView.setVisibility(INVISIBLE);
		}

		private View createButton(SwipeMenuItem item, final int index) {
			LinearLayout button = new LinearLayout(getContext());
			button.setOrientation(LinearLayout.VERTICAL);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundDrawable(item.getBackground());
			if (item.getIcon() != 0) {
				ImageView icon = new ImageView(getContext());
				icon.setImageResource(item.getIcon());
				button.addView(icon);
			}
			if (item.getTitle() != null) {
				TextView title = new TextView(getContext());
				title.setText(item.getTitle());
				title.setGravity(Gravity.CENTER);
				title.setTextColor(item.getTitleColor());
				if (item.getTitleSize() > 0) {
					title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				}
				button.addView(title);
			}
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean keepOpen = menuItemClickListener != null
							&& menuItemClickListener.onMenuItemClick(position, menu, index);
					if (!keepOpen) {
						closeOpenRow();
					}
				}
			});
			return button;
		}

		boolean hasMenu() {
			return menu != null && !menu.getMenuItems().isEmpty();
		}

		int menuWidth() {
			int width = 0;
			for (SwipeMenuItem item : menu.getMenuItems()) {
				width += item.getWidth();
			}
			return width;
		}

		float offset() {
			return contentView == null ? 0 : contentView.getTranslationX();
		}

		void slideTo(float x) {
			float clamped = Math.max(-menuWidth(), Math.min(0, x));
			contentView.setTranslationX(clamped);
			menuView.setVisibility(clamped < 0 ? VISIBLE : INVISIBLE);
			menuView.setTranslationX(menuWidth() + clamped);
		}

		void open() {
			slideTo(-menuWidth());
		}

		void close() {
			if (contentView != null) {
				contentView.setTranslationX(0);
			}
			menuView.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Wraps each of the given adapter's views in a row with its swipe menu.
	 */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(getContext());
			View content = adapter.getView(position, row.contentView, parent);
			row.setContent(content);
			SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			row.setMenu(menu, position);
			if (row == openRow) {
				openRow = null;
			}
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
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
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
