/*
 * Runs one chat screen. It reads a Conversation from the launching intent or saved state, resolves
 * its participants and optional OCU menu data, then builds the title bar, an optional graph card
 * and a footer, and binds the list adapter to displayedMessages. Older messages come from
 * LocalDataManager in pages of 10 into the shared messages list, guarded by messageLock, and into
 * ConversationMessageCache, with UI refreshes posted to the main thread through helper runnables.
 * Outgoing text, voice, image and video messages are built by the create methods, stored locally
 * where needed, placed by addLocalMessage and handed to ConversationMessageSender. isDescOrder
 * decides whether new messages go at the top or just before a trailing placeholder at the bottom.
 */
package com.welbefen.kit.internal.im;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.AppConstants;
import com.welbefen.kit.AudioPlayer;
import com.welbefen.kit.CachePaths;
import com.welbefen.kit.ConversationAdapter4;
import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.ConversationMessageSender;
import com.welbefen.kit.FeatureMenuAdapter;
import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.MessageActionMenu;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.SmileyGridAdapter;
import com.welbefen.kit.SmileyManager;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.ViewPagerAdapter2;
import com.welbefen.kit.VoiceRecorder;
import com.welbefen.kit.api.internal.NativeOperation;
import com.welbefen.kit.api.internal.NativeOperationInvoker;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.circle.MessageOperator;
import com.welbefen.kit.internal.common.GalleryGroupActivity;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.common.bean.OcuMenuInfo;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationGraph;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.bean.im.ConversationMessageArticle;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuMenu;
import com.welbefen.kit.internal.common.bean.im.ConversationSmiley;
import com.welbefen.kit.internal.common.view.ConversationEditText;
import com.welbefen.kit.internal.common.view.ConversationListView;
import com.welbefen.kit.internal.common.view.NoScrollGridView;
import com.welbefen.kit.internal.common.view.WrapContentHeightViewPager;
import com.welbefen.kit.ui.chat.ChatManager;
import com.welbefen.kit.ui.widget.OcuMenuView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class ConversationActivity extends BaseActivity implements
		SensorEventListener {

	/**
	 * Hold-to-talk button; PanelTouchListener drives it, and showVoiceRecordDialog swaps its
	 * background and label when recording starts.
	 */
	Button voiceRecordButton = null;
	ImageView voiceRecordAnimView = null;
	private SensorManager sensorManager;
	private Sensor proximitySensor;
	private KeyguardManager keyguardManager;
	/**
	 * Created in onCreate, tagged with this class name; showVoiceOverlay disables the keyguard
	 * through it and hideVoiceOverlay re-enables it.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	/**
	 * Comes from the "conversation_object" intent extra or from saved state, and is replaced by
	 * switchConversation; most methods dereference it without a null check, so it must be set
	 * before onCreate builds the adapter.
	 */
	Conversation conversation;
	/**
	 * Voice cache directory with a trailing separator, set in initInputFooter and passed to
	 * startRecording as the folder for new recordings.
	 */
	String audioDirectory = null;

	/**
	 * Created in initInputFooter and given to the VoiceRecorder, so it stays null when no input
	 * footer is inflated.
	 */
	private Handler voiceHandler = null;
	/**
	 * Shared with the list adapter and every app panel adapter; onActivityResult also posts the
	 * mention result to it with what 7.
	 */
	private Handler uiHandler = null;

	// animation
	private Animation graphSlideUpAnim;
	/**
	 * Both graph animations are loaded only by initGraphCard, so hideGraphCard and showGraphCard
	 * rely on a graph card having been set up.
	 */
	private Animation graphSlideDownAnim;

	// views
	LinearLayout requestLoading = null;
	MessageActionMenu chatSettings;
	ViewStub normalFooterStub = null;
	ViewStub ocuFooterStub = null;
	RelativeLayout graphLayout = null;
	private ImageView graphImage = null;
	private TextView graphTitle = null;
	private TextView graphContent = null;
	private ImageView graphButton = null;
	RelativeLayout voiceAnimArea = null;
	RelativeLayout voiceCancelArea = null;
	TextView voiceHintText = null;
	/**
	 * Full-screen black view shown while the proximity sensor reports something close during voice
	 * playback.
	 */
	private View blackPlaceHolder = null;

	// views in title bar
	private TextView titleName = null;
	private ImageButton titleLeftButton = null;
	private ImageButton rightButton = null;

	// views in footer
	FrameLayout bottomPanel = null;
	WrapContentHeightViewPager appPanelPager = null;
	private LinearLayout appPanelDots = null;
	/**
	 * Pages of the app panel pager: one transparent padding view, then one grid per 8 entries,
	 * then another padding view.
	 */
	private List<View> appPanelViews = new ArrayList<View>();
	private LinearLayout footerTextToListContainer = null;
	private ImageView footerTextToListSwitcher = null;
	ImageView footerSwitchToInput = null;
	private LinearLayout footerMenuContainer = null;
	private LinearLayout ocuSubmenuContainer = null;
	LinearLayout appPanel = null;
	ImageButton messageModeSwitchButton = null;
	private ImageButton messageAttachButton = null;
	LinearLayout textPanel = null;
	/**
	 * One indicator dot per entry of appPanelViews, padding pages included; the first and last
	 * dots stay hidden.
	 */
	List<ImageView> appPanelDotViews = null;

	ConversationEditText messageEditText = null;
	private Button messageSendButton = null;
	ConversationListView listView = null;
	GestureDetector gestureDetector = null;
	ConversationAdapter4 conversationAdapter;

	// voice record
	VoiceRecorder voiceRecordHelper = null;
	float lastRecordLevel = -1f;
	Dialog voiceRecordDialog;
	/**
	 * Seven amplitude icons, indexes 0 to 6.
	 */
	static final int[] AMPLITUDE_ICONS = { R.drawable.mx_amp1,
			R.drawable.mx_amp2, R.drawable.mx_amp3, R.drawable.mx_amp4,
			R.drawable.mx_amp5, R.drawable.mx_amp6, R.drawable.mx_amp7, };

	/**
	 * Starts true, so initInputFooter shows the voice mode icon on the switch button first.
	 */
	boolean isVoiceMode = true;
	boolean isFooterOcuShown = true; // 用于显示OCU输入框，或普通输入框

	/**
	 * -999 until initConversationState reads the current identity id; new messages copy it as both
	 * sender and current user.
	 */
	int currentUserId = -999;

	private ConversationApi ocuMenuService = null;
	/**
	 * Lock for messages; loadMessages and addLocalMessage change that list only while holding it.
	 */
	final Object messageLock = new Object();
	/**
	 * Working list filled by the loaders and addLocalMessage; the adapter is bound to
	 * displayedMessages instead.
	 */
	List<ConversationMessage> messages = new ArrayList<ConversationMessage>();
	List<ConversationMessage> displayedMessages = new ArrayList<ConversationMessage>();
	List<ContactPeople> interlocutors = null;
	ConversationOCUOwner ocuOwner = null;
	private ConversationOcuInfo ocuInfo = null;

	/**
	 * Request codes for the camera and the gallery picker; onActivityResult also handles the codes
	 * 1, 4, 5, 9991 and 9992.
	 */
	final static int FROM_CAMERA = 2;
	final static int FROM_GALLERY = 3;

	/**
	 * Keeps showVoiceRecordDialog from starting a second recording; onPause clears it after
	 * stopping and cancelling the recorder.
	 */
	boolean isRecordingDialogShown = false;

	/**
	 * Set by onActivityResult when a result added or may add messages; onResume reads it once and
	 * clears it.
	 */
	private boolean needRefresh = false;
	LinearLayout smileyPanel = null;
	ViewPager smileyPager = null;
	private LinearLayout smileyDots = null;
	/**
	 * Zero-based page of the smiley pager, while the pager position itself starts at 1 because of
	 * the leading padding page.
	 */
	int smileyPageIndex = 0;
	private List<View> smileyViews = new ArrayList<View>();
	/**
	 * One adapter per smiley page, in the same order as the grids added to smileyViews.
	 */
	List<SmileyGridAdapter> smileyAdapters = null;
	List<ImageView> smileyDotViews = null;

	private FileDownloadManager fileDownloader;
	boolean isConversationLoading = false;
	boolean scrollToBottom = true;
	/**
	 * Cleared when a page of older messages returns fewer than 10 rows; switchConversation sets it
	 * back to true.
	 */
	boolean hasMoreMessages = true;
	/**
	 * graphVisible follows each hide and show call, while graphShown is only set when
	 * initGraphCard builds the card.
	 */
	boolean graphVisible;
	boolean graphShown = false;
	private BroadcastReceiver refreshReceiver;

	/**
	 * Computed by loadInterlocutors; updateTitle shows the group members button only when it is
	 * true.
	 */
	private boolean isCurrentUserInGroup = false;

	/**
	 * Installed on the shared sender in onCreate; sendMessage casts it to SendResultListener for
	 * text messages.
	 */
	ConversationMessageSender.FileProgressListener sendListener = null;

	/**
	 * From the "conversation_back" extra, kept across recreation; exitConversation uses it to
	 * choose between the chat root listener and finish().
	 */
	private boolean backToChatRoot = false;

	private AudioManager audioManager;

	/**
	 * Attached to every voice record dialog that showVoiceRecordDialog creates.
	 */
	private DialogInterface.OnDismissListener recordDialogDismissListener = new SpeechDismissListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_conversation_message_list);

		// ADJUST_RESIZE shrinks the window while the keyboard is up so the footer stays above it,
		// and ALWAYS_HIDDEN keeps the keyboard closed on entry.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Puts audio routing back to normal mode on entry; onSensorChanged later switches playback
		// between speaker and earpiece.
		audioManager.setMode(AudioManager.MODE_NORMAL);

		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);

		keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock(getClass().getName());
		proximitySensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		uiHandler = new ConversationMessageHandler(this);
		ocuMenuService = new ConversationApi();

		// Reads the extras first so that saved state, when present, overrides them in
		// restoreState.
		readIntentExtras();
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}

		// The adapter needs conversation already set, since isMultiUser() is read to decide
		// whether sender names are shown.
		conversationAdapter = new ConversationAdapter4(this, displayedMessages);
		conversationAdapter.setHandler(uiHandler);
		// Multi-user avatar needs to display the user name
		conversationAdapter.setShowSenderName(conversation.isMultiUser());

		// Must run before initViews, because updateTitle reads interlocutors and initFooter reads
		// ocuInfo and ocuOwner.
		initConversationState();

		initViews();
		fileDownloader = FileDownloadManager.getInstance(this);

		// Only possible after initViews, which looks up listView.
		listView.setAdapter(conversationAdapter);
		listView.setOnTouchListener(new ConversationTouchListener(this));

		listView.setOnScrollListener(new ConversationScrollListener(this));

		// Listen for message refresh / conversation update broadcasts so
		// incoming messages appear while active.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.welbefen.action.message.refresh");
		intentFilter.addAction("com.welbefen.action.conversation.update");
		refreshReceiver = new ConversationBroadcastReceiver(this);

		registerReceiver(refreshReceiver, intentFilter);

		// Drops cached messages for this conversation so the cache is refilled by this screen's
		// loaders.
		ConversationMessageCache.getInstance().removeConversation(
				conversation.getConversation_id());
		// The listener goes to the sender's shared instance, so progress callbacks reach whichever
		// screen set it last.
		sendListener = new ConversationMessageCallback(this);
		ConversationMessageSender.getInstance().setProgressListener(
				sendListener);
	}

	/**
	 * Keys are prefixed with the package name and match those written in onSaveInstanceState.
	 */
	private void restoreState(Bundle savedInstanceState) {
		conversation = (Conversation) savedInstanceState
				.getSerializable(getPackageName() + ".conversation_object");
		backToChatRoot = savedInstanceState.getBoolean(getPackageName()
				+ ".conversation_back");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(getPackageName() + ".conversation_object",
				conversation);
		outState.putBoolean(getPackageName() + ".conversation_back",
				backToChatRoot);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	/**
	 * Resolves the current user, participants, stored conversation id, OCU owner and info, and
	 * message order. An OCU conversation with no interlocutors returns before the order check,
	 * leaving isDescOrder as it was; switchConversation resets it to false first.
	 */
	private void initConversationState() {

		currentUserId = UserCache.getInstance().getUserAccount()
				.getCurrentIdentity().getId();
		if (conversation != null) {
			loadInterlocutors();
			// Drafts are recorded by their interlocutor id string, other conversations by
			// conversation id.
			if (conversation.isDraft()) {
				MxKitUtils.saveDraftConversationId(this,
						conversation.getInterlocutor_user_ids());
			} else {
				MxKitUtils.saveCurrentConversationId(this,
						conversation.getConversation_id());
			}

			if (conversation.isOCUConversation()) {
				if (interlocutors == null || interlocutors.isEmpty()) {
					return;
				}

				// The OCU owner is looked up from the first interlocutor's person id; ocuInfo
				// stays null when no owner is found.
				int personId = interlocutors.get(0).getPerson_id();
				ocuOwner = LocalDataManager.getInstance(this).getOcuOwner(
						personId, currentUserId);

				if (ocuOwner != null) {
					ocuInfo = UserCache
							.getInstance()
							.getOcuInfo(String.valueOf(currentUserId),
									ocuOwner.getOcuID());
				}

			}

			// Case-insensitive match on "DESC"; any other value, null included, leaves the list in
			// ascending order.
			if ("DESC".equalsIgnoreCase(conversation.getMessage_order())) {
				isDescOrder = true;
			}
		}
	}

	// Collects the image urls of the conversation and returns the index of
	// the given preview url
	int collectImageUrls(int conversationId, String previewUrl,
			List<ImageUrl> imageUrls) {
		// Builds one ImageUrl per stored image message and returns the index of the one whose open
		// preview url equals previewUrl. With three images where the second matches, it returns 1;
		// with no match, or when conversationId is -999 and the list is left untouched, it returns
		// 0. Messages without an open preview url use the thumbnail for every size and are never
		// matched.
		int position = 0;
		if (conversationId != -999) {
			int userId = UserCache.getInstance().getUserAccount()
					.getCurrentIdentity().getId();
			List<ConversationMessage> imageMessages = LocalDataManager
					.getInstance(this).getMessagesByType(conversationId,
							userId, "image");
			if (!imageMessages.isEmpty()) {
				for (int i = 0; i < imageMessages.size(); i++) {
					ConversationMessage message = imageMessages.get(i);
					ImageUrl url = new ImageUrl();
					String openPreviewUrl = message.getOpen_preview_url();
					String thumbnailUrl = message.getThumbnail_url();
					String downloadUrl = message.getDownload_url();
					url.setThumbnailUrl(thumbnailUrl);
					if (openPreviewUrl != null && !"".equals(openPreviewUrl)) {
						url.setNormalUrl(openPreviewUrl);
						if (openPreviewUrl.equals(previewUrl)) {
							position = i;
						}
						if (downloadUrl != null && !"".equals(downloadUrl)) {
							url.setOrignalUrl(downloadUrl);
						} else {
							url.setOrignalUrl(openPreviewUrl);
						}
					} else {
						url.setNormalUrl(thumbnailUrl);
						url.setOrignalUrl(thumbnailUrl);
					}
					imageUrls.add(url);
				}
			}
		}
		return position;
	}

	/**
	 * Loads up to 10 messages older than firstMessageId. In descending order they are sorted by id
	 * and appended to the end of messages; in ascending order the cache is prepended and messages
	 * is rebuilt from the cache's full list plus a trailing placeholder.
	 */
	void loadMessages(int firstMessageId) {
		List<ConversationMessage> olderMessages = LocalDataManager
				.getInstance(this).getMessagesBefore(
						conversation.getConversation_id(), currentUserId,
						firstMessageId, 10);
		if (olderMessages == null || olderMessages.isEmpty()) {
			return;
		}

		// A short page means nothing older is left; a full page of exactly 10 keeps the flag true,
		// and the next call then gets an empty list and returns early.
		if (olderMessages.size() < 10) {
			hasMoreMessages = false;
		}

		if (isDescOrder) {
			Collections.sort(olderMessages, new MessageIdDescComparator(this));
			ConversationMessageCache.getInstance().addMessages(olderMessages);
			synchronized (messageLock) {
				messages.addAll(olderMessages);
				runOnUiThread(new RefreshMessagesRunnable2(this));
			}
		} else {
			ConversationMessageCache.getInstance()
					.prependMessages(olderMessages);
			List<ConversationMessage> pastMessages = ConversationMessageCache
					.getInstance().getMessages(
							conversation.getConversation_id());

			synchronized (messageLock) {
				// Returns while holding the lock, leaving messages unchanged, if the cache has
				// nothing for this conversation.
				if (pastMessages == null || pastMessages.isEmpty()) {
					return;
				}

				// Marks the message that was at the top before the older page is placed above it.
				if (!messages.isEmpty()) {
					messages.get(0).setNeedTime(true);
				}
				// add the older messages to the top of the message list
				messages.clear();
				messages.addAll(pastMessages);
				messages.add(createPlaceHolderMessage());
				// The runnable gets the older page so it can work out where to keep the list
				// scrolled.
				runOnUiThread(new ScrollRestoreRunnable(this, olderMessages));
			}
		}
	}

	/**
	 * Sets send state 1 and the conversation id, posts a refresh, then picks the sender call. Text
	 * and share_link are checked first, then any message whose file id is above 0, then
	 * voice_file. A voice message with file id 0 goes to sendFileMessage, while one with file id
	 * 57 goes to dispatchMessage.
	 */
	void sendMessage(ConversationMessage message) {

		message.setMessageSendState(1);

		message.setConversation_id(conversation.getConversation_id());

		runOnUiThread(new RefreshMessagesRunnable(this));
		// choose the sending path by message type
		if (message.getMessage_type().equals("text_message")) {
			ConversationMessageSender.getInstance().sendReplyMessage(
					(Context) this, conversation, message,
					(ConversationMessageSender.SendResultListener) sendListener);
		} else if (message.getMessage_type().equals("share_link")) {
			ConversationMessageSender.getInstance().dispatchMessage(this,
					conversation, message, sendListener);
		} else if (message.getFile_id() > 0) {
			ConversationMessageSender.getInstance().dispatchMessage(
					this, conversation, message, sendListener);
		} else if (message.getMessage_type().equals("voice_file")) {
			ConversationMessageSender.getInstance().sendFileMessage(this,
					conversation, message, sendListener);
		} else {
			ConversationMessageSender.getInstance().sendMessage(this,
					conversation, message);
		}
	}

	/**
	 * Ascending lists keep one placeholder at the end, and addLocalMessage inserts new messages
	 * just before it.
	 */
	final ConversationMessage createPlaceHolderMessage() {
		ConversationMessage placeHolder = new ConversationMessage();
		placeHolder.setPlaceHolder(true);
		return placeHolder;
	}

	/**
	 * Splits the comma-separated ids and looks each up in the cached person map. Unknown ids add a
	 * null entry, so "12,34,56" with 34 unknown gives [p12, null, p56], still size 3. An empty id
	 * string returns with the previous list cleared, and isCurrentUserInGroup becomes true only
	 * for a multi-user conversation that contains the current user.
	 */
	final void loadInterlocutors() {
		isCurrentUserInGroup = false;

		if (interlocutors != null) {
			interlocutors.clear();
		}

		String involvedUsers = conversation.getInterlocutor_user_ids();
		if (involvedUsers == null || "".equals(involvedUsers)) {
			return;
		}

		interlocutors = new ArrayList<ContactPeople>();
		String[] users = involvedUsers.split(",");
		HashMap<String, WBPersonPO> allPersons = UserCache.getInstance()
				.getPersons();
		for (int i = 0; i < users.length; i++) {
			WBPersonPO person = allPersons.get(users[i]);
			ContactPeople people = null;
			if (person != null) {
				people = new ContactPeople(IContact.ContactType.PEOPLE);
				people.setAvatar_url(person.getAvatar_urlForDB());
				int personId = person.getId();
				if (conversation.isMultiUser() && personId == currentUserId) {
					isCurrentUserInGroup = true;
				}
				people.setPerson_id(personId);
				people.setPerson_name(person.getName());
				people.setRole_code(person.getRole_code());
				people.setPinyin(person.getPinyin());
				people.setShort_pinyin(person.getShort_pinyin());
				people.setLogin_name(person.getLogin_name());
			}
			interlocutors.add(people);

		}
	}

	/**
	 * Finds listView before anything else, then builds the title, the graph card and the footer in
	 * that order.
	 */
	private void initViews() {

		blackPlaceHolder = findViewById(R.id.black_place_holder);
		listView = (ConversationListView) findViewById(R.id.listview);

		gestureDetector = new GestureDetector(
				new ConversationSwipeListener(this));

		// title bar UIs
		titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
		titleLeftButton.setOnClickListener(new ConversationViewClickListener(
				this));

		titleName = (TextView) findViewById(R.id.title_name);
		rightButton = (ImageButton) findViewById(R.id.right_btn_check_person_detail);
		updateTitle();

		// graph
		initGraphCard();
		initFooter();

	}

	/**
	 * Group title is the conversation name, or a default label, plus the formatted interlocutor
	 * count, null entries included, so four ids give the name followed by the detail text for 4. A
	 * one-to-one title uses the first interlocutor's name. With no interlocutors only a group gets
	 * a title, and the right button is left as laid out.
	 */
	private void updateTitle() {

		if (conversation != null) {
			if (interlocutors != null && !interlocutors.isEmpty()) {
				if (conversation.isMultiUser()) {
					if (conversation.getConversation_name() != null) {
						String title = conversation.getConversation_name()
								+ String.format(
										getString(R.string.mx_conversation_multi_title_detail),
										interlocutors.size());
						titleName.setText(title);
					} else {
						String title = getString(R.string.mx_conversation_multi_title_label)
								+ String.format(
										getString(R.string.mx_conversation_multi_title_detail),
										interlocutors.size());
						titleName.setText(title);
					}
					rightButton.setImageResource(R.drawable.mx_btn_multi_chat);

					// only current user in the conversation can show the
					// detail of
					// group members
					if (isCurrentUserInGroup) {
						rightButton.setVisibility(View.VISIBLE);
					} else {
						rightButton.setVisibility(View.GONE);
					}
				} else {
					ContactPeople people = interlocutors.get(0);
					if (people != null) {
						titleName.setText(people.getPerson_name());
					}
					if (conversation.isOCUConversation()) {
						rightButton.setImageResource(R.drawable.mx_btn_setting);
					}
					rightButton.setVisibility(View.VISIBLE);
				}

				// OCU conversations open the contact detail, all others open conversation
				// settings.
				if (conversation.isOCUConversation()) {
					rightButton
							.setOnClickListener(new OpenContactDetailListener(
									this));
				} else {
					rightButton
							.setOnClickListener(new OpenConversationSettingsListener(
									this));
				}
			} else {

				if (conversation.isMultiUser()) {
					titleName
							.setText(R.string.mx_conversation_multi_title_label);
				}
			}
		}
	}

	/**
	 * Builds the card only when the graph id is non-empty and graph info exists, and marks it
	 * visible and shown.
	 */
	private void initGraphCard() {
		if (conversation.getGraph_id() == null
				|| "".equals(conversation.getGraph_id())) {
			return;
		}

		ConversationGraph graph = conversation.getGraphInfo();
		if (graph == null) {
			return;
		}

		graphLayout = (RelativeLayout) findViewById(R.id.graph_layout);
		graphLayout.setVisibility(View.VISIBLE);
		graphVisible = true;
		graphShown = true;

		loadGraphAnimations();
		graphImage = (ImageView) findViewById(R.id.graph_image);
		graphTitle = (TextView) findViewById(R.id.graph_title);
		graphContent = (TextView) findViewById(R.id.graph_content);
		graphButton = (ImageView) findViewById(R.id.graph_btn);

		// Only urls starting with "http" are loaded; anything else hides the image view.
		if (graph.getImage() != null && !"".equals(graph.getImage())
				&& graph.getImage().startsWith("http")) {
			graphImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(graph.getImage(),
					graphImage,
					AppConstants.PLACEHOLDER_IMAGE_OPTIONS,
					AppConstants.DEFAULT_LOADING_LISTENER);
		} else {
			graphImage.setVisibility(View.GONE);
		}

		graphTitle.setText(graph.getTitle());
		graphContent.setText(graph.getDescription());
		// The card only reacts to taps when the graph has a url, while the button listener is set
		// in every case.
		if(graph.getUrl()!=null && !"".equals(graph.getUrl())){
			graphLayout.setOnClickListener(new OpenConversationWebViewListener(
					this, graph));
		}
		graphButton.setOnClickListener(new GraphGroupClickListener(this, graph));
	}

	/**
	 * hideGraphCard does not change visibility itself, so hiding the card at the end of the
	 * slide-up is left to the listener set here.
	 */
	private void loadGraphAnimations() {
		graphSlideUpAnim = AnimationUtils.loadAnimation(this,
				R.anim.mx_slide_top_up);
		graphSlideUpAnim.setAnimationListener(new AnimationEndHideListener(
				this));

		graphSlideDownAnim = AnimationUtils.loadAnimation(this,
				R.anim.mx_slide_top_down);
		graphSlideDownAnim.setAnimationListener(new GraphShowAnimationListener(
				this));

	}

	final void hideGraphCard() {
		graphLayout.startAnimation(graphSlideUpAnim);
		// The flag flips as soon as the animation starts, not when it ends.
		graphVisible = false;
	}

	final void showGraphCard() {
		// The card must be visible before the slide-down starts, or the animation would not be
		// seen.
		graphLayout.setVisibility(View.VISIBLE);
		graphLayout.startAnimation(graphSlideDownAnim);
		graphVisible = true;
	}

	/**
	 * Looks up views of the normal footer, so initFooter must inflate that stub first. It restores
	 * the draft text with smiley spans, wires input and send listeners, creates the voice
	 * recorder, and builds the app panel from three fixed icons followed by the identity's plugin
	 * entries.
	 */
	private void initInputFooter() {
		messageModeSwitchButton = (ImageButton) findViewById(R.id.message_mode_switch_btn);

		if (isVoiceMode) {
			messageModeSwitchButton
					.setImageResource(R.drawable.mx_chatting_setmode_voice_btn);
		} else {
			messageModeSwitchButton
					.setImageResource(R.drawable.mx_chatting_setmode_keyboard_btn);
		}

		textPanel = (LinearLayout) findViewById(R.id.text_panel);
		messageEditText = (ConversationEditText) findViewById(R.id.message_content_et);

		// The draft is appended to whatever the edit text already holds, after SmileyManager turns
		// smiley codes into spans.
		if (conversation.getDraftText() != null
				&& !"".equals(conversation.getDraftText())) {
			messageEditText
					.getEditableText()
					.append(SmileyManager
							.getInstance(ConversationActivity.this)
							.addSmileySpans(ConversationActivity.this,
									new SpannableStringBuilder(conversation
											.getDraftText())));
		}

		messageSendButton = (Button) findViewById(R.id.message_send_btn);

		// switch input mode
		messageModeSwitchButton
				.setOnClickListener(new ToggleVoiceModeListener(this));

		messageAttachButton = (ImageButton) findViewById(R.id.message_attach_btn);
		messageAttachButton.setOnClickListener(new ShowVoiceInputListener(this));

		messageEditText
				.setOnTouchListener(new ConversationTouchDownListener(this));
		messageEditText.addTextChangedListener(new MessageInputWatcher(this));

		messageSendButton.setOnClickListener(new ConversationSendClickListener(
				this));

		// Voice recordings go to the voice cache directory with a trailing separator.
		audioDirectory = CachePaths.getVoiceDir() + File.separator;
		voiceHandler = new ConversationUiHandler(this);

		voiceRecordHelper = new VoiceRecorder(this, new VoiceRecordCallback(
				this), voiceHandler);

		voiceRecordButton = (Button) findViewById(R.id.voice_record_bt);

		voiceRecordButton.setOnTouchListener(new PanelTouchListener(this));

		// The three built-in entries always come first, so plugin entries start at the fourth cell
		// of the first page.
		List<OcuMenuInfo> panelInfoList = new ArrayList<OcuMenuInfo>();
		panelInfoList.add(new OcuMenuInfo(
				R.drawable.mx_icon_panel_expression_normal));
		panelInfoList
				.add(new OcuMenuInfo(R.drawable.mx_icon_panel_image_normal));
		panelInfoList
				.add(new OcuMenuInfo(R.drawable.mx_icon_panel_video_normal));
		List<OcuMenuInfo> pluginInfoList = UserCache.getInstance()
				.getUserAccount().getCurrentIdentity().getOcuMenuInfoList();
		if (pluginInfoList != null && !pluginInfoList.isEmpty()) {
			panelInfoList.addAll(pluginInfoList);
		}

		setupAppPanel(panelInfoList);

		initSmileyPanel();

	}

	/**
	 * Builds one 7-column grid per smiley page, padded by transparent views at both ends, with a
	 * dot per view. With 3 smiley pages there are 5 views and 5 dots; dots 0 and 4 stay hidden and
	 * dot 1 starts highlighted, matching pager position 1.
	 */
	private void initSmileyPanel() {
		smileyPanel = (LinearLayout) findViewById(R.id.message_smiley_panel);
		smileyPager = (ViewPager) findViewById(R.id.smiley_panel_flipper);
		smileyDots = (LinearLayout) findViewById(R.id.smiley_panel_dot);

		View emptyView = new View(this);
		emptyView.setBackgroundColor(Color.TRANSPARENT);
		smileyViews.add(emptyView);

		List<List<ConversationSmiley>> smileyDataList = SmileyManager.getInstance(this).smileyPages;
		smileyAdapters = new ArrayList<SmileyGridAdapter>();
		for (int i = 0; i < smileyDataList.size(); i++) {
			GridView gv = new GridView(this);
			SmileyGridAdapter smileyAdapter = new SmileyGridAdapter(this,
					smileyDataList.get(i));

			gv.setAdapter(smileyAdapter);

			smileyAdapters.add(smileyAdapter);

			gv.setOnItemClickListener(new SmileyItemClickListener(this));

			gv.setNumColumns(7);
			gv.setBackgroundColor(Color.TRANSPARENT);
			gv.setHorizontalSpacing(1);
			gv.setVerticalSpacing(1);
			gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gv.setCacheColorHint(0);
			gv.setPadding(5, 0, 5, 0);
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gv.setLayoutParams(new WindowManager.LayoutParams(
					WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT));
			gv.setGravity(Gravity.CENTER);

			smileyViews.add(gv);
		}

		View emptyView2 = new View(this);
		emptyView2.setBackgroundColor(Color.TRANSPARENT);
		smileyViews.add(emptyView2);

		smileyDotViews = new ArrayList<ImageView>();
		for (int i = 0; i < smileyViews.size(); i++) {
			ImageView dotView = new ImageView(this);
			dotView.setBackgroundResource(R.drawable.mx_d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// Dot size and margins are raw pixel values, not density-scaled.
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			smileyDots.addView(dotView, layoutParams);
			if (i == 0 || i == smileyViews.size() - 1) {
				dotView.setVisibility(View.GONE);
			}
			if (i == 1) {
				dotView.setBackgroundResource(R.drawable.mx_d2);
			}
			smileyDotViews.add(dotView);
		}

		smileyPager.setAdapter(new ViewPagerAdapter2(smileyViews));
		// Opens on the first real page, while smileyPageIndex counts it as page 0.
		smileyPager.setCurrentItem(1);
		smileyPageIndex = 0;
		smileyPager.setOnPageChangeListener(new SmileyPageListener(this));

	}

	/**
	 * A BASIC OCU gets no input footer at all. A null ocuInfo or any other type inflates the
	 * normal footer, and an ADVANCED OCU with at least one menu also gets the menu footer.
	 */
	private void initFooter() {

		// 判断是否为public account或 public ocu
		if (ocuInfo == null
				|| ocuInfo.getOcuType() != ConversationOcuInfo.OCU_TYPE.BASIC) {
			normalFooterStub = (ViewStub) findViewById(R.id.conversation_footer_normal);
			normalFooterStub.inflate();
			initInputFooter();

			if (ocuInfo != null
					&& ocuInfo.getOcuType() == ConversationOcuInfo.OCU_TYPE.ADVANCED
					&& ocuInfo.getOcuMenus() != null
					&& ocuInfo.getOcuMenus().size() > 0) {
				initOcuFooter();
			}
		}

	}

	/**
	 * Needs normalFooterStub from initFooter, since it toggles that footer. Once a stub is
	 * inflated, setVisibility on it applies to the inflated view.
	 */
	private void initOcuFooter() {

		footerTextToListContainer = (LinearLayout) findViewById(R.id.footer_texttolist_container);
		footerTextToListContainer.setVisibility(View.VISIBLE);
		footerTextToListSwitcher = (ImageView) findViewById(R.id.footer_texttolist_switcher);

		ocuFooterStub = (ViewStub) findViewById(R.id.conversation_footer_ocu);
		ocuFooterStub.inflate();

		if (isFooterOcuShown) {
			ocuFooterStub.setVisibility(View.VISIBLE);
			normalFooterStub.setVisibility(View.GONE);
		} else {
			ocuFooterStub.setVisibility(View.GONE);
			normalFooterStub.setVisibility(View.VISIBLE);
		}
		footerTextToListSwitcher.setOnClickListener(new VoiceToggleClickListener(this));
		footerSwitchToInput = (ImageView) findViewById(R.id.conversation_footer_switch2input);
		footerSwitchToInput.setOnClickListener(new InputToggleClickListener(this));

		footerMenuContainer = (LinearLayout) findViewById(R.id.conversation_footer_menu_container);
		requestLoading = (LinearLayout) findViewById(R.id.request_loading);
		// Menus are built only when an OCU owner was found. Two menus give a weight sum of 2 and
		// half the width each, while five menus show only the first three with a weight sum of 3.
		if (ocuOwner != null) {
			// at most three menus are shown
			int count = ocuInfo.getOcuMenus().size();
			if (ocuInfo.getOcuMenus().size() <= 2) {
				footerMenuContainer.setWeightSum(ocuInfo.getOcuMenus().size());
			} else {
				footerMenuContainer.setWeightSum(3);
				count = 3;
			}
			footerMenuContainer.removeAllViews();

			ocuSubmenuContainer = (LinearLayout) findViewById(R.id.ocu_submenu_container);
			ocuSubmenuContainer.removeAllViews();

			for (int i = 0; i < count; i++) {
				final ConversationOcuMenu menu = ocuInfo.getOcuMenus().get(i);
				final OcuMenuView menuView = new OcuMenuView(this, menu, i);
				menuView.setOnClickListener(new OcuMenuClickListener(this, menu));

				menuView.setOnSubMenuClickListener(new OcuSubMenuItemClickListener(this, menu, menuView));
				footerMenuContainer.addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			}

		}
	}

	/**
	 * Splits the entries into pages of 8 shown as 4-column grids, padded by transparent views at
	 * both ends. Eleven entries give pages of 8 and 3; exactly 8 gives one page, since the count
	 * reset and the last-item check add it only once; no entries give only the two padding views.
	 */
	private void setupAppPanel(List<OcuMenuInfo> panelInfoList) {
		bottomPanel = (FrameLayout) findViewById(R.id.message_bottom_panel);
		appPanel = (LinearLayout) findViewById(R.id.app_panel);
		appPanelPager = (WrapContentHeightViewPager) findViewById(R.id.app_panel_flipper);
		appPanelDots = (LinearLayout) findViewById(R.id.app_panel_dot);

		// show 8 icons in one grid view
		List<List<OcuMenuInfo>> gridList = new ArrayList<List<OcuMenuInfo>>();
		List<OcuMenuInfo> list = null;
		int cellCount = 0;
		for (int i = 0; i < panelInfoList.size(); i++) {
			if (cellCount == 0) {
				list = new ArrayList<OcuMenuInfo>();
			}

			if (cellCount < 8 && list != null) {
				list.add(panelInfoList.get(i));
				cellCount++;
			}

			if (cellCount == 8
					|| (i == panelInfoList.size() - 1 && !list.isEmpty())) {
				gridList.add(list);
				cellCount = 0;
			}
		}

		View emptyView = new View(this);
		emptyView.setBackgroundColor(Color.TRANSPARENT);
		appPanelViews.add(emptyView);

		for (int i = 0; i < gridList.size(); i++) {
			NoScrollGridView gv = new NoScrollGridView(this);
			FeatureMenuAdapter adapter = new FeatureMenuAdapter(this,
					gridList.get(i));
			adapter.setHandler(uiHandler);
			gv.setAdapter(adapter);

			gv.setNumColumns(4);
			gv.setBackgroundColor(Color.TRANSPARENT);
			gv.setHorizontalSpacing(1);
			gv.setVerticalSpacing(1);
			gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gv.setCacheColorHint(0);
			gv.setPadding(0, 20, 0, 20);
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gv.setLayoutParams(new WindowManager.LayoutParams(
					WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT));
			gv.setGravity(Gravity.CENTER);

			appPanelViews.add(gv);
		}

		View emptyView2 = new View(this);
		emptyView2.setBackgroundColor(Color.TRANSPARENT);
		appPanelViews.add(emptyView2);

		appPanelDotViews = new ArrayList<ImageView>();
		for (int i = 0; i < appPanelViews.size(); i++) {
			ImageView dotView = new ImageView(this);
			dotView.setBackgroundResource(R.drawable.mx_d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			appPanelDots.addView(dotView, layoutParams);
			if (i == 0 || i == appPanelViews.size() - 1) {
				dotView.setVisibility(View.GONE);
			}
			if (i == 1) {
				dotView.setBackgroundResource(R.drawable.mx_d2);
			}
			appPanelDotViews.add(dotView);
		}

		appPanelPager.setAdapter(new ViewPagerAdapter2(appPanelViews));
		appPanelPager.setCurrentItem(1);
		appPanelPager.setOnPageChangeListener(new PageIndicatorListener(this));
	}

	/**
	 * Collapses the bottom panel for every result, then handles the camera shot, which returns
	 * early and keeps its file. For all other results the stored camera file is deleted before the
	 * result is read, so a cancelled camera shot ends up there, removes its empty file and returns
	 * at the null or not-OK check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (bottomPanel != null) {
			bottomPanel.setVisibility(View.GONE);
			appPanel.setVisibility(View.VISIBLE);
			smileyPanel.setVisibility(View.GONE);
		}

		String picPath = MxKitUtils.getConversationPicPath(this);

		// The camera writes to the path saved by takePhoto; the compressed copy becomes an image
		// message named by the current time plus ".jpg".
		if (requestCode == FROM_CAMERA && resultCode == RESULT_OK) {

			needRefresh = true;

			if (picPath == null || "".equals(picPath)) {
				return;
			}

			String newPath = MxKitUtils.compressAndSaveImage(picPath);
			if (newPath != null) {
				long currentTime = System.currentTimeMillis();
				ConversationMessage messageContent = createFileMessage(
						"image", newPath, currentTime + ".jpg");

				messageContent.setThumbnail_url("file://" + newPath);
				messageContent.setOpen_preview_url("file://" + newPath);

				LocalDataManager ldManager = LocalDataManager.getInstance(this);
				// The message takes the local record id before it becomes the conversation's last
				// message, the conversation is marked read, and the list refresh flag is set.
				int messageId = ldManager.insertMessageRecord(messageContent);
				messageContent.setId(messageId);
				ldManager.updateConversationLastMessage(messageContent,
						conversation.getConversation_id(), currentUserId);
				markConversationRead(ldManager);
				MxKitUtils.setConversationRefresh(this);

				// Descending lists keep the newest message first in the cache, ascending lists
				// append it.
				if (isDescOrder) {
					ConversationMessageCache.getInstance().addMessageFirst(
							messageContent);
				} else {
					ConversationMessageCache.getInstance().addMessage(
							messageContent);
				}

				addLocalMessage(messageContent);
			}

			return;
		}

		if (picPath != null && !"".equals(picPath)) {
			File pic = new File(picPath);
			pic.delete();
		}

		if (data == null || resultCode != RESULT_OK) {
			return;
		}

		ConversationMessage messageContent = null;
		switch (requestCode) {
		case FROM_GALLERY:

			needRefresh = true;

			// Each picked path is compressed and sent as its own image message, each stamped with
			// its own time-based file name.
			String[] picPaths = data.getStringArrayExtra("all_path");

			for (String picUrl : picPaths) {
				String newPath = MxKitUtils.compressAndSaveImage(picUrl);
				if (newPath != null) {

					ConversationMessage messageContent2 = createFileMessage(
							"image", newPath,
							System.currentTimeMillis() + ".jpg");

					messageContent2.setThumbnail_url("file://" + newPath);
					messageContent2.setOpen_preview_url("file://" + newPath);

					LocalDataManager ldManager = LocalDataManager
							.getInstance(this);
					int messageId = ldManager
							.insertMessageRecord(messageContent2);
					messageContent2.setId(messageId);
					ldManager.updateConversationLastMessage(messageContent2,
							conversation.getConversation_id(), currentUserId);
					markConversationRead(ldManager);
					MxKitUtils.setConversationRefresh(this);

					if (isDescOrder) {
						ConversationMessageCache.getInstance().addMessageFirst(
								messageContent2);
					} else {
						ConversationMessageCache.getInstance().addMessage(
								messageContent2);
					}

					addLocalMessage(messageContent2);
				}
			}

			break;

		// Result with "send_file_path" and "thumbail_path" extras; the file keeps its own name
		// because no file name is passed.
		case 4:
			String sendFilePath = data.getStringExtra("send_file_path");
			if (sendFilePath != null) {
				needRefresh = true;
				String thumbail_path = data.getStringExtra("thumbail_path");
				messageContent = createFileMessage("video", sendFilePath, null);

				messageContent.setThumbnail_url("file://" + thumbail_path);
				messageContent.setPreview_url(sendFilePath);

				LocalDataManager ldManager = LocalDataManager.getInstance(this);
				int id = ldManager.insertMessageRecord(messageContent);
				messageContent.setId(id);
				ldManager.updateConversationLastMessage(messageContent,
						conversation.getConversation_id(), currentUserId);
				markConversationRead(ldManager);
				MxKitUtils.setConversationRefresh(this);

				if (isDescOrder) {
					ConversationMessageCache.getInstance().addMessageFirst(
							messageContent);
				} else {
					ConversationMessageCache.getInstance().addMessage(
							messageContent);
				}
				addLocalMessage(messageContent);
			}

			break;
		// Turns the returned video Uri into a file path, then sends it only if a mini thumbnail
		// can be made from it.
		case 5:
			Uri videoUri = data.getData();
			if (videoUri == null) {
				break;
			}
			needRefresh = true;
			String filePath = null;
			String thumbailPath = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					&& DocumentsContract.isDocumentUri(this, videoUri)) {
				// "primary:Movies/a.mp4" becomes the SD card root plus "/Movies/a.mp4"; any other
				// volume leaves the path null.
				if ("com.android.externalstorage.documents".equals(videoUri
						.getAuthority())) {
					String docId = DocumentsContract.getDocumentId(videoUri);
					String[] split = docId.split(":");
					String type = split[0];

					if ("primary".equalsIgnoreCase(type)) {
						filePath = MXKit.getInstance().getKitConfiguration()
								.getSdCardRoot()
								+ "/" + split[1];
					}
				} else if ("com.android.providers.downloads.documents"
						.equals(videoUri.getAuthority())) {

					String id = DocumentsContract.getDocumentId(videoUri);

					// The downloads document id is parsed as a number to build the public
					// downloads content URI. A non-numeric id leaves the path unresolved.
					try {
						Uri contentUri = ContentUris.withAppendedId(
								Uri.parse("content://downloads/public_downloads"),
								Long.valueOf(id));

						filePath = queryFilePath(this, contentUri, null, null);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				} else if ("com.android.providers.media.documents"
						.equals(videoUri.getAuthority())) {

					// A media document id such as "video:123" is looked up by _ID 123 in the
					// external video table.
					String docId = DocumentsContract.getDocumentId(videoUri);

					String[] split = docId.split(":");

					Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

					String selection = MediaStore.Video.Media._ID + "=?";

					String[] selectionArgs = { split[1] };

					filePath = queryFilePath(this, contentUri, selection,
							selectionArgs);

				}
			}

			else if ("content".equalsIgnoreCase(videoUri.getScheme())) {
				filePath = queryFilePath(this, videoUri, null, null);
			}

			else if ("file".equalsIgnoreCase(videoUri.getScheme())) {
				filePath = videoUri.getPath();
			}

			Bitmap bitmap = null;
			if (filePath != null && !"".equals(filePath)) {
				bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
						MediaStore.Images.Thumbnails.MINI_KIND);
			}

			// No path or no thumbnail shows a toast and sends nothing.
			if (bitmap == null) {
				MxKitUtils.showToastText(this, "视频文件读取错误，无法发送",
						Toast.LENGTH_SHORT);
			} else {

				thumbailPath = saveThumbnail(bitmap);
				messageContent = createFileMessage("video", filePath, null);
				messageContent.setThumbnail_url("file://" + thumbailPath);
				messageContent.setPreview_url(filePath);

				LocalDataManager ldManager = LocalDataManager.getInstance(this);
				int id = ldManager.insertMessageRecord(messageContent);
				messageContent.setId(id);
				ldManager.updateConversationLastMessage(messageContent,
						conversation.getConversation_id(), currentUserId);
				markConversationRead(ldManager);
				MxKitUtils.setConversationRefresh(this);

				if (isDescOrder) {
					ConversationMessageCache.getInstance().addMessageFirst(
							messageContent);
				} else {
					ConversationMessageCache.getInstance().addMessage(
							messageContent);
				}
				addLocalMessage(messageContent);
			}
			break;
		// When an "operator" extra is present, the circle refresh flag is set and unread is marked
		// for the current identity id.
		case 1:
			MessageOperator oper = (MessageOperator) data
					.getSerializableExtra("operator");
			if (oper != null) {
				MxKitUtils.setCircleRefresh(this);

				MxKitUtils.setCircleUnread(this,
				String.valueOf(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId()));
			}
			break;
		// The returned text plus a trailing space is posted to uiHandler with what 7.
		case 9991:
			String replyContent = data
					.getStringExtra("conversation_at_result");
			if (replyContent != null && !"".equals(replyContent)) {
				Message msgUI = uiHandler.obtainMessage(7, replyContent + " ");
				uiHandler.sendMessage(msgUI);
			}
			break;
		case 9992:
			Conversation newConv = (Conversation) data
					.getSerializableExtra("conversation_object");
			if (newConv != null) {
				switchConversation(newConv);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns the _data column of the first row, or null when the query gives no cursor or no
	 * rows; the cursor is closed in every case.
	 */
	private String queryFilePath(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		final String column = MediaStore.Video.Media.DATA;
		final String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(columnIndex);
			}

			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Before building, a draft conversation whose id is still -999 is inserted locally and takes
	 * the returned id, so later messages skip this. The upload keeps the file's own name unless a
	 * non-empty fileName is given, and message_id is taken from the message object's hashCode().
	 */
	private ConversationMessage createFileMessage(String messageType,
			String filePath, String fileName) {
		ConversationMessage messageContent = new ConversationMessage();
		messageContent.setMessage_type(messageType);

		if (conversation.isDraft() && conversation.getId() == -999) {
			int id = LocalDataManager.getInstance(this).insertConversation(
					conversation);
			conversation.setId(id);
			MxKitUtils.setConversationRefresh(this);
		}

		messageContent.setConversation_id(conversation.getConversation_id());

		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		File picCache = new File(filePath);
		UploadFile file = new UploadFile(picCache.getName(), picCache);
		
		if(fileName!=null && !"".equals(fileName)){
			file.setFileName(fileName);
		}
		uploadFiles.add(file);
		messageContent.setUploadFiles(uploadFiles);
		messageContent.convertUploadFilesJson();
		messageContent.setCurrent_user_id(currentUserId);
		messageContent.setSender_id(currentUserId);
		messageContent.setCreated_at(String.valueOf(System.currentTimeMillis()));
		messageContent.setMessageSendState(1);

		messageContent.setMessage_id(messageContent.hashCode());
		return messageContent;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 30 into the video thumbnail directory under
	 * "thumbail_" plus the current time, then recycles it, so callers must not use the bitmap
	 * afterwards.
	 */
	private String saveThumbnail(Bitmap bitmap) {

		File thumbailCache = new File(CachePaths.getVideoThumbnailDir(),
				"thumbail_" + System.currentTimeMillis());
		FileOutputStream fos;
		try {
			thumbailCache.createNewFile();
			fos = new FileOutputStream(thumbailCache);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			fos = null;
		} catch (IOException e) {
			e.printStackTrace();
			fos = null;
		}

		bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);

		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		bitmap.recycle();
		return thumbailCache.getAbsolutePath();
	}

	/**
	 * Same draft handling as createFileMessage, but the body is plain text with no upload.
	 */
	ConversationMessage createTextMessage(String text) {
		ConversationMessage messageContent = new ConversationMessage();
		messageContent.setMessage_type("text_message");
		if (conversation.isDraft() && conversation.getId() == -999) {
			int id = LocalDataManager.getInstance(this).insertConversation(
					conversation);
			conversation.setId(id);
			MxKitUtils.setConversationRefresh(this);
		}

		messageContent.setConversation_id(conversation.getConversation_id());

		messageContent.setBody_text(text);
		messageContent.setCurrent_user_id(currentUserId);
		messageContent.setSender_id(currentUserId);
		messageContent.setCreated_at(String.valueOf(System.currentTimeMillis()));
		messageContent.setMessageSendState(1);

		messageContent.setMessage_id(messageContent.hashCode());

		return messageContent;
	}

	/**
	 * Same draft handling as createFileMessage, with the recording as its single upload under the
	 * file's own name.
	 */
	ConversationMessage createVoiceMessage(String voicePath) {
		ConversationMessage messageContent = new ConversationMessage();
		messageContent.setMessage_type("voice_file");
		if (conversation.isDraft() && conversation.getId() == -999) {
			int id = LocalDataManager.getInstance(this).insertConversation(
					conversation);
			conversation.setId(id);
			MxKitUtils.setConversationRefresh(this);
		}

		messageContent.setConversation_id(conversation.getConversation_id());

		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		File voiceFile = new File(voicePath);
		uploadFiles.add(new UploadFile(voiceFile.getName(), voiceFile));
		messageContent.setUploadFiles(uploadFiles);
		messageContent.convertUploadFilesJson();
		messageContent.setCurrent_user_id(currentUserId);
		messageContent.setSender_id(currentUserId);
		messageContent.setCreated_at(String.valueOf(System.currentTimeMillis()));
		messageContent.setMessageSendState(1);

		messageContent.setMessage_id(messageContent.hashCode());

		return messageContent;
	}

	/**
	 * Descending lists take the message at index 0. Ascending lists insert it before the trailing
	 * placeholder, so [m1, m2, P] becomes [m1, m2, new, P], and an empty list gets the message
	 * plus a new placeholder. The message is handed to the sender while the lock is held, and no
	 * refresh is posted here.
	 */
	private void addLocalMessage(ConversationMessage message) {

		synchronized (messageLock) {
			if (isDescOrder) {
				messages.add(0,message);
			} else {
				if(messages.size()==0){
					messages.add(message);
					messages.add(createPlaceHolderMessage());
				}else{
					messages.add(messages.size()-1,message);
				}
			}
			
			ConversationMessageSender.getInstance().sendMessage(this,conversation,message);

		}
	}

	/**
	 * Positions are pager positions; dot 0 belongs to the hidden padding page and is never
	 * touched.
	 */
	void updateSmileyDots(int position) {
		for (int i = 1; i < smileyDotViews.size(); i++) {
			if (position == i) {
				smileyDotViews.get(i).setBackgroundResource(R.drawable.mx_d2);
			} else {
				smileyDotViews.get(i).setBackgroundResource(R.drawable.mx_d1);
			}
		}
	}

	void updateAppPanelDots(int position) {
		for (int i = 1; i < appPanelDotViews.size(); i++) {
			if (position == i) {
				appPanelDotViews.get(i).setBackgroundResource(R.drawable.mx_d2);
			} else {
				appPanelDotViews.get(i).setBackgroundResource(R.drawable.mx_d1);
			}
		}
	}

	/**
	 * Opens the public contact detail when isPublic is true, otherwise the regular contact detail,
	 * for the given person.
	 */
	final void setFooterInput(int personId, boolean isPublic) {
			if (isPublic) {
				MxKitUtils.openPublicContactDetail(ConversationActivity.this, personId);
			} else {
				MxKitUtils.openContactDetail(ConversationActivity.this,
						personId);
			}
	}

	void openOcuMenuContent(ConversationOcuMenu menu) {
		openWebView(menu.getContent());
	}

	/**
	 * Empty urls are ignored; with an OCU owner the owner's name becomes the page title and the
	 * owner object is passed along.
	 */
	private void openWebView(String url) {
		if (url == null || "".equals(url)) {
			return;
		}
		Intent intent = new Intent(this, ConversationWebViewActivity.class);
		intent.putExtra("conversation_webview_url", url);
		if (ocuOwner != null) {
			intent.putExtra("conversation_webview_title",
					ocuOwner.getPerson_name());
			intent.putExtra("conversation_ocu", ocuOwner);
		}
		startActivity(intent);
	}

	/**
	 * Builds a centred full-screen dialog and keeps its animation, cancel and hint views for the
	 * recorder callbacks. Recording starts before the dialog is shown, and the flag blocks a
	 * second recording until onPause clears it.
	 */
	final void showVoiceRecordDialog() {
		if (!isRecordingDialogShown) {
			isRecordingDialogShown = true;
			voiceRecordDialog = new Dialog(this,
					R.style.mx_like_toast_dialog_style);
			View view = LayoutInflater.from(this).inflate(
					R.layout.mx_voice_rcd_hint_window, null);
			voiceRecordAnimView = (ImageView) view
					.findViewById(R.id.voice_rcd_hint_anim);
			voiceAnimArea = (RelativeLayout) view
					.findViewById(R.id.voice_rcd_hint_anim_area);
			voiceCancelArea = (RelativeLayout) view
					.findViewById(R.id.voice_rcd_hint_cancel_area);
			voiceHintText = (TextView) view
					.findViewById(R.id.voice_rcd_hint_text);
			voiceRecordDialog.setContentView(view,
					new WindowManager.LayoutParams(
							WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.MATCH_PARENT));
			voiceRecordDialog.setOnDismissListener(recordDialogDismissListener);
			voiceRecordDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			voiceRecordButton
					.setBackgroundResource(R.drawable.mx_btn_chat_bar_press_to_talk_selected);
			voiceRecordButton
					.setText(R.string.mx_conversation_record_btn_pressed);
			voiceRecordHelper.startRecording(audioDirectory);
			voiceRecordDialog.show();
		}
	}

	/**
	 * Does nothing unless external storage is mounted. The empty target file's path is stored
	 * through MxKitUtils, where onActivityResult reads it back when the camera returns.
	 */
	final void takePhoto() {
		String picname = "" + System.currentTimeMillis();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File pic = new File(CachePaths.getImageCacheDir(), picname);
			try {
				pic.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			MxKitUtils.saveConversationPicPath(this, pic.getAbsolutePath());
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pic));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, FROM_CAMERA);
		}
	}

	final void pickImages() {
		Intent intent = new Intent(this, GalleryGroupActivity.class);
		startActivityForResult(intent, FROM_GALLERY);
	}

	/**
	 * new Handler() binds to the calling thread's looper, so these must be called on a thread that
	 * has one.
	 */
	private void postDelayedAction(long delayMillis) {
		Handler handler = new Handler();
		handler.postDelayed(new ScrollToTopRunnable(this), delayMillis);
	}

	private void postDelayedRefresh(long delayMillis) {
		Handler handler = new Handler();
		handler.postDelayed(new ScrollToBottomRunnable(this), delayMillis);
	}

	/**
	 * Static bridges that let helper classes reach the private scheduling methods.
	 */
	static void postDelayedAction(ConversationActivity activity, long delayMillis) {
		activity.postDelayedAction(delayMillis);
	}

	static void postDelayedRefresh(ConversationActivity activity, long delayMillis) {
		activity.postDelayedRefresh(delayMillis);
	}

	/** Shows the newest message of a descending list (at the top) after the delay. */
	final void scrollToTop(long delayMillis) {
		postDelayedAction(delayMillis);
	}

	/** Shows the newest message of an ascending list (at the bottom) after the delay. */
	final void scrollToBottom(long delayMillis) {
		postDelayedRefresh(delayMillis);
	}

	/**
	 * The 10 most recent stored messages for this conversation and user.
	 */
	final List<ConversationMessage> loadRecentMessages() {
		return LocalDataManager.getInstance(this).getRecentMessages(
				conversation.getConversation_id(), currentUserId, 10);
	}

	/**
	 * The task runs on the Timer's own background thread after 300 ms, not on the UI thread, and
	 * each call starts a new Timer.
	 */
	final void scheduleRefresh() {
		Timer timer = new Timer();
		timer.schedule(new LoadMessagesTask(this), 300);
	}

	/**
	 * True only when the last visible row is exactly displayedMessages.size() - 3; with 20 items
	 * that means position 17.
	 */
	final boolean isNearBottom() {
		return listView.getLastVisiblePosition() == displayedMessages
				.size() - 3;
	}

	/**
	 * Clears the stored conversation ids, then either hands control to the chat root listener when
	 * backToChatRoot is set, or finishes.
	 */
	final void exitConversation() {
		MxKitUtils.clearCurrentConversationId(this);
		MxKitUtils.clearDraftConversationId(this);


		ChatManager.OnChatFinishListener onChatFinishListener = MXUIEngine.getInstance().getChatManager().getOnChatFinishListener();

		if(backToChatRoot && onChatFinishListener != null){
			onChatFinishListener.onBackToChatRoot(this);
		}else{
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The first Back press only collapses an open bottom panel; the next one leaves the
		// conversation.
		case KeyEvent.KEYCODE_BACK:
			if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
				bottomPanel.setVisibility(View.GONE);
				appPanel.setVisibility(View.VISIBLE);
				smileyPanel.setVisibility(View.GONE);
				return true;
			} else {
				exitConversation();
				return true;
			}
		default:
			// Volume keys change the music stream on key down; their other actions are consumed so
			// the system does not also handle them. Every other key returns false.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_RAISE,
							AudioManager.FLAG_SHOW_UI);
					return true;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_LOWER,
							AudioManager.FLAG_SHOW_UI);
					return true;
				default:
					break;
				}
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
					|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				return true;
			}

			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Draft conversations have no notification to dismiss.
		MXKit.MXChatNotificationListener chatNotifyListener = MXKit.getInstance().getChatNotifyListener();
		if (chatNotifyListener != null && !conversation.isDraft()) {
			chatNotifyListener.dismissNotification(ConversationActivity.this,
					conversation.getConversation_id());
		}

		if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
			appPanel.setVisibility(View.VISIBLE);
			smileyPanel.setVisibility(View.GONE);
		}

		// A pending result reloads right away on the UI thread; otherwise a delayed reload runs
		// through the timer.
		if (needRefresh) {
			runOnUiThread(new ScrollAfterReloadRunnable(this));
			needRefresh = false;
		} else {
			scheduleRefresh();
		}
		// Registered here and unregistered in onPause, so proximity changes arrive only while the
		// screen is in front.
		sensorManager.registerListener(this, proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops playback, removes the black overlay, aborts any recording, and saves the trimmed
		// draft, which is empty for blank input, before the screen leaves the front.
		sensorManager.unregisterListener(this);
		AudioPlayer.getInstance().releasePlayer();
		hideVoiceOverlay();

		if (isRecordingDialogShown) {
			voiceRecordHelper.stopRecording();
			voiceRecordHelper.cancelRecording();
			isRecordingDialogShown = false;
		}

		if (voiceRecordDialog != null) {
			voiceRecordDialog.dismiss();
		}

		if (conversation != null && messageEditText != null) {
			String draftText = messageEditText.getText().toString().trim();

			if (draftText.length() > 0) {
				conversation.setDraftText(draftText);
			} else {
				conversation.setDraftText("");
			}
			LocalDataManager.getInstance(this)
					.updateDraftText(conversation);
			MxKitUtils.setConversationRefresh(this);
		}

		super.onPause();
	}

	private void readIntentExtras() {
		conversation = (Conversation) getIntent().getSerializableExtra(
				"conversation_object");
		backToChatRoot = getIntent().getBooleanExtra(
				"conversation_back", false);
	}

	@Override
	public void finish() {
		// Clears the stored ids on every finish, including finishes not started by
		// exitConversation.
		MxKitUtils.clearCurrentConversationId(this);
		MxKitUtils.clearDraftConversationId(this);
		super.finish();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Outside playback the overlay is removed and nothing else happens.
		float distance = event.values[0];
		if (!AudioPlayer.getInstance().isPlaying()) {
			hideVoiceOverlay();
			return;
		}

		// A reading at or beyond the sensor's maximum range counts as far: playback moves to the
		// speaker and resumes from the current position. A nearer reading blacks the screen and
		// restarts from 0 through the earpiece, and each event during playback calls startPlay
		// again.
		if (distance >= proximitySensor.getMaximumRange()) {
			AudioPlayer.getInstance().setEarpieceMode(false);
			AudioPlayer.getInstance().startPlay(AudioManager.STREAM_MUSIC,
					AudioPlayer.getInstance().getPlaybackPosition());
			hideVoiceOverlay();
		} else {
			try {
				showVoiceOverlay();
				AudioPlayer.getInstance().setEarpieceMode(true);
				AudioPlayer.getInstance().startPlay(
						AudioManager.STREAM_VOICE_CALL, 0);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Lifts the keyguard, hides the keyboard if a view has focus, and covers the screen with the
	 * black view.
	 */
	private void showVoiceOverlay() {
		keyguardLock.disableKeyguard();

		if (getCurrentFocus() != null) {

			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
		blackPlaceHolder.setVisibility(View.VISIBLE);
	}

	private void hideVoiceOverlay() {
		keyguardLock.reenableKeyguard();
		blackPlaceHolder.setVisibility(View.GONE);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * runOnUiThread runs the reload at once when already on the UI thread, otherwise it is queued.
	 */
	final void refreshAdapter() {
		runOnUiThread(new ReloadMessagesRunnable(this));
	}

	/**
	 * Switching to a different conversation id drops the old cache and reloads. Switching to the
	 * same id only refreshes the conversation state and title.
	 */
	void switchConversation(Conversation newConv) {

		// Loading flags are reset and the old conversation's cache is dropped only when the id
		// changes.
		boolean refreshAll = false;
		if (conversation != null && conversation.getConversation_id() != newConv.getConversation_id()) {
			refreshAll = true;
			isConversationLoading = false;
			hasMoreMessages = true;
			ConversationMessageCache.getInstance().removeConversation(conversation.getConversation_id());
		}

		conversation = newConv;
		// OCU fields and order are cleared before initConversationState so values from the
		// previous conversation do not carry over; footer and graph card built in onCreate are
		// kept as they are.
		isDescOrder = false;
		ocuOwner = null;
		ocuInfo = null;
		initConversationState();
		updateTitle();

		if (refreshAll) {
			scheduleRefresh();
		}

	}

	/**
	 * Moves state 2 to 3 and stores it; any other state is left unchanged.
	 */
	void markConversationRead(LocalDataManager ldManager) {
		if (conversation.getState() == 2) {
			conversation.setState(3);
			ldManager.updateConversationState(conversation);
		}
	}

	void playVoiceMessage(ConversationMessage message) {
		if (AudioPlayer.getInstance().isPlaying()) {
			AudioPlayer.getInstance().releasePlayer();
			conversationAdapter.setPlaying(false);
			refreshAdapter();
		} else {
			File voiceFile = new File(CachePaths.getVoiceDir()
					+ File.separator + message.getFile_id() + ".amr");
			if(!voiceFile.exists() && message.getMessageSendState()!=2){
				downloadVoiceFile(message);
				
			}else{
				
				if(!voiceFile.exists()){
					voiceFile = message.getUploadFiles().get(0).getFile();
				}
				
				AudioPlayer.getInstance().setOnCompletionListener(
						new PlaybackCompletionListener(this));
				AudioPlayer.getInstance().setAudioFile(voiceFile);
				conversationAdapter.setPlaying(true);
				AudioPlayer.getInstance().startPlay(AudioManager.STREAM_MUSIC, 0);
			}
			refreshAdapter();
		}
	}

	/**
	 * The extension runs from the last "." of the original name, so "clip.amr" with file id 88 is
	 * saved as "88.amr"; the callback also receives the extension.
	 */
	private void downloadVoiceFile(ConversationMessage message) {
		// Voice files are pulled from the server into the files cache with the filename "file id + original filename extension"
		String originalFileName = message.getName();
		String extension = originalFileName.substring(originalFileName.lastIndexOf("."),originalFileName.length());
		
		fileDownloader.download(
				message.getDownload_url(),
				message.getFile_id() + extension,
				CachePaths.getVoiceDir()+ File.separator,
				new FileDownloadCallback(this, message, extension));
	}

	/**
	 * Articles without an app url open in the web view; otherwise the native handler is tried
	 * first and the web view is the fallback.
	 */
	void openArticle(ConversationMessageArticle article) {
		if (article.getApp_url() == null
				|| "".equals(article.getApp_url())) {
			openWebView(article.getUrl());
		} else {
			if (!openNativeArticle(article)) {
				openWebView(article.getUrl());
			}
		}
	}

	/**
	 * Returns whether the invoker consumed the operation built from the article's app url.
	 */
	private boolean openNativeArticle(ConversationMessageArticle article) {

		NativeOperation operation = new NativeOperation();
		operation.construct(article.getApp_url());

		boolean isConsume = NativeOperationInvoker.getInstance()
				.handleNativeInvoke(ConversationActivity.this, operation,
						null, new ArticleOperationListener(this, article));

		return isConsume;
	}

	/**
	 * Shows the loading view before the request; the callback is given this screen, whose loading
	 * view it can hide.
	 */
	void requestOcuSubmenu(ConversationOcuMenu menu) {
		requestLoading.setVisibility(View.VISIBLE);
		ocuMenuService.getConversationApiEvent(
				conversation.getConversation_id(), menu.getId(),
				new ProgressHidingCallback(this, this));
	}

	/**
	 * Default ascending order; set by initConversationState for "DESC" conversations and reset by
	 * switchConversation, and it decides where new messages go in the list and the cache.
	 */
	boolean isDescOrder = false;

}
