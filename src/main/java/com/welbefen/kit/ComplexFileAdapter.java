/*
 * Binds a caller-owned list of FilePO records into list rows showing thumbnail, name, size,
 * creator, date and download state. A row tap either opens the downloaded file or starts its
 * download. Download callbacks go through a listener set on the FilePO; each state change calls
 * notifyDataSetChanged, so getView redraws from FileDownloadManager's status. With setSelectable
 * on, a long press posts the row position to the Handler given by setHandler. toggleFollow updates
 * a file's follow flag on the server, then in the list.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.util.FileStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ComplexFileAdapter extends BaseAdapter {

	Context mContext;
	private ArrayList<FilePO> files;
	/**
	 * Reference to UserCache's person map, fetched once in the constructor; creator ids are
	 * converted to strings for lookup.
	 */
	private HashMap<String, WBPersonPO> personMap = null;
	Handler handler = null;
	private boolean selectable = false;

	public ComplexFileAdapter(Context context, ArrayList<FilePO> files) {
		this.mContext = context;
		this.files = files;
		personMap = UserCache.getInstance().getPersons();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Sends the opposite of unfollow as the new state for the file's id. Only on success is the
	 * local flag flipped and the list redrawn, so a failure leaves the row unchanged and the error
	 * is left to ToastCallBack.
	 */
	public void toggleFollow(final FilePO file, final boolean unfollow) {
		FileManager fileManager = new FileManager();
		fileManager.setFileFollowed(file.getId(), !unfollow, new ToastCallBack(mContext, true, "提示", "正在处理 ") {

			@Override
			public void failure(MXError t) {
				super.failure(t);
			}

			@Override
			public void success(Object obj) {
				String message = unfollow ? "已取消关注" : "已成功关注";
				MxKitUtils.showToastText(mContext, message, Toast.LENGTH_SHORT);

				file.setIs_followed_by(!unfollow);
				notifyDataSetChanged();
			}
		});
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * Returns root + name only when its canonical path lies under the directory holding the root;
	 * otherwise, or on an IOException, it returns null. The base is the parent of root + "_". Root
	 * "/data/dl/" gives base "/data/dl/": name "a.pdf" passes, while "../a.pdf" resolves to
	 * "/data/a.pdf" and is refused. A root without a trailing separator, such as "/data/dl", acts
	 * as a name prefix with base "/data/". A null root counts as empty, so the base is the working
	 * directory.
	 */
	private static String resolveDownloadedPath(String root, String name) {
		String prefix = root == null ? "" : root;
		String path = prefix + name;
		try {
			String basePath = new File(prefix + "_").getCanonicalFile().getParentFile().getPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (new File(path).getCanonicalFile().getPath().startsWith(basePath)) {
				return path;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final FilePO file = files.get(position);

		final ComplexFileViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mx_net_file_complex_item, null);
			holder = new ComplexFileViewHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.file_thumbnail);
			holder.name = (TextView) convertView.findViewById(R.id.file_name);
			holder.size = (TextView) convertView.findViewById(R.id.file_size);
			holder.creator = (TextView) convertView.findViewById(R.id.file_creator);
			holder.createDate = (TextView) convertView.findViewById(R.id.file_create_date);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.file_ischeck);
			holder.downloadedFlag = (ImageView) convertView.findViewById(R.id.file_downloaded_flag);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
			convertView.setTag(holder);
		} else {
			holder = (ComplexFileViewHolder) convertView.getTag();
		}

		// The placeholder is set first because a recycled view still shows the previous row's
		// thumbnail until the new image arrives.
		holder.thumbnail.setImageResource(R.drawable.mx_default_icon_attach);
		ImageLoader.getInstance().displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + file.getThumbnail_url(), holder.thumbnail,
				null,
				AppConstants.DEFAULT_LOADING_LISTENER);

		holder.name.setText(file.getName());
		holder.size.setText(MxKitUtils.formatFileSize(file.getSize()));

		UserCache appSession = UserCache.getInstance();
		// Files created by the current identity hide the creator line. A creator missing from the
		// person map hides it too.
		if (file.getCreator_id() == appSession.getUserAccount().getCurrentIdentity().getId()) {
			holder.creator.setVisibility(View.GONE);
		} else {
			WBPersonPO person = personMap.get(String.valueOf(file.getCreator_id()));
			if (person != null) {
				holder.creator.setText(person.getName());
				holder.creator.setVisibility(View.VISIBLE);
			} else {
				holder.creator.setVisibility(View.GONE);
			}
		}

		String dateTimeStr = DateUtils.formatDateString(file.getCreated_at(),
				"yyyy年M月d日");
		holder.createDate.setText(dateTimeStr);

		// Status is read at bind time; the listeners below change it and call notifyDataSetChanged
		// so this switch redraws the flag and the progress bar.
		FileStatus status = FileDownloadManager.getInstance(mContext).getFileStatus(file);

		switch (status) {
		case UNDOWNLOAD:
			holder.downloadedFlag.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			break;
		case DOWNLOADING:
			holder.downloadedFlag.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			break;
		case DOWNLOADED:
			holder.downloadedFlag.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			break;
		default:
			holder.downloadedFlag.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			break;
		}



		// A new listener is set on every bind, capturing this position's file, so a recycled view
		// acts on the file it currently shows.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				FileStatus status = FileDownloadManager.getInstance(mContext).getFileStatus(file);
				if (status == FileStatus.DOWNLOADED) {
					String filePath = resolveDownloadedPath(MXKit.getInstance().getKitConfiguration().getDownloadFileRoot(),
							file.getName());
					if (filePath != null) {
						FileOpener fileOpener = new FileOpener(mContext);
						fileOpener.openByMimeType(filePath,file.getCatalog(),file.getContent_type(),mContext);
					}
					
				} else {
					// The listener is attached to the FilePO before download is called, so this
					// download's start, progress, completion and error callbacks reach it.
					file.setListener(new DownloadListener3() {
						@Override
						public void onComplete() {
							file.setStatus(FileStatus.DOWNLOADED);
							MxKitUtils.showToastText(mContext, file.getName() + "下载完成", Toast.LENGTH_SHORT);
							String filePath = resolveDownloadedPath(MXKit.getInstance().getKitConfiguration().getDownloadFileRoot(),
									file.getName());
							if (filePath != null) {
								FileOpener fileOpener = new FileOpener(mContext);
								fileOpener.openByMimeType(filePath,file.getCatalog(),file.getContent_type(),mContext);
							}
							notifyDataSetChanged();
						}

						@Override
						public void onProgress(long total, long size) {
							Log.e("FileComplexAdapter", "total:" + total + ",size=" + size);

							// Zero is skipped to avoid dividing by it. The percentage is computed
							// before the int cast: total 512 and size 2048 give 25, and the max is
							// reset to 100 on each call.
							if (size != 0) {
								holder.progressBar.incrementProgressBy(1);
								holder.progressBar.setMax(100);
								double progress = 0;
								if (size != 0)
									progress = total * 100 / size;
								holder.progressBar.setProgress((int) progress);
							}

						}

						@Override
						public void onError(String error) {
							file.setStatus(FileStatus.UNDOWNLOAD);
							notifyDataSetChanged();
						}

						@Override
						public void start() {
							file.setStatus(FileStatus.DOWNLOADING);
							notifyDataSetChanged();
						}
					});
					FileDownloadManager.getInstance(mContext).download(file, MXKit.getInstance().getKitConfiguration().getDownloadFileRoot());
				}
			}
		});

		if (selectable) {
			// The message carries what 0 and the position as a String in obj; returning true
			// consumes the press so no click follows.
			convertView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (handler != null) {
						Message msgObj = handler.obtainMessage(0, String.valueOf(position));
						handler.sendMessage(msgObj);
					}
					return true;
				}
			});
		} else {
			// Cleared because a recycled view may still carry the listener from an earlier
			// selectable bind.
			convertView.setOnLongClickListener(null);
		}
		return convertView;
	}

}
