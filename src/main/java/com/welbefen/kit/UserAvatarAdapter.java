/*
 * Shows avatars and names for a list of user id strings. Each id is resolved through the person
 * map taken from UserCache when the adapter is built. `setUserIds` must be called before the
 * adapter is shown, because `getCount` reads the list directly. Each avatar gets an
 * AvatarClickListener that opens that person's details.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.WBPersonPO;

import java.util.HashMap;
import java.util.List;

public class UserAvatarAdapter extends BaseAdapter {
    List<String> userIds;
    /**
     * Fetched once, when the adapter is created. Every id in `userIds` is looked up in this map.
     */
    HashMap<String, WBPersonPO> personMap = UserCache.getInstance().getPersons();
    Context context;

    public UserAvatarAdapter(Context context) {
        this.context = context;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    @Override
    public int getCount() {
        return userIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the user id or the person.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is bound again to this position's person.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mx_action_join_avatar, null);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        TextView nameView = (TextView) convertView.findViewById(R.id.avatar_name);
        // The placeholder is set before the image request so that a reused cell does not keep the
        // previous person's picture.
        avatar.setImageResource(R.drawable.mx_default_icon_attach);
        WBPersonPO person = personMap.get(userIds.get(position));
        MxKitUtils.displayImage(person.getAvatar_url(), avatar);
        avatar.setOnClickListener(new AvatarClickListener(this, person));
        nameView.setText(person.getName());
        // Each cell is a square of the configured size plus 21 extra pixels of height for the
        // name. For example, a width of 60 px gives 60 by 81.
        int width = (int) context.getResources().getDimension(R.dimen.mx_circle_item_action_popup_avatar_size);
        convertView.setLayoutParams(new AbsListView.LayoutParams(width, width + 21));
        return convertView;
    }
}
