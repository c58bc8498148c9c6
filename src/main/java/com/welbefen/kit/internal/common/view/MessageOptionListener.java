/*
 * Carries out the choices from a message's option pop-up. Bookmarking goes through
 * MxKitUtils.toggleBookmark, with the list passed as the action listener. Adding or removing a
 * topic opens MessageTopicChangeActivity for a result, with the message attached as an extra.
 */
package com.welbefen.kit.internal.common.view;

import android.app.Activity;
import android.content.Intent;

import com.welbefen.kit.MessageOptionPopMenu;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.circle.MessageTopicChangeActivity;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

class MessageOptionListener implements com.welbefen.kit.MessageOptionListener {
  final MessagePO message;
  final MessageListView owner;

  @Override
  public void favOption() {
    MxKitUtils.toggleBookmark(owner.context,message,owner);
  }

  @Override
  public void removeTopicOption() {
    Intent intent = new Intent(owner.context, MessageTopicChangeActivity.class);
    // Page type 1 here and 0 in addTopicOption is the only difference between the two launches.
    // Both use request code 1, and both require the context to be an Activity.
    intent.putExtra("current_page_type", 1);
    intent.putExtra("message_key", message);
    ((Activity) owner.context).startActivityForResult(intent, 1);
  }

  @Override
  public void addTopicOption() {
    Intent intent = new Intent(owner.context, MessageTopicChangeActivity.class);
    intent.putExtra("current_page_type", 0);
    intent.putExtra("message_key", message);
    ((Activity) owner.context).startActivityForResult(intent, 1);
  }

  MessageOptionListener(MessageListView messageListView, MessagePO message) {
    this.owner = messageListView;
    this.message = message;
  }
}
