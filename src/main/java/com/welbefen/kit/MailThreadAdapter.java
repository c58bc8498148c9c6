package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.mail.entity.MailThread;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Lists mail threads, drawing sender, unread badge, time and preview from each MailThread.
 */
public class MailThreadAdapter extends BaseAdapter {

    public MailThreadAdapter(Context context, List<MailThread> list) {
        imageLoader = null;
        mContext = context;
        threads = list;
        // The loader is set up before getInstance so image requests made in getView have a
        // configured instance.
        MxKitUtils.initImageLoader(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    public int getCount() {
        return threads.size();
    }

    public Object getItem(int position) {
        return threads.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        HashMap<String, WBPersonPO> persons = UserCache.getInstance().getPersons();
        MailThread thread = threads.get(position);
        MailThreadViewHolder holder;
        String avatarUrl;
        if (view == null) {
            holder = new MailThreadViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.mx_mail_thread_list_item, null);
            holder.avatarView = (ImageView) view.findViewById(R.id.mail_thread_avatar);
            holder.unreadCountView = (TextView) view.findViewById(R.id.sms_num);
            holder.senderNameView = (TextView) view.findViewById(R.id.sender_name);
            holder.attachmentIcon = (ImageView) view.findViewById(R.id.mail_att_flag);
            holder.timeView = (TextView) view.findViewById(R.id.last_mail_time);
            holder.subjectView = (TextView) view.findViewById(R.id.mail_thread_subject);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.mail_thread_content_layout);
            holder.contentView = (TextView) view.findViewById(R.id.mail_thread_content);
            holder.failIcon = (ImageView) view.findViewById(R.id.mail_fail_icon);
            view.setTag(holder);
        } else {
            holder = (MailThreadViewHolder) view.getTag();
        }
        if ("user".equals(thread.getLast_sender_type())) {
            // The cached person's avatar takes priority. Without a cache entry, the thread's
            // stored avatar URL is used.
            WBPersonPO sender = persons.get(String.valueOf(thread.getLast_sender_id()));
            if (sender != null)
                avatarUrl = sender.getAvatar_urlForDB();
            else
                avatarUrl = thread.getAvatar_url();
        } else {
            avatarUrl = thread.getAvatar_url();
        }
        // Avatar paths are relative, so the server host is put in front. With an empty or null
        // path nothing is loaded, and a recycled view may keep the previous image.
        if (avatarUrl != null && !"".equals(avatarUrl))
            imageLoader.displayImage((new StringBuilder()).append(MXKit.getInstance().getKitConfiguration().getServerHost()).append(avatarUrl).toString(), holder.avatarView, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
        // State 2 shows the failure icon.
        if (thread.getThread_state() == 2)
            holder.failIcon.setVisibility(View.VISIBLE);
        else
            holder.failIcon.setVisibility(View.GONE);
        if ("user".equals(thread.getLast_sender_type())) {
            WBPersonPO sender = persons.get(String.valueOf(thread.getLast_sender_id()));
            if (sender != null) {
                // The sender is shown as "我" when the person is the account's main identity.
                if (sender.getId() == UserCache.getInstance().getUserAccount().getMainIdentityID())
                    holder.senderNameView.setText("我");
                else
                    holder.senderNameView.setText(sender.getName());
            } else {
                holder.senderNameView.setText(thread.getLast_sender_name());
            }
        } else {
            holder.senderNameView.setText(thread.getLast_sender_name());
        }
        int unread_mail_count = thread.getUnread_mail_count();
        if (unread_mail_count > 0) {
            holder.unreadCountView.setVisibility(View.VISIBLE);
            String countText;
            // Counts up to 99 show as numbers and larger ones as "..." (100 becomes "...").
            if (unread_mail_count <= 99)
                countText = String.valueOf(unread_mail_count);
            else
                countText = "...";
            holder.unreadCountView.setText(countText);
        } else {
            holder.unreadCountView.setVisibility(View.GONE);
        }
        if (thread.getLast_atts_size() > 0)
            holder.attachmentIcon.setVisibility(View.VISIBLE);
        else
            holder.attachmentIcon.setVisibility(View.GONE);
        // State 1 shows "正在发送" in place of a time. Otherwise update_at must be epoch-millisecond
        // digits, or parseLong throws.
        if (thread.getThread_state() == 1)
            holder.timeView.setText("正在发送");
        else if (thread.getUpdate_at() != null && !"".equals(thread.getUpdate_at()))
            holder.timeView.setText(DateUtils.formatTodayOrDate(Long.parseLong(thread.getUpdate_at())));
        else
            holder.timeView.setText("");
        holder.subjectView.setText(thread.getSubject());
        // A preview made only of whitespace hides the whole content layout.
        if (thread.getLast_content() != null && !"".equals(thread.getLast_content().trim())) {
            holder.contentView.setText(thread.getLast_content().trim());
            holder.contentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.contentLayout.setVisibility(View.GONE);
        }
        return view;
    }

    private Context mContext;
    private ImageLoader imageLoader;
    private List<MailThread> threads;
}
