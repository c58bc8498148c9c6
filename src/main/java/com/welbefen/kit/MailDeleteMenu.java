package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.mail.entity.MailThread;

/**
 * Bottom popup offering to delete one mail thread; the thread is fixed when the popup is
 * constructed.
 */
public class MailDeleteMenu extends PopupWindow {
    private View contentView = null;
    Callback listener = null;
    private TextView deleteButton = null;
    private TextView cancelButton = null;
    Context mContext;

    public MailDeleteMenu(final Context context, final MailThread currentMailThread) {
        super(context);
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.mx_mail_thread_menu_layout, null);
        deleteButton = (TextView) contentView.findViewById(R.id.delete_btn);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_btn);
        this.setContentView(contentView);
        // Full width, and the height of the content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setAnimationStyle(R.style.mx_popup_animation);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        contentView.setClickable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The content view must take focus for the key listener below to see the menu key.
        contentView.setFocusableInTouchMode(true);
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
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MxKitUtils.setMailThreadListRefresh(context);
                LocalDataManager localDataManager = LocalDataManager.getInstance(context);
                localDataManager.deleteMailThread(currentMailThread.getId());
                // Read only after the delete, so the summary never shows the removed thread; null
                // when no threads remain.
                MailThread next = localDataManager.getLatestMailThread(currentMailThread.getCurrent_user_id());
                Conversation conversation = buildConversation(context, currentMailThread.getCurrent_user_id(), next);
                // Rebuilt on every delete, including when the mailbox has just become empty.
                localDataManager.upsertConversation(conversation, false);
                MxKitUtils.setConversationRefresh(context);
                dismiss();
                // The listener is optional and runs only after the popup is gone.
                if (listener != null) {
                    listener.updateDataAfterChange();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    // Builds the mailbox conversation entry, summarizing the given latest thread (or an empty-mailbox text).
    final Conversation buildConversation(Context context, int user_id, MailThread next) {
        Conversation c = new Conversation();
        // Fixed id, so every entry built here carries the same conversation id.
        c.setConversation_id(-9991);
        c.setConversation_name(context.getResources().getString(R.string.mx_mail_box_name));
        c.setLast_msg_system("false");
        c.setLast_msg_att_catalog("text_message");
        c.setTop_at("");
        c.setMulti_user("false");
        c.setAvatar_url("/photos/email");
        c.setDisplay_order(0);
        c.setState(1);
        c.setCreator_id(user_id);
        c.setCurrent_user_id(user_id);
        c.setInterlocutor_user_ids(String.valueOf(user_id));
        if (next != null) {
            c.setLast_msg_sender_id(next.getLast_sender_id());
            // A null or other sender type takes the prefixed form: sender name N and subject S
            // give "N：S" with a full-width colon.
            if ("user".equals(next.getLast_sender_type())) {
                c.setLast_msg_text(next.getSubject());
            } else {
                c.setLast_msg_text(next.getLast_sender_name() + "：" + next.getSubject());
            }
        } else {
            c.setLast_msg_text("暂时没有新邮件");
            c.setLast_msg_sender_id(user_id);
        }
        return c;
    }

    public void setCallback(Callback listener) {
        this.listener = listener;
    }

    /**
     * MailDeleteMenu calls this after a deletion is stored and the popup is dismissed.
     */
    public interface Callback
    {

        public abstract void updateDataAfterChange();
    }
}
