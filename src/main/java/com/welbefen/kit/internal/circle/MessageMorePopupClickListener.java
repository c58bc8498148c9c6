/*
 * Builds the floating action menu beside a tapped view in the message detail screen and shows it.
 * It inflates the popup layout and stores its label and four containers in the activity's fields.
 * It wires each container to one of four listeners that reach back through this object. It keeps
 * the window in activity.popupWindow so those listeners can dismiss it, and the label switches to
 * unlike when the current identity's id is among the message's liker ids.
 */
package com.welbefen.kit.internal.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.R;
import com.welbefen.kit.SimplePopupWindow;

class MessageMorePopupClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;

    MessageMorePopupClickListener(MessageDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        View popupView = LayoutInflater.from(activity).inflate(R.layout.mx_reply_popupwindow, null);

        activity.placeholderText = (TextView) popupView.findViewById(R.id.like);

        activity.headerLayout = (LinearLayout) popupView.findViewById(R.id.more_container);
        activity.footerLayout = (LinearLayout) popupView.findViewById(R.id.like_container);
        activity.contentLayout = (LinearLayout) popupView.findViewById(R.id.share_container);
        activity.bottomLayout = (LinearLayout) popupView.findViewById(R.id.comment_container);

        activity.placeholderText.setText(R.string.mx_work_circle_message_item_like);

        // Liker ids are compared as strings, so the identity id is converted with String.valueOf;
        // a null id list keeps the like label.
        if (activity.message.getMessageItemPO().getLiked_by().getIds() != null

        && activity.message.getMessageItemPO().getLiked_by().getIds().contains(String.valueOf(activity.userAccount.getCurrentIdentity().getId()))) {
            activity.placeholderText.setText(R.string.mx_work_circle_message_item_unlike);
        }

        activity.headerLayout.setOnClickListener(new MessageMoreOptionClickListener(MessageMorePopupClickListener.this));
        activity.footerLayout.setOnClickListener(new MessageFavClickListener(MessageMorePopupClickListener.this));
        activity.contentLayout.setOnClickListener(new MessageShareClickListener(MessageMorePopupClickListener.this));
        activity.bottomLayout.setOnClickListener(new MessageReplyClickListener(MessageMorePopupClickListener.this));

        activity.popupWindow = new SimplePopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.setTouchable(true);
        activity.popupWindow.setFocusable(true);

        // The view is measured with unspecified specs because it isn't attached yet, which gives
        // its natural size for the offsets below.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = popupView.getMeasuredHeight();
        // A negative x offset moves the popup left of the anchor's left edge by its full measured
        // width plus the padding dimension, so it sits beside the anchor.
        int xoff = -popupView.getMeasuredWidth() - (int) (activity.getResources().getDimension(R.dimen.mx_reply_popupwindow_padding)) ;
        int yoff = -view.getHeight() / 2;
        // For a popup taller than the anchor, the offset centres it vertically. With a popup of
        // 120 and an anchor of 80, yoff = -120 + 20 = -100, so the popup starts 20 above the
        // anchor's top and ends 20 below its bottom.
        if (popupHeight > view.getHeight()) {
            yoff = -popupHeight + (popupHeight - view.getHeight()) / 2;
        }

        activity.popupWindow.showAsDropDown(view, xoff, yoff);
        activity.popupWindow.update();
    }
}
