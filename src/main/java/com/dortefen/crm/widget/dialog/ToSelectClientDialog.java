package com.dortefen.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user that the visit has no client yet and offers to pick one among the nearby
 * clients, or to cancel.
 */
public class ToSelectClientDialog extends Dialog {

    private ToSelectClientDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sets up a ToSelectClientDialog.
     */
    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private String content;
        private ActionDialogListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCallback(ActionDialogListener callback) {
            this.callback = callback;
            return this;
        }

        public ToSelectClientDialog create() {
            ToSelectClientDialog dialog = new ToSelectClientDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);
            TextView text = new TextView(context);
            text.setText(content);
            text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            text.setPadding(0, 0, 0, pad);
            root.addView(text);
            Button nearby = new Button(context);
            nearby.setText("选择附近客户");
            nearby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNearbyClick();
                    }
                }
            });
            root.addView(nearby);
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancelClick();
                    }
                }
            });
            root.addView(cancel);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
