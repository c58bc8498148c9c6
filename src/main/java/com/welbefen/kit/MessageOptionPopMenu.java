/*
 * Builds a full-width options popup for one MessagePO with favorite, add-topic, remove-topic and
 * cancel entries. The constructor reads the message once: it picks the favorite label from the
 * bookmark list and shows the remove-topic entry only when the thread has topics. Each option tap
 * forwards to the MessageOptionListener set through setListener, if there is one, and then
 * dismisses; cancel, a tap on the content view or the menu key only dismiss. Labels and visibility
 * are fixed at construction, so a changed message needs a new popup.
 */
package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.circle.MessagePO;

public class MessageOptionPopMenu extends PopupWindow {
    private Context mContext;
    private View contentView = null;
    MessageOptionListener listener = null;
    private TextView favButton = null;
    private TextView addTopicButton = null;
    private TextView removeTopicButton = null;
    private TextView cancelButton = null;

    /**
     * currentUserId is compared as text against the bookmark ids; messagePO, its item, its
     * bookmark holder and its thread must be non-null.
     */
    public MessageOptionPopMenu(Context context, int currentUserId, MessagePO messagePO) {
        super(context);
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.mx_message_option_menu_layout, null);
        favButton = (TextView) contentView.findViewById(R.id.fav_option);
        // The favorite label is the default; it flips to unfavorite only when the id list exists
        // and contains the user, e.g. user 42 matches the string "42".
        favButton.setText(R.string.mx_work_circle_message_item_fav);
        if (messagePO.getMessageItemPO().getBookmarked_by().getIds() != null) {
            if(messagePO.getMessageItemPO().getBookmarked_by().getIds().contains(String.valueOf(currentUserId))){
                favButton.setText(mContext.getString(R.string.mx_work_circle_message_item_unfav));
            }
        }
        addTopicButton = (TextView) contentView.findViewById(R.id.add_topic_option);
        removeTopicButton = (TextView) contentView.findViewById(R.id.remove_topic_option);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_btn);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.mx_popup_animation);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Gives the window a background so that outside touches can close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        contentView.setClickable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.setFocusableInTouchMode(true);
        // The menu key closes the popup only while it is showing; returning false lets other keys
        // reach further handlers.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU
                        && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option tolerates a missing listener and still dismisses the popup.
                if (listener != null) {
                    listener.favOption();
                }
                dismiss();
            }
        });

        addTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.addTopicOption();
                }
                dismiss();
            }
        });

        // A null or empty topic list hides the entry and removes its click handler, so the hidden
        // entry cannot call removeTopicOption.
        if (messagePO.getThreadVO().getTopics() != null && !messagePO.getThreadVO().getTopics().isEmpty()) {
            removeTopicButton.setVisibility(View.VISIBLE);
            removeTopicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.removeTopicOption();
                    }
                    dismiss();
                }
            });
        } else {
            removeTopicButton.setVisibility(View.GONE);
            removeTopicButton.setOnClickListener(null);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setListener(MessageOptionListener listener) {
        this.listener = listener;
    }

}
