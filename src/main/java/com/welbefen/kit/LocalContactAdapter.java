/*
 * Lists device contacts, each with a photo, a display name and a checkbox icon, and tracks which
 * contacts the user has selected. The shown list and the selection are separate lists:
 * toggleSelection flips a contact's membership in the selection, and getView draws the checked or
 * unchecked icon from it. Each row is inflated once, and its views are cached in a
 * LocalContactHolder kept as the view's tag.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.LocalContactPO;

import java.util.ArrayList;

public class LocalContactAdapter extends BaseAdapter {
    private ArrayList<LocalContactPO> localContacts = new ArrayList<LocalContactPO>();
    private ArrayList<LocalContactPO> selectedContacts = new ArrayList<LocalContactPO>();
    private Context mContext;

    public LocalContactAdapter(Context context) {
        mContext = context;
    }

    /**
     * Membership is decided by the contact type's equals, and this method does not call
     * notifyDataSetChanged, so the icon changes only when the row is bound again.
     */
    public void toggleSelection(LocalContactPO contact) {

        if (selectedContacts.contains(contact)) {
            selectedContacts.remove(contact);
        } else {
            selectedContacts.add(contact);
        }

    }

    /**
     * Returns the live list, so changes made through it show up in the adapter.
     */
    public ArrayList<LocalContactPO> getLocalContacts() {
        return localContacts;
    }

    public ArrayList<LocalContactPO> getSelectedContacts() {
        return selectedContacts;
    }

    public int getCount() {
        return localContacts.size();
    }

    public Object getItem(int position) {
        return localContacts.get(position);
    }

    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LocalContactHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mx_local_contact_list_item, null);
            holder = new LocalContactHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.local_contact_name);
            holder.photoView = (ImageView) convertView.findViewById(R.id.local_contact_photo);
            holder.selectIconView = (ImageView) convertView.findViewById(R.id.contact_select_icon);
            convertView.setTag(holder);
        } else {
            holder = (LocalContactHolder) convertView.getTag();
        }

        LocalContactPO contact = localContacts.get(position);

        holder.nameView.setText(contact.getDiaplayName());

        // With no bitmap the photo view is cleared so it never shows a recycled row's
        // photo.
        if (contact.getPhotoBitmap() != null) {
            holder.photoView.setImageBitmap(contact.getPhotoBitmap());
        } else {
            holder.photoView.setImageDrawable(null);
        }

        // The selection is checked on every bind, so a recycled row always gets the icon for the
        // contact it now shows.
        if (selectedContacts.contains(contact)) {
            holder.selectIconView.setImageResource(R.drawable.mx_icon_checkbox_selected);
        } else {
            holder.selectIconView.setImageResource(R.drawable.mx_icon_checkbox_normal);
        }

        return convertView;
    }

    /**
     * Replaces the list reference without notifying the view; the selection is kept, even for
     * contacts that are not in the new list.
     */
    public void setLocalContacts(ArrayList<LocalContactPO> localContacts) {
        this.localContacts = localContacts;
    }
}
