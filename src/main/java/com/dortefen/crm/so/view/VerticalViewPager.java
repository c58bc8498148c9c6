package com.dortefen.crm.so.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Pages stacked vertically, one screen high each, turned by dragging up or down (or by
 * setCurrentItem). Only the current page and its neighbours are kept instantiated by the adapter;
 * the listener hears the scroll state (0 idle, 1 dragging, 2 settling), the scroll offset and the
 * selected page.
 */
public class VerticalViewPager extends ViewGroup {

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;
	private static final int MIN_FLING_VELOCITY = 400; // dp/s
	private static final int MAX_SETTLE_DURATION = 600; // ms

	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private final PositionComparator positionComparator = new PositionComparator();
	private PagerAdapter adapter;
	private DataSetObserver observer;
	private int curItem;
	private Parcelable restoredAdapterState;
	private ClassLoader restoredClassLoader;
	private int restoredCurItem = -1;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private float lastMotionY;
	private float initialMotionX;
	private float initialMotionY;
	private boolean isBeingDragged;
	private int scrollState = SCROLL_STATE_IDLE;

	private PageChangeListener pageChangeListener;

	public VerticalViewPager(Context context) {
		super(context);
		init(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new EaseOutInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		setWillNotDraw(false);
	}

	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			observe(adapter, false);
			adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				adapter.destroyItem(this, ii.position, ii.object);
			}
			adapter.finishUpdate(this);
			items.clear();
			removeAllViews();
			curItem = 0;
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null) {
			if (observer == null) {
				observer = new PagerDataObserver(this);
			}
			observe(adapter, true);
			if (restoredCurItem >= 0) {
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				curItem = restoredCurItem;
				restoredCurItem = -1;
				restoredAdapterState = null;
				restoredClassLoader = null;
			}
			populate();
			requestLayout();
		}
	}

	/**
	 * PagerAdapter keeps its observer methods package-private in this support library, so the
	 * pager's observer is handed over by reflection.
	 */
	private void observe(PagerAdapter pagerAdapter, boolean register) {
		try {
			Method method = PagerAdapter.class.getDeclaredMethod(
					register ? "registerDataSetObserver" : "unregisterDataSetObserver",
					DataSetObserver.class);
			method.setAccessible(true);
			method.invoke(pagerAdapter, observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		pageChangeListener = listener;
	}

	public int getCurrentItem() {
		return curItem;
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != curItem;
		curItem = item;
		populate();
		int destY = item * getPageHeight();
		if (smoothScroll && getPageHeight() > 0) {
			smoothScrollTo(destY, 0);
		} else {
			scroller.abortAnimation();
			scrollTo(0, destY);
			pageScrolled(destY);
		}
		if (changed && pageChangeListener != null) {
			pageChangeListener.onPageSelected(item);
		}
	}

	/**
	 * Rechecks each page's position with the adapter after its data changed: pages it reports
	 * gone are destroyed, moved pages follow.
	 */
	void dataSetChanged() {
		if (adapter == null) {
			return;
		}
		boolean needPopulate = items.isEmpty() && adapter.getCount() > 0;
		int newCurItem = curItem;
		adapter.startUpdate(this);
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			int newPos = adapter.getItemPosition(ii.object);
			if (newPos == PagerAdapter.POSITION_UNCHANGED) {
				continue;
			}
			if (newPos == PagerAdapter.POSITION_NONE) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
				needPopulate = true;
				if (ii.position == curItem) {
					newCurItem = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
				}
			} else if (newPos != ii.position) {
				if (ii.position == curItem) {
					newCurItem = newPos;
				}
				ii.position = newPos;
				needPopulate = true;
			}
		}
		adapter.finishUpdate(this);
		Collections.sort(items, positionComparator);
		if (needPopulate) {
			curItem = newCurItem;
			populate();
			scrollTo(0, curItem * getPageHeight());
			requestLayout();
		}
	}

	/** Keeps the current page and its neighbours instantiated and no others. */
	@SuppressWarnings("unchecked")
	private void populate() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		int first = Math.max(0, curItem - 1);
		int last = Math.min(count - 1, curItem + 1);
		adapter.startUpdate(this);
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			if ((ii.position < first || ii.position > last) && !ii.scrolling) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
			}
		}
		for (int position = first; position <= last; position++) {
			if (infoForPosition(position) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = position;
				ii.object = adapter.instantiateItem(this, position);
				items.add(ii);
			}
		}
		Collections.sort(items, positionComparator);
		ItemInfo current = infoForPosition(curItem);
		adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
		adapter.finishUpdate(this);
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	private int getPageHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h != oldh) {
			scroller.abortAnimation();
			scrollTo(0, curItem * getPageHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int pageHeight = getPageHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = adapter == null ? null : infoForChild(child);
			if (ii == null || child.getVisibility() == GONE) {
				continue;
			}
			int top = getPaddingTop() + ii.position * pageHeight;
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			initialMotionX = ev.getX();
			initialMotionY = lastMotionY = ev.getY();
			isBeingDragged = scrollState == SCROLL_STATE_SETTLING;
			if (isBeingDragged) {
				scroller.abortAnimation();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
		} else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged) {
			float dy = Math.abs(ev.getY() - initialMotionY);
			float dx = Math.abs(ev.getX() - initialMotionX);
			if (dy > touchSlop && dy > dx) {
				startDrag(ev.getY());
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			isBeingDragged = false;
		}
		return isBeingDragged;
	}

	private void startDrag(float y) {
		isBeingDragged = true;
		lastMotionY = y;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		setScrollState(SCROLL_STATE_DRAGGING);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			initialMotionX = ev.getX();
			initialMotionY = lastMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged && Math.abs(ev.getY() - initialMotionY) > touchSlop) {
				startDrag(ev.getY());
			}
			if (isBeingDragged) {
				float y = ev.getY();
				int maxY = (adapter.getCount() - 1) * getPageHeight();
				int newY = (int) Math.max(0, Math.min(getScrollY() + lastMotionY - y, maxY));
				lastMotionY = y;
				scrollTo(0, newY);
				pageScrolled(newY);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				int pageHeight = Math.max(getPageHeight(), 1);
				int page = getScrollY() / pageHeight;
				float offset = (getScrollY() % pageHeight) / (float) pageHeight;
				int target;
				if (Math.abs(velocity) > minFlingVelocity) {
					target = velocity > 0 ? page : page + 1;
				} else {
					target = offset > 0.5f ? page + 1 : page;
				}
				settleTo(target, velocity);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				settleTo(curItem, 0);
			}
			endDrag();
			break;
		default:
			break;
		}
		return true;
	}

	private void endDrag() {
		isBeingDragged = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void settleTo(int target, int velocity) {
		target = Math.max(0, Math.min(target, adapter.getCount() - 1));
		boolean changed = target != curItem;
		curItem = target;
		populate();
		smoothScrollTo(target * getPageHeight(), velocity);
		if (changed && pageChangeListener != null) {
			pageChangeListener.onPageSelected(target);
		}
	}

	private void smoothScrollTo(int destY, int velocity) {
		int dy = destY - getScrollY();
		if (dy == 0) {
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		int pageHeight = Math.max(getPageHeight(), 1);
		int duration = (int) (Math.abs(dy) / (float) pageHeight * MAX_SETTLE_DURATION);
		if (velocity != 0) {
			duration = Math.min(duration, Math.abs(dy) * 1000 / Math.abs(velocity) * 4);
		}
		setScrollState(SCROLL_STATE_SETTLING);
		scroller.startScroll(0, getScrollY(), 0, dy, Math.max(100, Math.min(duration, MAX_SETTLE_DURATION)));
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			pageScrolled(scroller.getCurrY());
			postInvalidate();
		} else if (scrollState == SCROLL_STATE_SETTLING) {
			setScrollState(SCROLL_STATE_IDLE);
			populate();
		}
	}

	private void pageScrolled(int scrollY) {
		if (pageChangeListener == null) {
			return;
		}
		int pageHeight = Math.max(getPageHeight(), 1);
		int position = scrollY / pageHeight;
		int offsetPixels = scrollY % pageHeight;
		pageChangeListener.onPageScrolled(position, offsetPixels / (float) pageHeight, offsetPixels);
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = curItem;
		if (adapter != null) {
			ss.adapterState = adapter.saveState();
		}
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItem(ss.position, false);
		} else {
			restoredCurItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredClassLoader = ss.loader;
		}
	}

	/** The current page and the adapter's own state. */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}
	}
}
