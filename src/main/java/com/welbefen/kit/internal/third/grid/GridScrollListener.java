package com.welbefen.kit.internal.third.grid;

import android.view.View;
import android.widget.AbsListView;

import com.welbefen.kit.R;

/**
 * Tracks the visible window while scrolling, re-checks swaps during a drag, and starts or clears
 * the wobble on children as they scroll into view.
 */
class GridScrollListener
  implements AbsListView.OnScrollListener
{
  final DynamicGridView gridView;
  private int firstVisible;
  private int previousFirst;
  private int previousCount;
  private int scrollState;
  private int visibleCount;

  GridScrollListener(DynamicGridView gridView)
  {
    this.gridView = gridView;
    // -1 means no scroll has been seen yet. The first onScroll adopts the current values, so that
    // call never counts as a change.
    this.previousFirst = -1;
    this.previousCount = -1;
  }

  private void wobbleVisibleItems(int childCount)
  {
    for (int i = 0; i < childCount; i++)
    {
      View child = this.gridView.getChildAt(i);
      if (child == null)
        continue;
      // The tag marks children that are already wobbling, so each child starts its wobble only
      // once while an item is held (mobileItemId is not -1).
      if ((this.gridView.mobileItemId != -1L) && (Boolean.TRUE != child.getTag(R.id.mx_dgv_wobble_tag)))
      {
        // neighbouring items wobble in opposite directions
        if (i % 2 == 0)
          this.gridView.wobbleClockwise(child);
        else
          this.gridView.wobbleCounterClockwise(child);
        child.setTag(R.id.mx_dgv_wobble_tag, true);
        continue;
      }
      // When no item is held, a rotated child is reset to 0 and its tag is cleared.
      if ((this.gridView.mobileItemId != -1L) || (child.getRotation() == 0.0F))
        continue;
      child.setRotation(0.0F);
      child.setTag(R.id.mx_dgv_wobble_tag, false);
    }
  }

  private void handleScrollEnd()
  {
    // Edge scrolling only starts once the list has stopped.
    if ((this.visibleCount > 0) && (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE))
    {
      // While dragging, being at the bottom takes priority over being at the top.
      if (this.gridView.dragging && this.gridView.atBottom)
        this.gridView.smoothScrollToBottom();
      else if (this.gridView.atTop)
        this.gridView.smoothScrollToTop();
    }
  }

  public void onFirstVisibleChanged()
  {
    if ((this.firstVisible != this.previousFirst) && (this.gridView.dragging) && (this.gridView.mobileItemId != -1L))
    {
      this.gridView.updateReorderPosition(this.gridView.mobileItemId);
      this.gridView.checkForSwap();
    }
  }

  public void onLastVisibleChanged()
  {
    // Compares the end of the visible window (first + count). For example, first 4 with 8 visible
    // ends at 12.
    if ((this.firstVisible + this.visibleCount != this.previousFirst + this.previousCount) && (this.gridView.dragging) && (this.gridView.mobileItemId != -1L))
    {
      this.gridView.updateReorderPosition(this.gridView.mobileItemId);
      this.gridView.checkForSwap();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.firstVisible = firstVisibleItem;
    this.visibleCount = visibleItemCount;
    // The two change checks below compare against these values before they are overwritten, so the
    // order of these lines matters.
    this.previousFirst = (this.previousFirst == -1 ? this.firstVisible : this.previousFirst);
    this.previousCount = (this.previousCount == -1 ? this.visibleCount : this.previousCount);
    onFirstVisibleChanged();
    onLastVisibleChanged();
    this.previousFirst = this.firstVisible;
    this.previousCount = this.visibleCount;
    if ((this.gridView.isEditMode()) && (this.gridView.wobbleEnabled))
      wobbleVisibleItems(visibleItemCount);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    this.scrollState = scrollState;
    this.gridView.scrollState = scrollState;
    handleScrollEnd();
  }
}
