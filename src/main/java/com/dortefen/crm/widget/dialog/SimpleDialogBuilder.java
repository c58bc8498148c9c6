/*
 * Fluent builder for a simple dialog fragment with a title, a message, up to three button labels
 * and a serializable tag. The setters only store values; prepareArguments turns them into the
 * argument bundle. It adds a default positive label when neither a positive nor a negative label
 * is set. Several overrides only call the parent and return the base DialogBuilder type, so a
 * chain continued after them cannot reach this class's own setters without a cast.
 */
package com.dortefen.crm.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dortefen.crm.R;

import java.io.Serializable;

/**
 * SimpleDialog 的构建器
 *
 */
public class SimpleDialogBuilder extends DialogBuilder {

    /**
     * 弹出框的标题
     */
    private String title;

    /**
     * 弹出框中的 TextView 中显示的内容
     */
    private CharSequence message;

    /**
     * 正面按钮、反面按钮、中间按钮上显示的文本
     */
    private String positiveButton;
    private String negativeButton;
    private String neutralButton;

    /**
     * 用于在按钮的回调中标识的数据
     */
    private Serializable tag;

    /**
     * 是否设置一个默认的正面按钮
     */
    private boolean defaultPositive = true;

    protected SimpleDialogBuilder(Context context, FragmentManager fragmentManager, Class fragmentClass) {
        super(context, fragmentManager, fragmentClass);
    }

    @Override
    protected DialogBuilder self() {
        // Hands the base class this same instance through asBuilder.
        return asBuilder();
    }

    @Override
    public DialogBuilder setRequestCode(int requestCode) {
        return super.setRequestCode(requestCode);
    }

    @Override
    public DialogBuilder setTargetFragment(Fragment targetFragment, int requestCode) {
        return super.setTargetFragment(targetFragment, requestCode);
    }

    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        return super.setCancelable(cancelable);
    }

    public SimpleDialogBuilder setTag(Serializable tag) {
        this.tag = tag;
        return this;
    }

    public SimpleDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public SimpleDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected Bundle prepareArguments() {
        // Applies only while defaultPositive is true and no positive or negative label is set; a
        // neutral label alone does not prevent it. The default is written into the field, so a
        // second call sees it as already set.
        if (defaultPositive) {
            if (positiveButton == null && negativeButton == null) {
                positiveButton = context.getString(R.string.positive_button);
            }
        }

        // Each unset field is stored under its key as null; the tag must be Serializable to go
        // into the bundle.
        Bundle arguments = new Bundle();
        arguments.putCharSequence("message", message);
        arguments.putString("title", title);
        arguments.putString("positive_button", positiveButton);
        arguments.putString("negative_button", negativeButton);
        arguments.putString("neutral_button", neutralButton);
        arguments.putSerializable("tag", tag);

        return arguments;
    }

    @Override
    public DialogBuilder setContentClickable(boolean contentClickable) {
        return super.setContentClickable(contentClickable);
    }

    /**
     * Resolves the string resource at once through the builder's context.
     */
    public SimpleDialogBuilder setPositiveButton(int exId) {
        this.positiveButton = context.getString(exId);
        return this;
    }

    public SimpleDialogBuilder setPositiveButtonText(String text) {
        this.positiveButton = text;
        return this;
    }

    @Override
    public DialogFragment create() {
        return super.create();
    }

    public SimpleDialogBuilder setNegativeButtonText(String text) {
        this.negativeButton = text;
        return this;
    }

    /**
     * Inverted flag: passing true turns the default positive button off, and false turns it back
     * on.
     */
    public SimpleDialogBuilder setNoDefaultPositive(boolean isDefault) {
        this.defaultPositive = !isDefault;
        return this;
    }

    /**
     * Resolves the string resource at once through the builder's context.
     */
    public SimpleDialogBuilder setNegativeButton(int exId) {
        this.negativeButton = context.getString(exId);
        return this;
    }

    @Override
    public DialogFragment show() {
        return super.show();
    }

    protected SimpleDialogBuilder asBuilder() {
        return this;
    }
}
