package com.dortefen.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Asks for the summary note of a visit: the send button hands on the trimmed text, unless it is
 * empty or longer than the note may be, which shows the matching tip instead.
 */
public class ClientSumUpDialog extends Dialog {

    /**
     * The longest note the server takes.
     */
    static final int MAX_LENGTH = 200;

    private ClientSumUpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sets up a ClientSumUpDialog.
     */
    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private String emptyTip;
        private String errorTip;
        private String sendText = "发送";
        private InputDialogListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setEmptyTip(String emptyTip) {
            this.emptyTip = emptyTip;
            return this;
        }

        /**
         * Shown when the note is longer than 200 characters.
         */
        public Builder setErrorTip(String errorTip) {
            this.errorTip = errorTip;
            return this;
        }

        public Builder setSendText(String sendText) {
            this.sendText = sendText;
            return this;
        }

        public Builder setCallback(InputDialogListener callback) {
            this.callback = callback;
            return this;
        }

        public ClientSumUpDialog create() {
            ClientSumUpDialog dialog = new ClientSumUpDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);
            final EditText input = new EditText(context);
            input.setMinLines(3);
            root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onDialogCancelled();
                    }
                }
            });
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            Button send = new Button(context);
            send.setText(sendText);
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString().trim();
                    if (text.length() == 0) {
                        Toast.makeText(context, emptyTip, Toast.LENGTH_SHORT).show();
                    } else if (text.length() > MAX_LENGTH) {
                        Toast.makeText(context, errorTip, Toast.LENGTH_SHORT).show();
                    } else if (callback != null) {
                        callback.onDialogConfirmed(text);
                    }
                }
            });
            buttons.addView(send, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
