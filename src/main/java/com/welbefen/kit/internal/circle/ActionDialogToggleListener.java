/*
 * Opens or closes one collapsible section of the dialog when clicked. A visible section is hidden
 * and its arrow set to point down. A hidden section first collapses the dialog's join, unjoin and
 * uncertainty scroll views and sets all three of their arrows down, then shows itself with an up
 * arrow.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ScrollView;

import com.welbefen.kit.R;

/*
 * 伸缩
 */
class ActionDialogToggleListener implements OnClickListener {
	final View view;
	final ScrollView scrollView;
	final ActionDialog dialog;

	ActionDialogToggleListener(ActionDialog dialog, View view,
			ScrollView scrollView) {
		this.dialog = dialog;
		this.view = view;
		this.scrollView = scrollView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// The arrow is looked up inside the header view given at construction, not inside the
		// clicked view v.
		Button statusIcon = (Button) view
				.findViewById(R.id.member_list_status_icon);
		if (scrollView.getVisibility() == View.VISIBLE) {
			scrollView.setVisibility(View.GONE);
			statusIcon.setBackgroundDrawable(dialog.context.getResources()
					.getDrawable(R.drawable.mx_arrow_down_black));
		} else {
			// All three sections are hidden before this one is shown, so opening a section closes
			// any other of them that was open.
			dialog.joinScroll.setVisibility(View.GONE);
			dialog.unjoinScroll.setVisibility(View.GONE);
			dialog.uncertaintyScroll.setVisibility(View.GONE);
			// 设置所有折叠按钮为向下
			dialog.joinStatusIcon.setBackgroundDrawable(dialog.context
					.getResources()
					.getDrawable(R.drawable.mx_arrow_down_black));
			dialog.unjoinStatusIcon.setBackgroundDrawable(dialog.context
					.getResources()
					.getDrawable(R.drawable.mx_arrow_down_black));
			dialog.uncertaintyStatusIcon.setBackgroundDrawable(dialog.context
					.getResources().getDrawable(R.drawable.mx_arrow_down_black));
			// 设置当前的为向上
			statusIcon.setBackgroundDrawable(dialog.context.getResources()
					.getDrawable(R.drawable.mx_arrow_up_black));
			scrollView.setVisibility(View.VISIBLE);
		}
	}

}
