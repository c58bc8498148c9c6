package com.welbefen.kit.internal.unuse;

import android.view.View;

import com.welbefen.kit.internal.circle.plugin.TASKCOMPLETYPE;
import com.welbefen.kit.internal.common.view.OnTabSelectedListener;

class TabSelectListener
  implements OnTabSelectedListener
{
  final TaskListActivity activity;

  TabSelectListener(TaskListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(View view, int position)
  {
    // The tab index picks the TASKCOMPLETYPE constant in declaration order, so the tabs must
    // follow that order.
    this.activity.completeType = TASKCOMPLETYPE.values()[position];
    this.activity.progressBar.setVisibility(View.VISIBLE);
    this.activity.onRefresh();
  }
}
