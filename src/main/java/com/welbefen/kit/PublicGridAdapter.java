package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of public accounts; in delete mode only accounts that are not auto-subscribed show a delete
 * button.
 */
public class PublicGridAdapter extends ContextListAdapter {

	/**
	 * 删除模式
	 */
	private boolean isDeleteStatus = false;

	Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public PublicGridAdapter(Context context, List<?> models, int layoutId) {
		super(context, models, layoutId);
	}

	/**
	 * 进入删除模式
	 */
	public void startDeleteMode() {
		this.isDeleteStatus = true;
	}

	/**
	 * 停止删除模式
	 */
	public void stopDeleteMode() {
		this.isDeleteStatus = false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ConversationOCUOwner ocuInfo = null;
		GridItemHolder holder = null;
		UserAccount account = null;
		try {
			// Any exception or OutOfMemoryError in the binding is swallowed, and the recycled view
			// is still returned.
			ocuInfo = (ConversationOCUOwner) getItem(position);
			if (convertView == null) {
				holder = new GridItemHolder(this);
				LayoutInflater mInflater = LayoutInflater.from(getContext());
				convertView = mInflater.inflate(R.layout.mx_cmcontact_public_grid_item, null);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.app_avatar_iv);
				holder.unreadView = (TextView) convertView.findViewById(R.id.app_unread_tv);
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.del_btn);
				holder.nicknameView = (TextView) convertView.findViewById(R.id.brand_service_nickname);
				convertView.setTag(holder);
			} else {
				holder = (GridItemHolder) convertView.getTag();

			}
			ImageLoader imageLoader = ImageLoader.getInstance();
			// A null avatar URL shows the default head image instead of loading.
			if (ocuInfo.getAvatar_url() != null)
				imageLoader.displayImage(ocuInfo.getAvatar_url(), holder.avatarView, AppConstants.AVATAR_DISPLAY_OPTIONS,
						AppConstants.DEFAULT_LOADING_LISTENER);
			else
				holder.avatarView.setImageResource(R.drawable.mx_brand_default_head);
			holder.nicknameView.setText(ocuInfo.getPerson_name());
			ConversationOcuInfo conversationOCU = null;
			account = UserCache.getInstance().getUserAccount();
			if(account != null && account.getCurrentIdentity() != null){
				conversationOCU =  UserCache.getInstance().getOcuInfo(String.valueOf(account.getCurrentIdentity().getId()), ocuInfo.getOcuID());				
			}
			// Without a cached account info the delete button stays hidden even in delete mode.
			if (isDeleteStatus && conversationOCU != null && !conversationOCU.isAuto_subscribed()) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setOnClickListener(new DeleteClickListener(this, ocuInfo));

			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}
			// conversationOCU can be null here when the cache has no entry; the resulting
			// exception is caught below and the unread badge keeps its recycled state.
			if(account != null && account.getCurrentIdentity() != null){
				int unreadCount = MxKitUtils.getOcuUnreadCount(getContext(), conversationOCU.getOcu_id(), account.getCurrentIdentity().getId());
				if (unreadCount > 0) {
					String unread = null;
					// Counts above 99 show "..." to fit the badge.
					if (unreadCount > 99) {
						unread = "...";
					} else {
						unread = String.valueOf(unreadCount);
					}
					holder.unreadView.setText(unread);
					holder.unreadView.setVisibility(View.VISIBLE);
				} else {
					holder.unreadView.setVisibility(View.GONE);
				}
			
			}
		} catch (OutOfMemoryError oomErr) {
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		convertView.setVisibility(View.VISIBLE);

		return convertView;
	}

}
