/*
 * Runs the poll-creation screen on top of the shared new-message screen, keeping the vote options
 * in the options list and redrawing their rows after every change. Options are added or edited in
 * a separate screen, and the result comes back through onActivityResult under request code 19991
 * (add) or 19992 (edit, with the item's index). submit checks the subject, the option count,
 * endDate and the deadline before calling uploadAndCollect(false). The inherited upload step then
 * calls appendUploadedIds, which sends the option names, endDate and the uploaded ids through
 * helper.createPollMessage.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.circle.WBVoteOptionPO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewMessagePollActivity extends NewMessageActivity {

    /**
     * Label inside the deadline row; the row's clicks go to PollDueDateClickListener, and this
     * field is only looked up in onCreate.
     */
    TextView pollConfirm;

    LinearLayout optionsLayout;

    /**
     * Two separate values that must both be set: deadline is what checkDeadline parses in the
     * "yyyy年M月d日" form, while endDate is what submit requires to be non-blank and what is sent to
     * the server.
     */
    String deadline, endDate;

    private EditText themeEdit;

    private RelativeLayout clickAddLayout;

    /**
     * Model behind the option rows; order matters because rows are numbered from their position
     * and edit results replace an entry by index.
     */
    private List<WBVoteOptionPO> options = new ArrayList<>();


    /**
     * Appends " 23:59:59" before parsing, so choosing today's date gives the end of today, which
     * is still after now and passes, while yesterday's date fails with a toast. If parsing throws,
     * the exception is only printed and the method still returns true, so an unparseable deadline
     * does not block sending.
     */
    private boolean checkDeadline() {
        boolean isValid = true;

        // Uses the device's default locale, and the literal 年/月/日 characters must appear in
        // deadline exactly as in this pattern for parsing to succeed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日 HH:mm:ss");
        try {

            Date selectedDate = format.parse(deadline + " 23:59:59");

            if (selectedDate.before(new Date(System.currentTimeMillis()))) {
                //如果选择的日期小于当前日期
                MxKitUtils.showToastText(this, "截止日期不能早于今天", Toast.LENGTH_SHORT);
                isValid = false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isValid;

    }


    /**
     * Checks run in a fixed order and the first failure shows a toast and ends the call: non-blank
     * subject, at least two options, non-blank endDate, then a deadline not before today. Only
     * when all pass does the upload start.
     */
    @Override
    public void submit() {

        //check input data
        String pollTheme = themeEdit.getText().toString();

        if (pollTheme == null || pollTheme.trim().length() == 0) {
            MxKitUtils.showToastText(NewMessagePollActivity.this, "请输入投票主题", Toast.LENGTH_SHORT);
        } else if (options.size() < 2) {
            MxKitUtils.showToastText(NewMessagePollActivity.this, "至少需要两个投票选项", Toast.LENGTH_SHORT);
        } else if (endDate == null || endDate.trim().length() == 0) {
            MxKitUtils.showToastText(NewMessagePollActivity.this, "必须选择截止日期", Toast.LENGTH_SHORT);
        } else {
            if (checkDeadline()) {
                uploadAndCollect(false);
            }
        }

    }

    /**
     * Runs once the inherited upload step has the attachment ids; the base handling runs first,
     * then the poll itself is created.
     */
    @Override
    public void appendUploadedIds(ArrayList<String> uploadedIds) {
        super.appendUploadedIds(uploadedIds);


        // Only each option's name goes to the server, in list order, which matches the numbering
        // the user saw.
        ArrayList<String> _options = new ArrayList<String>();
        for (WBVoteOptionPO optionPO : options) {
            _options.add(optionPO.getName());
        }

        UserAccount user = UserCache.getInstance().getUserAccount();

        String subject = themeEdit.getText().toString();

        int groupId;

        // A contact-picked group takes priority only when needSendContact is set and a group
        // exists; otherwise the id chosen on the base screen is used.
        if (needSendContact && group != null) {
            groupId = group.getId();
        } else {
            groupId = selectedGroupId;
        }

        // The callback gets this activity twice, together with the progress title "提示" and the
        // message "正在处理".
        helper.createPollMessage(groupId, user.getCurrentIdentity().getName(), subject, _options, endDate, uploadedIds, topics, new PollCreateCallback(NewMessagePollActivity.this, this, true, "提示", "正在处理"));

    }

    /**
     * Rebuilds every option row from the list rather than patching one row, so numbering stays
     * correct after adds, edits or removals. For example, the third entry named "Blue" shows as
     * "3.Blue".
     */
    public void filterImages(List<WBVoteOptionPO> result) {
        optionsLayout.removeAllViews();

        for (int i = 0; i < result.size(); i++) {
            final WBVoteOptionPO optionPO = result.get(i);

            View optionView = LayoutInflater.from(this).inflate(R.layout.mx_new_message_poll_option_item, null);
            TextView poll_option_item_content = (TextView) optionView.findViewById(R.id.poll_option_item_content);
            poll_option_item_content.setText((i + 1) + "." + optionPO.getName());

            // The long-click listener gets the live list and this row's view, so it can act on
            // both the data and the row.
            optionView.setOnLongClickListener(new PollOptionLongClickListener(NewMessagePollActivity.this, result, optionPO, optionView));

            // Passing i lets the edit result come back with the same index, which onActivityResult
            // uses to replace the entry in place.
            optionView.setOnClickListener(new PollItemEditClickListener(NewMessagePollActivity.this, optionPO, i));

            optionsLayout.addView(optionView);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 19992:
                // an existing option was edited
                if (resultCode == RESULT_OK) {
                    WBVoteOptionPO item = (WBVoteOptionPO) data.getSerializableExtra("pollItemPO");

                    // Defaults to 0 when the extra is missing, and the index must lie within
                    // options or remove throws IndexOutOfBoundsException.
                    int index = data.getIntExtra("pollItemIndex", 0);

                    // Removing and then inserting at the same index keeps the edited option in its
                    // original position.
                    options.remove(index);
                    options.add(index, item);

                    filterImages(options);
                }
                break;
            case 19991:
                // a new option was added

                if (resultCode == RESULT_OK) {
                    WBVoteOptionPO item = (WBVoteOptionPO) data.getSerializableExtra("pollItemPO");

                    // New options are appended, so they take the next number when the rows are
                    // redrawn.
                    options.add(item);
                    filterImages(options);
                }

                break;
        }


    }

    /**
     * super.onCreate must run first because titleView, rootView and bottomBar used here come from
     * the base screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(selectedItemName);
        titleLeftButton.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(R.string.mx_send);

        // The poll panel is inflated into the base layout's plugin area, and every poll view is
        // looked up inside that panel rather than the whole window.
        RelativeLayout pluginPanel = (RelativeLayout) rootView.findViewById(R.id.plugin);

        View subPollView = LayoutInflater.from(this).inflate(R.layout.mx_new_message_sub_poll, null);
        pluginPanel.addView(subPollView);

        optionsLayout = (LinearLayout) subPollView.findViewById(R.id.poll_layout);
        themeEdit = (EditText) subPollView.findViewById(R.id.poll_theme);

        clickAddLayout = (RelativeLayout) subPollView.findViewById(R.id.click_add);
        clickAddLayout.setOnClickListener(new PollAddOptionClickListener(NewMessagePollActivity.this));

        RelativeLayout confirmLayout = (RelativeLayout) subPollView.findViewById(R.id.poll_confirm_item);
        pollConfirm = (TextView) confirmLayout.findViewById(R.id.poll_confirm);

        confirmLayout.setOnClickListener(new PollDueDateClickListener(NewMessagePollActivity.this));


        bottomBar.init();
    }

}
