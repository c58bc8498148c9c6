package com.welbefen.kit.internal.third.grid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.welbefen.kit.ContextListAdapter;
import com.welbefen.kit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose items can be rearranged: in edit mode the items wobble, and the held item follows
 * the finger as a floating copy while the others move aside; the new order goes into the
 * adapter's items.
 */
public class DynamicGridView extends GridView {

    private static final int MOVE_DURATION = 300;
    private static final int WOBBLE_DURATION = 180;
    private static final float WOBBLE_DEGREES = 2.0f;

    boolean dragAnimating;
    boolean reorderAnimating;
    /** True while an item is held and follows the finger. */
    boolean dragging;
    boolean atTop;
    boolean atBottom;
    boolean wobbleEnabled = true;
    int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /** Id of the held item, -1 when none is held. */
    long mobileItemId = -1L;
    /** The grid cell of the held item, hidden while its floating copy is drawn. */
    View mobileView;
    /** How far the cells under the held item have moved by reorders since it was picked up. */
    int totalOffsetX;
    int totalOffsetY;

    private boolean editMode;
    private BitmapDrawable hoverCell;
    private Rect hoverCellOriginalBounds;
    private Rect hoverCellCurrentBounds;
    private int downX = -1;
    private int downY = -1;
    private int lastEventX = -1;
    private int lastEventY = -1;
    private int smoothScrollAmountAtEdge;
    private DragListener dragListener;
    private final List<ObjectAnimator> wobbleAnimators = new ArrayList<ObjectAnimator>();

    public DynamicGridView(Context context) {
        super(context);
        init(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setOnScrollListener(new GridScrollListener(this));
        smoothScrollAmountAtEdge = getResources().getDimensionPixelSize(
                R.dimen.mx_dgv_overlap_if_switch_straight_line);
    }

    public void setOnDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Enters edit mode: the items start to wobble and the item at position is picked up.
     */
    public void startEditMode(int position) {
        editMode = true;
        if (wobbleEnabled) {
            startWobble();
        }
        if (position != -1) {
            startDragAtPosition(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        stopWobble();
        if (dragging) {
            touchEventsEnded();
        }
    }

    /**
     * Touches are taken only while no drop or reorder animation runs.
     */
    void updateGridState() {
        setEnabled(!dragAnimating && !reorderAnimating);
    }

    private void startDragAtPosition(int position) {
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view == null) {
            return;
        }
        totalOffsetX = 0;
        totalOffsetY = 0;
        mobileItemId = getAdapter().getItemId(position);
        mobileView = view;
        hoverCell = getHoverCell(view);
        view.setVisibility(View.INVISIBLE);
        dragging = true;
        if (downX == -1) {
            downX = lastEventX = view.getLeft() + view.getWidth() / 2;
            downY = lastEventY = view.getTop() + view.getHeight() / 2;
        }
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    private BitmapDrawable getHoverCell(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        hoverCellOriginalBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        hoverCellCurrentBounds = new Rect(hoverCellOriginalBounds);
        drawable.setBounds(hoverCellCurrentBounds);
        return drawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = lastEventX = (int) event.getX();
                downY = lastEventY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && hoverCell != null) {
                    lastEventX = (int) event.getX();
                    lastEventY = (int) event.getY();
                    hoverCellCurrentBounds.offsetTo(
                            hoverCellOriginalBounds.left + lastEventX - downX,
                            hoverCellOriginalBounds.top + lastEventY - downY);
                    hoverCell.setBounds(hoverCellCurrentBounds);
                    invalidate();
                    checkForSwap();
                    handleEdgeScroll();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    touchEventsEnded();
                }
                downX = -1;
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverCell != null) {
            hoverCell.draw(canvas);
        }
    }

    /**
     * Marks whether the floating copy touches the top or bottom edge, and scrolls there while
     * the grid is idle.
     */
    private void handleEdgeScroll() {
        atTop = hoverCellCurrentBounds.top <= 0 && computeVerticalScrollOffset() > 0;
        atBottom = hoverCellCurrentBounds.bottom >= getHeight()
                && computeVerticalScrollOffset() + computeVerticalScrollExtent() < computeVerticalScrollRange();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (atBottom) {
                smoothScrollToBottom();
            } else if (atTop) {
                smoothScrollToTop();
            }
        }
    }

    void smoothScrollToTop() {
        smoothScrollBy(-smoothScrollAmountAtEdge, 0);
    }

    void smoothScrollToBottom() {
        smoothScrollBy(smoothScrollAmountAtEdge, 0);
    }

