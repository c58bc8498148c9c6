/*
 * Pop-up menu for the main screen's top-right corner with three entries: new conversation, add
 * contact and new circle message. It inflates its layout, sizes the window to its content and
 * closes on an outside touch. Each entry gets its own listener, built with this menu. The
 * ChatManager is fetched once from the shared engine and kept with the context in package-visible
 * fields, which the listener classes in this package can read.
 */
package com.dortefen.crm.mx.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.ui.chat.ChatManager;
import com.dortefen.crm.R;

public class SystemMainTopRightPopMenu extends PopupWindow {
    private View menuView = null;
    Context context;
    ChatManager chatManager;
    private LinearLayout newConversationButton;
    private LinearLayout addContactButton;
    private LinearLayout newCircleMessageButton;

    public SystemMainTopRightPopMenu(Context context) {
        super(context);
        this.context = context;
        chatManager = MXUIEngine.getInstance().getChatManager();
        menuView = LayoutInflater.from(this.context).inflate(
                R.layout.system_top_right_menu, null);
        this.setContentView(menuView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // On older Android versions an outside touch closes a PopupWindow only when it has a
        // background, which explains the empty BitmapDrawable.
        this.setBackgroundDrawable(new BitmapDrawable());
        newConversationButton = (LinearLayout) menuView
                .findViewById(R.id.btn_new_conversation);
        // Each listener receives this menu rather than the context, so both fields above must be
        // set before this point.
        newConversationButton.setOnClickListener(new NewChatClickListener(this));
        addContactButton = (LinearLayout) menuView
                .findViewById(R.id.btn_add_contact);
        addContactButton.setOnClickListener(new AddContactsClickListener(this));
        newCircleMessageButton = (LinearLayout) menuView
                .findViewById(R.id.btn_new_circle_message);
        newCircleMessageButton.setOnClickListener(new ShareToCircleClickListener(this));
    }
}
