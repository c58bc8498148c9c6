/*
 * Records a checked radio's option as the poll's selection and enables the blue submit button; an
 * uncheck is ignored, since the radio that becomes checked reports its own option.
 */
package com.welbefen.kit.internal.circle.plugin;

import android.widget.CompoundButton;

import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.circle.WBVoteOptionPO;

class PollOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final PluginPoll poll;
	final WBVoteOptionPO option;

	PollOptionCheckedListener(PluginPoll poll, WBVoteOptionPO option) {
		this.poll = poll;
		this.option = option;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			poll.selectedOption = option;
			poll.submitButton.setEnabled(true);
			poll.submitButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
		}
	}
}
