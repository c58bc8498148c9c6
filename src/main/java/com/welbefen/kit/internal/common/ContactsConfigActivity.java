/*
 * Manages the call-remind setting and the download of a per-account contacts database. onCreate
 * builds the local database name from the account id, wires the views and, if call remind is on,
 * asks ContactApi whether the stored data version is out of date. Download progress is read from
 * the size of a ".tmp" file in the databases folder under the kit's SD card root, downloads go
 * through FileDownloadManager, and verifyMd5 checks a finished file against the update info.
 * Several methods are package-visible and not called within the class, and the listener and
 * callback objects it creates are handed this activity. They share state through updateInfo,
 * dbFileName and downloadState.
 */
package com.welbefen.kit.internal.common;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ContactApi;
import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.FileUtils;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.Md5Hex;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.ContactsDataUpdateInfo;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.util.FileStatus;

import java.io.File;
import java.io.IOException;

public class ContactsConfigActivity extends BaseActivity {

  CheckBox remindCheckBox;
  LinearLayout downloadContainer;
  private TextView dataSizeView;
  TextView downloadProgressText;
  Button downloadButton;
  ProgressBar downloadProgressBar;
  /**
   * Created in onCreate before startContactsCheck can run, so the update check always has a
   * client.
   */
  private ContactApi downloader = null;
  /**
   * Set in onCreate as "LOCALCONTACT_" plus the account id plus ".db". updateDownloadProgress
   * appends the update version, so account 42 with version 7 yields "LOCALCONTACT_42.db7".
   */
  String localDbName = null;
  /**
   * Never assigned in this class. verifyMd5, updateDownloadProgress, getDownloadPercent and
   * startDownloadTask all dereference it, so it must be set before any of them runs.
   */
  ContactsDataUpdateInfo updateInfo;
  String dbFileName;

  private void initViews() {
    setContentView(R.layout.mx_activity_contacts_config);
    TextView titleView = (TextView) findViewById(R.id.title_name);
    titleView.setText(R.string.mx_settings_contacts_call_remind_tittle);
    ImageButton backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setOnClickListener(new ContactsConfigFinishClickListener(this));
    remindCheckBox = (CheckBox) findViewById(R.id.call_remind_state);
    LinearLayout toggle = (LinearLayout) findViewById(R.id.call_remind_state_container);
    downloadContainer = (LinearLayout) findViewById(R.id.call_remind_download_container);
    // Stays hidden until refreshDownloadState or updateDownloadProgress decides there is something
    // to show.
    downloadContainer.setVisibility(View.GONE);
    dataSizeView = (TextView) findViewById(R.id.contacts_data_size);
    downloadProgressText = (TextView) findViewById(R.id.contacts_downloading_progress);
    downloadButton = (Button) findViewById(R.id.call_remind_download);
    downloadProgressBar = (ProgressBar) findViewById(R.id.contacts_pb_download);
    updateDateView = (TextView) findViewById(R.id.call_remind_date);
    loadingBar = (ProgressBar) findViewById(R.id.firstloading);
    // The listener is attached to the whole container row, so a tap anywhere on the row reaches
    // it, not just a tap on the checkbox.
    toggle.setOnClickListener(new ContactsConfigToggleListener(this));
  }

  TextView updateDateView;
  ProgressBar loadingBar;

  // 检查MD5值是否一致
  final boolean verifyMd5(File file) {
    // The digest is compared to updateInfo's MD5 with String.equals, so letter case must match as
    // well. A null digest or an IOException while reading both give false.
    String md5Hex = null;
    boolean isMD5Equal;
    try {
      md5Hex = Md5Hex.digestFile(file);
      isMD5Equal = md5Hex != null && md5Hex.equals(updateInfo.getMd5());
    } catch (IOException e) {
      e.printStackTrace();
      isMD5Equal = false;
    }
    return isMD5Equal;
  }

  final void refreshDownloadState() {

    // The flag is read afresh for the current account on each call, so the result follows the
    // latest toggle.
    if (MxKitUtils.isCallRemindEnable(ContactsConfigActivity.this,
        UserCache.getInstance().getUserAccount().getAccount_id())) {
      // 如果是开启状态，查询本地数据库版本，并显示
      showDownloadedInfo();
    } else {
      // 如果是关闭状态，隐藏下载区域
      downloadContainer.setVisibility(View.GONE);
    }
  }

