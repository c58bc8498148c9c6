/*
 * Turns gestures into HorizontalListView actions. Down and fling go straight to the view's
 * handlers. Scrolling adds the finger's distance to nextX and requests layout. Long press and
 * confirmed tap find the child under the finger by its on-screen bounds and report it to the item
 * listeners.
 */
package com.welbefen.kit.internal.common.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView owner;

    @Override
    public boolean onDown(MotionEvent e) {
        return owner.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return owner.handleFling(e1, e2, velocityX, velocityY);
    }

    /**
     * Compares raw screen coordinates with the child's on-screen rectangle, so the parent's
     * position and scroll offset do not matter.
     */
    private boolean isTouchInside(MotionEvent motionevent, View view) {
        Rect rect = new Rect();
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        int i = ai[0];
        int j = i + view.getWidth();
        int k = ai[1];
        int l = k + view.getHeight();
        rect.set(i, k, j, l);
        return rect.contains((int) motionevent.getRawX(), (int) motionevent.getRawY());
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
        // Children are checked left to right and the first hit wins. A touch between children
        // reports nothing.
        int i = owner.getChildCount();
        int j = 0;
        do {
            if (j >= i) {
                break;
            }
            View view = owner.getChildAt(j);
            if (isTouchInside(motionevent, view)) {
                if (owner.onItemLongClickListener != null) {
                    // Child j sits at adapter position leftViewIndex + 1 + j. Example:
                    // leftViewIndex 4 and the third child (j = 2) give position 7, and that
                    // position also supplies the item id.
                    owner.onItemLongClickListener.onItemLongClick(
                        owner, view, (owner.leftViewIndex + 1) + j, owner.adapter.getItemId(j
                            + (owner.leftViewIndex + 1)));
                }
                break;
            }
            j++;
        } while (true);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (owner) {
            // distanceX is the previous x minus the current x, so dragging left raises nextX. Held
            // under the owner's monitor like the dataChanged write.
            owner.nextX += (int) distanceX;
        }
        owner.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        // Uses the same hit test as onLongPress. A hit fires the click listener and then the
        // selected listener with one position, and the tap is consumed whether or not anything was
        // hit.
        int i = 0;
        do {
            if (i < owner.getChildCount()) {
                View view = owner.getChildAt(i);
                if (isTouchInside(motionevent, view)) {
                    if (owner.onItemClickListener != null) {
                        owner.onItemClickListener.onItemClick(owner, view, owner.leftViewIndex + 1 + i, owner.adapter.getItemId(owner.leftViewIndex
                            + 1 + i));
                    }
                    if (owner.onItemSelectedListener != null) {
                        owner.onItemSelectedListener.onItemSelected(owner, view, owner.leftViewIndex + 1 + i, owner.adapter
                            .getItemId(owner.leftViewIndex + 1 + i));
                    }
                    break;
                }
                i++;
                continue;
            }
            break;
        } while (true);
        return true;
    }

    HorizontalGestureListener(HorizontalListView horizontallistview) {
        super();
        owner = horizontallistview;
    }
}
