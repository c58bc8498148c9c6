/*
 * Binds a caller-owned list of FilePO records into checkable rows showing thumbnail, name with
 * size, creator and creation date. The checked list is also owned by the caller, and the adapter
 * only reads it. The caller updates that list and calls notifyDataSetChanged to redraw the check
 * icons.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class NetFileAdapter extends BaseAdapter {

	Context context;
	ArrayList<FilePO> files;
	ArrayList<FilePO> checkedFiles;
	private HashMap<String, WBPersonPO> personMap = null;

	public NetFileAdapter(Context context, ArrayList<FilePO> files,
			ArrayList<FilePO> checkedFiles) {
		this.context = context;
		this.files = files;
		this.checkedFiles = checkedFiles;
		personMap = UserCache.getInstance().getPersons();
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final FilePO file = files.get(position);
		NetFileViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mx_net_file_item, null);
			holder = new NetFileViewHolder(this);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.file_thumbnail);
			holder.name = (TextView) convertView.findViewById(R.id.file_name);
			holder.creator = (TextView) convertView
					.findViewById(R.id.file_creator);
			holder.createDate = (TextView) convertView
					.findViewById(R.id.file_create_date);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.file_ischeck);

			convertView.setTag(holder);
		} else {
			holder = (NetFileViewHolder) convertView.getTag();
		}


		holder.thumbnail.setImageResource(R.drawable.mx_default_icon_attach);
		// The thumbnail url is always appended to the server host, and the generic attachment icon
		// shows until the image loads.
		ImageLoader
				.getInstance()
				.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost()
								+ file.getThumbnail_url(), holder.thumbnail, null, 
								AppConstants.DEFAULT_LOADING_LISTENER
						);
		// Size is divided by 1000, not 1024, and labelled KB.
		holder.name.setText(file.getName() + "(" + (file.getSize() / 1000)
				+ "KB)");

		WBPersonPO person = personMap.get(String.valueOf(file.getCreator_id()));
		// The creator may be absent from the person map; a missing entry makes person null and
		// the creator text is left empty.
		holder.creator.setText(person != null ? person.getName() : "");

		// The creation date is formatted with unpadded month and day.
		String dateTimeStr = DateUtils.formatDateString(file.getCreated_at(),
				"yyyy年M月d日");
		holder.createDate.setText(dateTimeStr);

		// Membership uses contains, so it relies on FilePO's equals. The icon is hidden in the
		// else branch so a recycled row loses a stale check.
		if (checkedFiles.contains(file)) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

}