  private void bindDownloadClick() {
    // 绑定“下载”点击事件
    if (MxKitUtils.isCallRemindEnable(ContactsConfigActivity.this,
        UserCache.getInstance().getUserAccount().getAccount_id())) {
      // With call remind off, no listener is attached here and the button keeps whatever listener
      // it had; showDownloadedInfo clears it to null.
      downloadButton.setOnClickListener(new ContactsConfigDownloadListener(this));
    }
  }

  final void startContactsCheck() {
    String v;
    // 检查联系人数据更新
    loadingBar.setVisibility(View.VISIBLE);
    v = MxKitUtils.getContactsDataVersion(ContactsConfigActivity.this,
        UserCache.getInstance().getUserAccount().getAccount_id());
    // Sends the version recorded for this account, which may be null or empty when nothing has
    // been installed, and hands the reply to ContactsConfigUpdateCallback.
    downloader.checkContactsUpdate(v, new ContactsConfigUpdateCallback(this, this));
  }

  final void checkNetworkAndDownload() {
    ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifiNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // This helper reports whether any network is available; combined with the Wi-Fi check, the
    // dialog appears only when a network exists but Wi-Fi is not connected. A device on cellular
    // gives true and false and shows the warning. A device with Wi-Fi connected, or with no
    // network at all, downloads at once.
    boolean isMobileNetwork = MxKitUtils.isNetworkAvailable(ContactsConfigActivity.this);
    boolean isWiFiNetwork =
        wifiNetworkInfo.isAvailable()
            && wifiNetworkInfo.getDetailedState() == DetailedState.CONNECTED;
    if (isMobileNetwork && !isWiFiNetwork) {
      showWifiWarningDialog();
    } else {
      startDownloadTask();
    }
  }

  private void showWifiWarningDialog() {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setTitle(R.string.mx_system_tip);
    dialogBuilder.setMessage(R.string.mx_ask_update_contacts_warning);
    dialogBuilder.setPositiveButton(R.string.mx_ok, new ContactsConfigConfirmListener(this));
    dialogBuilder.setNegativeButton(R.string.mx_cancel, new ContactsConfigCancelListener(this));
    AlertDialog confirmDialog = dialogBuilder.create();
    // Back presses and outside taps cannot dismiss the dialog, so one of the two button listeners
    // always decides the outcome.
    confirmDialog.setCancelable(false);
    confirmDialog.show();
  }

  final void updateDownloadProgress() {
    // dbFileName must be derived before getDownloadPercent, which looks for a file with this name.
    // startDownloadTask also uses it as the download name, so this method has to run before a
    // download starts.
    dbFileName = localDbName + updateInfo.getVersion();
    int percent = getDownloadPercent();
    // 要显示已下载百分比和进度条
    downloadContainer.setVisibility(View.VISIBLE);
    // 未读到已下载进度且本地已有数据时显示“有更新包 0%”
    String version =
        MxKitUtils.getContactsDataVersion(ContactsConfigActivity.this, UserCache.getInstance()
            .getUserAccount().getAccount_id());
    // Shows 0% with an "update available" prefix only when a version is already installed. With no
    // installed version it shows a plain "0%", and any other value, such as 30, shows as "30%".
    if (percent == 0 && version != null) {
      downloadProgressText.setText("有更新包  " + percent + "%");
    } else {
      downloadProgressText.setText(percent + "%");
    }
    downloadProgressBar.setProgress(percent);
    // 显示数据包大小
    String upgradeSize = FileUtils.formatFileSize(updateInfo.getFile_size());
    dataSizeView.setText(getString(R.string.mx_contacts_db_size, upgradeSize));
    // 记录下载状态，
    downloadState = stateDownloaded;
    // 绑定点击事件
    bindDownloadClick();
  }

