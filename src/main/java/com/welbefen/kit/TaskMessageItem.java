/*
 * Renders a task message inside a message card: the title, due-date status, progress bar and the
 * task's check items. Open items are shown as cells directly, while done items are hidden behind a
 * counter header. attachView must run first, to inflate the layout and find the views.
 * bindMessageWithPoll then fills those views for one MessagePO and wires the click handlers for
 * editing, ticking items and expanding done items. Ticking goes through updateTaskStatus, whose
 * callback edits the item and asks messageListener to refresh the message.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.circle.plugin.ScheduleStatus;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBTaskAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBTaskItemPO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 工作窗中 “任务” 类型的 item
 */
public class TaskMessageItem extends MessageItemBinder {

	/**
	 * Used for inflation, resources and dialogs; TaskEditClickListener casts it to Activity.
	 */
	Context mContext;

	private View itemView;

	private RelativeLayout progressLayout;

	private TextView taskNameText;

	private ProgressBar progressBar;

	private TextView progressValueText;

	/*
	 * 任务到期的状态
	 */
	private TextView expireDateText;

	private TextView willExpireText;

	private TextView expiredText;

	private LinearLayout statusLayout;

	/*
	 * 任务进度（一共多少项，完成多少项）
	 */
	private TextView progressText;

	/*
	 * 编辑任务
	 */
	private TextView modifyButton;

	/**
	 * Whether the done cells are shown. It is reset to false on each bind and flipped by
	 * ExpandCompletedListener.
	 */
	boolean expanded;

	private LinearLayout uncompletedCells;

	LinearLayout completedCells;

	/**
	 * The done cells built during the last bind, each tagged with its WBTaskItemPO. They are
	 * attached to the view tree only while expanded.
	 */
	ArrayList<View> completedViews;

	Resources resources;

	private WBTaskAttachmentPO taskInfo;

	/**
	 * The message from the last bind. The check handlers read it for the API URL, and it is passed
	 * back on refresh.
	 */
	MessagePO currentMessage;

	private MessageService taskService;

	/**
	 * Told through messageDataChange after a check-item update succeeds.
	 */
	MessageActionListener messageListener;

	public TaskMessageItem(Context context, boolean newItem, MessageActionListener listener) {
		this.mContext = context;
		this.messageListener = listener;
		this.taskService = new MessageService();
	}

	@Override
	public void attachView(View convertView, RelativeLayout bodyLayout) {
		itemView = LayoutInflater.from(mContext).inflate(R.layout.mx_message_type_task_item, null);
		progressLayout = ((RelativeLayout) itemView.findViewById(R.id.task_status_director_progress));
		taskNameText = (TextView) itemView.findViewById(R.id.task_name);
		progressBar = (ProgressBar) itemView.findViewById(R.id.task_progress_bar);
		progressValueText = (TextView) itemView.findViewById(R.id.task_progress_value1);

		uncompletedCells = (LinearLayout) itemView.findViewById(R.id.uncompleted_cells);
		completedCells = (LinearLayout) itemView.findViewById(R.id.completed_cells);
		expireDateText = (TextView) itemView.findViewById(R.id.task_expiration_date);
		willExpireText = (TextView) itemView.findViewById(R.id.task_status_will_expire);
		expiredText = (TextView) itemView.findViewById(R.id.task_status_expired);
		statusLayout = (LinearLayout) itemView.findViewById(R.id.task_status);
		progressText = (TextView) itemView.findViewById(R.id.task_progress);
		// The edit button is looked up in convertView, the surrounding row, and not in the
		// inflated task layout.
		modifyButton = (TextView) convertView.findViewById(R.id.circle_btn_modify);

		resources = mContext.getResources();
		bodyLayout.addView(itemView);
	}

