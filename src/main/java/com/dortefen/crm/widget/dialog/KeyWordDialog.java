package com.dortefen.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A dialog asking for one word (a category or a trade area name). The confirm button hands the
 * trimmed text on, unless it is empty or only spaces, which shows the matching tip instead.
 */
public class KeyWordDialog extends Dialog {

    private KeyWordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Told of a confirmed word or a cancel.
     */
    public interface Callback {
        void onSubmit(String content);

        void onCancel();

        void onNeutral();
    }

    /**
     * Told of a confirmed word or a cancel, and of a tap on the "什么是商圈？" link the dialog then
     * shows.
     */
    public interface OnConfirmListener {
        void onInputSubmitted(String keyWord);

        void dismissDialog();

        void openWhatIsOppCircle();
    }

    /**
     * Sets up a KeyWordDialog.
     */
    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;
        private String title;
        private String hint;
        private String emptyTip;
        private String blankTip;
        private String positiveText = "确定";
        private String negativeText = "取消";
        private Callback callback;
        private OnConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Shown when the confirm button is pressed with nothing typed.
         */
        public Builder setEmptyTip(String emptyTip) {
            this.emptyTip = emptyTip;
            return this;
        }

        /**
         * Shown when the confirm button is pressed with only spaces typed.
         */
        public Builder setBlankTip(String blankTip) {
            this.blankTip = blankTip;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public KeyWordDialog create() {
            final KeyWordDialog dialog = new KeyWordDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                root.addView(titleView);
            }
            final EditText input = new EditText(context);
            input.setSingleLine(true);
            input.setHint(hint);
            root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (confirmListener != null) {
                TextView link = new TextView(context);
                link.setText("什么是商圈？");
                link.setTextColor(Color.rgb(0x42, 0x91, 0xF0));
                link.setPadding(0, pad / 2, 0, pad / 2);
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmListener.openWhatIsOppCircle();
                    }
                });
                root.addView(link);
            }
            LinearLayout buttons = new LinearLayout(context);
            Button negative = new Button(context);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel();
                    } else if (confirmListener != null) {
                        confirmListener.dismissDialog();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            Button positive = new Button(context);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString();
                    if (text.length() == 0) {
                        tip(emptyTip);
                    } else if (text.trim().length() == 0) {
                        tip(blankTip != null ? blankTip : emptyTip);
                    } else if (callback != null) {
                        callback.onSubmit(text.trim());
                    } else if (confirmListener != null) {
                        confirmListener.onInputSubmitted(text.trim());
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        private void tip(String text) {
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
