/*
 * Runs the screen for writing a reply to a circle message: text with smileys and @mentions, plus
 * attachments shown as rows in `attachmentColumn`. `onCreate` reads the reply target from the
 * intent and restores a saved draft for the current identity. `onPause` saves the text again. The
 * smiley panel is a `ViewPager` of grid pages with a blank page at each end, and a row of dots
 * that `updateDots` keeps in step with the pager. Upload progress arrives per `FileUploadState`.
 * `appendUploadedIds` receives the uploaded IDs and sends the reply through
 * `MessageService.replyMessage` with the reply-target fields from the intent.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.MessageService;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.SmileyGridAdapter;
import com.welbefen.kit.SmileyManager;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.ViewPagerAdapter2;
import com.welbefen.kit.FileUploadState;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.ConversationSmiley;
import com.welbefen.kit.internal.common.view.ConversationEditText;
import com.welbefen.kit.internal.common.view.ImageViewColumn;
import com.welbefen.kit.internal.common.view.NewMessageBottomBar;

import java.util.ArrayList;
import java.util.List;

public class MessageReplyActivity extends NewMessageBottomBarActivity
{
    private TextView titleView;

    private ImageButton leftButton;

    private Button rightButton;

    ConversationEditText editText;

    ImageViewColumn attachmentColumn;

    /**
     * Read from the "replied_to_id" extra and passed unchanged to `replyMessage`.
     */
    private String repliedToId;

    private String taskItemId;

    /**
     * Used only to build the edit-text hint, while `replyToUser` is what gets sent with the reply.
     */
    private String replyToName;

    private String replyToUser;

    private MessageService replySender;

    private NewMessageBottomBar bottomBar;

    private LinearLayout smileyLayout = null;

    LinearLayout smileyPanel = null;

    ViewPager smileyPager = null;

    private LinearLayout smileyDots = null;

    int currentPage = 0;

    /**
     * Holds one transparent page, then one grid per smiley page, then another transparent page, so
     * index 1 is the first real grid.
     */
    private List<View> pageViews = new ArrayList<View>();

    List<SmileyGridAdapter> smileyAdapters = null;

    List<ImageView> dotViews = null;

    /**
     * Read from the "send_group_key" extra and handed to the bottom bar in `onCreate`.
     */
    private GroupPO sendGroup = null;

    /**
     * `onResume` sets this back to true, so a false value only skips the draft save of the next
     * `onPause`.
     */
    boolean shouldSaveDraft = true;

    /**
     * Stays -1 when there is no current identity, which turns off both draft restore and draft
     * save.
     */
    int identityId = -1;

    /**
     * One listener instance serves both title buttons.
     */
    View.OnClickListener clickListener = new MessageReplyTitleClickListener(this);

    /**
     * Init smiley panel.
     */
    private void initSmileyPanel()
    {
        smileyPanel = (LinearLayout) findViewById(R.id.message_smiley_panel);
        smileyPager = (ViewPager) findViewById(R.id.smiley_panel_flipper);
        smileyDots = (LinearLayout) findViewById(R.id.smiley_panel_dot);
        // Blank page placed before the grids; a second blank page is added after the loop.
        View lastView = new View(this);
        lastView.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(lastView);
        // Each inner list of the smiley manager's pages becomes one `GridView` page with its own
        // adapter, kept in `smileyAdapters`.
        List<List<ConversationSmiley>> smileyLists = SmileyManager.getInstance(this).smileyPages;
        smileyAdapters = new ArrayList<SmileyGridAdapter>();
        for (int i = 0; i < smileyLists.size(); i++)
        {
            GridView view = new GridView(this);
            SmileyGridAdapter adapter = new SmileyGridAdapter(this, smileyLists.get(i));
            view.setAdapter(adapter);
            smileyAdapters.add(adapter);
            view.setOnItemClickListener(new MessageReplySmileyItemListener(this));
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
        View firstView = new View(this);
        firstView.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(firstView);
        dotViews = new ArrayList<ImageView>();
        // One dot per page, blanks included. With 3 smiley pages, `pageViews` has 5 entries, dots
        // 0 and 4 are hidden, and dots 1 to 3 show.
        for (int i = 0; i < pageViews.size(); i++)
        {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.mx_d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            smileyDots.addView(imageView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1)
            {
                imageView.setVisibility(View.GONE);
            }
            // Dot 1 starts highlighted to match the pager opening on page 1.
            if (i == 1)
            {
                imageView.setBackgroundResource(R.drawable.mx_d2);
            }
            dotViews.add(imageView);
        }
        ViewPagerAdapter2 adapter = new ViewPagerAdapter2(pageViews);
        smileyPager.setAdapter(adapter);
        // Opens on the first grid rather than the leading blank page.
        smileyPager.setCurrentItem(1);
        currentPage = 0;
        smileyPager.setOnPageChangeListener(new MessageReplySmileyPageListener(this));
    }

    /**
     * Sets the progress label of every attachment row to "OK"; does nothing when the column has no
     * children.
     */
    public void markAllUploadsDone()
    {
        int cnt = attachmentColumn.getChildCount();
        if (cnt != 0)
        {
            for (int i = 0; i < cnt; i++)
            {
                RelativeLayout itemLayout = (RelativeLayout) attachmentColumn.getChildAt(i);
                if (itemLayout != null)
                {
                    // Expects each row to be a `RelativeLayout` containing an `upload_progress`
                    // `TextView`.
                    TextView progressTV = (TextView) itemLayout.findViewById(R.id.upload_progress);
                    progressTV.setVisibility(View.VISIBLE);
                    progressTV.setText("OK");
                }
            }
            attachmentColumn.invalidate();
        }
    }

    @Override
    public void removeAttachment(int index)
    {
        // `index` is a child position in the column; the bottom bar's count is taken from the
        // children left afterwards.
        this.attachmentColumn.removeViewAt(index);
        bottomBar.setAttachmentCount(this.attachmentColumn.getChildCount());
    }

    /**
     * Update attachment upload progress.
     */
    @Override
    public void updateAttachProgress(FileUploadState state)
    {
        // The state's index in `getAttachments()` is used as the row index, so that list and the
        // column must stay in the same order. An index of -1 makes `getChildAt` return null, and
        // the update is skipped.
        int pos = getAttachments().indexOf(state);
        RelativeLayout itemLayout = (RelativeLayout) attachmentColumn.getChildAt(pos);
        if (itemLayout != null)
        {
            String text;
            TextView progressTV = (TextView) itemLayout.findViewById(R.id.upload_progress);
            progressTV.setVisibility(View.VISIBLE);

            // Progress 42 shows "42%"; 100 or more shows "OK".
            if (state.getProgress() >= 100)
            {
                text = "OK";
            }
            else
            {
                text = state.getProgress() + "%";
            }

            progressTV.setText(text);
            progressTV.invalidate();
        }
    }

    @Override
    public void appendUploadedIds(ArrayList<String> uploadIDs)
    {
        // The base class handles the IDs before the reply is sent.
        super.appendUploadedIds(uploadIDs);
        String text = editText.getText().toString().trim();
        // The send is refused only when the trimmed text is empty and there are also no uploaded
        // IDs. Whitespace-only text with one upload still sends, with an empty string as the text.
        if (text.length() == 0 && (uploadIDs == null || uploadIDs.isEmpty()))
        {
            MxKitUtils.showToastText(MessageReplyActivity.this, "请输入发送内容", Toast.LENGTH_SHORT);
        }
        else
        {
            // Sends the trimmed text with the upload IDs and the reply-target fields. The callback
            // gets this activity and two display strings.
            this.replySender.replyMessage(text, uploadIDs, repliedToId, taskItemId, replyToUser, new MessageReplySubmitCallback(MessageReplyActivity.this,
                                                                                                                               this,
                                                                                                                               true,
                                                                                                                               "提示",
                                                                                                                               "正在处理"));
        }
    }

    @Override
    public void onPersonsSelected(List<WBPersonPO> persons)
    {
        // Builds one string such as " @Ann @Bo " for persons Ann and Bo. It is inserted at the
        // cursor when the cursor lies inside the text. A cursor of -1 or one at the end appends
        // the string instead.
        int cursorPos = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        String visibleName;
        visibleName = "";
        for (WBPersonPO person : persons)
        {
            visibleName += " @" + person.getName();
        }
        visibleName += " ";
        if (cursorPos >= 0 && cursorPos < editable.length())
        {
            editable.insert(cursorPos, visibleName);
        }
        else
        {
            editable.append(visibleName);
        }
        Handler handler;
        handler = new Handler(getMainLooper());
        // Posts a runnable to the main looper to run 200 ms after the insertion.
        handler.postDelayed(new MessageReplyShowInputRunnable(this), 200);
    }

    @Override
    protected void onPause()
    {
        // The trimmed text is saved even when it is empty, whenever an identity exists and saving
        // is enabled.
        String text = editText.getText().toString().trim();
        if (identityId != -1 && shouldSaveDraft == true)
        {
            MxKitUtils.saveCircleReplyDraft(MessageReplyActivity.this, text, identityId);
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        this.shouldSaveDraft = true;
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // The exit prompt appears only when attachments are present; typed text alone lets Back
        // proceed at once.
        if (this.attachmentColumn.getChildCount() > 0)
        {
            MxKitUtils.showConfirmDialog(this, "提示", "退出此次编辑？", new MessageReplyClearDialogListener(this), null, true);
        }
        else
        {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mx_message_reply);
        // The identity must be known before the draft lookup further down.
        UserAccount userAccount = UserCache.getInstance().getUserAccount();
        if (userAccount != null && userAccount.getCurrentIdentity() != null)
        {
            identityId = userAccount.getCurrentIdentity().getId();
        }
        Intent intent = getIntent();
        repliedToId = intent.getStringExtra("replied_to_id");
        sendGroup = (GroupPO) intent.getSerializableExtra("send_group_key");
        taskItemId = intent.getStringExtra("taskItemId");
        replyToName = intent.getStringExtra("reply_to_name");
        replyToUser = intent.getStringExtra("reply_to_user");
        replySender = new MessageService();
        leftButton = (ImageButton) findViewById(R.id.title_left_button);
        rightButton = (Button) findViewById(R.id.title_right_button);
        titleView = (TextView) findViewById(R.id.title_name);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.mx_reply);
        rightButton.setText(R.string.mx_send);
        bottomBar = (NewMessageBottomBar) findViewById(R.id.new_message_bottombar);
        bottomBar.setGroup(sendGroup);
        bottomBar.hideTopicLayout();
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        editText = (ConversationEditText) findViewById(R.id.text);
        if (identityId != -1)
        {
            // The draft is parsed into smiley spans before it is appended after any existing text.
            String text = MxKitUtils.getCircleReplyDraft(this, identityId);
            if (text != null && !"".equals(text))
            {
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                ssb = SmileyManager.getInstance(this).parseSmileys(this, ssb);
                editText.getEditableText().append(ssb);
            }
        }
        editText.setOnClickListener(new MessageReplyHidePanelListener(this));
        // A hint is set only for a non-null, non-empty name.
        if (!(replyToName == null || "".equals(replyToName)))
        {
            editText.setHint("回复" + replyToName);
        }
        // The column must be assigned before the attachment callbacks use it.
        attachmentColumn = (ImageViewColumn) findViewById(R.id.attachement_file);
        setupSmileyEntry();

    }

    private void setupSmileyEntry()
    {
        // Builds the whole smiley pager, wires the bottom bar's smiley button to a toggle
        // listener, and makes the entry visible.
        smileyLayout = (LinearLayout) this.bottomBar.findViewById(R.id.add_smiley_layout);
        initSmileyPanel();
        ImageView smileyButton = (ImageView) this.bottomBar.findViewById(R.id.add_smiley);
        smileyButton.setOnClickListener(new MessageReplyEmojiToggleListener(this));
        smileyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectedFile(View view)
    {
        attachmentColumn.addView(view);
        bottomBar.setAttachmentCount(this.attachmentColumn.getChildCount());
    }

    /**
     * Change dot status.
     * 
     * @param position selected page
     */
    void updateDots(int position)
    {
        // Starts at 1, so the hidden leading dot is never changed. `position` is a pager index;
        // for example, position 2 highlights dot 2 and resets every other dot from 1 up.
        for (int i = 1; i < dotViews.size(); i++)
        {
            if (position == i)
            {
                dotViews.get(i).setBackgroundResource(R.drawable.mx_d2);
            }
            else
            {
                dotViews.get(i).setBackgroundResource(R.drawable.mx_d1);
            }
        }
    }

}
