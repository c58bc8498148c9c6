/*
 * Top-level settings screen. It wires the notification, contacts, QR code, upgrade and logout rows
 * to listener objects that each receive this activity, and it handles app upgrades. On creation it
 * runs an upgrade check when a network is available. showUpgradeDialog reads the stored update
 * details, compares them with the installed version code and offers a dialog. Downloads go through
 * DownloadService, which is both started and bound, with a progress dialog shown alongside.
 * Several fields are package-private, so other classes in this package that hold this activity can
 * read and set them.
 */
package com.dortefen.crm.mx.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.download.util.SdCardUtils;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.mx.RootActivity;
import com.dortefen.crm.mx.service.UpgradeChecker;
import com.dortefen.crm.mx.upgrade.AppUpgradeInfo;
import com.dortefen.crm.mx.util.AppInfoUtils;
import com.dortefen.crm.mx.util.AppUtils;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.receiver.NetworkReceiver;
import com.dortefen.crm.service.DownloadBinder;
import com.dortefen.crm.service.DownloadService;
import com.dortefen.crm.service.ProgressListener;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.widget.dialog.DialogButtonListener;

import java.io.IOException;
import java.util.HashMap;

public class SystemSettingActivity extends RootActivity implements Response.ErrorListener, DialogButtonListener {

    /**
     * Neither this binder nor the bound flag is assigned anywhere in this class. Both are
     * package-private, so other classes in the package that hold this activity can set them.
     */
    DownloadBinder downloadBinder;
    boolean isDownloadBound;
    /**
     * Each call to showDownloadProgress overwrites this reference with a newly built dialog.
     */
    ProgressDialog progressDialog;
    /**
     * 检查是否有新版本的提示
     */
    TextView newFlagView = null;

    private TextView upgradeDescView = null;
    String userToken = null;
    private LinearLayout messageNotificationLayout = null;
    private LinearLayout upgradeLayout = null;
    private LinearLayout exitLayout = null;
    private LinearLayout contactsLayout = null;
    private LinearLayout twoDimensionCodeLayout;// 二维码界面

    private ImageButton titleLeftButton = null;
    AppUpgradeInfo upgradeInfo = null;
    private Handler handler = new Handler();
    private String loginName = null;
    private NetworkReceiver networkReceiver = null;
    private boolean isNetworkReceiverRegistered = false;

    /**
     * Receives the DownloadService binding that startDownload requests.
     */
    ServiceConnection downloadConnection = new SystemSettingServiceConnection(this);

    /**
     * Download progress callback, built once per activity instance and tied to it.
     */
    ProgressListener downloadCallback = new DownloadProgressListener(this);



    /**
     * Builds the token-validation request body. It holds the user name and owner id from
     * preferences (falling back to their declared defaults when unset), the given token, and a
     * fixed platform value of android.phone.
     */
    private HashMap<String, String> buildRequestParams(String token) {
        HashMap<String, String> param = new HashMap<String, String>();
        String ownerId = PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
        param.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        param.put("ownerId", ownerId);
        param.put("token", token);
        param.put("platform", "android.phone");
        return param;
    }

