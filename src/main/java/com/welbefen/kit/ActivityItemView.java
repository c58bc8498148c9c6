/*
 * Turns an activity message into a list row and binds its data. attachView inflates the row
 * layout, keeps references to its child views and adds the row to the given container, so it must
 * run before any binding. bindMessageWithPoll hands the message to bindActivity, which fills the
 * views from the message's activity attachment. The button label depends on which response list
 * holds the current user's id, and a passed confirm deadline overrides that label. Tapping the
 * button opens an ActionDialog for the same message and host.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.circle.ActionDialog;
import com.welbefen.kit.internal.circle.plugin.ScheduleStatus;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.ActivityAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.ActivityResponsePO;
import com.welbefen.kit.internal.common.bean.circle.MessageAttributePO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.view.SpannableTextView;

import java.util.HashMap;

public class ActivityItemView extends MessageItemBinder {
    // 消息body  content
    private LinearLayout contentLayout;
    // 活动描述
    private SpannableTextView descView;
    // 时间
    private TextView timeView = null;
    // 地点
    private TextView locationView = null;
    // 截至日期
    private TextView confirmView = null;
    // 标题
    private TextView titleView = null;
    // 过期标志
    private LinearLayout expiredLayout;
    // 参与状态
    private TextView responseView = null;
    // 点击按钮
    private Button answerButton = null;
    private View itemView;
    private ActivityAttachmentPO activityVO;
    Context mContext;
    MessageActionListener host;

    public ActivityItemView(Context context, MessageActionListener host) {
        this.mContext = context;
        this.host = host;
    }

    @Override
    public void attachView(View parentView, RelativeLayout itemLayout) {
        // With a null parent, the layout_ attributes on the inflated root are ignored, and addView
        // below applies the container's default layout params.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.mx_message_type_action_item,
                null);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.schedual_content_layout);
        descView = (SpannableTextView) itemView.findViewById(R.id.desc);
        timeView = (TextView) itemView.findViewById(R.id.schedual_time);
        locationView = (TextView) itemView.findViewById(R.id.schedual_location);
        confirmView = (TextView) itemView.findViewById(R.id.schedual_confirm);
        titleView = (TextView) itemView.findViewById(R.id.schedual_title);
        expiredLayout = (LinearLayout) itemView.findViewById(R.id.action_status_expired);
        responseView = (TextView) itemView.findViewById(R.id.action_response);
        answerButton = (Button) itemView.findViewById(R.id.answer_button);

        itemLayout.addView(itemView);
    }

    public void bindActivity(final MessagePO po, boolean isLoaded) {
        // Each bind overwrites this field, and the display values below are read from it.
        activityVO = po.getMessageItemPO().getActivityVO();

        String title = activityVO.getTitle();
        String startTime = activityVO.getStart();
        String endTime = activityVO.getEnd();
        String confirmTime = activityVO.getConfirm_end_time();
        String location = activityVO.getLocation();
        String desc = activityVO.getDescription();

        // Display strings show only month, day and time. The start string has no space before the
        // time, while end and confirm have one.
        String start = DateUtils.formatDate(startTime, "M月d日HH:mm");
        String end = DateUtils.formatDate(endTime, "M月d日 HH:mm");
        String confirm = DateUtils.formatDate(confirmTime, "M月d日 HH:mm");
        // The end time is reformatted with the year so ScheduleStatus can judge it. Only
        // ACTION_OVERDUE shows the expired badge, and every other status hides it.
        ScheduleStatus statusFlag = ScheduleStatus.getActionStatus(DateUtils.formatDate(endTime,
                "yyyy-M-d HH:mm:ss"));
        if (statusFlag == ScheduleStatus.ACTION_OVERDUE) {
            expiredLayout.setVisibility(View.VISIBLE);
        } else {
            expiredLayout.setVisibility(View.GONE);
        }
        // The title is wrapped in hash marks, so "Hike" shows as "#Hike#".
        titleView.setText("#" + title + "#");
        timeView.setText(start + "~" + end);
        locationView.setText(location);
        // A null or whitespace-only description hides the whole content block, but renderHtml is
        // still called with the raw value.
        if (desc == null || "".equals(desc.trim())) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }
        descView.renderHtml(desc);
        confirmView.setText("报名截止：" + confirm);
        ActivityResponsePO activityResponse = po.getMessageItemPO().getActivityVO().getResponses();
        MessageAttributePO yes = activityResponse.getYes();
        MessageAttributePO no = activityResponse.getNo();
        MessageAttributePO maybe = activityResponse.getMaybe();
        // The id is compared as a string because the response lists hold strings. For example, 42
        // is looked up as "42".
        int uid = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
        // Checks run in the order yes, no, maybe, and the first match wins. Any recorded answer
        // gives the modify label, and no answer gives the confirm-now label.
        if (yes.getIds().contains(String.valueOf(uid))) {
            // 报名成功
            answerButton.setText(mContext.getResources().getString(R.string.mx_modify_selected));
            answerButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
        } else if (no.getIds().contains(String.valueOf(uid))) {
            // 放弃报名的状态
            answerButton.setText(mContext.getResources().getString(R.string.mx_modify_selected));
            answerButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
        } else if (maybe.getIds().contains(String.valueOf(uid))) {
            // 待定状态
            answerButton.setText(mContext.getResources().getString(R.string.mx_modify_selected));
            answerButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
        } else {
            // 还没有响应过状态
            answerButton.setText(mContext.getResources().getString(R.string.mx_confirm_now));
            answerButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
        }
        // This check runs after the label is chosen, so once the current time is past the confirm
        // deadline, the result label replaces it whatever the user answered. The deadline goes
        // from the raw string to a full date string to milliseconds.
        long cur = System.currentTimeMillis();
        long confirmInMillis = DateUtils.parseDateTime(DateUtils.formatDate(confirmTime,
                "yyyy-M-d HH:mm:ss"));
        if (cur > confirmInMillis) {
            answerButton.setText(mContext.getResources().getString(R.string.mx_work_circle_action_status_result));
            answerButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
        }

        // The listener captures the final po, so the dialog acts on the message bound here and not
        // on a later one.
        answerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionDialog dialog = new ActionDialog(mContext, host, po,
                        R.style.mx_common_dialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });

        // 标识参与的人数
        int yesCount = yes.getIds().size();
        // The counts go to the format string in the order yes, maybe, no, which differs from the
        // yes, no, maybe order of the checks above.
        int maybeCount = maybe.getIds().size();
        int noCount = no.getIds().size();
        String result = String.format(mContext.getString(R.string.mx_work_circle_action_response),
                yesCount, maybeCount, noCount);
        responseView.setText(result);
    }

    @Override
    public void bindMessageWithPoll(MessagePO message, boolean start,
                                    HashMap<String, WBPersonPO> personCache) {
        // The start flag is passed as bindActivity's second argument.
        bindActivity(message, start);

    }

}
