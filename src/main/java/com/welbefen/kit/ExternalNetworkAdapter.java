/*
 * Lists external networks. Each row shows a name, an avatar, a lock when permission is 0, and a
 * join button whose look depends on the joined string. A null list passed in is replaced by an
 * empty one, so the count starts at zero. A button tap goes to JoinToggleClickListener, which
 * calls the network API; the flow ends by calling notifyDataSetChanged on this adapter to redraw.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.ExternalNetworkPO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 跨圈子网络Adapter
 * 
 */
public class ExternalNetworkAdapter extends BaseAdapter {

	/**
	 * Rows read entries by position; the toggle flow changes an entry's joined value in place.
	 */
	ArrayList<ExternalNetworkPO> networks;

	/**
	 * Read directly by JoinToggleClickListener to build its progress callback.
	 */
	Context context;


	public ExternalNetworkAdapter(Context context,ArrayList<ExternalNetworkPO> networks){
		this.context = context;
		this.networks = networks == null? new ArrayList<ExternalNetworkPO>():networks;
	}

	@Override
	public int getCount() {
		return this.networks.size();
	}

	@Override
	public Object getItem(int position) {
		return this.networks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExternalNetworkPO network = networks.get(position);
		NetworkViewHolder holder;
		if(convertView == null){

			holder = new NetworkViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.mx_net_item,null);

			holder.avatar = (ImageView) convertView.findViewById(R.id.net_thumbnail);
			holder.name = (TextView) convertView.findViewById(R.id.net_name);
			holder.joinButton = (Button) convertView.findViewById(R.id.join_or_quit);

			holder.lock = (ImageView) convertView.findViewById(R.id.lock);

			convertView.setTag(holder);
		}else{
			holder = (NetworkViewHolder) convertView.getTag();
		}
		holder.name.setText(network.getName());
		// Permission 0 shows the lock icon; any other value hides it.
		if(network.getPermission() == 0){
			holder.lock.setVisibility(View.VISIBLE);
		}else{
			holder.lock.setVisibility(View.GONE);
		}
		// The default icon is set before the loader is asked for the avatar URL, which is loaded
		// with null display options.
		holder.avatar.setImageResource(R.drawable.mx_default_icon_avatar);

		ImageLoader.getInstance().displayImage(network.getAvatar_url(), holder.avatar,
				null, AppConstants.DEFAULT_LOADING_LISTENER);

		// Each exact value sets its own style: true gives a red quit button, false a blue request
		// button, and pending a disabled one. equals is called on the value, so it must be
		// non-null.
		String joined = network.getJoined();
		if(joined.equals("true")) {
			holder.joinButton.setBackgroundResource(R.drawable.mx_comm_red_button);
			holder.joinButton.setText(R.string.mx_quit);
			holder.joinButton.setEnabled(true);
		}
		if(joined.equals("false")) {
			holder.joinButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
			holder.joinButton.setText(R.string.mx_request_in);
			holder.joinButton.setEnabled(true);
		}if(joined.equals("pending")){
			holder.joinButton.setBackgroundResource(R.drawable.mx_bg_button_disabled);
			holder.joinButton.setText(R.string.mx_pending);
			holder.joinButton.setEnabled(false);
		}
		// A new listener is attached on every bind, so it always holds this row's current network.
		holder.joinButton.setOnClickListener(new JoinToggleClickListener(this,network));

		return convertView;
	}




}
