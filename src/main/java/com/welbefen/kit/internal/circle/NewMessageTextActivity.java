/*
 * Text message composer built on NewMessageActivity, adding a text box, a paged smiley panel in
 * the bottom bar, @-mention insertion and a draft kept per user identity. submit only starts
 * uploadAndCollect; the send happens in appendUploadedIds, which passes the uploaded ids on to the
 * base class and then to sendNewMessage. sendNewMessage sends the trimmed text with those ids to
 * the group picked on the base activity. onCreate loads the draft once identityId is known, and
 * onPause saves it at most once per resume.
 */
package com.welbefen.kit.internal.circle;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.OnPersonsSelectedListener;
import com.welbefen.kit.R;
import com.welbefen.kit.SmileyGridAdapter;
import com.welbefen.kit.SmileyManager;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.ViewPagerAdapter2;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.ConversationSmiley;
import com.welbefen.kit.internal.common.view.ConversationEditText;
import com.welbefen.kit.internal.common.view.NewMessageBottomBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建消息时编辑状态主div类 该类由 {@link com.welbefen.kit.internal.circle.NewMessageActivity} 扩充而来
 * 
 * 该类所提供的功能很少，主要是提供发送消息的功能
 */
public class NewMessageTextActivity extends NewMessageActivity implements OnPersonsSelectedListener {

	/**
	 * 表情按钮的父容器
	 */
	private LinearLayout smileyButtonLayout = null;

	/**
	 * 表情面板
	 */
	LinearLayout smileyPanel = null;

	/**
	 * 表情的 {@link android.support.v4.view.ViewPager}
	 */
	ViewPager smileyPager = null;

	/**
	 * 表情面板底部小圆圈的容器
	 */
	private LinearLayout dotsLayout = null;

	/**
	 * 当前 {@link #smileyPager} 所指定的页
	 */
	int currentPage = 0;

	/**
	 * 包含 {@link android.widget.GridView} 的容器
	 */
	private List<View> pageViews = new ArrayList<View>();

	/**
	 * Created by initInputView from the text sub-layout; onCreate, onPause and sendNewMessage all
	 * read it, so it must exist before they run.
	 */
	protected ConversationEditText messageInput;

	/**
	 * 表情的 {@link android.widget.GridView} 适配器都存在这个list中
	 */
	List<SmileyGridAdapter> smileyAdapters = null;

	/**
	 * 小圆圈
	 */
	List<ImageView> dotViews = null;

	/**
	 * Allows one draft save per pause: onPause clears it after saving and onResume sets it again.
	 */
	protected boolean canSaveDraft = true;

	/**
	 * Id of the current user identity, or -1 when none is known; drafts are only loaded and saved
	 * when it is set.
	 */
	protected int identityId = -1;

	/**
	 * 当表情面板滑动时，对应的小圆圈的状态也应该进行改变，此时修改所有小圆圈的背景
	 * 
	 * @param i
	 *            小圆圈的编号
	 */
	void highlightDot(int i) {
		// Starts at 1 because dot 0 belongs to the hidden leading blank page; the trailing blank
		// page's dot is hidden too, so only grid pages can show a filled dot.
		for (int j = 1; j < dotViews.size(); j++) {
			if (i == j) {
				// 将被选中的设置为实心
				dotViews.get(j).setBackgroundResource(R.drawable.mx_d2);
			} else {
				// 其他的均为空心
				dotViews.get(j).setBackgroundResource(R.drawable.mx_d1);
			}
		}
	}

	/**
	 * 初始化底部按钮栏的表情
	 */
	private void initSmileyBar() {
		NewMessageBottomBar bottomBar = (NewMessageBottomBar) rootView
				.findViewById(R.id.new_message_bottombar);

		smileyButtonLayout = (LinearLayout) bottomBar
				.findViewById(R.id.add_smiley_layout);

		initSmileyPanel();

		ImageView smileyButton = (ImageView) bottomBar
				.findViewById(R.id.add_smiley);

		smileyButton
				.setOnClickListener(new TextPanelToggleClickListener(this));

		// 无论什么情况都让其显示
		smileyButtonLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * 表情的面板
	 */
	private void initSmileyPanel() {
		smileyPanel = (LinearLayout) findViewById(R.id.message_smiley_panel);

		smileyPager = (ViewPager) findViewById(R.id.smiley_panel_flipper);

		// dots view's wrapper
		dotsLayout = (LinearLayout) findViewById(R.id.smiley_panel_dot);

		// A transparent blank page goes first and another goes last, so the smiley grids sit
		// between two empty pages; with three smiley groups there are five pages, indices 0 to 4,
		// and the grids are at 1 to 3.
		View wrapView = new View(this);
		wrapView.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(wrapView);

		List<List<ConversationSmiley>> lists = SmileyManager.getInstance(this).smileyGroups;
		smileyAdapters = new ArrayList<SmileyGridAdapter>();

		for (int i = 0; i < lists.size(); i++) {
			GridView view = new GridView(this);
			SmileyGridAdapter adapter = new SmileyGridAdapter(this, lists.get(i));
			view.setAdapter(adapter);
			smileyAdapters.add(adapter);

			view.setOnItemClickListener(new SmileyItemClickListener(this));
			// Each smiley group becomes one 7-column grid page with its own adapter, kept in
			// smileyAdapters in group order.
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}

		wrapView = new View(this);
		wrapView.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(wrapView);

		dotViews = new ArrayList<ImageView>();
		// One dot per page, the blank pages included, so dot indices match page indices.
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.mx_d1);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			lp.leftMargin = 10;
			lp.rightMargin = 10;
			lp.width = 8;
			lp.height = 8;
			dotsLayout.addView(imageView, lp);

			// Dots for the two blank pages are hidden and the dot for page 1, the first grid,
			// starts filled to match setCurrentItem(1); with five pages the visible dots are 1 to
			// 3.
			if (i == 0 || i == pageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.mx_d2);
			}

