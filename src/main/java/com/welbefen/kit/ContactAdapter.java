/*
 * Adapts a list of ContactPeople into list rows that show each person's name and avatar. A row is
 * inflated once, with its views cached in a ContactItemHolder set as the view's tag, and later
 * calls for a recycled row reuse that holder. Avatars are loaded through the shared ImageLoader.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row being bound at
	 * that moment.
	 */
	private ContactItemHolder holder = null;
	private List<ContactPeople> people = null;

	public ContactAdapter(Context context, List<ContactPeople> people) {
		this.context = context;
		this.people = people;
	}

	public int getCount() {
		return people.size();
	}

	public Object getItem(int position) {
		return people.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ContactPeople person = people.get(position);
			if (convertView == null) {
				holder = new ContactItemHolder();
				View view = LayoutInflater.from(context).inflate(R.layout.mx_cmcontact_person_item, null);
				convertView = view;
				holder.avatar = (ImageView) view.findViewById(R.id.avatar);
				// The call, chat and cell number views are hidden only at inflation; recycled rows
				// come from this same layout, so they stay hidden.
				view.findViewById(R.id.call_icon).setVisibility(View.GONE);
				view.findViewById(R.id.chat_icon).setVisibility(View.GONE);
				view.findViewById(R.id.cell_num).setVisibility(View.GONE);
				holder.name = (TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			} else {
				holder = (ContactItemHolder) convertView.getTag();
			}
			ImageLoader loader = ImageLoader.getInstance();
			holder.name.setText(person.getPerson_name());
			// Without a URL any pending load is cancelled and the avatar view is cleared, so a
			// recycled row does not keep the previous contact's picture.
			if (person.getAvatar_url() != null) {
				loader.displayImage(person.getAvatar_url(), holder.avatar, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
			} else {
				loader.cancelDisplayTask(holder.avatar);
				holder.avatar.setImageDrawable(null);
			}
		} catch (OutOfMemoryError e) {
			// An out-of-memory error while inflating or binding is swallowed after requesting
			// garbage collection, and the row is returned as far as it was built.
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
