/*
 * Turns an incoming broadcast carrying a JSON push payload into a status-bar notification or, in
 * one case, a directly started screen. onReceive stores the context and makes a new notification
 * builder and manager for each broadcast, then hands the payload to showPushNotification, which
 * uses those fields and the task and keyguard checks below. If no recent task of the app is found,
 * a tap opens the splash screen with the raw payload. Otherwise the lineType and type fields
 * choose the target activity, and the first ClientTabActivity is told of the push. Call-center
 * pushes (lineType "9") follow their own path and return early.
 */
package com.dortefen.crm.mx.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.CallCenterActivity;
import com.dortefen.crm.activity.bi.BIMainActivity2;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.mx.ClientTabActivity;
import com.dortefen.crm.mx.SplashActivity;
import com.dortefen.crm.news.remind.activity.Remind4ClientActivity;
import com.dortefen.crm.oa.activity.OAMainAvtivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.activity.PushMessageActivity;
import com.dortefen.crm.radar.activity.RadarMapActivity;
import com.dortefen.crm.so.SoFightForOppActivity;
import com.dortefen.crm.so.SoSurfaceActivity;
import com.dortefen.crm.so.opp.SoMyOppActivity;

import java.io.InvalidClassException;
import java.util.List;

public class MXKitPushReceiver extends BroadcastReceiver {

    /**
     * Replaced on every broadcast; showPushNotification and the three check methods read it, so
     * they work only after onReceive has set it.
     */
    private Context context;

    private NotificationManager notificationManager;

    /**
     * Used only by the call-center path, whose notification is built with this builder instead of
     * the legacy Notification object.
     */
    private Notification.Builder builder;

    public static final String TAG = MXKitPushReceiver.class.getSimpleName();


    @Override
    public void onReceive(Context context, Intent intent) {

       this.context = context;
       // A new builder for each broadcast keeps the settings of an earlier call-center
       // notification from carrying into the next.
       builder =  new Notification.Builder(context);
       notificationManager = (NotificationManager)context.getSystemService(
               Context.NOTIFICATION_SERVICE);
        //接收到推送数据
        if (intent.getAction().equals("com.welbefen.kit.outside.push.message")) {
            // The extra holds the whole payload as a JSON string; a null or empty value posts
            // nothing.
            String pushData = intent.getStringExtra("outside_push_message_key");
            AppLogger.logDebugTag("pushData",pushData);
            if (!TextUtils.isEmpty(pushData)) {
              showPushNotification(pushData);
            }
        }

    }