  private void showDownloadedInfo() {
    String curVersion =
        MxKitUtils.getContactsDataVersion(ContactsConfigActivity.this, UserCache.getInstance()
            .getUserAccount().getAccount_id());
    // Treats a null or empty stored version as no installed data.
    if (curVersion == null || "".equals(curVersion)) {
      downloadContainer.setVisibility(View.GONE);
    } else {
      // 显示下载完成的进度，隐藏下载按钮
      downloadContainer.setVisibility(View.VISIBLE);
      downloadProgressBar.setProgress(100);
      downloadProgressText.setText("100%");

      downloadButton.setVisibility(View.GONE);
      // Clearing the listener as well as hiding the button means no tap can start a download once
      // data is installed.
      downloadButton.setOnClickListener(null);
      // 显示更新时间和数据库大小
      String curUpdateDate =
          MxKitUtils.getContactsDataDate(ContactsConfigActivity.this, UserCache.getInstance()
              .getUserAccount().getAccount_id());
      String curSize = FileUtils.formatFileSize(MxKitUtils.getContactsDataSize(this, UserCache
          .getInstance().getUserAccount().getAccount_id()));
      dataSizeView.setText(getString(R.string.mx_contacts_db_size, curSize));
      updateDateView.setVisibility(View.VISIBLE);
      updateDateView.setText(getString(R.string.mx_contacts_update_date, curUpdateDate));
    }
  }

  /**
   * Percent is bytes already in the partial file times 100, divided by the package size, worked in
   * long arithmetic and then truncated. For example, 2,500,000 of 10,000,000 bytes gives 25, and a
   * missing file gives 0. The package size must be positive whenever the partial file exists,
   * because it is the divisor.
   */
  private int getDownloadPercent() {
    int percent;
    File downloadFile =
        new File(MXKit.getInstance().getKitConfiguration().getSdCardRoot() + "/databases/",
            dbFileName + ".tmp");
    if (downloadFile.exists() && downloadFile.isFile()) {
      percent = (int) (downloadFile.length() * 100 / updateInfo.getFile_size());
    } else {
      percent = 0;
    }
    return percent;
  }

  final void startDownloadTask() {
    downloadState = stateDownloading;
    // Sets the button label to "pause" (暂停) while the download runs.
    downloadButton.setText("暂停");
    FilePO downloadFilePO = new FilePO();
    downloadFilePO.setDownload_url(updateInfo.getFile_url());
    downloadFilePO.setName(dbFileName);
    // The callback receives the same FilePO that is handed to the manager, so both refer to one
    // download item.
    downloadFilePO.setListener(new FileDownloadCallback(this, downloadFilePO));
    // 设定Root并确保Root存在
    File root =
        new File(MXKit.getInstance().getKitConfiguration().getSdCardRoot() + "/databases");
    if (!root.isDirectory()) {
      // mkdirs also creates any missing parent folders of the databases directory.
      root.mkdirs();
    }
    FileDownloadManager.getInstance(ContactsConfigActivity.this).download(downloadFilePO,
        MXKit.getInstance().getKitConfiguration().getSdCardRoot() + "/databases/", true, false);
  }

  /**
   * State codes 99 to 102. downloadState starts at 0, which matches none of them, until
   * updateDownloadProgress or startDownloadTask assigns one.
   */
  int stateIdle = 99;
  int stateDownloaded = 100;
  int stateDownloading = 101;
  int statePaused = 102;
  int downloadState = 0;

  /**
   * In stateDownloaded the file is reported as UNDOWNLOAD directly. Every other state, including
   * the initial 0, defers to FileDownloadManager's status for fileItem.
   */
  protected com.welbefen.kit.internal.common.util.FileStatus getFileStatus(FilePO fileItem,
      ContactsDataUpdateInfo updateInfo) {
    // 处于已下载状态时直接返回未下载
    if (downloadState == stateDownloaded) {
      return com.welbefen.kit.internal.common.util.FileStatus.UNDOWNLOAD;
    } else {
      return FileDownloadManager.getInstance(this).getStatus(fileItem);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    downloader = new ContactApi();
    // Both downloader and localDbName are set before initViews and before the update check, which
    // needs the client.
    localDbName = "LOCALCONTACT_" + UserCache.getInstance().getUserAccount().getAccount_id() + ".db";
    initViews();
    boolean isOn =
        MxKitUtils.isCallRemindEnable(ContactsConfigActivity.this, UserCache.getInstance()
            .getUserAccount().getAccount_id());
    // The checkbox mirrors the stored per-account flag, and the server check runs only when it is
    // on.
    remindCheckBox.setChecked(isOn);
    if (isOn) {
      startContactsCheck();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean processed = false;
    switch (keyCode) {
      // Back always finishes the activity and reports the key as handled, whatever the download
      // state.
      case KeyEvent.KEYCODE_BACK:
        if (updateInfo != null) {
        }
        finish();
        processed = true;
        break;
      default:
        processed = super.onKeyDown(keyCode, event);
    }
    return processed;
  }
}
