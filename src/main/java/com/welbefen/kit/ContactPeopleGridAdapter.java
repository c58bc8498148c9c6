/*
 * Binds a list of ContactPeople into grid cells of three kinds, chosen by person id: an add tile,
 * a delete-toggle tile, and a person tile with avatar, name, admin badge and remove button. The
 * add, avatar and remove listeners turn taps into handler messages 0, 1 and 2. The toggle tile
 * instead flips isDeleteStatus and redraws. setHandler must be called before any add, avatar or
 * remove tap, since those listeners read the handler field directly. isDeleteStatus is shared
 * state: the listeners write it, and getView reads it to show or hide remove buttons.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.im.ConversationSettingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ContactPeopleGridAdapter extends BaseAdapter {
	private Context context;
	private List<ContactPeople> people = null;
	/**
	 * Holder of the cell bound last; it is reassigned on every getView call, so it carries nothing
	 * from one call to the next.
	 */
	private PeopleViewHolder holder;
	Handler handler;
	/**
	 * True while remove buttons are shown; the toggle tile flips it and the add tile clears it.
	 */
	boolean isDeleteStatus = false;


	public ContactPeopleGridAdapter(Context context,
			List<ContactPeople> allNode) {
		this.context = context;
		this.people = allNode;
	}
	
	public void setHandler(Handler handle){
		this.handler = handle;
	}

	@Override
	public int getCount() {
		return people.size();
	}
	
	@Override
	public Object getItem(int position) {
		return people.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		ContactPeople node = people.get(position);
		int personId =  node.getPerson_id();
		// A person id equal to the add marker gives type 1, and one equal to the delete marker
		// gives type 2; every other id gives type 0.
		if (personId == ConversationSettingActivity.ADD_ITEM_ID) {
			return 1;
		}else if (personId == ConversationSettingActivity.DELETE_ITEM_ID) {
			return 2;
		}
		
		return 0;
	}
	
	/**
	 * Must cover the three values getItemViewType returns, 0 to 2.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			
			final ContactPeople node = people.get(position);
			// Every type inflates the same layout, so types differ only in which views are visible
			// and which listeners are attached.
			if (convertView == null) {
				holder = new PeopleViewHolder(this);

				convertView = LayoutInflater.from(context).inflate(
						R.layout.mx_conversation_message_setting_people_grid_item,
						null);

				holder.avatar = (ImageView) convertView
						.findViewById(R.id.person_avatar);

				holder.deleteButton = (TextView) convertView
						.findViewById(R.id.person_del);

				holder.name = (TextView) convertView
						.findViewById(R.id.person_name);

				holder.adminFlag = (LinearLayout) convertView
						.findViewById(R.id.admin_flag);

				convertView.setTag(holder);
			} else {
				holder = (PeopleViewHolder) convertView.getTag();
			}
			
			int personId =  node.getPerson_id();
			// Id of the signed-in user's current identity, compared with personId below so the
			// user gets no remove button on their own tile.
			final int identityId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();


			// Reset first because cells are recycled; only a person tile whose node is an admin
			// turns it back on.
			holder.adminFlag.setVisibility(View.GONE);

			if (personId == ConversationSettingActivity.ADD_ITEM_ID) {
				holder.avatar.setImageResource(R.drawable.mx_btn_bg_grid_add_selector);
				holder.name.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
				
				holder.avatar.setOnClickListener(new AddPeopleClickListener(
					this));
				
			}else if (personId == ConversationSettingActivity.DELETE_ITEM_ID) {
				holder.avatar
						.setImageResource(R.drawable.mx_btn_bg_grid_remove_selector);
				holder.deleteButton.setVisibility(View.GONE);
				holder.name.setVisibility(View.GONE);
				
				holder.avatar.setOnClickListener(new ToggleDeleteClickListener(
					this));
						
			}else {
				ImageLoader imageLoader = ImageLoader.getInstance();
				// With no avatar URL, the default head image is set directly and the loader is not
				// called.
				if (node.getAvatar_url() != null) {
					imageLoader
							.displayImage(node.getAvatar_url(), holder.avatar,
									AppConstants.AVATAR_DISPLAY_OPTIONS,
									AppConstants.DEFAULT_LOADING_LISTENER);
				} else {
					holder.avatar.setImageResource(R.drawable.mx_brand_default_head);
				}

				holder.avatar.setOnClickListener(new PersonAvatarClickListener(
						this,
						node));

				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(node.getPerson_name());

				if (node.isAdmin()) {
					holder.adminFlag.setVisibility(View.VISIBLE);
				}

				// Example: in delete mode, the tile whose personId equals identityId keeps its
				// remove button hidden, while every other person tile shows one with a listener
				// for its own node.
				if (isDeleteStatus) {
					if (personId != identityId) {
						holder.deleteButton.setVisibility(View.VISIBLE);
						holder.deleteButton.setOnClickListener(new RemovePersonClickListener(
							this,
							node));
					} else {
						holder.deleteButton.setVisibility(View.GONE);
					}
				} else {

					holder.deleteButton.setVisibility(View.GONE);
				}

			}


		}  catch (OutOfMemoryError e) {  
            // On out of memory, a collection is requested and the view is returned as far as it
            // was bound; other exceptions are printed and likewise swallowed.
            Runtime.getRuntime().gc();  
        } catch (Exception e){  
        	e.printStackTrace();
        }
		return convertView;
	}
}
