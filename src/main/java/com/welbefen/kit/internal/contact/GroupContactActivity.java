/*
 * Shows the current identity's group conversations and, in share mode, sends the attachment held
 * in UserCache to the one tapped. onResume calls reloadData, which fills selectedConversations
 * from LocalDataManager. It then either starts a remote sync through a GroupContactLoadCallback or
 * updates the footer at once. In share mode startSend sets sending, and sendContent picks text,
 * one image or several images by the app2app_data_type extra, setting pendingCount to the number
 * of items. Images go through handleUri, which compresses each file before
 * ConversationMessageSender sends it. While sending is true, taps only show a toast and back does
 * not close the screen.
 */
package com.welbefen.kit.internal.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.ConversationAdapter;
import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.ConversationMessageSender;
import com.welbefen.kit.ConversationMessageSender.FileProgressListener;
import com.welbefen.kit.ConversationMessageSender.SendResultListener;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact.ContactType;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.im.ConversationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists group conversations. In share mode a tap sends the shared attachment to the conversation;
 * otherwise a tap opens the conversation and a long press offers delete.
 */
public class GroupContactActivity extends BaseActivity
{

	private ListView listView = null;

	private TextView noDataView = null;

	private TextView titleView = null;

	private ImageButton leftButton = null;

	List<Conversation> selectedConversations = new ArrayList<Conversation>();

	private int identityId = -999;

	private boolean shareMode = false;

	/**
	 * Kind of shared content: 0 is text, 1 a single Uri, 2 a list of Uris; it is read from the
	 * intent only in share mode.
	 */
	private int dataType = 0;

	/**
	 * True from startSend until nothing is pending; it blocks further taps and leaving the screen.
	 */
	boolean sending = false;

	ProgressBar loadingBar = null;

	private FileProgressListener shareListener = null;

	/**
	 * Items of the current share still awaited; sendContent sets it, and handleUri lowers it for
	 * each image it cannot prepare.
	 */
	int pendingCount = 0;

	/**
	 * Reset to 0 by sendContent at the start of each share.
	 */
	int sentCount = 0;

	private ConversationAdapter adapter;

	private View footerView = null;

	private TextView contactCountView = null;

