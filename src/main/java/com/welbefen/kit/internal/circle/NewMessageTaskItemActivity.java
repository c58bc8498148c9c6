/*
 * Edits one task item: its content, a director person and a completion date. A "taskItemPO" extra
 * in the intent pre-fills all three; without it the screen starts empty, which is the add case.
 * The director is picked in another screen whose result arrives in onActivityResult under request
 * code 20 as "singleChoiceResult". Save, cancel, picking, clearing and date choice are each handed
 * to a separate listener, and the save listener gets the original item and its index.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.DateUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.DateTimePickerDialog;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.WBNewTaskItemPO;

public class NewMessageTaskItemActivity extends BaseActivity {

    private ImageButton backButton;
    private Button confirmButton;
    private TextView titleView;

    EditText contentEdit;

    DateTimePickerDialog selector;
    /**
     * Package-visible like the other fields so the listeners created with this activity can reach
     * it. Shown code sets it from the intent's item or from the picker result.
     */
    WBPersonPO director;
    TextView directorView;

    TextView dateView;

    private RelativeLayout directorLayout;

    private RelativeLayout dateLayout;


    String pendingText = null;
    /**
     * Holds the completion date in the "yyyy年M月d日" form that is shown in dateView.
     */
    String displayDate = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker closed without a result delivers null data, so the method returns early and the
        // current director is kept.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 20:

                //choose task director
                director = (WBPersonPO) data.getSerializableExtra("singleChoiceResult");

                if (director != null) {
                    directorView.setVisibility(View.VISIBLE);
                    directorView.setText(director.getName());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mx_new_message_task_item);

        backButton = (ImageButton) findViewById(R.id.title_left_button);
        confirmButton = (Button) findViewById(R.id.title_right_button);
        titleView = (TextView) findViewById(R.id.title_name);

        backButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.mx_ok);
        titleView.setText(R.string.mx_new_single_task_item);

        contentEdit = (EditText) findViewById(R.id.single_task_content);

        directorView = (TextView) findViewById(R.id.director);
        dateView = (TextView) findViewById(R.id.completed_date);
        dateLayout = (RelativeLayout) findViewById(R.id.single_task_completed_date);

        WBNewTaskItemPO item = (WBNewTaskItemPO) getIntent().getSerializableExtra("taskItemPO");

        // Defaults to 0 when no index was passed, as in the add case.
        final int index = getIntent().getIntExtra("taskItemIndex", 0);

        if (item != null) {
            contentEdit.setText(item.getTaskItemContent());
            // Puts the cursor after the existing content so editing continues at the end.
            contentEdit.setSelection(item.getTaskItemContent().length());

            director = item.getPerson();

            if (director != null) {
                directorView.setText(director.getName());
                directorView.setVisibility(View.VISIBLE);
            }

            // The item's stored completion date is re-formatted into the year-month-day form for
            // display.
            displayDate = DateUtils.formatDateString(item.getCompleteDate(),
                    "yyyy年M月d日");
            dateView.setText(displayDate);

        }

        // The item may be null here when a new task is being added.
        directorView.setOnLongClickListener(new TaskPersonClearLongClickListener(NewMessageTaskItemActivity.this, item));

        backButton.setOnClickListener(new TaskItemCancelClickListener(NewMessageTaskItemActivity.this));

        directorLayout = (RelativeLayout) findViewById(R.id.single_task_director);
        directorLayout.setOnClickListener(new TaskPersonPickClickListener(NewMessageTaskItemActivity.this));


        confirmButton.setOnClickListener(new TaskItemSaveClickListener(NewMessageTaskItemActivity.this, item, index));

        dateLayout.setOnClickListener(new TaskDueDateClickListener(NewMessageTaskItemActivity.this));


    }
}
