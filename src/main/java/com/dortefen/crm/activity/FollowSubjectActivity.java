/*
 * Edits a follow-up subject line on the same layout as the detail screen, but fills the date label
 * with today's short date instead of hiding it. onCreate sets up the title bar with close and save
 * listeners that are given this activity. It then focuses the editor and posts a runnable to the
 * main thread after 100 ms. isSubjectValid rejects blank text with a toast.
 */
package com.dortefen.crm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.widget.dialog.DialogButtonListener;

public class FollowSubjectActivity extends BaseActivity implements DialogButtonListener {

    private MisTitleBar titleBar;
    EditText subjectEdit;

    private void initTitleBar() {
        titleBar = getTitleBar();
        titleBar.setRightTxtBtnVisiable(true);
        titleBar.setTitleText("跟进主题");
        titleBar.setRightBtnTxt("保存");
        titleBar.setLeftBtnListener(new FollowSubjectCloseListener(this));
        titleBar.setRightTxtBtnListener(new FollowSubjectSaveListener(this));
    }

    /**
     * Whitespace-only input trims to "" and is rejected, so only text with at least one non-space
     * character returns true.
     */
    protected boolean isSubjectValid() {
        if (TextUtils.isEmpty(subjectEdit.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "请输入跟进主题", false);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_view_crm_follow_up_25_subject);
        initTitleBar();
        subjectEdit = (EditText) findViewById(R.id.subject_edit);
        ((TextView) findViewById(R.id.date_txt)).setText(DateUtil.getTodayShortDate());
        subjectEdit.requestFocus();
        subjectEdit.setFocusable(true);
        subjectEdit.setFocusableInTouchMode(true);
        new Handler().postDelayed(new FollowSubjectShowInputRunnable(this), 100);
    };
}
