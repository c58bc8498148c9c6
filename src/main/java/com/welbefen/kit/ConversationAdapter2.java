/*
 * Fills a list with conversation rows, each showing a title and an avatar for one Conversation
 * from the list passed in. Each row is inflated once, and its views are cached in a
 * ConversationHolder kept as the view's tag and refilled when the row is reused. The title is the
 * conversation's own name or, when that is empty, the names of its participants, looked up in the
 * person map taken from UserCache. The avatar is loaded through the shared ImageLoader from the
 * server host plus the conversation's avatar path.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConversationAdapter2 extends BaseAdapter {

	private List<Conversation> conversationList;
	private Context mContext;

	private HashMap<String, WBPersonPO> personMap = null;
	private ImageLoader imageLoader = null;

	public ConversationAdapter2(Context context, List<Conversation> list) {
		mContext = context;
		conversationList = list;

		//person_id和用户对应列表
		personMap = UserCache.getInstance().getPersons();
		// The image loader is set up here, before the shared instance is fetched for later getView
		// calls.
		MxKitUtils.initImageLoader(mContext);
		this.imageLoader = ImageLoader.getInstance();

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

		Conversation conversation = conversationList
				.get(position);

		ConversationHolder holder;
		if (convertView == null) {
			holder = new ConversationHolder(this);

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mx_group_contact_item, null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.conversation_name);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.conversation_avatar);

			convertView.setTag(holder);
		} else {

			holder = (ConversationHolder) convertView.getTag();
		}

		// Participant ids are comma separated, and ids missing from the map are skipped, so the
		// list holds only known persons in id order.
		String[] person_ids = conversation.getInterlocutor_user_ids().split(
				",");
		List<WBPersonPO> personList = new ArrayList<WBPersonPO>();
		WBPersonPO person = null;
	
		for (int i = 0; i < person_ids.length; i++) {
			person = personMap.get(String.valueOf(person_ids[i]));

			if (person != null) {
				personList.add(person);
			}

		}

		StringBuilder nameBuffer = new StringBuilder();
		// "".endsWith(name) is true only for an empty name, so this branch takes any name that is
		// neither null nor empty.
		if (conversation.getConversation_name() != null
				&& !"".endsWith(conversation.getConversation_name())) {
			nameBuffer.append(conversation.getConversation_name());
		} else {
			if (!personList.isEmpty()) {
				// Joins the names with commas and no trailing comma: for ids "3,7,9" where only 3
				// and 9 are known, as A and B, the title is "A,B".
				for (int i = 0; i < personList.size() - 1; i++) {
					nameBuffer.append(personList.get(i).getName() + ",");
				}
				nameBuffer.append(personList.get(personList.size() - 1)
						.getName());
			} else {
				// With no name and no known participant, a fixed placeholder is shown.
				nameBuffer.append("unkonw_user");
			}

		}

		if (conversation.getAvatar_url() != null
				&& !"".equals(conversation.getAvatar_url())) {
			// The avatar path is appended to the server host, so it is expected to be relative to
			// that host.
			imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost()+conversation.getAvatar_url(),
					holder.avatarView, AppConstants.AVATAR_DISPLAY_OPTIONS,
					AppConstants.DEFAULT_LOADING_LISTENER);
		} else {
			imageLoader.displayImage(null, holder.avatarView,
					AppConstants.AVATAR_DISPLAY_OPTIONS,
					AppConstants.DEFAULT_LOADING_LISTENER);
		}
		holder.nameView.setText(nameBuffer.toString());

		return convertView;
	}
}
