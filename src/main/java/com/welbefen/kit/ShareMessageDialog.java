/*
 * Shows a full-width share popup with chat, circle and cancel entries. The constructor inflates
 * the layout and wires each entry: share taps call the matching ShareAction method when one is set
 * through setShareAction, then dismiss; cancel, a tap on the content view or the menu key only
 * dismiss. The fields are declared at the end of the class but are all assigned in the
 * constructor.
 */
package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ShareMessageDialog extends PopupWindow
{

    public ShareMessageDialog(final Context context)
    {
        super(context);
        contentView = null;
        listener = null;
        shareToChatButton = null;
        shareToCircleButton = null;
        cancelButton = null;
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.mx_share_menu_layout, null);
        shareToChatButton = (TextView)contentView.findViewById(R.id.share_to_chat);
        shareToCircleButton = (TextView)contentView.findViewById(R.id.share_to_circle);
        cancelButton = (TextView)contentView.findViewById(R.id.cancel_btn);
        setContentView(contentView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        setWidth(-1);
        setHeight(-2);
        setAnimationStyle(R.style.mx_popup_animation);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // A background drawable lets touches outside the popup close it.
        setBackgroundDrawable(new BitmapDrawable());
        contentView.setClickable(true);
        contentView.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                dismiss();
            }
        });
        // Touch-mode focus lets the content view receive the key events that the listener below
        // handles.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new android.view.View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // The menu key closes the popup only while it is showing.
                if (keyCode == KeyEvent.KEYCODE_MENU && isShowing())
                {
                    dismiss();
                    return true;
                } else
                {
                    return false;
                }
            }


        });
        shareToChatButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                // A missing ShareAction is skipped; the popup still closes.
                if (listener != null)
                    listener.onShareToChat();
                dismiss();
            }


        });
        shareToCircleButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                if (listener != null)
                    listener.onShareToCircle();
                dismiss();
            }


        });
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                dismiss();
            }


        });
    }

    /**
     * Can be called before or after showing, since the listeners read the field at tap time.
     */
    public void setShareAction(ShareAction shareAction)
    {
        listener = shareAction;
    }

    private View contentView;
    /**
     * Null until setShareAction; read on each share tap.
     */
    ShareAction listener;
    private TextView shareToChatButton;
    private TextView shareToCircleButton;
    private TextView cancelButton;
    private Context mContext;
}
