/*
 * Shows a single text editor for a follow-up's detail text on the same layout as the subject
 * screen, with that layout's date label hidden. onCreate inflates the layout and wires the title
 * bar's close and save buttons to listener objects that are given this activity. It then focuses
 * the editor and schedules a runnable 100 ms later. isSubjectValid is the non-blank check on the
 * entered text.
 */
package com.dortefen.crm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dortefen.crm.R;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.MisTitleBar;

public class FollowDetailActivity extends BaseActivity{
    private MisTitleBar titleBar;
    EditText subjectEdit;

    /**
     * Each title-bar listener is constructed with this activity as its only argument.
     */
    private void initTitleBar() {
        titleBar = getTitleBar();
        titleBar.setRightTxtBtnVisiable(true);
        titleBar.setTitleText("跟进详情");
        titleBar.setRightBtnTxt("保存");
        titleBar.setLeftBtnListener(new FollowDetailCloseListener(this));
        titleBar.setRightTxtBtnListener(new FollowDetailSaveListener(this));
    }

    /**
     * The text is trimmed before the test, so input of only spaces counts as empty: "  " becomes
     * "", a toast is shown and false is returned.
     */
    protected boolean isSubjectValid() {
        if (TextUtils.isEmpty(subjectEdit.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "请输入跟进详情", false);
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
        subjectEdit.requestFocus();
        subjectEdit.setFocusable(true);
        subjectEdit.setFocusableInTouchMode(true);
        // The Handler is created on the main thread inside onCreate, so the runnable runs there
        // about 100 ms later.
        new Handler().postDelayed(new FollowDetailShowInputRunnable(this), 100);
        findViewById(R.id.date_txt).setVisibility(View.GONE);
    };
}
