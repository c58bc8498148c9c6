/*
 * Android service that keeps an MQTT push connection alive for the stored user account. onCreate
 * reads the configured push host and the serialized account and token, stops itself if any is
 * missing, then builds the client, a handler and a receiver for finish, connectivity-change and
 * alarm broadcasts. Each start runs checkConnectionState, which tears everything down when the
 * stored account no longer matches the client, or else retries through a server ping and arms a
 * one-shot alarm. sendReceipt and publish write through the same shared client.
 */
package com.welbefen.kit.internal.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.DefaultTrustManager;
import com.welbefen.kit.DateUtils;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserService;
import com.welbefen.kit.PushConnectBinder;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserToken;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class PushConnectService extends Service {

	MqttClient mqttClient = null;
	MqttConnectOptions connectOptions = null;
	Handler handler = null;
	/**
	 * Parallel arrays holding the account's single channel and QoS 1 at the same index.
	 */
	String[] channels = null;
	int[] qos = null;
	/**
	 * Delay before the next alarm: 20 seconds while connected or on early retries, 30 after six
	 * retries, 60 while the network is down.
	 */
	private int intervalSeconds = 20;
	private BroadcastReceiver actionReceiver = new ConnectReceiver(this);
	private int retryCount = 0;
	/**
	 * Account id as text; it is the MQTT client id, the prefix of receipt payloads, and what
	 * shouldStop compares against.
	 */
	private String clientId;
	private PushConnectBinder binder;

	@Override
	public IBinder onBind(Intent intent) {
		binder = new PushConnectBinder(this);
		return binder;
	}

	@Override
	public void onCreate() {
		Log.i("PushConnectService", "[onCreate]");
		writeLog("PushConnectService>>>>>>>>>>>>[onCreate]");
		// These early returns happen before registerReceiver, which is why onDestroy catches a
		// failing unregister; mqttClient stays null on these paths.
		if (MXKit.getInstance().getKitConfiguration().getPushHost() == null || "".equals(MXKit.getInstance().getKitConfiguration().getPushHost())) {
			this.shutdown();
			return;
		}
		UserAccount account = (UserAccount) MxKitUtils.readSerializable("user");
		if (account == null) {
			this.shutdown();
			return;
		}
		UserToken token = (UserToken) MxKitUtils.readSerializable("user_token");
		if (token == null) {
			this.shutdown();
			return;
		}
		this.clientId = String.valueOf(account.getAccount_id());
		this.channels = new String[] { account.getAccount_channel() };
		qos = new int[] { 1 };
		this.createClient(token);
		handler = new MessageHandler(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("pushConnectService.alarm");
		registerReceiver(actionReceiver, filter);
	}
	
	/**
	 * Writes only in debug mode, appending one timestamped line to a daily file named after the
	 * package and a yyyy-M-d date under the cache root's log folder.
	 */
	void writeLog(String text) {
		if(MXKit.getInstance().getKitConfiguration().isDebug()){
    		Calendar calendar = Calendar.getInstance();
    		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d"); 
    		
    		String currentDate = simpleDateFormat.format(calendar.getTimeInMillis()); 
    		
    		String path = MXKit.getInstance().getKitConfiguration().getCacheRoot()+File.separator+"log";
			File eifolder = new File(path);
			
			if(!eifolder.exists()){
				eifolder.mkdirs();
			}
			
    		File eifile = new File(eifolder.getAbsolutePath(), this.getPackageName()+"_pushLog_"+currentDate+".txt");
    		
    		// On the first write of a new day, every file in the log folder except those named for
    		// yesterday and the day before is deleted, whatever its name pattern, so at most three
    		// daily files remain.
    		if (!eifile.exists()) {
    			try {
    				// Keep only the logs of the previous two days, delete all other files.
    				calendar.add(Calendar.DATE, -1);
    				String yesterday = simpleDateFormat.format(calendar.getTimeInMillis());
    				calendar.add(Calendar.DATE, -1);
    				String tw = simpleDateFormat.format(calendar.getTimeInMillis());
    				
    				File[] files = eifolder.listFiles();
    				for(int i=0;i<files.length;i++){
    					String yesterdaysEiFileName = this.getPackageName()+"_pushLog_" +yesterday+".txt";
    					String twoDaysBeforeTodayEiFileName = this.getPackageName()+"_pushLog_" +tw+".txt";
    					
    					if(!yesterdaysEiFileName.equals(files[i].getName())){
    						if(!twoDaysBeforeTodayEiFileName.equals(files[i].getName())){
    							files[i].delete();
    						}
    					}
    				}
    				
    				eifile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}

    		// true to set append to file flag
    		BufferedWriter buf;
			try {
				buf = new BufferedWriter(new FileWriter(eifile, true));
				buf.append(DateUtils.getCurrentTime()+"  "+text);
    			buf.newLine();
    			buf.flush();
    			buf.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * A client built for account 7 while the stored account is now 9 makes this return true, as do
	 * a missing or dirty account or a client that was never built.
	 */
	private boolean shouldStop() {

		UserAccount account = (UserAccount) MxKitUtils.readSerializable("user");

		if (account == null || account.isDirty() || mqttClient == null
				|| !mqttClient.getClientId().equals(String.valueOf(account.getAccount_id()))) {
			return true;
		}

		return false;

	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("PushConnectService", "[onStart]");
		writeLog("PushConnectService>>>>>>>>>>>>[onStart]");
		this.checkConnectionState();
	}

	/**
	 * The null check in the else branch always passes, because shouldStop already returns true for
	 * a null client. retryCount 0 to 5 gives six retries at 20 seconds; later retries use 30, and
	 * a connected client resets both values.
	 */
	final void checkConnectionState() {
		Log.i("PushConnectService", "[check need stop]");
		writeLog("PushConnectService>>>>>>>>>>>>[check need stop]");
		if (this.shouldStop()) {
			Log.i("PushConnectService", "[stop and clear]");
			writeLog("PushConnectService>>>>>>>>>>>>[stop and clear]");
			try {
				// shutdown runs in finally whether or not disconnect throws.
				if (mqttClient != null && mqttClient.isConnected()) {
					mqttClient.disconnect();
					mqttClient = null;
				}

			} catch (MqttException e) {
				e.printStackTrace();
			} finally {
				this.shutdown();
			}
			return;
		} else {
			Log.i("PushConnectService", "check connection state");
			writeLog("PushConnectService>>>>>>>>>>>>[check connection state]");
			if (null != mqttClient && !mqttClient.isConnected()) {
				if (!MxKitUtils.isNetworkAvailable(this)) {
					Log.i("PushConnectService",
							"network not connected, wait next loop in 60 seconds");
					writeLog("PushConnectService>>>>>>>>>>>>[network not connected, wait next loop in 60 seconds]");
					this.intervalSeconds = 60;
				} else {
					if (this.retryCount < 6) {
						Log.i("PushConnectService",
								"Try Connecting then loop next 20 seconds");
						writeLog("PushConnectService>>>>>>>>>>>>[Try Connecting then loop next 20 seconds]");
						this.reconnect();
						this.retryCount++;
						this.intervalSeconds = 20;
					} else if (this.retryCount >= 6) {
						Log.i("PushConnectService",
								"retry over 6 times interval change to 30 seconds");
						writeLog("PushConnectService>>>>>>>>>>>>[retry over 6 times interval change to 30 seconds]");
						this.reconnect();
						this.retryCount++;
						this.intervalSeconds = 30;
					}
				}
			} else {
				Log.i("PushConnectService", "client already connected");
				writeLog("PushConnectService>>>>>>>>>>>>[client already connected, reset interval to 20 seconds]");
				this.intervalSeconds = 20;
				this.retryCount = 0;
			}

			// Only the non-stop path arms the next alarm, so a stop ends the cycle.
			PushConnectService.this.scheduleAlarm(this, intervalSeconds);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// it is started again.
		return android.app.Service.START_NOT_STICKY;
	}

	/**
	 * Does not connect directly: a disconnected client triggers a server ping through UserService
	 * whose result goes to PingCallback.
	 */
	final void reconnect() {
		if (mqttClient != null) {
			if (mqttClient.isConnected()) {
				Log.i("PushConnectService", "client already connected, no need connect");
				writeLog("PushConnectService>>>>>>>>>>>>[client already connected, no need connect]");
			} else {
				Log.i("PushConnectService", "[Ping server]");
				writeLog("PushConnectService>>>>>>>>>>>>[Ping server]");
				new UserService().ping(new PingCallback(this, this));
			}
		}
	}

	/**
	 * One-shot wakeup alarm on the elapsed-realtime clock, so 20 seconds becomes elapsedRealtime()
	 * + 20000 ms. The PendingIntent always has the same action and request code, so AlarmManager
	 * replaces a pending alarm rather than adding another.
	 */
	private void scheduleAlarm(Context context, int intervalSeconds) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	
		PendingIntent broadcastIntent = PendingIntent.getBroadcast(context, 0,
				new Intent("pushConnectService.alarm"), 0);
	
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + intervalSeconds * 1000, broadcastIntent);
	}

	/**
	 * Each call starts a separate thread, so two calls run two ConnectRunnable instances at once.
	 */
	final void startWorker() {
		new Thread(new ConnectRunnable(this)).start();
	}

	@Override
	public void onDestroy() {
		try {
			this.unregisterReceiver(this.actionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (binder != null) {
			binder = null;
		}

		if (mqttClient != null) {
			try {
				if (mqttClient.isConnected()) {
					mqttClient.disconnect();
				}
				mqttClient.close();
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}
	}

	final void shutdown() {
		this.stopSelf();
	}
	
	/**
	 * Builds {type: receipt, data: [{conversation_id, message_id, user_id}]}, Base64-encodes it
	 * without line breaks, and publishes clientId:base64 to the account's feedback channel at QoS
	 * 0, not retained.
	 */
	final void sendReceipt(int conversation_id, int message_id, int user_id, UserAccount account) {
		JSONObject receipt = new JSONObject();
		receipt.put("type", "receipt");
		
		JSONArray data = new JSONArray();
		
		JSONObject obj = new JSONObject();
		obj.put("conversation_id", conversation_id);
		obj.put("message_id", message_id);
		obj.put("user_id", user_id);
		
		data.add(obj);
		receipt.put("data", data);
		
		String json = new String(Base64.encode(receipt.toJSONString().getBytes(), Base64.NO_WRAP));
		
		try {
			mqttClient.publish(account.getFeedback_channel(), (this.clientId+":"+json).getBytes(), 0, false);
		} catch (MqttPersistenceException e) {
			e.printStackTrace();
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/**
	 * setCleanSession(false) asks the broker to keep this client id's subscriptions and queued
	 * messages across reconnects, while MemoryPersistence keeps in-flight state only in memory.
	 * Failures are printed and swallowed, so mqttClient may stay null, which shouldStop treats as
	 * a reason to stop.
	 */
	private void createClient(UserToken token) {
		try {
			mqttClient = new MqttClient(MXKit.getInstance().getKitConfiguration().getPushHost(), this.clientId, new MemoryPersistence());
			connectOptions = new MqttConnectOptions();
			connectOptions.setCleanSession(false);
			connectOptions.setUserName("root");
			connectOptions.setPassword("PUSH_PASSWORD".toCharArray());
			TrustManager[] tm = { new DefaultTrustManager() };
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, tm, null);
			connectOptions.setSocketFactory(context.getSocketFactory());
			PushCallback callback = new PushCallback(this);
			mqttClient.setCallback(callback);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Sends to the fixed topic /p at QoS 0, not retained; a null client throws
	 * NullPointerException here.
	 */
	public void publish(byte[] payload) {
		try {
			mqttClient.publish("/p", payload, 0, false);
		} catch (MqttPersistenceException e) {
			e.printStackTrace();
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}
}
