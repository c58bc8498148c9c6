package com.welbefen.kit.internal.common.view;

import android.widget.TextView;

/**
 * 定义文本、表情、链接、活动的鼠标单击事件接口
 *
 */
public interface TextClickListener {

    /**
     * 单击事件的回调接口
     *
     * @param textView
     *            点击的控件
     */
    void onTextClick(TextView textView);
}
