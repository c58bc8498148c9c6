/*
 * Renders a poll attachment of a message into an inflated layout and keeps it in step with the
 * user's vote. attachView must run before bindPoll, which reads the vote, marks it closed once its
 * end time has passed, and shows either radio options or percentage bars depending on whether the
 * current user already appears in any option's user list. The listener classes in this package
 * reach into the package-private fields below to switch panels, track the chosen option and submit
 * it. Submission goes through MessageService, and PollVoteCallback updates the same option objects
 * on success.
 */
package com.welbefen.kit.internal.circle.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.DateUtils;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBVoteAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBVoteOptionPO;
import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.MessageItemBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginPoll extends MessageItemBinder {

	TextView voteCountView;
	TextView countdownView;
	TextView titleView;
	MessageActionListener dataListener;
	MessageService voteApi;
	RadioGroup optionGroup;
	LinearLayout rateContainer;
	RelativeLayout ratePanel;
	RelativeLayout optionPanel;
	Button modifyButton;
	Button submitButton;
	TextView resultView;
	/**
	 * Option whose radio is checked in the options panel; reset to null on each showOptions call
	 * and passed to submitVote.
	 */
	WBVoteOptionPO selectedOption;
	ArrayList<WBVoteOptionPO> options;
	WBVoteAttachmentPO vote;
	/**
	 * True when the end time is at or before the moment bindPoll ran; blocks submitting and
	 * switching back to the options panel.
	 */
	boolean closed = false;
	public View rootView;
	PanelType panelType;
	MessagePO message;
	public Context context;
	/**
	 * Identity id of the current account, read once at construction and compared in its string
	 * form against each option's user list.
	 */
	int userId;

	public PluginPoll(Context context, MessageActionListener dataListener) {
		super();
		this.context = context;
		this.dataListener = dataListener;
		this.voteApi = new MessageService();
		userId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
	}

	@Override
	public void attachView(View view, RelativeLayout parent) {


		// Every widget field below is looked up here, so bindPoll and the show methods require
		// this to have run first.
		rootView = LayoutInflater.from(context).inflate(R.layout.mx_message_type_poll_item, null);
		this.rateContainer = (LinearLayout) rootView.findViewById(R.id.vote_rate);
		this.modifyButton = (Button) rootView.findViewById(R.id.vote_modify_button);
		this.optionGroup = (RadioGroup) rootView.findViewById(R.id.vote_radio_group);
		this.submitButton = (Button) rootView.findViewById(R.id.vote_button);
		this.voteCountView = (TextView) rootView.findViewById(R.id.vote_count);
		this.countdownView = (TextView) rootView.findViewById(R.id.vote_countdown);
		this.titleView = (TextView) rootView.findViewById(R.id.vote_title);
		this.ratePanel = (RelativeLayout) rootView.findViewById(R.id.vote_rate_layout);
		this.optionPanel = (RelativeLayout) rootView.findViewById(R.id.vote_option_layout);
		this.resultView = (TextView) rootView.findViewById(R.id.view_vote_result);

		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		parent.addView(rootView, new RelativeLayout.LayoutParams(-1, -2));
	}


	public void bindPoll(MessagePO message, boolean isHistory) {
		this.message = message;
		vote = message.getMessageItemPO().getVoteVO();

		Resources resources = context.getResources();
		String ballotCountTip = resources.getString(R.string.mx_ballot_count);
		String ballotCount = String.format(ballotCountTip, vote.getUsers_voted());
		voteCountView.setText(ballotCount);
		titleView.setText("#" + vote.getTitle() + "#");
		options = vote.getOptions();

		long now = System.currentTimeMillis();
		long end = 0;
		// A missing or empty end date leaves end at 0, so now >= end and the poll is treated as
		// closed.
		String endDate = DateUtils.formatDateString(vote.getEnd_date(), "yyyy-M-d HH:mm:ss");
		if ((endDate != null) && (!"".equals(endDate))) {
			end = DateUtils.parseDateTime(endDate);
		}
		if (now >= end) {
			closed = true;
		} else {
			closed = false;
		}
		boolean votedIndentity = false;

		// Stops at the first option listing the user, so the flag ends true exactly when any
		// option holds the user's id.
		for (WBVoteOptionPO option : options) {
			if (option.getUsers().contains(String.valueOf(userId))) {
				votedIndentity = true;
				break;
			}
			votedIndentity = false;
		}
		// Only an open poll the user has not voted in shows the radio options; voters and closed
		// polls see results.
		if ((votedIndentity != true) && closed == false) {
			showOptions(options);
		} else {
			showRateResults(options);
		}
		modifyButton.setText(R.string.mx_vote_modify);
		if (closed) {
			String dayBefore = resources.getString(R.string.mx_vote_countdown_closed);
			countdownView.setText(dayBefore);
			modifyButton.setVisibility(View.GONE);
		} else {
			if (votedIndentity == true) {
				modifyButton.setVisibility(View.VISIBLE);
			} else {
				modifyButton.setText(R.string.mx_vote_back);
				modifyButton.setVisibility(View.GONE);
			}
			String dayBeforeTip = resources.getString(R.string.mx_vote_countdown);
			// A result of 0 or less is shown as 1 day, so an open poll never displays zero days
			// remaining.
			int dayBefore = DateUtils.daysBetween(end, now);
			if (dayBefore <= 0) {
				dayBefore = 1;
			}
			String dayBeforeStr = String.format(dayBeforeTip, dayBefore);
			countdownView.setText(dayBeforeStr);

		}

		modifyButton.setOnClickListener(new PollModifyClickListener(this));

		this.resultView.setOnClickListener(new PollBackClickListener(this));
	}


	@Override
	public void bindMessageWithPoll(MessagePO message, boolean
			isHistory, HashMap<String,WBPersonPO> members) {
		bindPoll(message,isHistory);

	}

	/**
	 * Rejects expired polls and an empty selection with a toast before any request; the vote is
	 * re-read from the bound message for its API url.
	 */
	public void submitVote(WBVoteOptionPO option) {
		if (closed) {
			MxKitUtils.showToastText(context, "投票已经过期", Toast.LENGTH_SHORT);
			return;
		}
		if (option == null) {
			MxKitUtils.showToastText(context, "必须选择一票", Toast.LENGTH_SHORT);
			return;
		}
		WBVoteAttachmentPO vote = message.getMessageItemPO().getVoteVO();
		voteApi.moveCheckItem(vote.getApi_url(), option.getIndex(), new PollVoteCallback(this, context, true, "提示", "正在处理", vote, option));
	}

	public void showRateResults(ArrayList<WBVoteOptionPO> options) {
		panelType = PanelType.RATE;
		optionPanel.setVisibility(View.GONE);
		ratePanel.setVisibility(View.VISIBLE);
		resultView.setVisibility(View.GONE);
		LinearLayout rateContainer = this.rateContainer;
		rateContainer.removeAllViews();
		// The total is the sum of each option's stored users_count, while each bar's numerator is
		// the size of its user list.
		int voteCount = 0;
		for (WBVoteOptionPO option : options) {
			voteCount += option.getUsers_count();
		}
		for (WBVoteOptionPO option : options) {
			View progress = LayoutInflater.from(context).inflate(R.layout.mx_common_progress_bar, null);

			String desc = option.getName();
			List<String> users = option.getUsers();
			double percentage = 0;
			// Rounds to one decimal: 1 user of 3 votes gives 100/3 = 33.333, times 10 = 333.33,
			// rounded 333, divided by 10 = 33.3.
			if (voteCount != 0) {
				// percentage保留一位小数，四舍五入
				percentage = Math.round(users.size() * 100.0 / voteCount * 10.0) / 10.0;
			}
			TextView descView = (TextView) progress.findViewById(R.id.option_desc);
			ProgressBar bar = (ProgressBar) progress.findViewById(R.id.progress_bar);
			TextView rate = (TextView) progress.findViewById(R.id.rate);

			// The bar takes the truncated integer, 33 for 33.3, while the label keeps the decimal.
			bar.setProgress((int) percentage);
			descView.setText(desc);
			rate.setText(percentage + "%");
			rateContainer.addView(progress);

		}

	}

	/**
	 * Rebuilds one radio per option; a radio matching the user's earlier vote is pre-checked and
	 * becomes the selection, so a voter changing their vote starts from it.
	 */
	public void showOptions(ArrayList<WBVoteOptionPO> options) {
		panelType = PanelType.OPTION;
		selectedOption = null;
		ratePanel.setVisibility(View.GONE);
		optionPanel.setVisibility(View.VISIBLE);
		resultView.setVisibility(View.VISIBLE);
		RadioGroup optionGroup = this.optionGroup;
		optionGroup.removeAllViews();
		for (WBVoteOptionPO option : options) {
			RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(R.layout.mx_message_type_poll_radio_button_item, null);
			String desc = option.getName();
			radio.setText(desc);
			optionGroup.addView(radio);
			if (option.getUsers().contains(String.valueOf(userId))) {
				selectedOption = option;
				radio.setChecked(true);
				submitButton.setEnabled(true);
				submitButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
			}
			radio.setOnCheckedChangeListener(new PollOptionCheckedListener(this, option));
		}
		// Submit stays disabled and grey until some option is selected, either pre-checked above
		// or later by PollOptionCheckedListener.
		if (selectedOption == null) {
			submitButton.setEnabled(false);
			submitButton.setBackgroundResource(R.drawable.mx_comm_gray_button2);
		} else {
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
		}
		submitButton.setOnClickListener(new PollSubmitClickListener(this));
	}

	enum PanelType {
		RATE, OPTION
	}

}
