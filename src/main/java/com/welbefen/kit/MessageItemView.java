/*
 * Builds one message row from the mx_message_type_item layout and fills the fixed parts around the
 * attachment area: sender, group, topics, link preview card, file grid, likes, replies, time and
 * new-item mark. The constructor looks up every view once, and bindData can then be called again
 * and again to reuse the row for other messages, so each branch sets visibility both ways. A
 * single clickListener dispatches by view id and reads the messagePO, threadId and older_than that
 * the last bindData stored. Changes go back to the owner through MessageActionListener, and
 * repliesLoading keeps reply loads and like requests from overlapping.
 */
package com.welbefen.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.api.internal.NativeOperation;
import com.welbefen.kit.api.internal.NativeOperationInvoker;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.circle.MessageReplyActivity;
import com.welbefen.kit.internal.circle.TopicsDetailActivity;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.GraphAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.MessageAttributePO;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.view.FlowLayout;
import com.welbefen.kit.internal.common.view.ItemLayoutParams;
import com.welbefen.kit.internal.common.view.MessageReply;
import com.welbefen.kit.internal.common.view.SpannableTextView;
import com.welbefen.kit.internal.im.ConversationWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * It defines the basic message UI.
 * The part which outside the attachment is fixed, the part of the attachment is
 * implemented by the sub-classes.
 */
class MessageItemView {
	/**
	 * Inflated with no parent; subclasses attach their attachment views under it, tag it with
	 * themselves and return it from bindMessage.
	 */
	protected View rootView;
	/**
	 * Cast to Activity to start screens and to BaseActivity for native operations, so it must be
	 * an Activity of that kind.
	 */
	Context mContext;
	/**
	 * The container which locate the specific view for attachment type.
	 */
	protected RelativeLayout attachmentContainer;
	/**
	 * The avatar of the message owner
	 */
	private ImageView avatarView;
	/**
	 * The name of the message owner.
	 */
	private SpannableTextView nameView;
	/**
	 * The group name view.
	 */
	private TextView groupNameView;
	/**
	 * The topic view.
	 */
	private FlowLayout topicContainer;
	/**
	 * Link preview card; its avatar and name children reuse the ids avatar and name, so they are
	 * looked up inside this view rather than from rootView.
	 */
	View graphAttachmentView;
	private ImageView graphAvatarView;
	private SpannableTextView graphNameView;
	private GridView attachmentGrid;
	/**
	 * The reply of the message.
	 */
	private MessageReply messageReply;
	/**
	 * The date of the message.
	 */
	private TextView createdAtView;
	/**
	 * Comment button.
	 */
	private ImageView commentButton;
	private LinearLayout moreReplyContainer;
	private TextView moreReplyView;

	/**
	 * Shown only when the bound message's sender id equals currentUserId.
	 */
	private TextView deleteButton;
	private LinearLayout likeAndReplyContainer;
	private SpannableTextView likeTextView;
	private LinearLayout replyContainer;
	private LinearLayout groupLayout;
	private LinearLayout likeContainerLayout;
	/**
	 * Like or unlike label in the popup, assigned again each time the popup is built.
	 */
	TextView likeMenuText = null;
	private RelativeLayout newsMarkView = null;
	private View messageDivider = null;
	/**
	 * The most recently shown popup; the popup menu handlers dismiss it.
	 */
	SimplePopupWindow popupWindow = null;
	/**
	 * Overwritten in the constructor and again in each bindData before it is read.
	 */
	int currentUserId = -999;
	/**
	 * Set only when the bound message has replies; used as the thread id for loading more replies.
	 */
	int threadId = -999;
	/**
	 * Id of the first reply in the message's reply list, or -1 when the list is empty; passed to
	 * loadReplies as the cursor.
	 */
	int older_than = -1;
	/**
	 * Shared busy flag for both loading replies and liking; bindData clears it, and so does each
	 * request's failure path.
	 */
	boolean repliesLoading = false;

	/**
	 * These four popup views are replaced with fresh ones each time the comment button builds a
	 * new popup.
	 */
	LinearLayout likeContainer;// 更多
	LinearLayout likeContainerView;// 点赞的view
	LinearLayout shareContainer;// 分享
	LinearLayout commentContainer;// 评论
	ProgressBar replyLoadingBar;
	MessageActionListener listener;
	MessagePO messagePO;
	/**
	 * Created on the first bind that has attachments, then reused for later messages.
	 */
	private GridAttachmentAdapter attachmentAdapter = null;

