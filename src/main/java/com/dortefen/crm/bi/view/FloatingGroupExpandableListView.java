package com.dortefen.crm.bi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.dortefen.crm.R;

/**
 * ExpandableListView whose top expanded group stays pinned over the list while its children
 * scroll under it, pushed up by the next group. The pinned copy answers taps (toggle the group,
 * through the group click listener) and long presses (context menu) like the real group row.
 * Its adapter is set through setWrapperAdapter, so expansion states can be read back.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

	ExpandableAdapterWrapper adapter;
	boolean floatingEnabled = true;
	View floatingGroupView;
	int floatingGroupPosition = -1;
	/** how far the pinned group is pushed up by the next group, 0 or negative */
	private int floatingGroupOffset;
	/** the real row of the pinned group, hidden while the copy covers it */
	private View hiddenGroupView;

	OnScrollListener scrollListener;
	OnGroupClickListener onGroupClickListener;

	View pressedView;
	int pressedGroupPosition = -1;
	private boolean touchOnFloatingGroup;

	final Runnable onClickAction = new GroupClickRunnable(this);
	private final Runnable pressAction = new PressRunnable(this);
	private final Runnable releaseAction = new ReleaseRunnable(this);
	private final AdapterDataObserver dataObserver = new AdapterDataObserver(this);
	private GestureDetector gestureDetector;

	public FloatingGroupExpandableListView(Context context) {
		super(context);
		init(context);
	}

	public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		super.setOnScrollListener(new FloatingScrollListener(this));
		gestureDetector = new GestureDetector(context, new FloatingLongPressListener(this));
	}

	/**
	 * Sets the adapter; the wrapper records which groups are expanded.
	 */
	public void setWrapperAdapter(ExpandableAdapterWrapper wrapper) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = wrapper;
		floatingGroupView = null;
		super.setAdapter(wrapper);
		if (wrapper != null) {
			wrapper.registerDataSetObserver(dataObserver);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// The list keeps its own listener and forwards every event to this one.
		scrollListener = listener;
	}

	@Override
	public void setOnGroupClickListener(OnGroupClickListener listener) {
		super.setOnGroupClickListener(listener);
		onGroupClickListener = listener;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (floatingEnabled && adapter != null && adapter.getGroupCount() > 0 && getChildCount() > 0) {
			updateFloatingGroup(this, getFirstVisiblePosition());
		}
	}

	/**
	 * Works out which group is pinned for the given first visible row, builds or rebinds its view
	 * and how far the next group pushes it up.
	 */
	static void updateFloatingGroup(FloatingGroupExpandableListView list, int firstVisibleItem) {
		list.showHiddenGroupView();
		long packed = list.getExpandableListPosition(firstVisibleItem);
		int group = getPackedPositionGroup(packed);
		if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0
				|| !list.adapter.isGroupExpanded(group)) {
			list.floatingGroupView = null;
			list.floatingGroupPosition = -1;
			return;
		}
		View recycled = list.floatingGroupPosition == group ? list.floatingGroupView : null;
		View view = list.adapter.getGroupView(group, true, recycled, list);
		if (view == null) {
			list.floatingGroupView = null;
			return;
		}
		view.setOnClickListener(new ItemClickDelayListener(list));
		int width = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
		int heightSpec = view.getLayoutParams() != null && view.getLayoutParams().height > 0
				? MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		list.floatingGroupView = view;
		list.floatingGroupPosition = group;

		// The next group's row, once it reaches the pinned one, pushes it up.
		list.floatingGroupOffset = 0;
		int nextFlat = list.getFlatListPosition(getPackedPositionForGroup(group + 1));
		int nextIndex = nextFlat - list.getFirstVisiblePosition();
		if (group + 1 < list.adapter.getGroupCount() && nextIndex >= 0 && nextIndex < list.getChildCount()) {
			int nextTop = list.getChildAt(nextIndex).getTop() - list.getPaddingTop();
			if (nextTop < view.getMeasuredHeight()) {
				list.floatingGroupOffset = nextTop - view.getMeasuredHeight();
			}
		}
		// The real group row under the pinned copy is hidden; the wrapper shows it again on reuse.
		int ownIndex = list.getFlatListPosition(getPackedPositionForGroup(group)) - list.getFirstVisiblePosition();
		if (ownIndex >= 0 && ownIndex < list.getChildCount()) {
			View own = list.getChildAt(ownIndex);
			if (own != view && own.getVisibility() == View.VISIBLE) {
				own.setVisibility(View.INVISIBLE);
				own.setTag(R.id.fgelv_tag_changed_visibility, Boolean.TRUE);
				list.hiddenGroupView = own;
			}
		}
	}

	private void showHiddenGroupView() {
		if (hiddenGroupView != null) {
			hiddenGroupView.setVisibility(View.VISIBLE);
			hiddenGroupView.setTag(R.id.fgelv_tag_changed_visibility, null);
			hiddenGroupView = null;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatingEnabled && floatingGroupView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + floatingGroupOffset);
			floatingGroupView.draw(canvas);
			canvas.restore();
		}
	}

	private boolean isOnFloatingGroup(MotionEvent ev) {
		if (!floatingEnabled || floatingGroupView == null) {
			return false;
		}
		float top = getPaddingTop() + floatingGroupOffset;
		return ev.getY() >= top && ev.getY() < top + floatingGroupView.getHeight()
				&& ev.getX() >= getPaddingLeft() && ev.getX() < getPaddingLeft() + floatingGroupView.getWidth();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchOnFloatingGroup = isOnFloatingGroup(ev);
		}
		if (!touchOnFloatingGroup) {
			return super.dispatchTouchEvent(ev);
		}
		gestureDetector.onTouchEvent(ev);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressedView = floatingGroupView;
			pressedGroupPosition = floatingGroupPosition;
			postDelayed(pressAction, ViewConfiguration.getTapTimeout());
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(pressAction);
			if (pressedView != null && isOnFloatingGroup(ev)) {
				pressAction.run();
				pressedView.performClick();
			}
			postDelayed(releaseAction, ViewConfiguration.getPressedStateDuration());
			touchOnFloatingGroup = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPendingCallbacks();
			releaseAction.run();
			touchOnFloatingGroup = false;
			break;
		default:
			break;
		}
		return true;
	}

	/** Drops pending press, release and click actions of the pinned group. */
	void clearPendingCallbacks() {
		removeCallbacks(pressAction);
		removeCallbacks(releaseAction);
		removeCallbacks(onClickAction);
	}
}
