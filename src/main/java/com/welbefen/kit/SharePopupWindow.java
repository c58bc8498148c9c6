package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The web page's top-right menu. Each item closes it and sends the handler its number: 0 share to
 * a chat, 1 share to the circle, 2 copy the link, 3 open in the browser.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final int[] ITEMS = {R.id.btn_shareto_conversation, R.id.btn_shareto_circle,
            R.id.btn_copy_link, R.id.btn_open_browser};

    private Handler handler;

    public SharePopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.mx_webview_top_right_menu, null);
        for (int id : ITEMS) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        for (int i = 0; i < ITEMS.length; i++) {
            if (ITEMS[i] == v.getId() && handler != null) {
                handler.sendEmptyMessage(i);
            }
        }
    }
}
