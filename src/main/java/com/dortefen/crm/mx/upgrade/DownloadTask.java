/*
 * Runs the upgrade download on a worker thread and acts on its events. It is the FileDownloader's
 * listener: onProgress publishes values that reach the UI thread and redraw the notification,
 * while onFinished, still on the worker thread, checks the resulting APK's fingerprint before
 * offering installation or the error dialog. The final status becomes an error toast in
 * onPostExecute.
 */
package com.dortefen.crm.mx.upgrade;

import android.os.AsyncTask;

import com.welbefen.kit.MXKit;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.FingerprintUtils;

import java.io.File;
import java.io.IOException;

class DownloadTask extends AsyncTask<Integer, Long, Integer> implements DownloadListener2 {
	/** 下载成功 */
	static final int DOWNLOADED = 2;
	/** 下载失败 */
	static final int DOWNLOADED_ERROR = 3;
    /** 没有插入SD卡 */
    static final int SDCARD_NOT_EXISTED = 4;

    final UpgradeManager upgradeManager;

    DownloadTask(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    protected Integer doDownload(Integer... params) {
        return upgradeManager.downloadInBackground();
    }

    @Override
    public void onProgress(long progress) {
        // publishProgress forwards the value to onProgressUpdate on the UI thread.
        publishProgress(progress);
    }

    /**
     * 调用刷新UI代码
     * @param values
     */
    protected void handleProgress(Long... values) {
        // Each publish carries one value; in percent mode it is 0 to 100.
        upgradeManager.refreshProgress(values[0].intValue());
    }

    @Override
    public void onFinished(String filePath) {
        // Set directly on this worker thread before verification starts.
        upgradeManager.refreshProgress(100);
        
        // App name "crm" and version code 42 give "crm_version_42.apk", appended to the download
        // root with no separator added.
        String apkFileName = upgradeManager.upgradeInfo.getApp_name() + "_version_"
                + upgradeManager.upgradeInfo.getVersion_code() + ".apk";
        try {
            if (upgradeManager.usingPatch) {
                // The path patchHelper.a returns is what gets fingerprint-checked; the downloaded
                // file is deleted before that check.
                String patchApkFilePath = upgradeManager.patchHelper.a(filePath, 
                        (MXKit.getInstance().getKitConfiguration().getDownloadApkRoot() + apkFileName));
                // 删除增量升级包
                upgradeManager.deleteFile(filePath);

                File outputFile = new File(patchApkFilePath);
                String fingerprint = FingerprintUtils.getFingerprint(outputFile);
                // Case is ignored, so fingerprints differing only in letter case match.
                if (fingerprint.equalsIgnoreCase(upgradeManager.upgradeInfo.getFingerprint())) {
                    // 提示安装
                    upgradeManager.showToast(patchApkFilePath);
                    upgradeManager.showCompleteNotification(patchApkFilePath);
                } else {
                    upgradeManager.postErrorDialog();
                }
            } else {
                File outputFile = new File(filePath);
                File apkFile = new File(MXKit.getInstance().getKitConfiguration().getDownloadApkRoot() + apkFileName);
                outputFile.renameTo(apkFile);

                // 判断指纹信息是否正确
                String fingerprint = FingerprintUtils.getFingerprint(apkFile);
                // On a mismatch in the full-download branch, the error dialog is shown.
                if (fingerprint.equalsIgnoreCase(upgradeManager.upgradeInfo.getFingerprint())) {
                    // 提示安装
                    upgradeManager.showToast(apkFile.getAbsolutePath());
                    upgradeManager.showCompleteNotification(apkFile.getAbsolutePath());
                } else {
                    upgradeManager.postErrorDialog();
                }
            }
        } catch (IOException e) {
            // Only logged; no dialog follows.
            e.printStackTrace();
        } catch (Throwable throwable) {
            // 增量升级失败，将弹出这里
            upgradeManager.postErrorDialog();
        }
    }

    /**
     * 成功或失败处理
     * @param status
     */
    protected void showResult(Integer status) {
        // DOWNLOADED shows nothing, since onFinished already handled success or a fingerprint
        // mismatch.
        if (status == DOWNLOADED_ERROR) {
            upgradeManager.showToastRes(R.string.toast_download_error);
        } else if (status == SDCARD_NOT_EXISTED) {
            upgradeManager.showToastRes(R.string.toast_sdcard_not_existed);
        }
    }

	@Override
	protected Integer doInBackground(Integer... params) {
		// The whole download, onFinished included, completes inside this call.
		return doDownload(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		handleProgress(values);
	}
}
