/*
 * Full-width, animated pop-up for the gesture password screen, offering relogin and cancel.
 * Tapping the menu's root view or the cancel button dismisses it, and so does pressing the menu
 * key while it is showing. The relogin button also calls back into GesturePasswordActivity, so the
 * context passed in must be that activity.
 */
package com.dortefen.crm.mx.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.crm.R;

public class GesturePasswordResetPopMenu extends PopupWindow {
    private View menuView = null;
    private TextView reloginButton = null;
    private TextView cancelButton = null;
    /**
     * Package-visible because ResetReloginClickListener casts it to GesturePasswordActivity.
     */
    Context context;

    public GesturePasswordResetPopMenu(Context context) {
        super(context);
        this.context = context;
        menuView = LayoutInflater.from(this.context).inflate(
                R.layout.gesture_password_reset_menu_layout, null);
        reloginButton = (TextView) menuView
                .findViewById(R.id.relogin_btn);
        cancelButton = (TextView) menuView
                .findViewById(R.id.cancel_btn);
        this.setContentView(menuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.popup_animation);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // An outside touch closes the window through the non-null background, as in the other
        // pop-up menus here.
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置菜单消失监听
        menuView.setClickable(true);
        menuView.setOnClickListener(new ResetMenuDismissListener(this));
        // The root must be focusable in touch mode to receive key events, which the key listener
        // below needs in order to catch the menu key.
        menuView.setFocusableInTouchMode(true);
        menuView.setOnKeyListener(new ResetMenuKeyListener(this));
        reloginButton.setOnClickListener(new ResetReloginClickListener(this));
        cancelButton.setOnClickListener(new ResetCancelClickListener(this));
    }
}
