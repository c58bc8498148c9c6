/*
 * Static helpers used across the app. They format file sizes and dates, turn upgrade info into
 * dialog text and show the upgrade dialog, start the package installer, and show toasts and
 * confirm dialogs. They also report network state, the installed version code, and whether the app
 * is in front. buildUpdateDetails feeds showUpgradeDialog and uses formatFileSize for the size
 * line. showConfirmDialog wraps its listeners in DismissAfterClickListener and
 * NullSafeDismissListener so the dialog closes after either button.
 */
package com.dortefen.crm.mx.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.upgrade.AppUpgradeInfo;

import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.DateTime;

/***
 * 应用程序常用功能类
 */
public class AppUtils {

    /***
     * 将文件大小格式化成相应的字符串表示，支持单位：M、KB、G。
     *
     * @param size
     * @return
     */
    public static String formatFileSize(double size) {
        DecimalFormat df = null;
        String newStr = "";
        double newNum = 0;

        // Sizes are in bytes and the unit is picked by the first threshold passed. For example,
        // 3145728 / 1024 / 1024 = 3.0, which is over 1, giving "3.00M". Exactly 1048576 gives 1.0,
        // which is not over 1, so it falls to "1024.00KB". A size of 0 gives "0.00KB".
        if (size / 1024 / 1024 > 1024) {
            newNum = (size / 1024 / 1024 / 1024);
            df = new DecimalFormat("#0.00");
            newStr = df.format(newNum) + "G";
        } else if (size / 1024 / 1024 > 1) {
            newNum = (size / 1024 / 1024);
            df = new DecimalFormat("#0.00");
            newStr = df.format(newNum) + "M";
        } else {
            newNum = (size / 1024);
            df = new DecimalFormat("#0.00");
            newStr = df.format(newNum) + "KB";
        }
        return newStr;
    }

    /***
     * 生成更新详情信息
     *
     * @param upgradeInfo
     * @return
     */
    public static String buildUpdateDetails(AppUpgradeInfo upgradeInfo) {
        // Each part is added only when present, so the result can be an empty string;
        // showUpgradeDialog checks for that before setting a message.
        StringBuffer buffer = new StringBuffer();

        if (upgradeInfo.getDescription() != null
                && !"".equals(upgradeInfo.getDescription()))
            buffer.append(upgradeInfo.getDescription()).append("\r\n\r\n");
        if (upgradeInfo.getUpdateTime() != null
                && !"".equals(upgradeInfo.getUpdateTime())) {
            buffer.append("更新时间：");
            buffer.append(upgradeInfo.getUpdateTime()).append("\r\n");
        }

        // The line only appears when getSize() is positive. In smart-upgrade mode the smart size
        // is shown instead, but it is still gated on getSize().
        if (upgradeInfo.getSize() > 0) {
            buffer.append("文件大小：");
            if (upgradeInfo.isSmartUpgrade()) {
                buffer.append(formatFileSize(upgradeInfo.getSmart_size()));
            } else {
                buffer.append(formatFileSize(upgradeInfo.getSize()));
            }
        }

        return buffer.toString();
    }

    /***
     * 日期格式化 将 String 字符串按照指定模式转化为 String
     *
     * @param from
     *            待转化的字符串类型的日期值
     * @param convertTo
     *            格式化模式
     * @return 格式化后的日期字符串
     */
    public static String formatDateTime(String from, String convertTo) {
        String toRet = "";
        String fromDate = from;
        String grapPattern = convertTo;

        // Null or blank input returns "" without attempting to parse.
        if (fromDate == null || fromDate.trim().length() == 0)
            return toRet;

        DateTime joda = null;

        // Joda's DateTime(Object) parses the string as an ISO format. On a parse failure the trace
        // is printed and joda stays null, so the method returns "".
        try {
            joda = new DateTime(fromDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (joda == null)
            return toRet;

        // With no pattern, the result is the instant as epoch milliseconds in decimal text rather
        // than a formatted date.
        if (grapPattern == null || "".equals(grapPattern)) {
            return String.valueOf(joda.getMillis());
        }

        toRet = joda.toString(grapPattern);

        return toRet;
    }

    /***
     * 展示升级提示对话框
     *
     * @param context
     *            上下文
     * @param upgradeInfo
     *            升级信息
     */
    public static void showUpgradeDialog(Context context,
                                         AppUpgradeInfo upgradeInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // R.string.app_upgrade must contain a format placeholder that receives the version.
        builder.setTitle(String.format(
                context.getString(R.string.app_upgrade),
                upgradeInfo.getVersion()));

        String details = AppUtils.buildUpdateDetails(upgradeInfo);
        if (details != null && !"".equals(details))
            builder.setMessage(details);

        builder.setPositiveButton(R.string.mx_ok, new UpgradeConfirmListener(
                context, upgradeInfo));

        // For a mandatory upgrade there is no cancel button, and the dialog is also made
        // non-cancelable below. The only way out is the confirm button.
        if (!upgradeInfo.isMandatoryUpgrade())
            builder.setNegativeButton(R.string.mx_cancel,
                    new DialogDismissListener());

        AlertDialog dialog = builder.create();
        dialog.setCancelable(!upgradeInfo.isMandatoryUpgrade());
        dialog.show();

    }

    /***
     * 安装apk
     *
     * @param context
     *            上下文
     * @param path
     *            apk安装包存放路径
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在服务中开启activity必须设置flag
        context.startActivity(intent);

    }

    public static void showToast(Context context, String text, int duration) {
        // Toasts are silently dropped unless the app is on top and the screen is not locked.
        if (!isAppInForeground(context)) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    public static void showConfirmDialog(Context context, String title,
                                         String message,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener,
                                         boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // DismissAfterClickListener calls okListener unconditionally, so okListener must be
        // non-null. cancelListener may be null.
        builder.setPositiveButton(R.string.ok, new DismissAfterClickListener(
                okListener));
        builder.setNegativeButton(R.string.cancel,
                new NullSafeDismissListener(cancelListener));
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, for example in airplane mode, counts as unavailable.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    public static int getVersionCode(Context context) {
        int versionCode = -1;
        // Returns -1 if the package lookup fails. The lookup uses a fixed package name rather than
        // context.getPackageName().
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(
                    "com.dortefen.crm", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }


    private static boolean isAppInForeground(Context context) {
        // We need to be in the foreground, and the keyguard is either not in
        // effect, or the screen isn't locked.
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager myKM = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode is true while the lock screen is up, so notifications are
        // only enabled when it is false.
        boolean enable_notifications = !myKM.inKeyguardRestrictedInputMode();
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = myManager.getRunningTasks(1);
        boolean is_foreground = false;
        // Only the topmost task is read. The app counts as in front when that task's top activity
        // belongs to this package. An empty list leaves is_foreground false.
        if (!runningTaskInfo.isEmpty()
                && runningTaskInfo.get(0).topActivity.getPackageName().equals(
                context.getPackageName()))
            is_foreground = true;

        return is_foreground && enable_notifications;

    }

}