    /**
     * Looks the held item up again after the grid scrolled, since its cell may have been reused.
     */
    void updateReorderPosition(long itemId) {
        View view = getViewForId(itemId);
        if (view != null && view != mobileView) {
            if (mobileView != null) {
                mobileView.setVisibility(View.VISIBLE);
            }
            mobileView = view;
            mobileView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves the held item into the cell under the centre of its floating copy, if that cell holds
     * another item.
     */
    void checkForSwap() {
        if (hoverCellCurrentBounds == null || mobileView == null) {
            return;
        }
        int originalPosition = getPositionForView(mobileView);
        int targetPosition = pointToPosition(hoverCellCurrentBounds.centerX(), hoverCellCurrentBounds.centerY());
        if (originalPosition == INVALID_POSITION || targetPosition == INVALID_POSITION
                || targetPosition == originalPosition) {
            return;
        }
        View targetView = getChildAt(targetPosition - getFirstVisiblePosition());
        if (targetView == null) {
            return;
        }
        int deltaX = mobileView.getLeft() - targetView.getLeft();
        int deltaY = mobileView.getTop() - targetView.getTop();
        reorderElements(originalPosition, targetPosition);
        if (!getAdapter().hasStableIds()) {
            mobileItemId = getAdapter().getItemId(targetPosition);
        }
        new ReorderCallback(this, deltaX, deltaY).onPositionChanged(originalPosition, targetPosition);
    }

    private void reorderElements(int originalPosition, int targetPosition) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof ContextListAdapter) {
            List<Object> items = ((ContextListAdapter) adapter).getItems();
            items.add(targetPosition, items.remove(originalPosition));
            ((ContextListAdapter) adapter).notifyDataSetChanged();
        }
        if (dragListener != null) {
            dragListener.onDragPositionsChanged(originalPosition, targetPosition);
        }
    }

    /**
     * After a reorder has been laid out, slides every item that gave way from its old cell into
     * its new one.
     */
    void moveMobileView(int originalPosition, int targetPosition) {
        int step = originalPosition < targetPosition ? 1 : -1;
        for (int position = originalPosition; position != targetPosition; position += step) {
            View view = getChildAt(position - getFirstVisiblePosition());
            View oldCell = getChildAt(position + step - getFirstVisiblePosition());
            if (view == null || oldCell == null) {
                continue;
            }
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX",
                    oldCell.getLeft() - view.getLeft(), 0f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY",
                    oldCell.getTop() - view.getTop(), 0f);
            animX.setDuration(MOVE_DURATION);
            animY.setDuration(MOVE_DURATION);
            animY.addListener(new ReorderAnimatorListener(this, view));
            animX.start();
            animY.start();
        }
    }

    void restoreView(View view) {
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    View getViewForId(long itemId) {
        int first = getFirstVisiblePosition();
        ListAdapter adapter = getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            if (adapter.getItemId(first + i) == itemId) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Drops the held item: its floating copy slides into the item's cell, and then the cell is
     * shown again.
     */
    private void touchEventsEnded() {
        final View view = getViewForId(mobileItemId);
        dragging = false;
        if (view == null || hoverCell == null) {
            resetDragState(view);
            return;
        }
        hoverCellCurrentBounds.offsetTo(view.getLeft(), view.getTop());
        ObjectAnimator animator = ObjectAnimator.ofObject(hoverCell, "bounds",
                new RectEvaluator(this), hoverCellCurrentBounds);
        animator.addUpdateListener(new InvalidateUpdateListener(this));
        animator.addListener(new DragAnimatorListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetDragState(view);
            }
        });
        animator.start();
    }

    private void resetDragState(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (mobileView != null) {
            mobileView.setVisibility(View.VISIBLE);
        }
        mobileItemId = -1L;
        mobileView = null;
        hoverCell = null;
        atTop = false;
        atBottom = false;
        invalidate();
    }

    private void startWobble() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && Boolean.TRUE != child.getTag(R.id.mx_dgv_wobble_tag)) {
                if (i % 2 == 0) {
                    wobbleClockwise(child);
                } else {
                    wobbleCounterClockwise(child);
                }
                child.setTag(R.id.mx_dgv_wobble_tag, Boolean.TRUE);
            }
        }
    }

    private void stopWobble() {
        for (ObjectAnimator animator : wobbleAnimators) {
            animator.cancel();
        }
        wobbleAnimators.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setRotation(0f);
                child.setTag(R.id.mx_dgv_wobble_tag, Boolean.FALSE);
            }
        }
    }

    void wobbleClockwise(View view) {
        wobble(view, WOBBLE_DEGREES);
    }

    void wobbleCounterClockwise(View view) {
        wobble(view, -WOBBLE_DEGREES);
    }

    private void wobble(View view, float degrees) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", -degrees, degrees);
        animator.setDuration(WOBBLE_DURATION);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        wobbleAnimators.add(animator);
    }
}
