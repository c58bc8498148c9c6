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

/**
 * Lists conversations, labelling each with its name or, failing that, the names of its cached
 * participants. The person map is read once at construction, so people cached later will not
 * appear.
 */
public class ConversationAdapter extends BaseAdapter {
    private Context mContext;

    private List<Conversation> conversationList;
    private HashMap<String, WBPersonPO> personMap = null;
    private ImageLoader imageLoader = null;

    public ConversationAdapter(Context mContext, List<Conversation> conversationList) {
        this.mContext = mContext;
        this.conversationList = conversationList;
        personMap = UserCache.getInstance().getPersons();
        // The image loader is initialised before getInstance is used for display.
        MxKitUtils.initImageLoader(this.mContext);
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
        Conversation bean = conversationList.get(position);
        ConversationViewHolder holder;
        if (convertView == null) {
            holder = new ConversationViewHolder(this);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mx_group_contact_item,
                    null);
            holder.nameView = (((TextView) convertView.findViewById(R.id.conversation_name)));
            holder.avatarView = ((ImageView) convertView.findViewById(R.id.conversation_avatar));

            convertView.setTag(holder);
        } else {
            holder = (ConversationViewHolder) convertView.getTag();
        }

        String inter_uid = bean.getInterlocutor_user_ids();
        // Null interlocutor ids would throw here; the split expects a comma-separated id list such
        // as "12,34". Ids missing from the person map are skipped silently.
        String[] users = inter_uid.split(",");
        List<WBPersonPO> persons = new ArrayList<WBPersonPO>();
        for (int i = 0; i < users.length; i++) {
            WBPersonPO person = personMap.get(String.valueOf(users[i]));
            if (person != null) {
                persons.add(person);
            }

        }

        StringBuilder sbp = new StringBuilder();
        if (bean.getConversation_name() != null && !"".endsWith(bean.getConversation_name())) {
            sbp.append(bean.getConversation_name());
        } else if (!persons.isEmpty()) {
            // Joins the names with commas, without a trailing one. For example, A, B and C give
            // "A,B,C".
            for (int i = 0; i < persons.size() - 1; i++) {
                sbp.append(persons.get(i).getName() + ",");
            }

            sbp.append(persons.get(persons.size() - 1).getName());
        } else {
            sbp.append("unkonw_user");
        }

        // The avatar URL is treated as a path and prefixed with the server host. When it is empty,
        // the row's image is cleared.
        if (bean.getAvatar_url() != null && !"".equals(bean.getAvatar_url())) {
            imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + bean.getAvatar_url(), holder.avatarView, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
        } else {
            imageLoader.cancelDisplayTask(holder.avatarView);
            holder.avatarView.setImageDrawable(null);
        }
        holder.nameView.setText(sbp.toString());

        return convertView;
    }
}
