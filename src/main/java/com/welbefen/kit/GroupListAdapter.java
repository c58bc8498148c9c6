/*
 * Lists groups with an avatar, a name, a lock for non-public groups and, when free leave is
 * allowed, a join or quit button. A button tap goes through JoinGroupClickListener or
 * QuitGroupClickListener to joinOrQuit, which calls GroupApi with a GroupJoinCallback. That
 * callback reads handler and listType from this adapter, so setHandler and setListType must be
 * called before a reply arrives.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.GroupActivity;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 群组的adapter
 * 
 */
public class GroupListAdapter extends BaseAdapter {

	private Context mContext;

	private List<GroupPO> groups;

	/**
	 * Receives the result messages that GroupJoinCallback posts.
	 */
	Handler handler;

	/**
	 * Chooses which messages GroupJoinCallback sends after a join or leave.
	 */
	GroupActivity.GroupListType listType;

	public GroupListAdapter (Context context, List<GroupPO> groups) {
		this.mContext = context;
		this.groups = groups;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setListType(GroupActivity.GroupListType listType) {
		this.listType = listType;
	}

	/**
	 * The group id is sent as a string. The callback gets both the flag and the group, so it can
	 * update that same object in place.
	 */
	public void joinOrQuit(GroupPO group, boolean join) {
		GroupApi api = new GroupApi();
		api.joinOrLeaveGroup(String.valueOf(group.getId()),
				join,
				new GroupJoinCallback(this, mContext, true, "提示", "正在处理", join, group));
	}




	@Override
	public int getCount() {
		return this.groups.size();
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
		GroupViewHolder holder;
		GroupPO group = groups.get(position);

		if (convertView == null) {
			holder = new GroupViewHolder(this);

			convertView = LayoutInflater.from(mContext).inflate(R.layout.mx_group_item,
					null);

			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.joinButton = (Button)convertView.findViewById(R.id.join_or_quit);
			holder.lock = (ImageView) convertView.findViewById(R.id.lock);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.name.setText(group.getName());

		holder.avatar.setImageResource(R.drawable.mx_default_icon_avatar);
		// The configured server host is prepended to the group's avatar path by plain string
		// concatenation, with no separator added.
		ImageLoader.getInstance().displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + group.getAvatar_url(), holder.avatar, null,
				AppConstants.DEFAULT_LOADING_LISTENER);

		String has_joined_by = group.getHas_joined_by();
		String has_joined = group.getHas_joined();

		// Groups that can't be left freely get no button, so neither joining nor quitting is
		// offered for them here.
		if(group.isFree_leave()){
			holder.joinButton.setVisibility(View.VISIBLE);

			// Either joined field equal to true counts as joined. has_joined_by equal to pending
			// disables the button and attaches no new listener. Any other value, null included,
			// offers a join request.
			if ("true".equals(has_joined_by) || "true".equals(has_joined)) {
				holder.joinButton
						.setBackgroundResource(R.drawable.mx_comm_red_button);
				holder.joinButton.setText(R.string.mx_quit);
				holder.joinButton.setEnabled(true);
				holder.joinButton.setOnClickListener(new QuitGroupClickListener(this,group));

			} else if ("pending".equals(has_joined_by)) {
				holder.joinButton
						.setBackgroundResource(R.drawable.mx_comm_gray_button2);
				holder.joinButton.setText(R.string.mx_pending);
				holder.joinButton.setEnabled(false);
			} else {
				holder.joinButton
						.setBackgroundResource(R.drawable.mx_comm_blue_button);
				holder.joinButton.setText(R.string.mx_request_in);
				holder.joinButton.setEnabled(true);
				holder.joinButton.setOnClickListener(new JoinGroupClickListener(this,group));
			}
		}else{
			holder.joinButton.setVisibility(View.GONE);
		}


		// Visibility is set in both branches because rows are recycled.
		if(!group.isPublic_group()){
			holder.lock.setVisibility(View.VISIBLE);
		}else{
			holder.lock.setVisibility(View.GONE);
		}
		return convertView;
	}
}
