/*
 * Binds a caller-owned list of downloaded FilePO records into rows showing thumbnail, name,
 * creator, and a download date joined with the file size. Rows are recycled through a
 * DownloadedFileViewHolder kept as the view tag. Creators are looked up in UserCache's person map,
 * fetched once in the constructor.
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

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadedFileAdapter extends BaseAdapter {

	Context context;
	ArrayList<FilePO> files;
	private HashMap<String, WBPersonPO> personMap = null;

	public DownloadedFileAdapter(Context context, ArrayList<FilePO> files) {
		this.context = context;
		this.files = files;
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
		DownloadedFileViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mx_downloaded_file_item, null);
			holder = new DownloadedFileViewHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.file_thumbnail);
			holder.creator = (TextView) convertView.findViewById(R.id.file_creator);
			holder.createDate = (TextView) convertView.findViewById(R.id.file_create_date);
			holder.name = (TextView) convertView.findViewById(R.id.file_name);
			convertView.setTag(holder);
		} else {
			holder = (DownloadedFileViewHolder) convertView.getTag();
		}

		holder.thumbnail.setImageResource(R.drawable.mx_default_icon_attach);
		String thumbnailUrl = file.getThumbnail_url();
		// A null or empty url keeps the placeholder. Urls not starting with "http" are treated as
		// relative and prefixed with the server host; others are used as given.
		if (thumbnailUrl != null && !"".equals(thumbnailUrl)) {
			if (!thumbnailUrl.startsWith("http")) {
				thumbnailUrl = MXKit.getInstance().getKitConfiguration().getServerHost() + file.getThumbnail_url(); 
			}
			ImageLoader.getInstance().displayImage(thumbnailUrl, holder.thumbnail, null, AppConstants.DEFAULT_LOADING_LISTENER);
		}

		holder.name.setText(file.getName());

		WBPersonPO person = personMap.get(String.valueOf(file.getCreator_id()));
		// When the creator is unknown the text is cleared, so a recycled row does not keep the
		// name from its earlier file.
		if (person != null)
			holder.creator.setText(person.getName());
		else
			holder.creator.setText("");

		String dateTimeStr = null;
		// A download time of zero or less leaves the text null, so the date line shows empty and
		// no size is appended. Otherwise the value is read as epoch milliseconds, formatted with
		// unpadded month and day in the default time zone, then followed by two spaces and the
		// formatted size.
		if (file.getDownload_at() > 0) {
			Date date = new Date(file.getDownload_at());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
			dateTimeStr = sdf.format(date);

		}
		if (dateTimeStr != null) {
			dateTimeStr = dateTimeStr + "  " + MxKitUtils.formatFileSize(file.getSize());
		}
		holder.createDate.setText(dateTimeStr);

		return convertView;
	}

}
