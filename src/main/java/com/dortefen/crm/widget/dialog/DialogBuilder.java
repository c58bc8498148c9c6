package com.dortefen.crm.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.Serializable;

/**
 * Builds and shows a dialog fragment of the given class: the subclass supplies its arguments;
 * this adds the request code (or target fragment), the extra handed back to the button
 * callbacks, and whether it cancels.
 */
public abstract class DialogBuilder {

    protected final Context context;
    protected final FragmentManager fragmentManager;
    protected final Class<? extends DialogFragment> fragmentClass;

    private Fragment targetFragment;
    private int requestCode;
    private boolean cancelable = true;
    private boolean cancelableOnTouchOutside = true;
    private boolean contentClickable = true;
    private Serializable extra;

    protected DialogBuilder(Context context, FragmentManager fragmentManager, Class fragmentClass) {
        this.context = context.getApplicationContext();
        this.fragmentManager = fragmentManager;
        this.fragmentClass = fragmentClass;
    }

    protected abstract DialogBuilder self();

    /**
     * The dialog's own arguments.
     */
    protected abstract Bundle prepareArguments();

    public abstract DialogBuilder setPositiveButtonText(String text);

    public abstract DialogBuilder setNegativeButtonText(String text);

    /**
     * The code the button callbacks receive, so one screen can tell its dialogs apart.
     */
    public DialogBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return self();
    }

    /**
     * Makes the fragment the receiver of the button callbacks, with this request code.
     */
    public DialogBuilder setTargetFragment(Fragment targetFragment, int requestCode) {
        this.targetFragment = targetFragment;
        this.requestCode = requestCode;
        return self();
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public DialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return self();
    }

    public DialogBuilder setContentClickable(boolean contentClickable) {
        this.contentClickable = contentClickable;
        return self();
    }

    /**
     * Data handed back with the button callbacks, in place of the tag.
     */
    public DialogBuilder setData(Serializable data) {
        this.extra = data;
        return self();
    }

    public DialogFragment create() {
        Bundle args = prepareArguments();
        if (extra != null) {
            args.putSerializable("tag", extra);
        }
        args.putBoolean("cancelable_oto", cancelableOnTouchOutside);
        args.putBoolean("content_clickable", contentClickable);
        if (targetFragment == null) {
            args.putInt("request_code", requestCode);
        }
        DialogFragment fragment = (DialogFragment) Fragment.instantiate(context, fragmentClass.getName(), args);
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, requestCode);
        }
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public DialogFragment show() {
        DialogFragment fragment = create();
        fragment.show(fragmentManager, fragmentClass.getSimpleName());
        return fragment;
    }

    /**
     * Like show, but also when the screen's state is already saved (the dialog is then lost if
     * the screen is re-created).
     */
    public DialogFragment showAllowingStateLoss() {
        DialogFragment fragment = create();
        fragmentManager.beginTransaction().add(fragment, fragmentClass.getSimpleName()).commitAllowingStateLoss();
        return fragment;
    }
}