	/**
	 * 确认消息达到，提示转应用完成的对话框
	 */
	final void showShareSuccessDialog()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(getString(R.string.mx_share_message_success));
		// Returning ends the sending state and closes the screen, back to the app that shared.
		dialogBuilder.setPositiveButton(R.string.mx_share_message_success_return, new GroupContactExitClickListener(this));
		dialogBuilder.setNegativeButton(R.string.mx_share_message_success_stay, new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int which)
			{
				MxKitUtils.showToastText(GroupContactActivity.this, "根据您的需求会话界面暂不提供转发功能", Toast.LENGTH_SHORT);
			}
		});

		AlertDialog dialog = dialogBuilder.create();
		// The dialog is not cancelable, so the user must pick return or stay; stay only shows a
		// toast and keeps the screen open.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 处理URI类型消息
	 *
	 * @param uri
	 * @param conversation
	 */
	private void handleUri(Uri uri, Conversation conversation)
	{
		String absPath = null;
		if (uri.toString().startsWith("file://"))
		{
			String rightPath = uri.toString().replaceAll("file://", "");
			absPath = MxKitUtils.compressAndSaveImage(rightPath);
		}
		else if (uri.toString().startsWith("content://"))
		{
			String[] projection = { MediaStore.Images.Media.DATA };
			// A content URI is resolved to a path by reading the media DATA column of its first
			// row.
			Cursor cursor = managedQuery(Uri.parse(uri.toString()), projection, null, null, null);
			String filePath = null;
			if (cursor.moveToFirst())
			{
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				filePath = cursor.getString(column_index);
			}
			// An empty or missing media path leaves absPath null, which is handled below.
			if (filePath == null || "".equals(filePath))
			{
			}
			else
			{
				absPath = MxKitUtils.compressAndSaveImage(filePath);
			}
		}
		if (absPath != null)
		{
			ConversationMessage message = new ConversationMessage();
			if (conversation != null)
			{
				message.setConversation_id(conversation.getConversation_id());
			}
			// The thumbnail points at the compressed local copy, and the upload is named from
			// System.currentTimeMillis() plus ".jpg".
			message.setThumbnail_url("file://" + absPath);
			List<UploadFile> items = new ArrayList<UploadFile>();
			UploadFile item = new UploadFile(new File(absPath));
			item.setFileName(System.currentTimeMillis() + ".jpg");
			items.add(item);
			message.setUploadFiles(items);
			if (conversation != null)
			{
				// The message is sent with shareListener, which receives this send's progress.
				ConversationMessageSender.getInstance().sendFileMessage(this, conversation, message, shareListener);
			}
		}
		else
		{
			// When no image could be prepared, it is no longer awaited, since no progress
			// callback will come; the sending state ends here once nothing else is pending.
			pendingCount--;
			if (pendingCount <= 0)
			{
				this.sending = false;
				loadingBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 标记为发送中，并向所选会话发送分享内容
	 *
	 * @param conversation
	 */
	final void startSend(Conversation conversation)
	{
		// A null row, such as the footer, starts nothing and leaves sending false.
		if (conversation != null)
		{
			sending = true;
			loadingBar.setVisibility(View.VISIBLE);
			sendContent(conversation);
		}
	}

	private List<Conversation> queryConversations()
	{
		List<Conversation> conversations = LocalDataManager.getInstance(this).getGroupConversations(identityId);
		return conversations;
	}

	private void sendContent(Conversation conversation)
	{

		switch (dataType)
		{
			case 0:
			{
				// Text share: the attachment becomes the body of one message, so one item is
				// pending.
				String text = (String) UserCache.getInstance().getAttachment();
				ConversationMessage message = new ConversationMessage();
				message.setConversation_id(conversation.getConversation_id());
				message.setBody_text(text);
				pendingCount = 1;
				sentCount = 0;
				ConversationMessageSender.getInstance().sendConversationMessage((Context) this, conversation, message,
						(SendResultListener) shareListener);
				break;
			}
			case 1:
			{
				Uri uri = (Uri) UserCache.getInstance().getAttachment();
				pendingCount = 1;
				sentCount = 0;
				handleUri(uri, conversation);
				break;
			}
			case 2:
			{
				@SuppressWarnings("unchecked")
				List<Uri> uris = (List<Uri>) UserCache.getInstance().getAttachment();
				// Each Uri is one pending item: three images give pendingCount 3, and each image
				// that cannot be prepared lowers it by one.
				pendingCount = uris.size();
				sentCount = 0;
				for (int i = 0; i < uris.size(); i++)
				{
					Uri uri = uris.get(i);
					if (i == uris.size() - 1)
					{
						handleUri(uri, conversation);
					}
					else
					{
						handleUri(uri, conversation);
					}
				}
				break;
			}
		}
	}

	final List<ContactPeople> parseContacts(Conversation conversation)
	{
		// Interlocutor ids are a comma-separated string: "12,34" gives two ContactPeople filled
		// from the UserCache person map by id. A null or empty string returns null, not an empty
		// list.
		String concat = conversation.getInterlocutor_user_ids();
		List<ContactPeople> contacts = null;
		if (concat == null || "".equals(concat))
		{
		}
		else
		{
			contacts = new ArrayList<ContactPeople>();
			String[] ids = concat.split(",");
			HashMap<String, WBPersonPO> persons = UserCache.getInstance().getPersons();
			for (int i = 0; i < ids.length; i++)
			{
				ContactPeople contact = new ContactPeople(ContactType.PEOPLE);
				WBPersonPO p = persons.get(ids[i]);
				contact.setAvatar_url(p.getAvatar_urlForDB());
				contact.setPerson_id(p.getId());
				contact.setPerson_name(p.getName());
				contact.setRole_code(p.getRole_code());
				contacts.add(contact);
			}
		}
		return contacts;
	}

	final void refreshFooter()
	{
		// An empty list shows the no-data text and hides the footer; otherwise the footer shows
		// the count.
		if (selectedConversations != null && selectedConversations.size() > 0)
		{
			noDataView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			footerView.setVisibility(View.VISIBLE);
			contactCountView.setText(getString(R.string.mx_group_contact_count, selectedConversations.size()));
		}
		else
		{
			noDataView.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.GONE);
		}
	}

	final void reloadData()
	{
		// Cleared first because the adapter wraps this same list and the query result is appended
		// to it.
		selectedConversations.clear();
		List<Conversation> local = queryConversations();
		if (local != null && !local.isEmpty())
		{
			selectedConversations.addAll(local);
			contactCountView.setText(getString(R.string.mx_group_contact_count, selectedConversations.size()));
		}
		adapter.notifyDataSetChanged();

		// With multi sync on, a remote sync is started through GroupContactLoadCallback instead of
		// updating the footer here.
		if (MxKitUtils.isContactMultiSync(this))
		{
			fetchRemote();
		}
		else
		{
			refreshFooter();
		}
	}

	private void fetchRemote()
	{
		loadingBar.setVisibility(View.VISIBLE);
		ConversationApi loader = new ConversationApi();
		loader.syncMultiConversations(new GroupContactLoadCallback(this, this));
	}

	final boolean onBackRequested()
	{
		// The title button and the back key both come through here; while sending, the screen
		// stays open and false is returned.
		if (!this.sending)
		{
			finish();
			return true;
		}
		else
		{
			// 正在发送数据不能退回
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_group_contact);

		identityId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
		// isSelectForShare decides which click listeners are set below and whether dataType is
		// read.
		shareMode = getIntent().getBooleanExtra("isSelectForShare", false);

		noDataView = (TextView) findViewById(R.id.nodata);

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(R.string.mx_multi_chat);

		loadingBar = (ProgressBar) findViewById(R.id.firstloading);

		leftButton = (ImageButton) findViewById(R.id.title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackRequested();
			}
		});

		listView = (ListView) findViewById(R.id.list);
		footerView = LayoutInflater.from(this).inflate(R.layout.mx_group_contact_footer, null);
		contactCountView = (TextView) footerView.findViewById(R.id.contact_count);

		adapter = new ConversationAdapter(this, selectedConversations);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);

		if (shareMode)
		{
			dataType = getIntent().getIntExtra("app2app_data_type", 0);
			listView.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// A tap during a send only shows a toast; no second send starts.
					if (sending)
					{
						MxKitUtils.showToastText(GroupContactActivity.this, "正在确认消息已达,无法进入编辑", Toast.LENGTH_SHORT);
					}
					else
					{
						Conversation conversation = (Conversation) parent.getAdapter().getItem(position);
						startSend(conversation);
					}
				}
			});
		}
		else
		{
			listView.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{

					Conversation item = (Conversation) parent.getAdapter().getItem(position);
					// The footer row has no Conversation behind it and opens nothing.
					if (item == null)
					{
						return;
					}

					// The shared message cache is emptied so messages of the last conversation do not show.
					ConversationMessageCache.getInstance().clear();

					Intent intent = new Intent(GroupContactActivity.this, ConversationActivity.class);
					intent.putExtra("conversation_object", item);
					startActivity(intent);
				}
			});

			// A long press asks to remove the conversation from the group list.
			listView.setOnItemLongClickListener(new GroupContactItemLongClickListener(this));
		}

		// Counts confirmed sends and shows the success dialog after the last one.
		shareListener = new GroupContactShareListener(this);
		// The listener is registered on the shared sender in every mode, not only in share mode.
		ConversationMessageSender.getInstance().setProgressListener(shareListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// The key counts as handled only when the screen actually finishes.
				return onBackRequested();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is read again on every return to this screen.
		reloadData();
	}

}
