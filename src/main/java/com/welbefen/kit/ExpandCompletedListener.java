/*
 * Click handler on a task card's done-items header that shows or hides the done check-item cells
 * collected by TaskMessageItem. Expanding rebuilds the container as the header followed by each
 * stored cell, and fills in who finished each item and when. Collapsing leaves only the header.
 * TaskMessageItem.expanded holds the shared state, and every bind resets it.
 */
package com.welbefen.kit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.WBTaskItemPO;

import java.util.HashMap;

class ExpandCompletedListener implements View.OnClickListener {
	private final LinearLayout completedLayout;
	private final TaskMessageItem owner;
	private final HashMap personMap;

	ExpandCompletedListener(TaskMessageItem taskMessageItem, LinearLayout completed_count, HashMap persons) {
		this.owner = taskMessageItem;
		this.completedLayout = completed_count;
		this.personMap = persons;
	}

	public void onClick(View view) {
		if (owner.expanded == false) {
			// Expand CompletedTaskList
			owner.completedCells.removeAllViews();
			// The container was just cleared, which detaches the cells from an earlier expand so
			// that addView can attach them again. The header goes back first so it stays on top.
			owner.completedCells.addView(completedLayout);
			for (View cell : owner.completedViews) {
				owner.completedCells.addView(cell);
				TextView dateTextView = (TextView) cell.findViewById(R.id.cell_date);
				TextView directorTextView = (TextView) cell.findViewById(R.id.cell_director);

				WBTaskItemPO info = (WBTaskItemPO) cell.getTag();
				String completedDate = DateUtils.formatDateString(info.getCompleted_at(), "M月d日");

				WBPersonPO completedPerson = (WBPersonPO) personMap.get(info.getCompleter_id());
				// If the completer id is not in personMap, the director text keeps the assignee
				// name that was set during binding.
				if (completedPerson != null && completedPerson.getName() != null) {
					directorTextView.setText(completedPerson.getName() + owner.resources.getString(R.string.mx_work_circle_task_complete_time_at));
				}

				dateTextView.setText(completedDate + owner.resources.getString(R.string.mx_work_circle_task_complete_time_complete));

			}
		} else {
			// Collapse List
			owner.completedCells.removeAllViews();
			owner.completedCells.addView(completedLayout);
		}
		owner.expanded = !owner.expanded;
	}
}
