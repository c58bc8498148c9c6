/*
 * Edits one poll option's text. When the intent carries a "pollItemPO" extra, the text is
 * pre-filled for editing; without it the screen starts empty for a new option. Save and cancel go
 * to separate listeners, and the save listener gets the item and its index so the caller can
 * replace the right entry.
 */
package com.welbefen.kit.internal.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.circle.WBVoteOptionPO;

public class NewMessagePollItemActivity extends BaseActivity {

    private ImageButton backButton;
    private Button confirmButton;
    private TextView titleView;

    EditText contentEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mx_new_message_poll_item);

        backButton = (ImageButton) findViewById(R.id.title_left_button);
        confirmButton = (Button) findViewById(R.id.title_right_button);
        titleView = (TextView) findViewById(R.id.title_name);

        backButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.mx_ok);
        titleView.setText(R.string.mx_new_single_poll_item);

        contentEdit = (EditText) findViewById(R.id.poll_item_content);

        WBVoteOptionPO item = (WBVoteOptionPO) getIntent().getSerializableExtra("pollItemPO");

        // Defaults to 0 when no index was passed, as happens when a new option is being added.
        final int index = getIntent().getIntExtra("pollItemIndex", 0);


        if (item != null) {
            contentEdit.setText(item.getName());
            // Puts the cursor after the existing text so typing continues at the end.
            contentEdit.setSelection(item.getName().length());

        }

        backButton.setOnClickListener(new PollItemCancelClickListener(NewMessagePollItemActivity.this));

        // The item may be null here, which is the add case.
        confirmButton.setOnClickListener(new PollItemSaveClickListener(NewMessagePollItemActivity.this, item, index));


    }

}
