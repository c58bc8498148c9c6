package com.welbefen.kit.internal.unuse;

import android.view.View;

/**
 * The back button in the title bar closes the activity.
 */
class FinishClickListener
  implements View.OnClickListener
{
  final TaskListActivity activity;

  FinishClickListener(TaskListActivity paramTaskListActivity)
  {
    this.activity = paramTaskListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
