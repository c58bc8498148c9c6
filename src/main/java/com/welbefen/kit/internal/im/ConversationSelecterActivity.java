/*
 * Lets the user pick one of their top conversations and posts a shared item into it. The item is
 * text, one image, several images or a share link, chosen by the intent's data type and read from
 * the UserCache attachment or the share_graph extra. Each outgoing message is stored locally, made
 * the conversation's last message and added to the message cache if that conversation is currently
 * open, then handed to ConversationMessageSender. The sending flag and the pendingCount and
 * sentCount counters are shared by sendShare, sendImage, the success dialog's listeners and the
 * Back key. The list is reloaded on every resume.
 */
package com.welbefen.kit.internal.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welbefen.kit.ConversationAdapter;
import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.ConversationMessageSender;
import com.welbefen.kit.ConversationMessageSender.FileProgressListener;
import com.welbefen.kit.ConversationMessageSender.SendResultListener;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConversationSelecterActivity extends BaseActivity {

	/**
	 * 显示会话列表的ListView
	 */
	private ListView listView = null;
	/**
	 * 整个界面标题
	 */
	private TextView titleView = null;
	/**
	 * 左上角“返回”按钮
	 */
	private ImageButton leftButton = null;

	/**
	 * Backing list given to the adapter by reference; it is cleared and refilled in place, never
	 * replaced, so the adapter keeps seeing it.
	 */
	List<Conversation> conversations = new ArrayList<Conversation>();

	private ConversationAdapter adapter;

	/**
	 * -999 until onCreate reads the current identity; used to load this user's conversations and
	 * to update their last message.
	 */
	private int currentUserId = -999;

	/**
	 * Read from the intent's share_graph extra; only the data type 4 branch sends it.
	 */
	ShareLink shareLink = null;

	/**
	 * True from the start of sendShare until a send result arrives or no awaited image is left;
	 * while set, sendShare does nothing and Back does not close the screen.
	 */
	boolean sending = false;

	private SendResultListener listener = null;

	/**
	 * Chooses the branch in sendContent: 0 text, 1 one image Uri, 2 a list of image Uris, 4 the
	 * share link. The intent default is 0.
	 */
	int dataType = -1;

	/**
	 * Number of messages still awaited for the current share. It is set before sending and
	 * decreased when an image cannot be resolved.
	 */
	int pendingCount = 0;

	int sentCount = 0;

	/**
	 * Read from the is_need_share_confirm extra, true when the extra is absent.
	 */
	boolean needShareConfirm = true;

	private View headerView = null;

	private TextView moreContactView = null;

	/**
	 * Id reported as the currently open conversation, or -999. A message sent to that conversation
	 * is also put in the shared message cache.
	 */
	private int targetConversationId = -999;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// A result for request 18883 closes the selector, whatever its result code or data.
			case 18883: {
				finish();
				break;
			}
			default:
				break;
		}
	};

	/**
	 * 关闭视图的监听类，点击“返回”按钮关闭窗口
	 *
	 */
	class SelecterBackClickListener implements View.OnClickListener {

		Activity activity;

		SelecterBackClickListener(Activity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			// Closes at once, without the in-progress check that the Back key uses.
			ConversationSelecterActivity.this.finish();
		}
	}

	/**
	 * Cancel is disabled, so the user must choose. The positive button closes the screen; the
	 * negative one resets the send state so another conversation can be picked.
	 */
	final void showShareSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.mx_share_message_success));
		builder.setPositiveButton(R.string.mx_share_message_success_return, new SelecterCancelDialogListener(this));
		builder.setNegativeButton(R.string.mx_share_message_success_stay, new SelecterShareDoneDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * “继续分享”，点击后，重置发送状态
	 *
	 */
	class SelecterShareDoneDialogListener implements DialogInterface.OnClickListener {

		Activity activity;

		SelecterShareDoneDialogListener(Activity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			// Clearing sending re-enables sendShare and the Back key; the counters are zeroed for
			// the next share.
			sending = false;
			sentCount = 0;
			pendingCount = 0;
		}

	}

	/**
	 * “分享成功，返回”，点击后，关闭窗口
	 *
	 */
	class SelecterCancelDialogListener implements DialogInterface.OnClickListener {

		Activity activity;

		SelecterCancelDialogListener(Activity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			ConversationSelecterActivity.this.finish();
		}

	}

	private void sendImage(Uri imageUri, Conversation conversation) {
		String imagePath = null;
		if (imageUri.toString().startsWith("file://")) {
			imagePath = MxKitUtils.compressAndSaveImage(imageUri.toString().replaceAll("file://", ""));
		} else if (imageUri.toString().startsWith("content://")) {
			String[] proj = { MediaStore.Images.Media.DATA };
			// managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
			Cursor cursor = managedQuery(Uri.parse(imageUri.toString()), proj, null, null, null);
			int column_index = 0;
			String imageName = null;
			if (cursor.moveToFirst()) {
				column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				imageName = cursor.getString(column_index);
			}

			if (imageName != null && !"".equals(imageName)) {
				imagePath = MxKitUtils.compressAndSaveImage(imageName);
			}
		}

		if (imagePath != null) {
			ConversationMessage message = new ConversationMessage();
			if (conversation != null) {
				message.setConversation_id(conversation.getConversation_id());
			}
			// Thumbnail and preview both point at the local compressed copy.
			message.setThumbnail_url("file://" + imagePath);
			message.setOpen_preview_url("file://" + imagePath);
			List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
			UploadFile uploadFile = new UploadFile(new File(imagePath));
			// The upload name is the current millisecond time plus .jpg.
			uploadFile.setFileName(System.currentTimeMillis() + ".jpg");
			uploadFiles.add(uploadFile);
			message.setUploadFiles(uploadFiles);
			message.setCurrent_user_id(conversation.getCurrent_user_id());
			message.setSender_id(conversation.getCurrent_user_id());
			message.setCreated_at(String.valueOf(System.currentTimeMillis()));
			message.setMessageSendState(1);
			message.setMessage_type("image");
			// The id is the object's hash code, set before the database row id is known.
			message.setMessage_id(message.hashCode());

			if (conversation != null) {
				// The message is stored and made the conversation's last message before it is
				// sent, so it exists locally whatever the send outcome.
				saveMessage(message, conversation);
				if (targetConversationId != -999 && conversation.getConversation_id() == targetConversationId) {
					// A DESC-ordered conversation keeps the newest message first, so the message
					// goes to the head of the cache; otherwise it goes to the tail.
					if ("DESC".equalsIgnoreCase(conversation.getMessage_order())) {
						ConversationMessageCache.getInstance().addMessageFirst(message);
					} else {
						ConversationMessageCache.getInstance().addMessage(message);
					}
				}
				// Unlike the text and link branches, no result listener is passed here.
				ConversationMessageSender.getInstance().sendMessage(this, conversation, message);
			}
		} else {
			// An image that cannot be resolved is no longer awaited; sending ends once nothing
			// else is pending.
			pendingCount--;
			if (pendingCount <= 0) {
				sending = false;
			}
		}
	}

	/**
	 * Entry point for a chosen conversation. The first call sets sending and dispatches the
	 * content; further calls are ignored until sending is cleared. A null conversation still sets
	 * sending.
	 */
	final void sendShare(Conversation conversation) {
		if (!sending) {
			sending = true;
			if (conversation != null) {
				sendContent(conversation);
			}
		}
	}

	/**
	 * Inserts the message, copies the returned row id into it, and records it as the
	 * conversation's last message for currentUserId. A conversation in state 2 is moved to state
	 * 3, both on the object and in storage.
	 */
	private void saveMessage(ConversationMessage message, Conversation conversation) {
		LocalDataManager localDataManager = LocalDataManager.getInstance(ConversationSelecterActivity.this);
		int id = localDataManager.insertMessageRecord(message);
		message.setId(id);
		localDataManager.updateConversationLastMessage(message, conversation.getConversation_id(), currentUserId);
		if (conversation.getState() == 2) {
			conversation.setState(3);
			localDataManager.updateConversationState(conversation);
		}
	}

	private void loadConversations() {
		// Cleared on every resume, so the list always matches the stored top conversations, empty
		// when the store returns nothing.
		conversations.clear();
		LocalDataManager localDataManager = LocalDataManager.getInstance(this);
		List<Conversation> recent = localDataManager.getTopConversations(currentUserId);
		if (recent != null && !recent.isEmpty()) {
			conversations.addAll(recent);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds and sends the message for dataType into the given conversation. Data types other than
	 * 0, 1, 2 and 4 send nothing.
	 */
	private void sendContent(Conversation conversation) {
		switch (dataType) {
			case 0: {
				// The text to share is the attachment left in UserCache, cast to String.
				String message = (String) UserCache.getInstance().getAttachment();
				ConversationMessage textMessage = new ConversationMessage();
				textMessage.setConversation_id(conversation.getConversation_id());
				textMessage.setBody_text(message);
				textMessage.setCurrent_user_id(conversation.getCurrent_user_id());
				textMessage.setSender_id(conversation.getCurrent_user_id());
				textMessage.setCreated_at(String.valueOf(System.currentTimeMillis()));
				textMessage.setMessageSendState(1);
				textMessage.setMessage_type("text_message");
				textMessage.setMessage_id(textMessage.hashCode());
				// A single message is awaited, and the count of sent messages restarts at zero.
				pendingCount = 1;
				sentCount = 0;
				saveMessage(textMessage, conversation);
				if (targetConversationId != -999 && conversation.getConversation_id() == targetConversationId) {
					if ("DESC".equalsIgnoreCase(conversation.getMessage_order())) {
						ConversationMessageCache.getInstance().addMessageFirst(textMessage);
					} else {
						ConversationMessageCache.getInstance().addMessage(textMessage);
					}
				}
				// Sent as a reply, with the shared callback as its result listener.
				ConversationMessageSender.getInstance().sendReplyMessage(this, conversation, textMessage, listener);
				break;
			}
			case 1: {
				Uri imageUri = (Uri) UserCache.getInstance().getAttachment();
				pendingCount = 1;
				sentCount = 0;
				sendImage(imageUri, conversation);
				break;
			}
			case 2: {
				List<Uri> images = (List<Uri>) UserCache.getInstance().getAttachment();
				// pendingCount starts at the full count so each unresolvable image counts down
				// from it. For example, three images with one unreadable path leave pendingCount
				// at 2.
				pendingCount = images.size();
				sentCount = 0;
				for (int i = 0; i < images.size(); i++) {
					Uri imageUri = images.get(i);
					if (i == images.size() - 1) {
						sendImage(imageUri, conversation);
					} else {
						sendImage(imageUri, conversation);
					}
				}
				break;
			}
			case 4: {
				ConversationMessage message = new ConversationMessage();
				message.setShareLink(shareLink);
				// Runs after the link is set, so the conversion works from shareLink.
				message.convertShareGraphJson();
				if (conversation != null) {
					message.setConversation_id(conversation.getConversation_id());
					message.setCurrent_user_id(conversation.getCurrent_user_id());
					message.setSender_id(conversation.getCurrent_user_id());
					message.setCreated_at(String.valueOf(System.currentTimeMillis()));
					message.setMessageSendState(1);
					message.setMessage_type("share_link");
					message.setMessage_id(message.hashCode());
					saveMessage(message, conversation);
					if (targetConversationId != -999 && conversation.getConversation_id() == targetConversationId) {
						if ("DESC".equalsIgnoreCase(conversation.getMessage_order())) {
							ConversationMessageCache.getInstance().addMessageFirst(message);
						} else {
							ConversationMessageCache.getInstance().addMessage(message);
						}
					}
					// Unlike images, the link message is sent with the shared result listener.
					ConversationMessageSender.getInstance().sendConversationMessage(this, conversation, message, listener);
				}
				break;
			}
		}
	}

	/**
	 * Closes only when no share is in progress. The return value tells the key handler whether the
	 * event was consumed.
	 */
	final boolean finishIfIdle() {
		if (!sending) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_select_conversation);
		// currentUserId and targetConversationId are read here, before onResume, because
		// loadConversations and sendContent depend on them.
		currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
		targetConversationId = MxKitUtils.getCurrentConversationId(this);
		shareLink = (ShareLink) getIntent().getSerializableExtra("share_graph");
		dataType = getIntent().getIntExtra("app2app_data_type", 0);
		needShareConfirm = getIntent().getBooleanExtra("is_need_share_confirm", true);
		titleView = (TextView) this.findViewById(R.id.title_name);
		titleView.setText(R.string.mx_share);
		leftButton = (ImageButton) this.findViewById(R.id.title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new SelecterBackClickListener(this));
		listView = (ListView) this.findViewById(R.id.list);
		// The header is inflated without a parent and holds the more-contacts link. It takes list
		// position 0, so adapter rows start at position 1.
		headerView = LayoutInflater.from(this).inflate(R.layout.mx_select_conversation_header, null);
		moreContactView = (TextView) headerView.findViewById(R.id.more_contact);
		adapter = new ConversationAdapter(this, conversations);
		// ListView on older platform releases requires headers to be added before setAdapter.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		moreContactView.setOnClickListener(new SelecterContactsClickListener(this));
		listView.setOnItemClickListener(new SelecterItemClickListener(this));
		// One callback object is the result listener for text and link sends and, through the
		// cast, the sender singleton's file progress listener. It must therefore implement both
		// interfaces.
		listener = new SelecterShareCallback(this);
		ConversationMessageSender.getInstance().setProgressListener((FileProgressListener) listener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// While sending, returns false without finishing.
				return finishIfIdle();
			default:
				return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume picks up conversations that changed while another screen was on
		// top.
		loadConversations();
	}

}
