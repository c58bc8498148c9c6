/*
 * Binds Conversation records to rows of a conversation list: title, avatar, sender prefix, last
 * message preview, time, failure icon and unread or mute indicators. Names come from a person map
 * cached from UserCache, keyed by the user id as a string, and reloaded whenever
 * notifyDataSetChanged runs. Labels for non-text message kinds come from two parallel string
 * arrays loaded in the constructor. Row views are cached in a ConversationItemHolder set as each
 * view's tag, so recycled rows are re-bound in place.
 */
package com.welbefen.kit;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationAdapter3 extends BaseAdapter {

	// 显示的会话数据列表
	private List<Conversation> conversationList = null;

	private Context                    mContext          = null;

	private HashMap<String, WBPersonPO> personMap         = null;
	
	private UserAccount                account           = null;

	/**
	 * Maps a message catalog key to its display label, filled by index from typeKeys and
	 * typeValues.
	 */
	private Map<String, String>        typeLabels        = new HashMap<String, String>();

	private String[]                   typeKeys;

	private String[]                   typeValues;
	
	private ImageLoader    imageLoader  = null;

	public ConversationAdapter3(Context context, List<Conversation> conversationList) {
		this.mContext = context;
		this.conversationList = conversationList;
		account = UserCache.getInstance().getUserAccount();
		typeKeys = mContext.getResources().getStringArray(R.array.mx_conversation_message_type_key);
		typeValues = mContext.getResources().getStringArray(R.array.mx_conversation_message_type_value);
		// Keys and values are paired by index, so the value array must be at least as long as the
		// key array; a repeated key keeps its last value.
		for (int i = 0; i < typeKeys.length; i++) {
			typeLabels.put(typeKeys[i], typeValues[i]);
		}
		personMap = UserCache.getInstance().getPersons();
		MxKitUtils.initImageLoader(mContext);
	    imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return conversationList.size();
	}

	@Override
	public Object getItem(int position) {
		return conversationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Conversation conversation = conversationList.get(position);
		ConversationItemHolder holder = null;
		if (null == convertView) {
			holder = new ConversationItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.conversation_name);
			holder.time = (TextView) convertView.findViewById(R.id.lastmsg_time);
			holder.fromName = (TextView) convertView.findViewById(R.id.conversation_from_name);
			holder.lastMessage = (TextView) convertView.findViewById(R.id.conversation_lastmsg);
			holder.avatar = (ImageView) convertView.findViewById(R.id.conversation_avatar);
			holder.smsCount = (TextView) convertView.findViewById(R.id.sms_num);
			holder.unreadIcon = (ImageView) convertView.findViewById(R.id.sms_unread_image);
			holder.failIcon = (ImageView) convertView.findViewById(R.id.conversation_message_fail_icon);
			holder.muteIcon= (ImageView) convertView.findViewById(R.id.image_mute);
			convertView.setTag(holder);
		} else {
			holder = (ConversationItemHolder) convertView.getTag();
		}
		// The interlocutor ids are a comma-separated string and must not be null. Empty pieces are
		// skipped and ids missing from personMap are dropped, so "12,,34" with only 12 known
		// yields one person.
		String interlocutorIds = conversation.getInterlocutor_user_ids();
		String[] split = interlocutorIds.split(",");
		List<WBPersonPO> persons = new ArrayList<WBPersonPO>();
		for (int i = 0; i < split.length; i++) {
			if (split[i] == null || "".equals(split[i])) continue;
			WBPersonPO p = personMap.get(split[i]);
			if (p != null) persons.add(p);
		}

		if (conversation.isTop()) {
			convertView.setBackgroundResource(R.drawable.mx_list_item_selector_highlight);
		} else {
			convertView.setBackgroundResource(R.drawable.mx_list_item_selector);
		}
		// The title prefers a non-empty conversation name. Otherwise it joins the known people's
		// names with commas, so Ann and Bo give "Ann,Bo". With neither, the title is empty.
		StringBuilder builder = new StringBuilder();
		if (conversation.getConversation_name() != null && !"".endsWith(conversation.getConversation_name())) {
			builder.append(conversation.getConversation_name());
		} else if (!persons.isEmpty()) {
			for (int i = 0; i < persons.size() - 1; i++) {
				builder.append(persons.get(i).getName() + ",");
			}
			builder.append(persons.get(persons.size() - 1).getName());
		} else {
			builder.append("");
		}
		if (conversation.getAvatar_url() != null && !"".equals(conversation.getAvatar_url())) {
			// The stored avatar path is appended to the configured server host to form the URL.
			String url = MXKit.getInstance().getKitConfiguration().getServerHost() + conversation.getAvatar_url();
			imageLoader.displayImage(url, holder.avatar, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
		}else{
			holder.avatar.setImageResource(R.drawable.mx_default_icon_avatar);
		}
		holder.title.setText(builder.toString());
		String draft = conversation.getDraftText();
		// The sender is looked up by the string form of its id. A missing sender, or any non-empty
		// draft, hides the sender prefix.
		WBPersonPO la_person = this.personMap.get(String.valueOf(conversation.getLast_msg_sender_id()));
		boolean isSys = "true".equals(conversation.getLast_msg_system());
		if (la_person != null && (draft == null || "".equals(draft))) {
			// The "Name：" prefix appears only when the sender is not the current identity, the
			// conversation id is -9991 or the interlocutor list contains a comma, and the last
			// message is not marked as system.
			if ((la_person.getId() != account.getCurrentIdentity().getId()) && ((conversation.getConversation_id() == -9991 || conversation.getInterlocutor_user_ids().indexOf(",") != -1)) && !isSys) {
				holder.fromName.setVisibility(View.VISIBLE);
				holder.fromName.setText(la_person.getName() + "：");
			} else {
				holder.fromName.setVisibility(View.GONE);
			}
		} else {
			holder.fromName.setVisibility(View.GONE);
		}
		String last_msg_text = conversation.getLast_msg_text();
		String catalog = conversation.getLast_msg_att_catalog();
		// A draft takes precedence over the last message: it is shown after a red draft label,
		// with smiley spans added.
		if (draft != null && !"".equals(draft)) {
			SpannableStringBuilder line = new SpannableStringBuilder(mContext.getString(R.string.mx_conversation_draft_label));
			line.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mx_draft_red_text)), 0, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			line.append(SmileyManager.getInstance(mContext).addSmileySpans(mContext, new SpannableStringBuilder(draft)));
			holder.lastMessage.setText(line);
		} else if ("text_message".equals(catalog)) {
			// Text messages are parsed as HTML before smiley spans are added; the cast relies on
			// Html.fromHtml returning a SpannableStringBuilder.
			if(last_msg_text != null) holder.lastMessage.setText(SmileyManager.getInstance(mContext).addSmileySpans(mContext, (SpannableStringBuilder) Html.fromHtml(last_msg_text)));
		} else if ("system_message".equals(catalog)) {
			holder.lastMessage.setText(last_msg_text);
		} else if ("rich_content_message".equals(catalog) || "notification".equals(catalog)) {
			holder.lastMessage.setText(conversation.getLast_msg_article_title());
		} else {
			// A null or empty catalog clears the preview. A catalog with a label shows that label,
			// and share_link adds the message text after it. An unknown catalog falls back to the
			// label of the first key.
			if (catalog == null || "".equals(catalog)) {
				holder.lastMessage.setText("");
			} else {
				if (typeLabels.containsKey(catalog)) {
					if (catalog.equals("share_link")) {
						holder.lastMessage.setText(typeLabels.get(catalog) + " " + last_msg_text);
					} else {
						holder.lastMessage.setText(typeLabels.get(catalog));
					}
				} else {
					holder.lastMessage.setText(typeLabels.get(typeKeys[0]));
				}
			}
		}
		// An update time that is null, empty or "1" shows no time; any other value must parse as a
		// long, or Long.parseLong throws.
		if (conversation.getUpdate_at() == null || "".equals(conversation.getUpdate_at()) || "1".equals(conversation.getUpdate_at())) {
			holder.time.setText("");
		} else {
			String updateAt = conversation.getUpdate_at();
			long time = Long.parseLong(updateAt);
			holder.time.setText(DateUtils.formatTodayOrDate(time));
		}
		if (conversation.getLast_msg_state() == 2) {
			holder.failIcon.setVisibility(View.VISIBLE);
		} else {
			holder.failIcon.setVisibility(View.GONE);
		}

		// When isNotify is true, the row shows a numeric unread badge, with counts above 99 shown
		// as "...". Otherwise it shows the mute icon, plus the unread icon when anything is
		// unread, and never the count.
		if (conversation.isNotify()) {
			holder.muteIcon.setVisibility(View.GONE);
			int unreadCount = conversation.getUnread_msg_count();
			if (unreadCount > 0) {
				holder.smsCount.setVisibility(View.VISIBLE);
				String count = "";
				if (unreadCount <= 99) {
					count = String.valueOf(unreadCount);
				} else {
					count = "...";
				}
				holder.smsCount.setText(count);
			} else {
				holder.smsCount.setVisibility(View.GONE);
			}
			holder.unreadIcon.setVisibility(View.GONE);
		}else{
			holder.muteIcon.setVisibility(View.VISIBLE);
			if (conversation.getUnread_msg_count() > 0) {
				holder.unreadIcon.setVisibility(View.VISIBLE);
			} else {
				holder.unreadIcon.setVisibility(View.GONE);
			}
			holder.smsCount.setVisibility(View.GONE);
		}
		

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {

		// Reloads the person map before redrawing, so people added to the cache since the last
		// draw get their names.
		personMap = UserCache.getInstance().getPersons();
		super.notifyDataSetChanged();
	}
}
