/*
 * Lists groups so that one can be picked. Each row shows the group's avatar and name, a lock for a
 * non-public group, and a checkmark when the group id equals selectedId. The selection is only a
 * stored id: setSelectedId changes it, and rows reflect the change after notifyDataSetChanged.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.GroupPO;

import java.util.List;

public class GroupSelectAdapter extends BaseAdapter {

    Context context;

    List<GroupPO> groups;

    /**
     * Compared with GroupPO.getId, not with a row position.
     */
    int selectedId;

    public GroupSelectAdapter(Context context, List<GroupPO> groups, int selectedId) {
        super();
        this.context = context;
        this.groups = groups;
        this.selectedId = selectedId;
    }

    public void setSelectedId(int id) {
        this.selectedId = id;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupSelectViewHolder holder;

        GroupPO g = groups.get(position);

        if (convertView == null) {
            holder = new GroupSelectViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.mx_group_select_item, null);
            holder.head = (ImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.lock = (ImageView) convertView.findViewById(R.id.lock);
            holder.checkmark = (ImageView) convertView.findViewById(R.id.checkmark);
            convertView.setTag(holder);
        } else {
            holder = (GroupSelectViewHolder) convertView.getTag();
        }

        // The server host from the kit configuration is joined to the group's avatar path by plain
        // string concatenation, with no separator added between them.
        MxKitUtils.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + g.getAvatar_url(), holder.head);
        holder.name.setText(g.getName());

        // Both branches set the lock, because a recycled row may still show it from a private
        // group.
        if (!g.isPublic_group()) {
            holder.lock.setVisibility(View.VISIBLE);
        } else {
            holder.lock.setVisibility(View.GONE);
        }

        holder.checkmark.setId(position);

        // Both branches set the checkmark, so that only the row matching selectedId keeps it after
        // recycling.
        if (g.getId() == selectedId) {
            holder.checkmark.setVisibility(View.VISIBLE);
        } else {
            holder.checkmark.setVisibility(View.GONE);
        }

        return convertView;
    }
}
