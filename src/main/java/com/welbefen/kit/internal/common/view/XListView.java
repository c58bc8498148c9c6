package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.welbefen.kit.R;

/**
 * 可拉取的列表控件: pulling the top down past the header's height refreshes, pulling the bottom
 * up (or clicking the footer) loads more; both report to the {@link RefreshLoadListener}.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Pull distance is damped by this factor, so the list follows the finger at a slower pace. */
    private static final float OFFSET_RADIO = 1.8f;
    /** How far the footer must be pulled up before a release loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 400;
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;

    private float lastY = -1;
    private Scroller scroller;
    private int scrollBack;
    private RefreshLoadListener refreshLoadListener;

    private XListViewHeader header;
    /** The header's content, whose height is the distance to pull for a refresh. */
    View headerContent;
    /** Set once laid out, by {@link XListViewLayoutListener}. */
    int headerHeight;
    private TextView headerTime;
    private boolean pullRefreshing = false;

    private XListViewFooter footer;
    private boolean footerAdded = false;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;
    private boolean hasMore = true;
    private int totalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);

        header = new XListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);

        footer = new XListViewFooter(context);
        footer.hideContent();

        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new XListViewLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, as the last item, before the adapter is wrapped.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setRefreshLoadListener(RefreshLoadListener listener) {
        this.refreshLoadListener = listener;
    }

    /**
     * Turns loading more (by pulling up or clicking the footer) on or off.
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enablePullLoad) {
            footer.hideContent();
            footer.setOnClickListener(null);
        } else {
            pullLoading = false;
            footer.showContent();
            footer.setState(0);
            footer.setOnClickListener(new XListViewClickListener(this));
        }
    }

    /**
     * Whether another page exists; without one the footer shows no hint and loads nothing.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        footer.setShowHint(hasMore);
        footer.setState(0);
    }

    public void setRefreshTime(String time) {
        if (headerTime != null) {
            headerTime.setText(time);
        }
    }

    /**
     * Shows the header as refreshing and asks the listener to refresh, as a full pull would.
     */
    public void startRefresh() {
        if (pullRefreshing) {
            return;
        }
        pullRefreshing = true;
        header.setVisibleHeight(headerHeight);
        header.setState(2);
        setSelection(0);
        if (refreshLoadListener != null) {
            refreshLoadListener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
        header.setState(0);
    }

    void startLoadMore() {
        if (!enablePullLoad || !hasMore || pullLoading) {
            return;
        }
        pullLoading = true;
        footer.setState(2);
        if (refreshLoadListener != null) {
            refreshLoadListener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footer.setState(0);
        }
    }

    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (!pullRefreshing) {
            header.setState(header.getVisibleHeight() > headerHeight ? 1 : 0);
        }
        setSelection(0);
    }

    /**
     * Scrolls the header back: fully away, or to its own height while a refresh runs.
     */
    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        if (height == 0) {
            return;
        }
        if (pullRefreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = pullRefreshing ? headerHeight : 0;
        scrollBack = SCROLLBACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (enablePullLoad && hasMore && !pullLoading) {
            footer.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
        }
        footer.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (!pullRefreshing && header.getVisibleHeight() > headerHeight) {
                        pullRefreshing = true;
                        header.setState(2);
                        if (refreshLoadListener != null) {
                            refreshLoadListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLLBACK_HEADER) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }
}
