/*
 * Builds the form for posting an event message on top of `NewMessageActivity`. It adds fields for
 * theme, location, content and three times. `submit` runs `validateForm`, which checks the fields
 * in turn, checks the time order through `validateTimes`, picks the target group id and then
 * starts the upload step. `appendUploadedIds` later receives the upload IDs, passes them to the
 * base class and sends the event through `helper.createEventMessage`. Selected persons are
 * inserted into the content as @mentions.
 */
package com.welbefen.kit.internal.circle;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.OnPersonsSelectedListener;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.WBPersonPO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewMessageActionActivity extends NewMessageActivity implements OnPersonsSelectedListener
{
    EditText themeInput;

    EditText locationInput;

    EditText contentInput;

    TextView startTimeView;

    TextView endTimeView;

    TextView confirmView;

    /**
     * These three raw strings are parsed in `validateTimes`; the `*Display` strings are the ones
     * sent with the event.
     */
    String startTime;

    String endTime;

    String signupDeadline;

    String startTimeDisplay;

    String endTimeDisplay;

    String deadlineDisplay;

    /**
     * Stays -1 until `validateForm` picks a group; it is passed as the target id when the event is
     * created.
     */
    private int selectedId = -1;

    View.OnClickListener clickListener = new ActionItemClickListener(this);

    /**
     * Both checks use `after`, which is strict, so equal start and end times pass, as does a
     * deadline equal to the start. A `ParseException` is printed, and the method then returns
     * true.
     */
    private boolean validateTimes()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        try
        {
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            if (start.after(end))
            {
                MxKitUtils.showToastText(NewMessageActionActivity.this, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT);
                return false;
            }
            // The deadline is compared with the start time, not with the end time.
            Date due = sdf.parse(signupDeadline);
            if (due.after(sdf.parse(startTime)))
            {
                MxKitUtils.showToastText(NewMessageActionActivity.this, "报名截止时间不能晚于开始时间", Toast.LENGTH_SHORT);
                return false;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void submit()
    {
        validateForm();
    }

    @Override
    public void appendUploadedIds(ArrayList<String> uploadIDs)
    {
        // The base class's upload handling runs before the event request is built.
        sendBase(uploadIDs);
        String content = contentInput.getText().toString();
        String theme = themeInput.getText().toString();
        String location = locationInput.getText().toString();
        helper.createEventMessage(selectedId, theme, location, content, startTimeDisplay, endTimeDisplay, deadlineDisplay, uploadIDs, topics, new MessageCreateCallback(NewMessageActionActivity.this,
                                                                                                                                                         this,
                                                                                                                                                         true,
                                                                                                                                                         "提示",
                                                                                                                                                         "正在处理"));
    }

    @Override
    public void onPersonsSelected(List<WBPersonPO> persons)
    {
        // A cursor strictly inside the text gets the " @name ... " string inserted there; any
        // other cursor value appends it.
        int cursorPos = contentInput.getSelectionStart();
        Editable editable = contentInput.getEditableText();
        String visibleName;
        visibleName = "";
        for (WBPersonPO person : persons)
        {
            visibleName += " @" + person.getName();
        }
        visibleName += " ";
        if (cursorPos >= 0 && cursorPos < editable.length())
        {
            editable.insert(cursorPos, visibleName);
        }
        else
        {
            editable.append(visibleName);
        }
    }

    protected void validateForm()
    {
        // The first failing check shows its toast and stops, in this order: theme, start, end,
        // deadline, location, then time order. Content is not required.
        String theme = themeInput.getText().toString();
        if (theme == null || theme.trim().length() == 0)
        {
            MxKitUtils.showToastText(NewMessageActionActivity.this, "请输入活动主题", Toast.LENGTH_SHORT);
        }
        else if (startTimeDisplay == null || startTimeDisplay.trim().length() == 0)
        {
            MxKitUtils.showToastText(NewMessageActionActivity.this, "请选择开始时间", Toast.LENGTH_SHORT);
        }
        else if (endTimeDisplay == null || endTimeDisplay.trim().length() == 0)
        {
            MxKitUtils.showToastText(NewMessageActionActivity.this, "请选择结束时间", Toast.LENGTH_SHORT);
        }
        else if (deadlineDisplay == null || deadlineDisplay.trim().length() == 0)
        {
            MxKitUtils.showToastText(NewMessageActionActivity.this, "请选择截止时间", Toast.LENGTH_SHORT);
        }
        else
        {
            String location = locationInput.getText().toString();
            if (location == null || location.trim().length() == 0)
            {
                MxKitUtils.showToastText(NewMessageActionActivity.this, "请输入活动地点", Toast.LENGTH_SHORT);
            }
            else
            {
                if (validateTimes() == true)
                {
                    // The group id is used only when contacts are being sent and a group is set;
                    // otherwise `selectedGroupId` from the base class is used.
                    if (needSendContact && group != null)
                    {
                        selectedId = group.getId();
                    }
                    else
                    {
                        selectedId = selectedGroupId;
                    }
                    // The upload step starts only after every check has passed.
                    this.uploadAndCollect(false);
                }
            }
        }

    }

    /**
     * Gives `appendUploadedIds` access to the base implementation that its override hides.
     */
    public void sendBase(ArrayList<String> uploadIDs)
    {
        super.appendUploadedIds(uploadIDs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // The title views and `rootView` come from the base class, so these calls must follow
        // `super.onCreate`.
        titleView.setText(selectedItemName);
        titleRightButton.setVisibility(View.VISIBLE);
        titleLeftButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(R.string.mx_send);
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.plugin);
        View view = LayoutInflater.from(this).inflate(R.layout.mx_new_message_sub_action, null);
        rl.addView(view);
        // These lookups work through the activity only because the inflated view was just added to
        // the `plugin` container.
        themeInput = (EditText) findViewById(R.id.action_theme);
        locationInput = (EditText) findViewById(R.id.action_location);
        contentInput = (EditText) findViewById(R.id.action_content);
        RelativeLayout startItem = (RelativeLayout) view.findViewById(R.id.action_start_item);
        startTimeView = (TextView) startItem.findViewById(R.id.action_start);
        RelativeLayout endItem = (RelativeLayout) view.findViewById(R.id.action_end_item);
        endTimeView = (TextView) endItem.findViewById(R.id.action_end);
        RelativeLayout confirmItem = (RelativeLayout) view.findViewById(R.id.action_confirm_item);
        confirmView = (TextView) confirmItem.findViewById(R.id.action_confirm);
        // All three time rows share one listener.
        startItem.setOnClickListener(clickListener);
        endItem.setOnClickListener(clickListener);
        confirmItem.setOnClickListener(clickListener);
        // Registers this activity so that chosen persons reach `onPersonsSelected`.
        super.setPersonListener(this);
        bottomBar.init();
    }

}
