/*
 * Binds a mixed list of person rows and option rows to a list view. The two kinds use separate
 * layouts, which getViewTypeCount and getItemViewType report so the list hands back only recycled
 * views of the same kind. Person rows show an avatar, name, department and a checkbox. The
 * checkbox is checked when the person id, as a string, is in the selected-id list, which is read
 * at every bind, so changes to it show after a refresh. Errors while binding are caught, and the
 * view obtained so far is returned.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.contact.ContactOption;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ContactAdapter2 extends BaseAdapter {

	/**
	 * Held by reference. It must be non-null before the list asks for getCount.
	 */
	private List<IContact> contacts = null;

	private Context context;

	/**
	 * Holds ids as strings, matched against String.valueOf of a person id. A null list means
	 * nothing is shown as selected.
	 */
	private List<String> selectedIDs;

	/**
	 * Overwritten on every getView call, so it describes only the row currently being bound.
	 */
	private ContactOptionViewHolder holder;

	public ContactAdapter2(Context context, List<IContact> contacts, List<String> selectedIDs) {
		super();
		this.context = context;
		this.contacts = contacts;
		this.selectedIDs = selectedIDs;
	}

	@Override
	public int getViewTypeCount() {
		// Two kinds: 0 for people and 1 for options. This count must cover every value that
		// getItemViewType returns.
		return 2;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		IContact contact = contacts.get(position);
		switch (contact.getContactType()) {
		case PEOPLE:
			return 0;
		case OPTION_AT:
			return 1;
		}
		// Any other contact type falls back to the person view type.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			IContact contact = contacts.get(position);

			// The layout is chosen by the row's kind at inflate time. Option holders leave
			// selectIcon and departmentView unset, and only the person branch below uses them.
			if (convertView == null) {
				holder = new ContactOptionViewHolder(this);
				switch (contact.getContactType()) {
				case PEOPLE:
					convertView = LayoutInflater.from(context).inflate(R.layout.mx_cmcontact_person_item, null);
					holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
					holder.selectIcon = (ImageView) convertView.findViewById(R.id.selectIcon);
					// The shared person layout is trimmed for picking: the checkbox and department
					// are shown, while the call, chat, number, index label and mail parts are
					// hidden.
					holder.selectIcon.setVisibility(View.VISIBLE);
					holder.nameView = (TextView) convertView.findViewById(R.id.name);
					holder.departmentView = (TextView) convertView.findViewById(R.id.department);
					holder.departmentView.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.call_icon).setVisibility(View.GONE);
					convertView.findViewById(R.id.chat_icon).setVisibility(View.GONE);
					convertView.findViewById(R.id.cell_num).setVisibility(View.GONE);
					convertView.findViewById(R.id.index_label).setVisibility(View.GONE);
					convertView.findViewById(R.id.mail_address).setVisibility(View.GONE);
					break;
				case OPTION_AT:
					convertView = LayoutInflater.from(context).inflate(R.layout.mx_cmcontact_option_item, null);
					holder.nameView = (TextView) convertView.findViewById(R.id.option_name);
					holder.avatar = (ImageView) convertView.findViewById(R.id.option_icon);
					break;
				default:
					break;
				}

				convertView.setTag(holder);

			} else {
				holder = (ContactOptionViewHolder) convertView.getTag();
			}

			ImageLoader imageLoader = ImageLoader.getInstance();
			switch (contact.getContactType()) {
			case PEOPLE:
				ContactPeople people = (ContactPeople) contact;
				holder.nameView.setText(people.getPerson_name());
				// A null avatar URL clears the image the recycled view already had.
				if (people.getAvatar_url() != null) {
					imageLoader.displayImage(people.getAvatar_url(), holder.avatar, AppConstants.AVATAR_DISPLAY_OPTIONS,
							AppConstants.DEFAULT_LOADING_LISTENER);
				} else {
					imageLoader.cancelDisplayTask(holder.avatar);
					holder.avatar.setImageDrawable(null);
				}
				holder.departmentView.setText(people.getDept_name());
				// For example, person id 17 shows as checked only when selectedIDs contains the
				// string "17".
				if (selectedIDs != null && selectedIDs.contains(String.valueOf(people.getPerson_id()))) {
					holder.selectIcon.setImageResource(R.drawable.mx_icon_checkbox_selected);
				} else {
					holder.selectIcon.setImageResource(R.drawable.mx_icon_checkbox_normal);
				}
				break;
			case OPTION_AT:
				ContactOption option = (ContactOption) contact;
				holder.nameView.setText(option.getName());
				// Unlike person rows, a null option avatar URL leaves the image view untouched.
				if (option.getAvatarUrl() != null) {
					imageLoader.displayImage(option.getAvatarUrl(), holder.avatar, AppConstants.AVATAR_DISPLAY_OPTIONS,
							AppConstants.DEFAULT_LOADING_LISTENER);
				}
				break;
			default:
				break;
			}
		} catch (OutOfMemoryError myE) {
			// On running out of memory, the code requests a garbage collection and returns the row
			// as far as it was bound.
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			// Any other failure is printed, and the partly bound view is still returned.
			e.printStackTrace();
		}

		return convertView;
	}

}