    /**
     * Sends a token validation only when a stored token exists; a null or empty token means no
     * request at all. Success goes to InitInfoCallback. Failures go to onErrorResponse, which
     * ignores them.
     */
    final void checkUpgrade() {
        String token = PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue());
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> params = buildRequestParams(token);
            CrmApiRequests.validateToken(params, new InitInfoCallback(this), this);
        }
    }

    /**
     * Shows the upgrade prompt using values already stored in preferences, with no fresh request.
     * The SD card must be present and writable; otherwise a toast is shown and the method returns.
     */
    final void showUpgradeDialog() {

        boolean exist = SdCardUtils.isSdCardAvailable();
        if (!exist) {
            AppUtil.showToast(getApplicationContext(), "未发现SD卡", false);
            return;
        } else {

            boolean canwrite = SdCardUtils.isSdCardWritable();

            if (!canwrite) {
                AppUtil.showToast(getApplicationContext(), "SD卡不能读写", false);
                return;
            } else {
                try {
                    // A failure to prepare storage is only printed, and the method still goes on
                    // to the version check.
                    SdCardUtils.prepareStorage();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        StringBuffer sb = null;
        int updateVersion = PrefStore.getPreferences().getInt(MisPrefSettings.UPDATE_VERSION.getId(),
                (Integer) MisPrefSettings.UPDATE_VERSION.getDefaultValue());
        String updateContent = PrefStore.getPreferences().getString(MisPrefSettings.UPDATE_CONTENT.getId(),
                (String) MisPrefSettings.UPDATE_CONTENT.getDefaultValue());
        String updateUrl = PrefStore.getPreferences().getString(MisPrefSettings.UPDATE_URL.getId(),
                (String) MisPrefSettings.UPDATE_URL.getDefaultValue());
        String verisonCode = PrefStore.getPreferences().getString(MisPrefSettings.VERISON_CODE.getId(),
                (String) MisPrefSettings.VERISON_CODE.getDefaultValue());
        int os_version = AppUtils.getVersionCode(this);
        // Upgrade is offered only when the installed version code is below the stored one. For
        // example, installed 12 against stored 13 shows a dialog, while 13 against 13 shows the
        // latest-version toast.
        if (os_version < updateVersion) {
            // The message lists the stored version name, then the stored change notes, before any
            // network warning is added.
            sb = new StringBuffer();
            sb.append("您有新版本");
            sb.append(verisonCode);
            sb.append("可以升级：\n\n");
            sb.append(updateContent);
            sb.append("\n");

            // On a mobile data connection, a non-wifi warning line is appended and two buttons are
            // offered. The positive-slot 取消 button goes to DismissClickListener, and the
            // negative-slot 确定 button passes the URL to ConfirmUrlClickListener.
            if (AppUtil.isMobileNetwork(this)) {
                AlertDialog dialog = new AlertDialog.Builder(SystemSettingActivity.this).setTitle("温馨提示").setMessage(
                        sb.append("\n").append("您当前网络是非wifi环境，是否进行升级？").toString()).setPositiveButton("取消",
                        new DismissClickListener(SystemSettingActivity.this)).setNegativeButton("确定",
                        new ConfirmUrlClickListener(SystemSettingActivity.this, updateUrl)).create();
                dialog.show();
            } else {
                // On other connections there is a single 立即升级 button, which hands the URL to
                // CopyUrlConfirmListener; the dialog can still be dismissed with Back.
                AlertDialog upgradeDialog = new AlertDialog.Builder(SystemSettingActivity.this).setTitle("温馨提示").setMessage(
                        sb.toString()).setPositiveButton("立即升级", new CopyUrlConfirmListener(SystemSettingActivity.this, updateUrl))
                        .create();

                upgradeDialog.setCancelable(true);

                upgradeDialog.show();
            }
        } else {
            AppUtil.showToast(getApplicationContext(), "此版本为最新版本", false);
        }

    }

    /**
     * Starts DownloadService with the URL and also binds to it. Starting keeps the service running
     * after an unbind, and BIND_AUTO_CREATE creates it if it is not yet running; the binder
     * arrives at downloadConnection.
     */
    final void startDownload(String url) {
        Intent downIntent = new Intent(this, DownloadService.class);
        downIntent.putExtra("url", url);
        startService(downIntent);
        bindService(downIntent, downloadConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds a new horizontal progress dialog on each call. Touching outside it does not close it,
     * but Back still cancels it and runs DismissOnCancelListener; the 隐藏 button goes to
     * DismissOnPositiveListener.
     */
    final void showDownloadProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("正在下载");
        progressDialog.setButton(AlertDialog.BUTTON_POSITIVE, "隐藏", new DismissOnPositiveListener(SystemSettingActivity.this));
        progressDialog.setOnCancelListener(new DismissOnCancelListener(SystemSettingActivity.this));
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setting);

        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(R.string.title_setting);

        titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
        twoDimensionCodeLayout = (LinearLayout) findViewById(R.id.LL_two_dimension_code);// 二维码

        titleLeftButton.setOnClickListener(new SettingCloseListener(SystemSettingActivity.this));

        exitLayout = (LinearLayout) findViewById(R.id.exit_btn_layout);
        exitLayout.setOnClickListener(new LogoutClickListener(SystemSettingActivity.this));

        upgradeDescView = (TextView) findViewById(R.id.upgrade_desc);

        String packageVersion = AppInfoUtils.getVersionName(this);
        // The version_upgrade string is a format pattern, filled here with the version name.
        upgradeDescView.setText(String.format(getString(R.string.version_upgrade), packageVersion));

        newFlagView = (TextView) findViewById(R.id.newflag);

        messageNotificationLayout = (LinearLayout) findViewById(R.id.message_notification);
        messageNotificationLayout.setOnClickListener(new OpenNotificationSettingListener(SystemSettingActivity.this));

        contactsLayout = (LinearLayout) findViewById(R.id.mobil_contacts);
        contactsLayout.setOnClickListener(new ContactsConfigClickListener(SystemSettingActivity.this));
        upgradeLayout = (LinearLayout) findViewById(R.id.upgrade);
        upgradeLayout.setOnClickListener(new UpgradeClickListener(SystemSettingActivity.this));

        // The automatic upgrade check runs only when a network is available; offline, the screen
        // opens without it. Both arguments passed to UpgradeCallBack are this same activity.
        if (AppUtils.isNetworkAvailable(SystemSettingActivity.this)) {
            new UpgradeChecker().checkUpgrade(AppInfoUtils.getClientVersion(SystemSettingActivity.this), false,
                    new UpgradeCallBack(SystemSettingActivity.this, this));
        }

        twoDimensionCodeLayout.setOnClickListener(new OpenQrCodeListener(SystemSettingActivity.this));

    }

    /**
     * Error listener for the token validation sent by checkUpgrade. Errors are dropped without any
     * message to the user.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

    /**
     * Back finishes the screen, and false is returned for every key, Back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Required by DialogButtonListener; no action is taken for any dialog id.
     */
    @Override
    public void onPositiveButtonClicked(int dialogId) {

    }



}