	/**
	 * Field initializers run before this body, so clickListener is already set when it is attached
	 * below.
	 */
	public MessageItemView(Context context, MessageActionListener listener) {
		mContext = context;
		currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
		this.listener = listener;
		// Inflating with a null parent means the caller decides where and how the row is laid out.
		rootView = LayoutInflater.from(mContext).inflate(R.layout.mx_message_type_item, null);
		attachmentContainer = (RelativeLayout) rootView.findViewById(R.id.attachment);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		nameView = (SpannableTextView) rootView.findViewById(R.id.name);
		groupLayout = (LinearLayout) rootView.findViewById(R.id.group_layout);
		groupNameView = (TextView) rootView.findViewById(R.id.group_name);
		topicContainer = (FlowLayout) rootView.findViewById(R.id.topic_container);
		graphAttachmentView = rootView.findViewById(R.id.graph_attachment);
		graphAvatarView = (ImageView) graphAttachmentView.findViewById(R.id.avatar);
		graphNameView = (SpannableTextView) graphAttachmentView.findViewById(R.id.name);
		attachmentGrid = (GridView) rootView.findViewById(R.id.attachement_file);
		messageReply = (MessageReply) rootView.findViewById(R.id.message_reply);
		createdAtView = (TextView) rootView.findViewById(R.id.created_at);
		commentButton = (ImageView) rootView.findViewById(R.id.comment_btn);
		moreReplyContainer = (LinearLayout) rootView.findViewById(R.id.more_reply_container);
		moreReplyView = (TextView) rootView.findViewById(R.id.more_reply);
		replyLoadingBar = (ProgressBar) rootView.findViewById(R.id.reply_loading_pb);
		deleteButton = (TextView) rootView.findViewById(R.id.mx_id_circel_delete);
		likeAndReplyContainer = (LinearLayout) rootView.findViewById(R.id.message_like_and_reply_container);
		likeTextView = (SpannableTextView) rootView.findViewById(R.id.like_text);
		replyContainer = (LinearLayout) rootView.findViewById(R.id.message_reply_container);
		likeContainerLayout = (LinearLayout) rootView.findViewById(R.id.message_like_container);
		avatarView.setOnClickListener(clickListener);
		commentButton.setOnClickListener(clickListener);
		// Reads the messagePO field at click time, so it always removes whichever message is bound
		// now.
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageItemView.this.listener.messageRemoved(messagePO);
			}
		});
		newsMarkView = (RelativeLayout) rootView.findViewById(R.id.news_mark);
		messageDivider = rootView.findViewById(R.id.message_divider);
	}

	/**
	 * Fills every fixed part of the row from messagePO. messageSenders is looked up by liker id
	 * string to get the names of people who liked the message.
	 */
	public void bindData(MessagePO messagePO, HashMap<String, WBPersonPO> messageSenders) {
		// Read again on every bind instead of relying on the constructor's value.
		currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
		this.messagePO = messagePO;
		if (currentUserId == this.messagePO.getSenderPO().getId()) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
		MessageItemPO messageItemPO = this.messagePO.getMessageItemPO();
		MessageAttributePO likedByPO = this.messagePO.getMessageItemPO().getLiked_by();
		int likeCount = 0;
		if (likedByPO != null) {
			// Counts every liker id, including ids that messageSenders cannot resolve; the suffix
			// below uses this total.
			likeCount = likedByPO.getIds().size();
		}

		List<String> likedByIds = likedByPO != null ? likedByPO.getIds() : null;
		StringBuffer nameLinks = new StringBuffer();
		// Builds comma-separated HTML links for likers found in messageSenders, skipping unknown
		// ids without adding a separator. At the tenth name it appends the count string and stops.
		// For example, 12 ids that are all known give 10 links plus a suffix formatted with 12,
		// while 5 ids with 2 unknown give 3 links and no suffix.
		if (likedByIds != null && likedByIds.size() > 0) {
			int _count = 0;
			for (int i = 0; i < likedByIds.size(); i++) {
				WBPersonPO wbPersonTmp = messageSenders.get(likedByIds.get(i));
				if (null != wbPersonTmp) {
					if (_count > 0) {
						nameLinks.append(", ");
					}
					// The name is HTML-escaped so it cannot add markup to what renderHtml parses.
					nameLinks.append("<a href=\"#users/" + wbPersonTmp.getId() + "\">").append(htmlText(wbPersonTmp.getName())).append("</a>");
					_count++;
					if (_count == 10) {
						nameLinks.append(String.format(mContext.getString(R.string.mx_work_circle_message_item_likecount), likeCount));
						break;
					}
				}
			}
			likeTextView.renderHtml(nameLinks.toString());
			likeContainerLayout.setVisibility(View.VISIBLE);
		} else {
			likeContainerLayout.setVisibility(View.GONE);
		}

		// Prefers the cached person record, looked up by sender id string, and falls back to the
		// sender object carried by the message.
		WBPersonPO sender = UserCache.getInstance().getPersons().get(String.valueOf(this.messagePO.getSenderPO().getId()));
		if (sender == null) {
			sender = this.messagePO.getSenderPO();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<a href=\"#users/" + sender.getId() + "\">").append(htmlText(sender.getName())).append("</a>");
		String avatarUrl = sender.getAvatar_url();

		nameView.renderHtml(sb.toString());
		nameView.getPaint().setFakeBoldText(true);
		// The cached group name wins over the one on the message; nothing is set when the message
		// has no group.
		if (this.messagePO.getGroupPO() != null) {
			GroupPO g = UserCache.getInstance().getGroups().get(String.valueOf(this.messagePO.getGroupPO().getId()));
			if (g != null) {
				groupNameView.setText(g.getName());
			} else {
				groupNameView.setText(this.messagePO.getGroupPO().getName());
			}
		}
		// The group row is hidden both when there is no group and when the group is the main one.
		if (this.messagePO.getGroupPO() == null || this.messagePO.getGroupPO().isMain()) {
			groupLayout.setVisibility(View.GONE);
		} else {
			groupLayout.setVisibility(View.VISIBLE);
		}
		MxKitUtils.displayImage(avatarUrl, avatarView);
		avatarView.setVisibility(View.VISIBLE);

		List<TopicAttachmentPO> topicList = this.messagePO.getThreadVO().getTopics();
		// Cleared first because the row is reused; otherwise chips from earlier messages would
		// pile up.
		topicContainer.removeAllViews();
		if (topicList != null && !topicList.isEmpty()) {
			for (int i = 0; i < topicList.size(); i++) {
				ItemLayoutParams params = new ItemLayoutParams(5, 5);
				params.height = LayoutParams.WRAP_CONTENT;
				params.width = LayoutParams.WRAP_CONTENT;
				View topicView = View.inflate(mContext, R.layout.mx_message_topic_item, null);
				TextView topicVie = (TextView) topicView.findViewById(R.id.topic_btn);
				// Held in a final local so each chip's click opens its own topic.
				final TopicAttachmentPO topic = topicList.get(i);
				topicVie.setText(topic.getName());
				topicVie.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, TopicsDetailActivity.class);
						intent.putExtra("topic_id", topic.getId());
						intent.putExtra("topic_name", topic.getName());
						// CLEAR_TOP reuses an existing TopicsDetailActivity in the task instead of
						// stacking another.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						((Activity) mContext).startActivity(intent);

					}
				});
				topicContainer.addView(topicView, i, params);
			}
			topicContainer.setVisibility(View.VISIBLE);
		} else {
			topicContainer.setVisibility(View.GONE);
		}

		// handle graph message/share url
		GraphAttachmentPO graphVO = this.messagePO.getMessageItemPO().getGraphVO();
		if (graphVO != null) {
			graphAttachmentView.setVisibility(View.VISIBLE);

			String title = graphVO.getTitle();
			String picture = graphVO.getThumbnail_url();
			String url = graphVO.getUrl();
			String appUrl = graphVO.getApp_url();
			String description = graphVO.getDescription();
			String ocuId = graphVO.getOcu_id();
			// The ShareLink gathers the graph fields once and is captured by the click listeners
			// below.
			final ShareLink shareLink = new ShareLink();
			shareLink.setTitle(title);
			shareLink.setThumbnail(picture);
			shareLink.setUrl(url);
			shareLink.setAppUrl(appUrl);
			shareLink.setDesc(description);
			shareLink.setOcu_id(ocuId);

			if (picture != null && !"".equals(picture)) {
				// Thumbnails that do not start with http are treated as server-relative and
				// prefixed with the configured host; for example, /a.png becomes host + /a.png.
				// The https prefix also matches.
				if (picture.startsWith("http")) {
					MxKitUtils.displayImage(picture, graphAvatarView);

				} else {
					MxKitUtils.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + picture, graphAvatarView);
				}
				graphAvatarView.setVisibility(View.VISIBLE);
			} else {
				graphAvatarView.setVisibility(View.GONE);
			}
			// Click handling picks one path: an app URL first, then a plain URL, otherwise the
			// card is not clickable.
			graphNameView.renderHtml(title);
			if (appUrl != null && !"".equals(appUrl)) {
				final MessageItemPO item = messageItemPO;
				OnClickListener openNativeServiceListener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Builds the native operation from the app URL and adds group_id to its
						// extra parameters before handing it to NativeOperationInvoker.
						final NativeOperation op = new NativeOperation();
						op.construct(shareLink.getAppUrl());
						Map<String, String> extParamsMap = op.getExtParamMap();

						extParamsMap.put("group_id", String.valueOf(item.getGroup_id()));

						final NativeOperationInvoker operationInvoker = NativeOperationInvoker.getInstance();
						boolean handled = operationInvoker.handleNativeInvoke((BaseActivity) mContext, op, null, null);
						// When no native handler takes it, a registered MXShareLinkListener is
						// tried next; if that also returns false, the web URL opens in
						// ConversationWebViewActivity with the operation's extra parameters.
						if (!handled) {
							// check if there is one MXShareLinkListener
							MXDataPlugin dataPlugin = MXDataPlugin.getInstance();
							MXDataPlugin.MXShareLinkListener sharelistener = dataPlugin.getMXShareLinkListener();
							boolean invoked = false;
							if (null != sharelistener) {
								invoked = sharelistener.onLinkClicked(mContext, shareLink);
							}
							if (!invoked) {
								if (shareLink.getUrl() != null && !"".equals(shareLink.getUrl())) {
									Intent intent = new Intent(mContext, ConversationWebViewActivity.class);
									intent.putExtra("conversation_webview_url", shareLink.getUrl());
									intent.putExtra("share_graph", shareLink);
									intent.putExtra("ext_params", op.getExtParamForUrl());
									((Activity) mContext).startActivity(intent);
								} else {
									// The card stays unclickable only until a later bind sets it
									// clickable again.
									graphAttachmentView.setClickable(false);
								}
							}
						}

					}
				};
				// Needed because an earlier bind, or the fallback above, may have left the card
				// unclickable.
				graphAttachmentView.setClickable(true);
				graphAttachmentView.setOnClickListener(openNativeServiceListener);
				graphNameView.setOnClickListener(openNativeServiceListener);
			} else if (url != null && !"".equals(url)) {
				final MessageItemPO item = messageItemPO;
				OnClickListener urlListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ConversationWebViewActivity.class);
						intent.putExtra("conversation_webview_url", shareLink.getUrl());
						intent.putExtra("share_graph", shareLink);
						// Here the extra parameters are written out by hand as group_id=<id>,
						// because there is no native operation to produce them.
						intent.putExtra("ext_params", "group_id=" + String.valueOf(item.getGroup_id()));
						((Activity) mContext).startActivity(intent);
					}
				};

				graphAttachmentView.setClickable(true);
				graphAttachmentView.setOnClickListener(urlListener);
				graphNameView.setOnClickListener(urlListener);
			} else {
				graphAttachmentView.setClickable(false);
			}

		} else {
			// Clears the title so text from the last message does not remain in the hidden card.
			graphNameView.renderHtml("");
			graphAttachmentView.setVisibility(View.GONE);

		}

		ArrayList<WBNormalMessageAttachmentPO> attachments = messageItemPO.getAttachments();
		if (attachments != null && !attachments.isEmpty()) {
			attachmentGrid.setVisibility(View.VISIBLE);
			if (attachmentAdapter == null) {
				attachmentAdapter = new GridAttachmentAdapter(mContext);
				attachmentGrid.setAdapter(attachmentAdapter);
			}

			attachmentAdapter.setAttachments(attachments);
			attachmentAdapter.notifyDataSetChanged();
		} else {
			attachmentGrid.setVisibility(View.GONE);
		}

		List<MessagePO> messages = this.messagePO.getReplyList();
		// After one is subtracted, this value is compared with the number of loaded replies, so it
		// acts as the thread's reply total.
		int updates = this.messagePO.getThreadVO().getStats().getUpdates();
		updates--;
		if (updates == 0) {
			replyContainer.setVisibility(View.GONE);
			older_than = -1;
			moreReplyContainer.setVisibility(View.GONE);
			likeAndReplyContainer.setVisibility(View.GONE);

			// With no replies, the shared container still shows when the like line is visible.
			if (likeContainerLayout.getVisibility() == View.VISIBLE) {
				likeAndReplyContainer.setVisibility(View.VISIBLE);
			}
		} else {
			replyContainer.setVisibility(View.VISIBLE);
			likeAndReplyContainer.setVisibility(View.VISIBLE);
			this.threadId = this.messagePO.getMessageItemPO().getThread_id();
			if (messages != null && !messages.isEmpty()) {
				// The id of the first reply in the list becomes the cursor for fetching the
				// replies before it.
				this.older_than = this.messagePO.getReplyList().get(0).getMessageItemPO().getId();

			} else {
				this.older_than = -1;
			}
			this.messageReply.bindReplies(this.messagePO, messages, listener);

			int replies_cont = 0;
			if (messages != null && !messages.isEmpty()) {
				replies_cont = messages.size();
			}

			// For example, 8 updates leave 7 after the subtraction; with 3 replies loaded, the
			// link offers 4 more.
			if (updates > replies_cont) {
				moreReplyContainer.setVisibility(View.VISIBLE);
				int more_reply_account = updates - replies_cont;
				String string = String.format(mContext.getString(R.string.mx_view_more_reply), more_reply_account);
				moreReplyView.setText(string);

				moreReplyView.setOnClickListener(clickListener);
			} else {
				moreReplyContainer.setVisibility(View.GONE);
			}

		}
		String datetime = messageItemPO.getCreated_at();
		// Formats the timestamp as month and day followed by hour and minute.
		String dateString = DateUtils.formatDateString(datetime, "M月d日 HH:mm");
		createdAtView.setText(dateString);

		commentButton.setVisibility(View.VISIBLE);

		// Neither success callback clears this flag, so a new bind is what lets replies and likes
		// be requested again.
		repliesLoading = false;

		// A news-mark row hides its divider, and every other row shows it.
		if (this.messagePO.isNewsMarkItem()) {
			newsMarkView.setVisibility(View.VISIBLE);
			this.messageDivider.setVisibility(View.GONE);
		} else {
			newsMarkView.setVisibility(View.GONE);
			this.messageDivider.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Null passes through unchanged; any other text is HTML-encoded.
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	/**
	 * One listener for the row views and the popup menu items, chosen by view id. It acts on the
	 * message, thread and cursor from the most recent bindData.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.avatar) {

				// The same cache-first sender lookup that bindData uses.
				WBPersonPO sender = UserCache.getInstance().getPersons().get(String.valueOf(messagePO.getSenderPO().getId()));
				if (sender == null) {
					sender = messagePO.getSenderPO();
				}
				MxKitUtils.openPersonDetail(mContext, sender);
			} else if (id == R.id.more_reply) {
				if (!repliesLoading) {
					repliesLoading = true;
					replyLoadingBar.setVisibility(View.VISIBLE);
					// Loads replies older than the cursor for this thread; the busy flag stops
					// repeated taps from starting more requests.
					new MessageService().loadReplies(threadId, older_than, new ToastCallBack(mContext) {
						@Override
						public void failure(MXError error) {
							replyLoadingBar.setVisibility(View.GONE);
							repliesLoading = false;
							super.failure(error);
						}

						@Override
						public void success(Object t) {
							replyLoadingBar.setVisibility(View.GONE);
							int index = 0;
							// Inserts the loaded replies at the front in the order received. For
							// example, loading [a, b] into [c, d] gives [a, b, c, d]. The owner is
							// then told the data changed.
							for (MessagePO messagePO : (ArrayList<MessagePO>) t) {
								MessageItemView.this.messagePO.getReplyList().add(index, messagePO);
								index++;
							}
							listener.messageDataChange(MessageItemView.this.messagePO);
						}
					});

				}

			} else if (id == R.id.comment_btn) {

				// The popup is inflated fresh on every tap, and its menu items route back to this
				// same listener.
				View content = LayoutInflater.from(mContext).inflate(R.layout.mx_reply_popupwindow, null);
				likeContainer = (LinearLayout) content.findViewById(R.id.more_container);
				likeMenuText = (TextView) content.findViewById(R.id.like);

				likeContainerView = (LinearLayout) content.findViewById(R.id.like_container);
				shareContainer = (LinearLayout) content.findViewById(R.id.share_container);
				commentContainer = (LinearLayout) content.findViewById(R.id.comment_container);

				likeMenuText.setText(R.string.mx_work_circle_message_item_like);
				// The label becomes unlike when the current user's id string is among the liker
				// ids.
				if (messagePO.getMessageItemPO().getLiked_by().getIds() != null && messagePO.getMessageItemPO().getLiked_by().getIds().contains(String.valueOf(currentUserId))) {
					likeMenuText.setText(mContext.getString(R.string.mx_work_circle_message_item_unlike));
				}

				likeContainer.setOnClickListener(this);
				likeContainerView.setOnClickListener(this);
				shareContainer.setOnClickListener(this);
				commentContainer.setOnClickListener(this);

				popupWindow = new SimplePopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setTouchable(true);
				popupWindow.setFocusable(true);

				// Measured with no limits to get the popup's natural size before it is shown.
				content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int popupHeight = content.getMeasuredHeight();

				// show the popup to the left of the button, vertically centred on it
				int displaytop = (-content.getMeasuredWidth() - (int) mContext.getResources().getDimension(R.dimen.mx_reply_popupwindow_padding));
				int yoff;
				// showAsDropDown starts at the anchor's bottom, so a negative y offset lifts the
				// popup. For a 100px popup and a 40px button, -100 + 30 = -70, which puts the
				// popup from 30px above the button top to 70px below it and centres it on the
				// button. A shorter popup gets its top at the button's middle.
				if (popupHeight > v.getHeight()) {
					yoff = -popupHeight + (popupHeight - v.getHeight()) / 2;
				} else {
					yoff = -v.getHeight() / 2;
				}
				popupWindow.showAsDropDown(v, displaytop, yoff);
				popupWindow.update();

			} else if (id == R.id.comment_container) {
				Intent intent = new Intent(mContext, MessageReplyActivity.class);
				intent.putExtra("replied_to_id", String.valueOf(messagePO.getMessageItemPO().getId()));
				intent.putExtra("send_group_key", messagePO.getGroupPO());
				((Activity) mContext).startActivityForResult(intent, 2);
				if (popupWindow != null) {
					popupWindow.dismiss();
				}

			} else if (id == R.id.like_container) {
				if (!repliesLoading) {
					repliesLoading = true;
					int meesageId = MessageItemView.this.messagePO.getMessageItemPO().getId();
					final MessageAttributePO likedByPO = MessageItemView.this.messagePO.getMessageItemPO().getLiked_by();
					final List<String> ids = likedByPO.getIds();
					final int userId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
					// The request turns the like off when the user already likes the message and
					// on otherwise; the local state changes only after success.
					final boolean liked = ids.contains(String.valueOf(userId));
					new MessageService().likeMessage(meesageId, !liked, new ToastCallBack(mContext) {
						@Override
						public void failure(MXError error) {
							repliesLoading = false;
							super.failure(error);
						}

						@Override
						public void success(Object t) {
							super.success(t);
							// The user id goes to the front of the ids when added, or is removed,
							// and the count moves by one. For example, ids [7, 3] with user 3
							// liking become [7] and the count drops by one.
							int likeCount = likedByPO.getCount();
							if (liked) {
								ids.remove(String.valueOf(userId));
								likedByPO.setCount(likeCount - 1);
							} else {
								ids.add(0, String.valueOf(userId));
								likedByPO.setCount(likeCount + 1);
							}
							listener.messageDataChange(MessageItemView.this.messagePO);
						}
					});

					// The popup closes right away without waiting for the response.
					if (popupWindow != null) {
						popupWindow.dismiss();
					}

				}

			} else if (id == R.id.more_container) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				// Other options are left entirely to the listener.
				listener.messageMoreOption(messagePO);

			} else if (id == R.id.share_container) {// 分享
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				listener.messageShare(messagePO);

			}
		}
	};
}