			dotViews.add(imageView);
		}

		smileyPager.setAdapter(new ViewPagerAdapter2(pageViews));

		// Opens on the first grid page rather than the leading blank page.
		smileyPager.setCurrentItem(1);

		currentPage = 0;

		smileyPager.setOnPageChangeListener(new SmileyPageChangeListener(this));
	}

	@Override
	public void submit() {
		// Nothing is sent here; sending happens in appendUploadedIds once it receives the uploaded
		// ids.
		uploadAndCollect(false);
	}

	/**
	 * 覆写行为，实现发送消息的功能
	 */
	@Override
	public void appendUploadedIds(ArrayList<String> ids) {
		Log.i("NewMessageTextActivity", "[uploadAttachSuccess]");
		// The base class handles the ids first, then the message is sent with the same list.
		super.appendUploadedIds(ids);
		sendNewMessage(ids);
	}

	/**
	 * 选择联系人后，将 @联系人名称 插入到输入框的光标位置
	 */
	@Override
	public void onPersonsSelected(List<WBPersonPO> persons) {
		int selectionPosition = messageInput.getSelectionStart();

		Editable editable = messageInput.getEditableText();
		// Built as one string so all mentions go in with a single edit; for persons A and B it
		// becomes " @A @B ", and an empty list gives a single space.
		String postImeiText = "";

		for (WBPersonPO person : persons) {
			postImeiText += " @" + person.getName();
		}

		postImeiText += " ";

		// Inserts at the cursor only when it lies inside the text; a cursor at the end (position
		// equal to the length) or no selection (-1) falls through to append.
		if (selectionPosition >= 0 && selectionPosition < editable.length()) {
			editable.insert(selectionPosition, postImeiText);
		} else {
			editable.append(postImeiText);
		}

		// ShowKeyboardTask is posted to the main looper with a 200 ms delay rather than run at
		// once.
		Handler handler = new Handler(getMainLooper());

		handler.postDelayed(new ShowKeyboardTask(this), 200);
	}

	protected void initInputView() {
		RelativeLayout pluginLayout = (RelativeLayout) rootView
				.findViewById(R.id.plugin);
		// The text sub-layout goes into the plugin area at full width and wrap-content height (-1,
		// -2).
		View subView = LayoutInflater.from(this).inflate(
				R.layout.mx_new_message_sub_text, null);
		// 将输入插件添加到布局中
		pluginLayout.addView(subView, new RelativeLayout.LayoutParams(-1, -2));

		messageInput = (ConversationEditText) subView
				.findViewById(R.id.text);

		titleView.setText(selectedItemName);

		titleLeftButton.setVisibility(View.VISIBLE);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(R.string.mx_send);

		// Relies on onCreate having set identityId before this runs; with -1 no draft is loaded.
		if (identityId != -1) {
			// load draft
			String draft = MxKitUtils.getCircleMessageDraft(this, identityId);
			// A null or empty draft leaves the box untouched; otherwise the draft is appended to
			// what the box already holds.
			if (draft != null && !"".equals(draft)) {
				/**
				 * 配合解析自定义表情
				 */
				messageInput.getEditableText().append(
						SmileyManager.getInstance(this).addSmileySpans(this, new SpannableStringBuilder(draft)));
			}
		}
	}

	protected void sendNewMessage(ArrayList<String> uploadedIds) {
		Log.i("NewMessageTextActivity", "[sendNewMessage]");

		String messageText = messageInput.getText().toString().trim();

		// Refuses to send only when both the trimmed text and the uploaded ids are empty, so
		// text-only and attachment-only messages both go through.
		if (messageText.length() == 0 && (uploadedIds == null || uploadedIds.isEmpty())) {
			MxKitUtils.showToastText(this, "请输入发送内容", Toast.LENGTH_SHORT);
		} else {
			int groupId;
			// Uses group's id when needSendContact is set and group exists, otherwise
			// selectedGroupId.
			if (needSendContact && group != null) {
				groupId = group.getId();
			} else {
				groupId = selectedGroupId;
			}

			helper.createTextMessage(groupId, null, null, messageText, uploadedIds, topics,
					new TextCreateCallback(this, this, true, "提示", "正在处理"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// identityId must be set before initInputView, which uses it to load the draft.
		UserAccount userAccount = UserCache.getInstance().getUserAccount();
		if (userAccount != null && userAccount.getCurrentIdentity() != null) {
			identityId = userAccount.getCurrentIdentity().getId();
		}

		// initInputView creates messageInput, so it has to run before the click listener below is
		// attached.
		initInputView();

		// 文本输入框的点击，需要对表情面板进行隐藏
		messageInput.setOnClickListener(new TextPanelHideClickListener(this));
		// Registers this activity so onPersonsSelected receives the chosen contacts.
		super.setPersonListener(this);
		initSmileyBar();
	}

	@Override
	protected void onPause() {
		// The trimmed text is saved even when it is empty.
		String messageText = messageInput.getText().toString().trim();
		if (identityId != -1 && canSaveDraft) {
			// save draft
			MxKitUtils.saveCircleMessageDraft(this, messageText, identityId);
			canSaveDraft = false;
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		canSaveDraft = true;
		super.onResume();
	}
}
