/*
 * Shows a full-width confirmation popup with a delete button and a cancel button, both inflated
 * from one layout. The constructor wires all behaviour: a tap on the delete button calls the
 * registered ConfirmListener and then dismisses, while cancel, a tap on the content view or the
 * menu key only dismiss. setListener supplies the callback and setTitle changes the delete
 * button's text.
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

public class ConfirmPopMenu extends PopupWindow {
    private View contentView = null;
    /**
     * Package-private; set through setListener and read each time the delete button is tapped.
     */
    ConfirmListener listener = null;
    private TextView deleteButton = null;
    private TextView cancelButton = null;
    private Context mContext;

    public ConfirmPopMenu(Context context) {
        super(context);
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.mx_work_circle_menu_layout, null);
        deleteButton = (TextView) contentView.findViewById(R.id.delete_btn);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_btn);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.mx_popup_animation);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // A non-null background, together with setOutsideTouchable, lets touches outside the popup
        // close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        contentView.setClickable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Touch-mode focus lets the content view receive key events, so the key listener below can
        // catch the menu key.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The menu key is consumed only when it closes a showing popup; returning false
                // passes every other key on.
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
                // The callback runs before dismiss, so it still sees the popup showing.
                listener.updateDataAfterChange();
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Despite the method's name, only the delete button's label changes; resId must be a string
     * resource.
     */
    public void setTitle(int resId) {
        deleteButton.setText(resId);
    }

    public interface ConfirmListener
    {

        public abstract void updateDataAfterChange();
    }
}
