/*
 * Supplies the rows of a system popup menu, one per entry in the menu's options list. Each row
 * shows the option's name and an optional icon, and passes clicks to a listener that forwards them
 * to the option itself.
 */
package com.dortefen.crm.mx.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.circle.WBPopupOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.crm.R;

class PopupMenuAdapter extends BaseAdapter {

    final SystemPopupMenu menu;

    PopupMenuAdapter(SystemPopupMenu menu) {
        this.menu = menu;

    }

	@Override
	public int getCount() {
        return menu.options.size();
	}

	@Override
	public Object getItem(int position) {
        return menu.options.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, since options carry no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        WBPopupOption wbPopupOption = menu.options.get(position);

		// A new row is inflated on every call and convertView is replaced, so rows are never
		// reused.
		convertView = LayoutInflater.from(menu.context).inflate(
				R.layout.mx_system_popup_menu_item, null);

		ImageView logoFork = (ImageView) convertView.findViewById(R.id.icon);

		TextView tvDesc = (TextView) convertView.findViewById(R.id.desc);

		tvDesc.setText(wbPopupOption.getName());

		// The icon is shown when either a resource id or a URL is present, and hidden only when
		// both are missing.
		if (wbPopupOption.getIcon() != 0 || wbPopupOption.getIconUrl() != null) {
			logoFork.setVisibility(View.VISIBLE);
        }

		if (wbPopupOption.getIcon() == 0 && wbPopupOption.getIconUrl() == null)
			logoFork.setVisibility(View.GONE);

		// Third-party options load their icon from the URL with Universal Image Loader; all others
		// use the resource id.
		if (wbPopupOption.isThirdParty()) {
			ImageLoader.getInstance().displayImage(
					wbPopupOption.getIconUrl(), logoFork,
					null, null);
		} else {
			logoFork.setImageResource(wbPopupOption.getIcon());
		}

		convertView.setOnClickListener(new PopupOptionClickListener(this, wbPopupOption));

		return convertView;
	}
}
