/*
 * Shows one mail thread as a list of messages with a quick-reply bar below it. onCreate reads the
 * thread from the intent or from saved state, seeds the shared UserCache mail list with the newest
 * 10 stored messages, and builds the views. It then wires the adapter and listeners, registers a
 * refresh broadcast receiver and calls refreshMails. mailEntities, the adapter's list, is always
 * refilled from UserCache's mail list, and loadPage adds older pages to the front of that list.
 * Quick-reply recipients and hints come from the newest message once its full content is present.
 * The package-private fields are read and written by the listener classes in this package.
 */
package com.welbefen.kit.internal.mail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.MailActionMenu;
import com.welbefen.kit.MailDeleteMenu;
import com.welbefen.kit.MailEntityAdapter;
import com.welbefen.kit.MailForwardMenu;
import com.welbefen.kit.MailManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.mail.entity.MailContact;
import com.welbefen.kit.internal.mail.entity.MailEntity;
import com.welbefen.kit.internal.mail.entity.MailThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailThreadActivity extends BaseActivity {
	private ImageButton backButton = null;
	private ImageButton deleteButton = null;
	private LinearLayout replyToAllSwitchButton = null;
	ImageView replyToAllSwitchImage = null;
	EditText replyContentEdit = null;

	LinearLayout quickForwardButton = null;
	Button sendButton = null;

	private TextView subjectView = null;
	ListView listView = null;
	private View headerView = null;
	ProgressBar progressBar;

	boolean replyToAll = false;
	private boolean needDetailLoad;
	/**
	 * Set from the current identity in initData. Compared with sender and recipient ids to keep
	 * the user out of reply lists, and passed to every local-store query.
	 */
	private int currentUserId = -999;
	private MailManager loader = null;
	/**
	 * Handed to the adapter once, then refilled in place with clear plus addAll, so the adapter
	 * keeps the same list reference.
	 */
	List<MailEntity> mailEntities = new ArrayList<MailEntity>();
	/**
	 * Newest entry of the cached mail list; null when the thread has no stored messages. It is the
	 * source of the reply recipients and of quick forward.
	 */
	MailEntity lastMail;
	private boolean listLoaded = false;
	/**
	 * Cleared by loadPage once a page returns fewer than 10 messages.
	 */
	boolean hasMore = true;
	MailThread mailThread;

	MailDeleteMenu deletePopup;
	MailActionMenu itemPopup;
	MailForwardMenu attachmentPopup;
	/**
	 * Reply-all hint built by buildReplyRecipients; it names at most two recipients, plus a count
	 * when there are more than two.
	 */
	String replyAllHint;
	String quickReplyHint;
	HideKeyboardClickListener itemListener = new HideKeyboardClickListener(this);
	private HashMap<String, WBPersonPO> personCache = UserCache.getInstance().getPersons();
	/**
	 * replyEmails and replyContacts hold the reply-all recipients without the current user,
	 * deduplicated by email. allEmails and allContacts hold only the sender. All four are rebuilt
	 * by buildReplyRecipients.
	 */
	List<String> replyEmails = new ArrayList<String>();
	List<String> allEmails = new ArrayList<String>();
	List<MailContact> replyContacts = new ArrayList<MailContact>();
	List<MailContact> allContacts = new ArrayList<MailContact>();
	private ThreadMessageHandler handler;
	MailEntityAdapter adapter;

	private BroadcastReceiver refreshReceiver;

	private void loadThreadFromIntent() {
		Intent intent = getIntent();
		mailThread = (MailThread) intent.getSerializableExtra("mail_thread_object");
	}

	/**
	 * Asks the local store for up to 10 more messages of this thread, passing loaded through as
	 * the offset. They are added to the front of the cached list, and the whole list is then
	 * copied into mailEntities.
	 */
	void loadPage(int loaded) {
		List<MailEntity> mails = LocalDataManager.getInstance(this).getMailEntitiesBefore(mailThread.getId(), currentUserId, loaded, 10);
		// a short page means there is nothing older left to load
		if (mails != null && !mails.isEmpty() && mails.size() < 10) {
			// For example, a page of 7 clears the flag; a page of exactly 10, or an empty or null
			// page, leaves it true.
			hasMore = false;
		}
		UserCache.getInstance().addMailsToStart(mails);
		List<MailEntity> newMails = UserCache.getInstance().getMails();
		if (newMails != null && !newMails.isEmpty()) {
			mailEntities.clear();
			mailEntities.addAll(newMails);
			adapter.notifyDataSetChanged();
		}
	}

	private void loadThreadFromBundle(Bundle bundle) {
		mailThread = (MailThread) bundle.getSerializable("mail_thread_object");
	}

	/**
	 * Does nothing without a network connection. Otherwise it shows the progress bar and requests
	 * the full message, giving ThreadDetailCallback the message and its index in mailEntities.
	 */
	final void loadDetail(MailEntity mail, int index) {
		if (MxKitUtils.isNetworkAvailable(this)) {
			progressBar.setVisibility(View.VISIBLE);
			loader.getMailDetail(mail, new ThreadDetailCallback(this, this, mail, index));
		}
	}

	/**
	 * Must run before initViews, which reads lastMail. The shared cache is emptied first, so only
	 * this thread's messages end up in it.
	 */
	private void initData() {
		UserCache.getInstance().clearMails();
		currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
		if (mailThread != null) {
			MxKitUtils.saveCurrentMailThreadId(this, mailThread.getId());
		}
		// The first 10 newest messages are added to the end of the cache only once per activity
		// instance.
		if (!listLoaded) {
			List<MailEntity> mails = loadLatestMails();
			UserCache.getInstance().addMailsToEnd(mails);
			listLoaded = true;
		}
		List<MailEntity> mails = UserCache.getInstance().getMails();
		if (mails != null && !mails.isEmpty()) {
			lastMail = mails.get(mails.size() - 1);
		}
	}

	/**
	 * Requires mailThread to be non-null, since its subject fills the title and the list header.
	 */
	private void initViews() {
		progressBar = (ProgressBar) this.findViewById(R.id.firstloading);

		listView = (ListView) this.findViewById(R.id.listview);
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.mail_content);
		layout.setOnClickListener(itemListener);

		replyToAllSwitchButton = (LinearLayout) findViewById(R.id.reply_to_all_switch_btn);
		// Looked up before buildReplyRecipients runs below, because that method sets this image's
		// background.
		replyToAllSwitchImage = (ImageView) findViewById(R.id.reply_to_all_switch_btn_img);
		backButton = (ImageButton) this.findViewById(R.id.title_left_button);
		backButton.setOnClickListener(new ThreadBackClickListener(this));

		deleteButton = (ImageButton) this.findViewById(R.id.title_right_delete);
		headerView = LayoutInflater.from(this).inflate(R.layout.mx_mail_entity_list_header, null);
		subjectView = (TextView) headerView.findViewById(R.id.subject);

		subjectView.setText(getString(R.string.mx_mail_subject_label, mailThread.getSubject()));
		TextView titleView = (TextView) this.findViewById(R.id.title_name);
		titleView.setText(mailThread.getSubject());
		listView.addHeaderView(headerView);
		initDeleteButton();
		List<MailEntity> mails = UserCache.getInstance().getMails();
		if (mails != null && !mails.isEmpty()) {
			// lastMail is non-null here, because initData set it from the same non-empty cache
			// list.
			if (lastMail.isFullMail()) {
				buildReplyRecipients();
			}
		}
		// Runs after buildReplyRecipients, so quickReplyHint is already set when it is applied as
		// the edit box hint.
		initReplyViews();
	}

	private void initDeleteButton() {
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	private void initReplyViews() {
		replyToAllSwitchButton.setOnClickListener(new ReplyToAllToggleListener(this));
		replyContentEdit = (EditText) findViewById(R.id.reply_content_et);
		replyContentEdit.setHint(quickReplyHint);
		replyContentEdit.addTextChangedListener(new ReplyTextWatcher(this));

		quickForwardButton = (LinearLayout) findViewById(R.id.quick_forward_btn);
		quickForwardButton.setOnClickListener(new QuickForwardClickListener(this));

		sendButton = (Button) findViewById(R.id.reply_send_btn);
		sendButton.setOnClickListener(new QuickReplyClickListener(this));
	}

	private List<MailEntity> loadLatestMails() {
		return LocalDataManager.getInstance(this).getMailEntitiesByThread(mailThread.getId(), currentUserId, 10);
	}

	/**
	 * Copies the cache into mailEntities, scrolls to the bottom and rebuilds reply recipients from
	 * the newest message. If that message is not full, its detail is fetched instead. The index
	 * passed to loadDetail equals its position in mailEntities, because the list was just copied
	 * from the cache.
	 */
	final void refreshMails() {
		needDetailLoad = false;
		List<MailEntity> mails = UserCache.getInstance().getMails();
		mailEntities.clear();
		mailEntities.addAll(mails);
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount());
		if (mails != null && !mails.isEmpty()) {
			lastMail = mails.get(mails.size() - 1);
			if (lastMail.isFullMail()) {
				lastMail.setDetail(true);
				buildReplyRecipients();
			} else {
				needDetailLoad = true;
			}
		}

		if (needDetailLoad) {
			loadDetail(lastMail, mails.size() - 1);
		}

	}

	/**
	 * Builds the reply lists and hints from lastMail. Quick reply addresses only the sender.
	 * Reply-all takes the sender, then To, then Cc, skipping the current user and any email
	 * already listed. Example: sender A, To me, B and C, Cc D gives [A, B, C, D] and a hint of the
	 * quick-reply text for A, then ",B", then the count 4 between the two literal characters. The
	 * third and later names are never written into the hint.
	 */
	private void buildReplyRecipients() {
		allContacts.clear();
		allEmails.clear();
		replyContacts.clear();
		replyEmails.clear();
		quickReplyHint = null;
		replyAllHint = null;
		MailContact contact = new MailContact();
		// For user senders, the cached person's name, avatar and email take priority over the
		// sender fields stored on the message.
		if ("user".equals(lastMail.getSender_type())) {
			WBPersonPO person = personCache.get(String.valueOf(lastMail.getSender_id()));
			if (person != null) {
				quickReplyHint = getString(R.string.mx_mail_quick_reply, person.getName());
				contact.setName(person.getName());
				contact.setUser_avatar(person.getAvatar_urlForDB());
				contact.setEmail(person.getEmail());
			} else {
				quickReplyHint = getString(R.string.mx_mail_quick_reply, lastMail.getSender_name());
				contact.setName(lastMail.getSender_name());
				contact.setUser_avatar(lastMail.getSender_avatar());
				contact.setEmail(lastMail.getSender_email());
			}
		} else {
			quickReplyHint = getString(R.string.mx_mail_quick_reply, lastMail.getSender_name());
			contact.setName(lastMail.getSender_name());
			contact.setUser_avatar(lastMail.getSender_avatar());
			contact.setEmail(lastMail.getSender_email());
		}
		contact.setType(lastMail.getSender_type());
		contact.setUser_id(lastMail.getSender_id());
		allContacts.add(contact);
		allEmails.add(contact.getEmail());
		StringBuilder sb = new StringBuilder();
		// A sender who is the current user is left out of the reply-all lists, so the hint starts
		// with the first remaining recipient instead.
		if ("user".equals(contact.getType())) {
			if (currentUserId != lastMail.getSender_id()) {
				sb.append(getString(R.string.mx_mail_quick_reply, contact.getName()));
				replyContacts.add(contact);
				replyEmails.add(contact.getEmail());
			}
		} else {
			sb.append(getString(R.string.mx_mail_quick_reply, contact.getName()));
			replyContacts.add(contact);
			replyEmails.add(contact.getEmail());
		}
		List<MailContact> tos = lastMail.getTo();
		for (MailContact to : tos) {
			if ("user".equals(to.getType()) && to.getUser_id() == currentUserId) {
				continue;
			}
			// With a cached person, the duplicate check uses the person's email, while the
			// original contact object is what gets added.
			if ("user".equals(to.getType())) {

				WBPersonPO person = personCache.get(String.valueOf(to.getUser_id()));
				if (person != null) {
					if (!replyEmails.contains(person.getEmail())) {
						// Only the first two names reach the hint: the first in the quick-reply
						// format, the second after a comma.
						if (replyEmails.size() == 0) {
							sb.append(getString(R.string.mx_mail_quick_reply, person.getName()));
						} else if (replyEmails.size() == 1) {
							sb.append(",").append(person.getName());
						}
						replyEmails.add(person.getEmail());
						replyContacts.add(to);
					}
				} else {
					if (!replyEmails.contains(to.getEmail())) {
						if (replyEmails.size() == 0) {
							sb.append(getString(R.string.mx_mail_quick_reply, to.getName()));
						} else if (replyEmails.size() == 1) {
							sb.append(",").append(to.getName());
						}
						replyEmails.add(to.getEmail());
						replyContacts.add(to);
					}
				}
			} else {
				if (!replyEmails.contains(to.getEmail())) {
					if (replyEmails.size() == 0) {
						sb.append(getString(R.string.mx_mail_quick_reply, to.getName()));
					} else if (replyEmails.size() == 1) {
						sb.append(",").append(to.getName());
					}
					replyEmails.add(to.getEmail());
					replyContacts.add(to);
				}
			}
		}
		// Cc may be null and is then skipped.
		if (lastMail.getCc() != null) {
			List<MailContact> ccs = lastMail.getCc();
			for (MailContact cc : ccs) {
				if ("user".equals(cc.getType()) && cc.getUser_id() == currentUserId) {
					continue;
				}
				if ("user".equals(cc.getType())) {
					WBPersonPO person = personCache.get(String.valueOf(cc.getUser_id()));
					if (person != null) {
						if (!replyEmails.contains(person.getEmail())) {
							if (replyEmails.size() == 0) {
								sb.append(getString(R.string.mx_mail_quick_reply, person.getName()));
							} else if (replyEmails.size() == 1) {
								sb.append(",").append(person.getName());
							}
							replyEmails.add(person.getEmail());
							replyContacts.add(cc);
						}
					} else {
						if (!replyEmails.contains(cc.getEmail())) {
							if (replyEmails.size() == 0) {
								sb.append(getString(R.string.mx_mail_quick_reply, cc.getName()));
							} else if (replyEmails.size() == 1) {
								sb.append(",").append(cc.getName());
							}
							replyEmails.add(cc.getEmail());
							replyContacts.add(cc);
						}
					}
				} else {
					if (!replyEmails.contains(cc.getEmail())) {
						if (replyEmails.size() == 0) {
							sb.append(getString(R.string.mx_mail_quick_reply, cc.getName()));
						} else if (replyEmails.size() == 1) {
							sb.append(",").append(cc.getName());
						}
						replyEmails.add(cc.getEmail());
						replyContacts.add(cc);
					}
				}
			}
		}

		// If every recipient was filtered out (for example, the user wrote only to themselves),
		// reply-all falls back to the sender.
		if (replyEmails.isEmpty()) {
			sb.append(getString(R.string.mx_mail_quick_reply, contact.getName()));
			replyContacts.add(contact);
			replyEmails.add(contact.getEmail());
		} else {
			if (replyEmails.size() > 2) {
				sb.append("等").append(replyEmails.size()).append("人");
			}
		}

		// Sets the drawable that ReplyToAllToggleListener uses for the reply-all-off state.
		replyToAllSwitchImage.setBackgroundResource(R.drawable.mx_reply_to_all_switch_mult);
		replyAllHint = sb.toString();
		// replyContentEdit is still null when this runs from initViews; initReplyViews applies the
		// hint afterwards in that case.
		if (replyContentEdit != null) {
			replyContentEdit.setHint(quickReplyHint);
		}

	}

	final void finishActivity() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10090 with RESULT_OK closes the thread view; every other result is
		// ignored.
		switch (requestCode) {
			case 10090:
				switch (resultCode) {
					case RESULT_OK:
						finishActivity();
						break;
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_mail_entity_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		loader = new MailManager();
		loadThreadFromIntent();
		// When saved state is present, its thread replaces the one read from the intent.
		if (savedInstanceState != null) {
			loadThreadFromBundle(savedInstanceState);
		}
		initData();
		initViews();
		// The handler must exist before the adapter, which receives it just below.
		handler = new ThreadMessageHandler(this);
		adapter = new MailEntityAdapter(this, mailEntities);
		adapter.setClickListener(itemListener);
		adapter.setHandler(handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ThreadItemClickDelegate(this));
		listView.setOnScrollListener(new ThreadListScrollListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welbefen.action.mailthread.refresh");
		refreshReceiver = new ThreadRefreshReceiver(this);
		registerReceiver(refreshReceiver, filter);
		// Runs last, because it needs the adapter, the list view and lastMail already in place.
		refreshMails();
	}

	@Override
	protected void onDestroy() {
		// Clears the saved thread id and the shared mail cache, so the next screen that uses the
		// cache starts empty. Unregistering pairs with the registration in onCreate.
		MxKitUtils.clearCurrentMailThreadId(this);
		UserCache.getInstance().clearMails();
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back finishes the thread view; other keys return false without reaching super.
			case KeyEvent.KEYCODE_BACK:
				finishActivity();
				return true;
			default:
				return false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Lets onCreate restore the same thread through loadThreadFromBundle.
		outState.putSerializable("mail_thread_object", mailThread);
		super.onSaveInstanceState(outState);
	}

}