	@Override
	public void bindMessageWithPoll(MessagePO messageItem, boolean newItem, HashMap<String, WBPersonPO> persons) {

		this.currentMessage = messageItem;
		// The expand state is reset because the done cells are rebuilt collapsed further down.
		expanded = false;
		taskInfo = messageItem.getMessageItemPO().getTaskVO();
		ArrayList<WBTaskItemPO> checklists = taskInfo.getCheck_items();
		String dueTime = taskInfo.getDue_date();

		// Hidden by default and shown only when the task allows modification; the listener is
		// attached either way.
		modifyButton.setVisibility(View.GONE);
		modifyButton.setOnClickListener(new TaskEditClickListener(this, messageItem));
		if (taskInfo.isCan_modify()) {
			modifyButton.setVisibility(View.VISIBLE);
		}

		// A finished task counts as COMPLETED whatever its status field says, so neither expiry
		// label shows.
		ScheduleStatus status = null;
		if (taskInfo.isFinished()) {
			status = ScheduleStatus.COMPLETED;
		} else {
			status = MxKitUtils.parseScheduleStatus(taskInfo.getStatus());
		}

		// Without a due date the whole status row is hidden, and the overdue and ending labels are
		// skipped.
		if (dueTime == null || "".equals(dueTime)) {
			statusLayout.setVisibility(View.GONE);
		} else {
			statusLayout.setVisibility(View.VISIBLE);
			if (status != null && status == ScheduleStatus.OVERDUE) {
				expiredText.setVisibility(View.VISIBLE);
			} else {
				expiredText.setVisibility(View.GONE);
			}

			if (status != null && status == ScheduleStatus.ENDING) {
				willExpireText.setVisibility(View.VISIBLE);
			} else {
				willExpireText.setVisibility(View.GONE);
			}

			String date = DateUtils.formatDateString(dueTime, "M月d日");
			expireDateText.setText(mContext.getResources().getString(R.string.mx_work_circle_task_expire_time) + date);
		}

		taskNameText.setText("#" + taskInfo.getTitle() + "#");

		// Progress compares the task's own completed count with the total number of check items,
		// which expiredCount holds.
		int complatedCount = taskInfo.getCompletedCount();
		int expiredCount = taskInfo.getCheck_items().size();

		if (expiredCount > 0) {
			// The percentage is rounded to one decimal. For example, 1 of 3 gives 33.333, times 10
			// is 333.33, rounded to 333, then divided to 33.3.
			double progressPercentage = Math.round((double) complatedCount * 100.0 / (double) expiredCount * 10) / 10.0;
			String progress = complatedCount + "/" + expiredCount;

			// The bar gets the truncated percentage, but anything under 1 is drawn as 3 so that a
			// sliver stays visible. For example, 1 of 300 gives 0.3, shown as "0.3%" with the bar
			// at 3.
			if ((int) progressPercentage > 0) {
				progressBar.setProgress((int) progressPercentage);
			} else {
				progressBar.setProgress(3);
			}
			progressValueText.setText(progressPercentage + "%");
			progressText.setText(mContext.getResources().getString(R.string.mx_work_circle_task_progress) + progress);

			progressLayout.setVisibility(View.VISIBLE);
		} else {
			// With no check items, placeholder values are set but the progress row is hidden.
			progressBar.setProgress(3);
			progressValueText.setText("0.0%");
			progressText.setText(mContext.getResources().getString(R.string.mx_work_circle_task_progress) + "0/0");
			progressLayout.setVisibility(View.GONE);
		}

		// This clears cells from a previous bind; the section reappears only once an open item is
		// added.
		uncompletedCells.removeAllViews();
		uncompletedCells.setVisibility(View.GONE);

		completedViews = new ArrayList<View>();

		for (WBTaskItemPO task : checklists) {
			View cell = null;
			if (task.isChecked()) {
				cell = LayoutInflater.from(mContext).inflate(R.layout.mx_message_type_task_cell_complete, null);
			} else {
				cell = LayoutInflater.from(mContext).inflate(R.layout.mx_message_type_task_cell, null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.mx_circle_item_task_reply_margin_top), 0, 0);
			}

			TextView order = (TextView) cell.findViewById(R.id.cell_order);
			TextView title = (TextView) cell.findViewById(R.id.cell_title);
			TextView director = (TextView) cell.findViewById(R.id.cell_director);
			TextView date = (TextView) cell.findViewById(R.id.cell_date);
			final CheckBox checkBox = (CheckBox) cell.findViewById(R.id.cell_check);

			order.setText("#" + task.getNumber());
			title.setText(task.getContent());
			// The assignee name comes from the persons map keyed by assignee id; a missing id
			// leaves the director text blank.
			WBPersonPO sponsor = persons.get(task.getAssignee_id());

			director.setText("");

			if (sponsor != null) {
				director.setText(sponsor.getName() + "    ");
			}

			date.setText(DateUtils.formatDateString(task.getDue_date(), "M月d日"));
			if (sponsor == null && "".equals(date.getText().toString())) {
				director.setText("");
			}

			// The badge colour follows the item's own status; done items are reset to the normal
			// badge further down.
			ScheduleStatus itemStatus = MxKitUtils.parseScheduleStatus(task.getStatus());
			switch (itemStatus) {
				case ONGOING:
					order.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mx_task_order_bg_normal));
					break;
				case ENDING:
					order.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mx_task_order_bg_will_expire));
					break;
				case OVERDUE:
					order.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mx_task_order_bg_expired));
					break;
				default:
					order.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mx_task_order_bg_normal));
					break;
			}

			checkBox.setChecked(task.isChecked());
			// Done cells are tagged with their task so that ExpandCompletedListener can read the
			// completion data, and they are kept out of the view tree until expanded.
			if (task.isChecked()) {
				cell.setTag(task);
				order.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mx_task_order_bg_normal));
				completedViews.add(cell);
			} else {
				uncompletedCells.addView(cell);
				uncompletedCells.setVisibility(View.VISIBLE);
			}
			checkBox.setOnClickListener(new TaskCheckClickListener(this, task, checkBox));
		}

		// The done section, with its counter header, is shown only when at least one item is
		// checked.
		if (completedViews.size() == 0) {
			completedCells.setVisibility(View.GONE);
			completedCells.removeAllViews();
		} else {
			completedCells.setVisibility(View.VISIBLE);
			completedCells.removeAllViews();

			LinearLayout completed_count = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mx_work_circle_task_complete_count, null);

			TextView mtextView = (TextView) completed_count.findViewById(R.id.completed_count);
			mtextView.setTextColor(resources.getColor(R.color.mx_circle_item_task_complete_label));
			// The counter uses the task's completed count, not the number of done cells gathered
			// in this bind.
			mtextView.setText(String.format(resources.getString(R.string.mx_task_completed_count_str), String.valueOf(complatedCount)));
			completedCells.addView(completed_count);

			// The header view is passed in so that the expand handler can re-add it after clearing
			// the container.
			completed_count.setOnClickListener(new ExpandCompletedListener(this, completed_count, persons));
		}
	}

	/**
	 * Sends the new done flag for one check item to the task's API URL. CompleteTaskCallback
	 * updates the item and triggers the refresh only on success; the two strings are passed on to
	 * ToastCallBack.
	 */
	public void updateTaskStatus(String api, WBTaskItemPO item, boolean checked) {
		taskService.markCheckItem(api, item.getId(), checked, new CompleteTaskCallback(this, mContext, true, "提示", "正在处理", item, checked));
	}

}
