/*
 * Edit screen for an existing activity message, reusing the create form of
 * NewMessageActionActivity. onCreate fills the form from the activity attachment of the message
 * passed under the message extra. appendUploadedIds sends the edited fields with updateEvent to
 * the attachment's api_url.
 */
package com.welbefen.kit.internal.circle;

import android.os.Bundle;
import android.view.View;

import com.welbefen.kit.DateUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.circle.ActivityAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.ArrayList;

/**
 * 修改活动的div
 * 
 * 该类和 {@link com.welbefen.kit.internal.circle.NewMessageActionActivity} 类似，只是提供了修改的功能。
 */
public class UpdateMessageActionActivity extends NewMessageActionActivity {
  MessagePO message;
  
  ActivityAttachmentPO activityAttachment;

  @Override
  public void appendUploadedIds(ArrayList<String> ids) {
    // sendBase is given the ids first; the update then reads the current text of the content,
    // theme and location inputs.
    super.sendBase(ids);
    
    String api_url = activityAttachment.getApi_url();
    
    String content = contentInput.getText().toString();

    String theme = themeInput.getText().toString();

    String location = locationInput.getText().toString();
    
    // The times sent are the raw display values, not the formatted strings shown in the time
    // views.
    helper.updateEvent(api_url, theme, location, content, startTimeDisplay, endTimeDisplay, deadlineDisplay,
        new UpdateMessageActionCallback(this, this, true, "提示", "正在处理"));
    
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    message = (MessagePO) getIntent().getSerializableExtra("message");
    
    // Without a message the form stays empty, but the bottom bar is still hidden and the modify
    // listener still set.
    if (message != null) {
      activityAttachment = message.getMessageItemPO().getActivityVO();
      titleView.setText(R.string.mx_edit_message_action);

      titleRightButton.setText(R.string.mx_modify);

      // Raw start, end and confirm times are kept for sending, while the formatted copies feed the
      // views.
      startTimeDisplay = activityAttachment.getStart();
      endTimeDisplay = activityAttachment.getEnd();
      deadlineDisplay = activityAttachment.getConfirm_end_time();
      startTime = DateUtils.formatDateString(activityAttachment.getStart(), "yyyy年M月d日 HH:mm");
      endTime = DateUtils.formatDateString(activityAttachment.getEnd(), "yyyy年M月d日 HH:mm");
      signupDeadline = DateUtils.formatDateString(activityAttachment.getConfirm_end_time(), "yyyy年M月d日 HH:mm");

      themeInput.setText(activityAttachment.getTitle());
      // substring(5) drops the year prefix from the formatted date. Single-digit months or days
      // make the string shorter, so the rest of the string is taken.
      startTimeView.setText(startTime.substring(5));
      endTimeView.setText(endTime.substring(5));
      confirmView.setText(signupDeadline.substring(5));
      locationInput.setText(activityAttachment.getLocation());
      contentInput.setText(activityAttachment.getDescription());
    }

    // The title button is rewired to UpdateMessageActionClickListener in every case, replacing any
    // earlier handler.
    bottomBar.setVisibility(View.GONE);
    titleRightButton.setOnClickListener(new UpdateMessageActionClickListener(this));
  }
}
