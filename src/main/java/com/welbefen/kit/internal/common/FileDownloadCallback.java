/*
 * Download listener for the contacts database file that keeps the FilePO status and the activity's
 * progress views up to date. On completion it checks the file's MD5, copies it into the app ROM
 * cache as a temporary file, and renames that over the local contacts database. It then records
 * the new version, date and size for the current account and hides the download button. A failed
 * install or a download error sets the file back to undownloaded and the activity to its paused
 * state.
 */
package com.welbefen.kit.internal.common;

import android.util.Log;
import android.view.View;

import com.welbefen.kit.DownloadListener3;
import com.welbefen.kit.LocalContactStore;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.util.FileStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

class FileDownloadCallback implements DownloadListener3 {
    final ContactsConfigActivity activity;
    final FilePO filePo;

    FileDownloadCallback(ContactsConfigActivity activity, FilePO filePo) {
        this.activity = activity;
        this.filePo = filePo;
    }

    @Override
    public void start() {
        filePo.setStatus(FileStatus.DOWNLOADING);
    }

    @Override
    public void onProgress(long curSize, long totalSize) {
        filePo.setStatus(FileStatus.DOWNLOADING);
        // The product is taken in long before the int cast. For 250 of 1000 bytes, 100*250/1000
        // gives 25; a current size of 0 shows 0.
        int progress = curSize == 0L ? 0 : (int) ((100L * curSize) / totalSize);
        activity.downloadProgressBar.setProgress(progress);
        activity.downloadProgressText.setText(progress + "%");
        Log.d("progress", "totel=" + curSize + ",size=" + totalSize);
    }

    @Override
    public void onComplete() {
        filePo.setStatus(FileStatus.DOWNLOADED);
        // The downloaded state is set before verification; only a failed copy or an error resets
        // it to paused.
        activity.downloadState = activity.stateDownloaded;
        // The downloaded copy sits in the SD card root's databases folder; the target is the local
        // database in the app ROM cache.
        File originFile = new File(MXKit.getInstance().getKitConfiguration().getSdCardRoot() + "/databases/", activity.dbFileName);
        File romFile = new File(MXKit.getInstance().getKitConfiguration().getAppRomCache() + "/databases/", activity.localDbName);
        // If the downloaded file is missing, nothing more happens.
        if (originFile.exists()) {
            if (activity.verifyMd5(originFile)) {
                // The local contact store is closed before its database file is replaced.
                LocalContactStore.getInstance(activity).close();
                // Copying to a .tmp file first means the live database is replaced only after the
                // full copy has been written.
                File romCacheFile = new File(romFile.getParentFile(), activity.localDbName + ".tmp");
                try {
                    InputStream inputStream = new FileInputStream(originFile);
                    File romCacheFileDir = new File(MXKit.getInstance().getKitConfiguration().getAppRomCache() + "/databases");
                    // The databases directory is created if absent, since FileOutputStream cannot
                    // create missing parent folders.
                    if (!romCacheFileDir.isDirectory()) {
                        romCacheFileDir.mkdirs();
                    }

                    OutputStream outputStream = new FileOutputStream(romCacheFile);
                    byte[] buffer = new byte[1024];
                    int length;
                    // The file is copied in 1024-byte chunks until read returns no more data.
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    // The old database is removed before the temp file is renamed into its place.
                    if (romFile.exists()) {
                        romFile.delete();
                    }
                    // A failed rename becomes an exception, so the catch block deletes the temp
                    // file and marks the download paused.
                    if (!romCacheFile.renameTo(romFile)) {
                        throw new IOException("rename failed");
                    }
                    // The downloaded source is deleted only after the install has succeeded.
                    originFile.delete();
                    // Version, date and size are each stored under the current account id.
                    MxKitUtils.saveContactsDataVersion(activity, activity.updateInfo.getVersion(), UserCache.getInstance().getUserAccount().getAccount_id());
                    final DateFormat dateFormat = new SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5");
                    String updateDate = dateFormat.format(new Date());
                    MxKitUtils.saveContactsDataDate(activity, updateDate, UserCache.getInstance().getUserAccount().getAccount_id());
                    MxKitUtils.saveContactsDataSize(activity, activity.updateInfo.getFile_size(), UserCache.getInstance().getUserAccount().getAccount_id());
                    activity.downloadButton.setVisibility(View.GONE);
                    activity.updateDateView.setVisibility(View.VISIBLE);
                    activity.updateDateView.setText(activity.getString(R.string.mx_contacts_update_date, new Object[]{updateDate}));
                    // Besides being hidden, the download button has its click listener cleared.
                    activity.downloadButton.setOnClickListener(null);
                } catch (Exception e) {
                    // Any failure while installing deletes the temp file and returns the file and
                    // activity to the undownloaded and paused states.
                    e.printStackTrace();
                    romCacheFile.delete();
                    filePo.setStatus(FileStatus.UNDOWNLOAD);
                    activity.downloadState = activity.statePaused;
                }
            } else if (originFile.exists()) {
                // A file that fails the MD5 check is deleted, and the status set above is left
                // unchanged.
                originFile.delete();
            }
        }

    }

    @Override
    public void onError(String msg) {
        // A download error leaves the same state as a failed install.
        filePo.setStatus(FileStatus.UNDOWNLOAD);
        activity.downloadState = activity.statePaused;
    }
}
