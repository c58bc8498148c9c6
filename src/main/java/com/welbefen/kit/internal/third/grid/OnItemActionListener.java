package com.welbefen.kit.internal.third.grid;

import android.view.View;

/**
 * Click and long click both pass the view, its position and its item id.
 */
public abstract interface OnItemActionListener
{
  public abstract void onItemClick(View view, int position, long id);

  public abstract void onItemLongClick(View view, int position, long id);
}
