package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Wraps one list or scroll view: pulled down at its top it shows a header and calls the header
 * refresh listener; pulled up at its end it shows a footer and calls the footer load listener.
 * Each stays shown until the matching finish method is called.
 */
public class PullToRefreshView extends LinearLayout {

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_LOADING = 3;

	private HeaderView headerView;
	private FooterView footerView;
	private View contentView;
	private int headerHeight;
	private int footerHeight;
	private boolean pullRefreshEnable = true;
	private boolean loadMoreEnable = true;
	private int headerState = STATE_IDLE;
	private int footerState = STATE_IDLE;
	private float lastY;
	private float downY;
	private boolean pullingDown;
	private boolean dragging;
	private final int touchSlop;
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterLoadListener footerLoadListener;

	public PullToRefreshView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		headerView = new HeaderView(context);
		headerHeight = measureHeight(headerView);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(headerView, 0, lp);
	}

	private static int measureHeight(View v) {
		v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return v.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addFooter();
	}

	private void addFooter() {
		footerView = new FooterView(getContext());
		footerHeight = measureHeight(footerView);
		for (int i = 1; i < getChildCount() && contentView == null; i++) {
			if (getChildAt(i) instanceof AbsListView || getChildAt(i) instanceof ScrollView) {
				contentView = getChildAt(i);
			}
		}
		if (contentView == null && getChildCount() > 1) {
			contentView = getChildAt(1);
		}
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	public HeaderView getHeaderView() {
		return headerView;
	}

	public FooterView getFooterView() {
		if (footerView == null) {
			addFooter();
		}
		return footerView;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		this.footerLoadListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		this.pullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		this.loadMoreEnable = enable;
	}

	/**
	 * Hides the header after a refresh that the header listener started.
	 */
	public void onHeaderRefreshFinish() {
		headerState = STATE_IDLE;
		headerView.setState(STATE_IDLE);
		setHeaderTopMargin(-headerHeight);
	}

	/**
	 * Hides the footer after a load that the footer listener started.
	 */
	public void onFooterLoadFinish() {
		footerState = STATE_IDLE;
		if (footerView != null) {
			footerView.setState(STATE_IDLE);
		}
		setHeaderTopMargin(-headerHeight);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int margin) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = margin;
		headerView.setLayoutParams(lp);
		invalidate();
	}

	private boolean contentAtTop() {
		if (contentView instanceof AbsListView) {
			AbsListView list = (AbsListView) contentView;
			if (list.getChildCount() == 0) {
				return true;
			}
			return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		if (contentView instanceof ScrollView) {
			return contentView.getScrollY() <= 0;
		}
		return true;
	}

	private boolean contentAtBottom() {
		if (contentView instanceof AbsListView) {
			AbsListView list = (AbsListView) contentView;
			int count = list.getChildCount();
			if (count == 0) {
				return true;
			}
			View last = list.getChildAt(count - 1);
			return list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (contentView instanceof ScrollView) {
			ScrollView sv = (ScrollView) contentView;
			View child = sv.getChildAt(0);
			return child == null || sv.getScrollY() + sv.getHeight() >= child.getHeight();
		}
		return true;
	}

	/**
	 * Decides from a move whether the gesture pulls the header or the footer; true when it does.
	 */
	private boolean startDrag(MotionEvent e) {
		if (dragging) {
			return true;
		}
		if (headerState == STATE_LOADING || footerState == STATE_LOADING) {
			return false;
		}
		float dy = e.getRawY() - downY;
		if (dy > touchSlop && pullRefreshEnable && headerRefreshListener != null && contentAtTop()) {
			pullingDown = true;
		} else if (dy < -touchSlop && loadMoreEnable && footerLoadListener != null && footerView != null
				&& contentAtBottom()) {
			pullingDown = false;
		} else {
			return false;
		}
		dragging = true;
		lastY = e.getRawY();
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getRawY();
			lastY = downY;
			dragging = false;
			return false;
		}
		return e.getAction() == MotionEvent.ACTION_MOVE && startDrag(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getRawY();
			lastY = downY;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!startDrag(e)) {
				return true;
			}
			float delta = (e.getRawY() - lastY) / 2f;
			lastY = e.getRawY();
			int margin = getHeaderTopMargin() + (int) delta;
			if (pullingDown) {
				margin = Math.max(margin, -headerHeight);
				setHeaderTopMargin(margin);
				headerState = margin >= 0 ? STATE_RELEASE : STATE_PULL;
				headerView.setState(headerState);
			} else {
				margin = Math.min(margin, -headerHeight);
				setHeaderTopMargin(margin);
				footerState = margin <= -headerHeight - footerHeight ? STATE_RELEASE : STATE_PULL;
				footerView.setState(footerState);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return true;
			}
			dragging = false;
			if (pullingDown) {
				if (headerState == STATE_RELEASE) {
					headerState = STATE_LOADING;
					headerView.setState(STATE_LOADING);
					setHeaderTopMargin(0);
					headerRefreshListener.onHeaderRefresh(this);
				} else {
					onHeaderRefreshFinish();
				}
			} else {
				if (footerState == STATE_RELEASE) {
					footerState = STATE_LOADING;
					footerView.setState(STATE_LOADING);
					setHeaderTopMargin(-headerHeight - footerHeight);
					footerLoadListener.onFooterLoad(this);
				} else {
					onFooterLoadFinish();
				}
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * Called when the header is pulled and released.
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * Called when the footer is pulled and released.
	 */
	public interface OnFooterLoadListener {
		void onFooterLoad(PullToRefreshView view);
	}

	/**
	 * A progress bar and a state text shown above the content.
	 */
	public static class HeaderView extends LinearLayout {
		private final ProgressBar progressBar;
		private final TextView textView;

		public HeaderView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			setPadding(0, pad, 0, pad);
			progressBar = new ProgressBar(context);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.GONE);
			int size = (int) (24 * context.getResources().getDisplayMetrics().density);
			addView(progressBar, new LayoutParams(size, size));
			textView = new TextView(context);
			textView.setPadding(pad, 0, 0, 0);
			addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			setState(STATE_IDLE);
		}

		public void setHeaderProgressBarDrawable(Drawable drawable) {
			progressBar.setIndeterminateDrawable(drawable);
		}

		void setState(int state) {
			progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			textView.setText(state == STATE_LOADING ? "正在刷新..." : state == STATE_RELEASE ? "松开刷新" : "下拉刷新");
		}
	}

	/**
	 * A progress bar and a state text shown below the content.
	 */
	public static class FooterView extends LinearLayout {
		private final ProgressBar progressBar;
		private final TextView textView;

		public FooterView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			setPadding(0, pad, 0, pad);
			progressBar = new ProgressBar(context);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.GONE);
			int size = (int) (24 * context.getResources().getDisplayMetrics().density);
			addView(progressBar, new LayoutParams(size, size));
			textView = new TextView(context);
			textView.setPadding(pad, 0, 0, 0);
			addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			setState(STATE_IDLE);
		}

		public void setFooterProgressBarDrawable(Drawable drawable) {
			progressBar.setIndeterminateDrawable(drawable);
		}

		void setState(int state) {
			progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			textView.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_RELEASE ? "松开加载更多" : "上拉加载更多");
		}
	}
}
