/*
 * Binds a grid of conversation participants in which two special entries appear among ordinary
 * people. They are told apart only by person id: ADD_ITEM_ID for the add tile and DELETE_ITEM_ID
 * for the delete tile. Each time a cell is bound it gets new click listeners, and those listeners
 * report back through the package-visible `handler` field, so `setHandler` must run before any
 * tile is tapped. The `isDeleteStatus` flag, which AddClickListener clears, decides on the next
 * bind whether ordinary people show a remove badge.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.im.ConversationSettingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ContactGridAdapter extends BaseAdapter {
    private Context context;
    private List<ContactPeople> contacts = null;
    /**
     * Read directly by AddClickListener, PersonClickListener and RemoveClickListener when they are
     * clicked. It stays null until `setHandler` is called.
     */
    Handler handler;
    /**
     * Only changes what the next `getView` shows: when true, each person except the current user
     * gets a visible remove badge wired to RemoveClickListener.
     */
    boolean isDeleteStatus = false;


    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public ContactGridAdapter(Context context, List<ContactPeople> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values that `getItemViewType` returns, 0, 1 and 2, so that recycled
        // views are only handed to cells of the same kind.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An add tile maps to 1, a delete tile to 2, and every real person to 0.
        ContactPeople people = this.contacts.get(position);
        if (people.getPerson_id() == ConversationSettingActivity.ADD_ITEM_ID) {
            return 1;
        } else if (people.getPerson_id() == ConversationSettingActivity.DELETE_ITEM_ID) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Shared by all `getView` calls rather than kept per view. It only ever holds the holder of
     * the cell being bound, and it is replaced at the start of each call.
     */
    private ContactGridViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ContactPeople people = this.contacts.get(position);
            if (convertView == null) {
                viewHolder = new ContactGridViewHolder(this);
                // Inflated with a null parent. The holder caches the three child views so that
                // later binds of this view skip `findViewById`.
                convertView = LayoutInflater.from(context).inflate(R.layout.mx_conversation_message_setting_people_grid_item, null);
                viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.person_avatar);
                viewHolder.deleteView = (TextView) convertView.findViewById(R.id.person_del);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.person_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ContactGridViewHolder) convertView.getTag();
            }
            int personId = people.getPerson_id();
            // Looked up on every bind so that the signed-in identity is never offered a remove
            // badge for itself.
            int currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
            if (personId == ConversationSettingActivity.ADD_ITEM_ID) {
                // The special tiles hide both the name and the badge explicitly. A recycled view
                // may still have them visible from an earlier person bound to it.
                viewHolder.avatarView.setImageResource(R.drawable.mx_btn_bg_grid_add_selector);
                viewHolder.nameView.setVisibility(View.GONE);
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.avatarView.setOnClickListener(new AddClickListener(this));
            } else if (personId == ConversationSettingActivity.DELETE_ITEM_ID) {
                viewHolder.avatarView.setImageResource(R.drawable.mx_btn_bg_grid_remove_selector);
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.nameView.setVisibility(View.GONE);
                viewHolder.avatarView.setOnClickListener(new GridDeleteToggleListener(this));
            } else {
                ImageLoader imageLoader = ImageLoader.getInstance();
                // A person without an avatar URL gets the default head drawable instead of a
                // network load.
                if (people.getAvatar_url() != null) {
                    imageLoader.displayImage(people.getAvatar_url(), viewHolder.avatarView,
                            AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                } else {
                    viewHolder.avatarView.setImageResource(R.drawable.mx_brand_default_head);
                }
                viewHolder.avatarView.setOnClickListener(new PersonClickListener(this, people));
                viewHolder.nameView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(people.getPerson_name());
                // Example: with currentUserId 5 in delete mode, person 5 gets GONE and person 9
                // gets a visible badge. Outside delete mode every badge is hidden.
                if (isDeleteStatus && personId != currentUserId) {
                    viewHolder.deleteView.setVisibility(View.VISIBLE);
                    viewHolder.deleteView.setOnClickListener(new RemoveClickListener(this, people));
                } else {
                    viewHolder.deleteView.setVisibility(View.GONE);
                }
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError a garbage collection is requested and the view is returned as
            // far as it was bound. Any other exception is printed, and the same view is returned.
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


}