    /**
     * Parses the payload, picks the activity a tap should open, and posts the notification under
     * an id taken from the current time; the call-center branch instead opens its screen or posts
     * its own notification and returns.
     */
    @SuppressWarnings("deprecation")
    private void showPushNotification(String pushData) {

       // Invalid JSON makes parseObject throw out of onReceive; missing content or type keys just
       // leave those strings null.
       JSONObject pushJson = JSON.parseObject(pushData);
       String content = pushJson.getString("content");
        String type = pushJson.getString("type");
        // This legacy object is posted on every path except the call-center one; it disappears
        // when tapped and plays the default sound and vibration.
        Notification notice = new Notification();
        notice.flags = Notification.FLAG_AUTO_CANCEL;
        notice.icon = R.drawable.wuba_logo_small; //设置显示的图标
        notice.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        if (content != null) {
            notice.tickerText = content;// 在通知栏显示的文字
        }
        Intent intent = new Intent();
        // Both checks must fail for the tap to go to the splash screen, e.g. when none of the 20
        // most recent tasks has an activity of this app on top; the payload then travels unparsed
        // and lineType is not needed.
        if (!isAppInForeground() && !isAppRunning()) {
            intent.setClass(context, SplashActivity.class);
            intent.putExtra("pushData", pushData);
        } else {
            // Once the app is running, a payload without lineType posts no notification at all.
            if (!pushJson.containsKey("lineType")) return;
            // A lineType that matches none of the branches below leaves the intent with no target
            // class, yet still reaches the ClientTabActivity notice and the notification.
            String lineType = pushJson.getString("lineType");
            // The client reminder screen receives the type and a from value of "push".
            if (lineType.equals("6")) {
                intent.putExtra("from", "push");
                intent.putExtra("type", type);
                intent.setClass(context, Remind4ClientActivity.class);
            } else if (lineType.equals("7")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, OAMainAvtivity.class);
            } else if (lineType.equals("8")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, BIMainActivity2.class);
            } else if(lineType.equals("a")){
                // A payload with lineType "a" and no "type" posts the notification without a
                // target class.
                if("7".equals(type)){
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("isNotify", true);
                    intent.setClass(context, SoFightForOppActivity.class);
                }
            }else if(lineType.equals("c")){
                if("5".equals(type)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("type", type);
                    intent.setClass(context, SoMyOppActivity.class);
                }else if("6".equals(type)){
                    // The key is read as "extDate"; oppId is passed only when that object holds
                    // it, otherwise the surface screen opens without one.
                    JSONObject extJson = pushJson.getJSONObject("extDate");
                    if(extJson!=null && extJson.containsKey("oppId")) {
                            intent.putExtra("oppId", extJson.getString("oppId"));
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(context, SoSurfaceActivity.class);
                }
            }else if(lineType.equals("9")){
                // Here content is itself JSON; its phoneno, contact, company and cityname fields
                // fill the CallCenter that the call screens show.
                JSONObject object = JSON.parseObject(content);
                CallCenter callCenter = new CallCenter();
                callCenter.setCellPhoneNum(object.getString("phoneno"));
                callCenter.setCustomerName(object.getString("contact"));
                callCenter.setCompanyName(object.getString("company"));
                callCenter.setCityname(object.getString("cityname"));

                //判断有没有处在黑屏的状态
                if(isAppInForeground() && !isScreenLocked()){
                   intent.setClass(context,CallCenterActivity.class);
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   intent.putExtra("action_to_call_center_state", 0);
                   intent.putExtra("action_to_call_center_info", callCenter);
                   context.startActivity(intent);
                   return;
                }else{
                    //首先将当前的id取出来然后在继续做相应的处理处理
                    int Id = PrefStore.getPreferences().getInt(MisPrefSettings.CALL_CENTER_PUSH_ID.getId(),
                            (Integer) MisPrefSettings.CALL_CENTER_PUSH_ID.getDefaultValue());
                    // The stored counter is raised and saved, e.g. a stored 3 gives 4, which
                    // serves as both the notification id and the request code, so each call gets
                    // its own entry and PendingIntent.
                    ++Id;
                    try{
                       PrefStore.saveSetting(MisPrefSettings.CALL_CENTER_PUSH_ID,Id,true);
                    }
                    catch(InvalidClassException e){
                        // If saving throws, the exception is only printed and this notification
                        // still uses the raised id.
                        e.printStackTrace();
                    }
                    //黑屏操作
                    StringBuffer contentBuffer = new StringBuffer();
                    //显示内容为公司、名字、电话号码
                    contentBuffer.append(callCenter.getCompanyName())
                            .append(" ")
                            .append(callCenter.getCustomerName())
                            .append(" ")
                            .append(callCenter.getCellPhoneNum());
                    //显示内容
                    builder.setContentTitle("客户来电")//设置标题
                            .setContentText(contentBuffer.toString())
                            .setTicker("通知")//设置缩略内容
                            .setWhen(System.currentTimeMillis())//设置现实时间
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setAutoCancel(true)// 单击通知栏上的图标时将图标自动移除
                            .setOngoing(false)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(R.drawable.wuba_mis_launcher);//设置通知图标
                    //设置启动方式
                    Intent phoneCenterIntent = intent.setClass(context,ClientTabActivity.class);
                    // setClass returned the same Intent object, so these flags are set on intent
                    // itself.
                    phoneCenterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    phoneCenterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same Id, so
                    // a tap carries this call's intent.
                    PendingIntent pendingIntent= PendingIntent.getActivity(context,Id,phoneCenterIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    // Both call-center outcomes return here, before the ClientTabActivity notice
                    // and the legacy notification below.
                    notificationManager.notify(Id,builder.build());
                    return;
                }

            } else if(lineType.equals("d")){
                if("1".equals(type)) {
                    // Type "1" opens the radar map; types "2" and "3" open the push message screen
                    // with the opportunity id; any other type leaves no target class.
                    intent.setClass(context, RadarMapActivity.class);
                }else if("2".equals(type)||"3".equals(type)){
                    // As with lineType "c", a missing extDate leaves oppId null.
                    JSONObject extJson = pushJson.getJSONObject("extDate");
                    String oppId = extJson != null ? extJson.getString("oppId") : null;
                    intent.setClass(context,PushMessageActivity.class);
                    intent.putExtra("oppId", oppId);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // 只通知第一个 ClientTabActivity
            List<Activity> activities = MisApplication.getInstance().getActivities();
            for(Activity activity:activities){
                if(activity instanceof  ClientTabActivity){
                  ClientTabActivity tab = (ClientTabActivity)activity;
                  // Every lineType other than "9" reaches this point, because both call-center
                  // outcomes return; the raw lineType and type go to the first tab activity in the
                  // application's list order.
                  tab.checkLatestVersion(lineType,type);
                  break;
                }
            }
        }

        // The request code follows the notification time, so a new push does not cancel the
        // PendingIntent of an earlier one.
        long when = System.currentTimeMillis();
        PendingIntent pendIntent = PendingIntent.getActivity(context, (int) when,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The title is the content text, the body is a fixed prompt to tap, and the same truncated
        // time serves as the notification id.
        if (pendIntent != null) {
            notice.setLatestEventInfo(context, content, "点击查看", pendIntent);
            notificationManager.notify((int) when, notice);
        }
    }


    /**
     * True only if the top activity of the most recent task belongs to com.dortefen.crm.
     */
    private boolean isAppInForeground(){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty task list counts as not in the foreground.
        if (tasks.size() > 0 && "com.dortefen.crm".equals(tasks.get(0).topActivity.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Scans up to 20 recent tasks, last to first, for any task whose top activity is in
     * com.dortefen.crm.
     */
    private boolean isAppRunning() {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
        // Starting from the list size means an empty list skips the loop and returns false.
        int i = tasks.size();
        for(;i>0;--i){
            if(tasks.get(i-1).topActivity.getPackageName().equals("com.dortefen.crm")){
                return true;
            }
        }
        return false;
    }

    /**
     * True while the keyguard restricts input; the call-center branch uses it to choose between
     * starting the call screen and posting a notification.
     */
    private boolean isScreenLocked(){
        KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

}
