package com.welbefen.kit.internal.unuse;

import android.view.View;

/**
 * The back button in the title bar closes the activity.
 */
class FinishClickListener
  implements View.OnClickListener
{
  final TaskListActivity activity;

  FinishClickListener(TaskListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
