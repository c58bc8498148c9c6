/*
 * Posts a check-in reminder notification when a broadcast arrives on a listed weekday at the
 * stored start or end time. onReceive reads the current hour, minute and weekday, reads the
 * reminder settings from the "trackof_setting" preferences, and compares them. On a match it calls
 * showNotification, which builds a sound-playing, auto-cancelling notification whose tap reopens
 * MainActivity.
 */
package com.dortefen.crm.model.trackof.clock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dortefen.crm.R;
import com.dortefen.crm.model.trackof.MainActivity;

import java.util.Calendar;
import java.util.Locale;

public class AlarmReceiverWuba extends BroadcastReceiver {

	/**
	 * 打开系统通知栏
	 */
	private void showNotification(Context context, String clockText) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent reboundIntent = new Intent(context, MainActivity.class);
		reboundIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 and flags 0 are used, so every reminder shares one PendingIntent for
		// MainActivity.
		PendingIntent reboundPendingIntent = PendingIntent.getActivity(context, 0, reboundIntent, 0);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.wuba_logo_small) // 设置状态栏小图标
				.setTicker("您有新的打卡提醒") // 通知首次出现在通知栏，带上升动画效果的
				.setContentTitle("打卡提醒") // 设置通知内容的标题
				.setContentText(clockText).setContentIntent(reboundPendingIntent)
				.getNotification();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击通知后通知消失
		// The fixed id 1 means a later reminder replaces an earlier one that is still showing
		// rather than stacking.
		manager.notify(1, notification); // 通知一下才会生效哦
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences clockSharedPreferences = context.getSharedPreferences("trackof_setting", Context.MODE_PRIVATE);
		SharedPreferences repeatSharedPreferences = context.getSharedPreferences("trackof_setting", Context.MODE_PRIVATE);

		Calendar c = Calendar.getInstance(Locale.CHINA);
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(c.get(Calendar.MINUTE));
		int weekInt = c.get(Calendar.DAY_OF_WEEK);
		String repeat = repeatSharedPreferences.getString("repeat_repeat", "0,1,2,3,4");
		String gotoClockTime = clockSharedPreferences.getString("repeat_time_goto", null);
		String gooffClockTime = clockSharedPreferences.getString("repeat_time_gooff",null);
		boolean gotoClockOpen = clockSharedPreferences.getBoolean("repeat_switch_goto",false);
		boolean gooffClockOpen = clockSharedPreferences.getBoolean("repeat_switch_gooff",false);
		// DAY_OF_WEEK counts Sunday as 1, so Monday (2) gives "0" and Friday (6) gives "4".
		// Saturday gives "5" and Sunday gives "-1", so neither is in the default "0,1,2,3,4".
		String weekdayNumber = String.valueOf(weekInt - 2); // 0-4表示周一到周五
		// Zero-padding turns 9 h 5 min into "09:05", which is the form the stored times are
		// compared against.
		if (hour.length() == 1){
			hour = "0" + hour;
		}
		if (minute.length() == 1){
			minute = "0" + minute;
		}
		
		// This is a substring test on the comma-separated list, not a parse of its items.
		if(repeat.contains(weekdayNumber)){
			String time = hour + ":" + minute;
				// The start time is checked first, so if both times are equal and both switches
				// are on, only the start message is shown.
				if(gotoClockTime != null && time.equals(gotoClockTime)
						&& gotoClockOpen == true){
					showNotification(context, "新的一天,新的开始,记得签到哦");
				}else if(gooffClockTime != null && time.equals(gooffClockTime)
						&& gooffClockOpen == true){
					showNotification(context, "工作一天,辛苦啦,记得签到哦");
				}
		}
	}

}
