package com.dortefen.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.crm.R;

import java.io.Serializable;

/**
 * 简单的提示对话框：标题、内容和最多三个按钮，按钮的点击回调给目标 Fragment 或所在的 Activity
 *
 */
public class SimpleDialogFragment extends DialogFragment {

    /**
     * 构建时设置的请求码，在按钮的回调中区分对话框
     */
    int requestCode;

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager, SimpleDialogFragment.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A target fragment's request code wins over the one in the arguments.
        requestCode = getTargetFragment() != null ? getTargetRequestCode()
                : args.getInt("request_code", 0);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(args.getBoolean("cancelable_oto", true));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        setText(titleView, args.getString("title"));
        TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
        setText(messageView, args.getCharSequence("message"));

        setButton((Button) view.findViewById(R.id.dialog_positive_button), args.getString("positive_button"),
                new PositiveButtonListener(this));
        setButton((Button) view.findViewById(R.id.dialog_negative_button), args.getString("negative_button"),
                new NegativeButtonListener(this));
        setButton((Button) view.findViewById(R.id.dialog_neutral_button), args.getString("neutral_button"),
                new NeutralButtonListener(this));
        return view;
    }

    private void setText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    private void setButton(Button button, String text, View.OnClickListener listener) {
        if (text == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setOnClickListener(listener);
        }
    }

    /**
     * 按钮的监听器：目标 Fragment 优先，其次是所在的 Activity，都没有实现时为 null
     */
    DialogButtonListener getButtonListener() {
        Fragment target = getTargetFragment();
        if (target instanceof DialogButtonListener) {
            return (DialogButtonListener) target;
        }
        if (getActivity() instanceof DialogButtonListener) {
            return (DialogButtonListener) getActivity();
        }
        return null;
    }

    Serializable getSerializableTag() {
        return getArguments() != null ? getArguments().getSerializable("tag") : null;
    }
}
