package com.welbefen.kit.internal.unuse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.welbefen.kit.CallStateListener;
import com.welbefen.kit.PhoneCallHandler;

public class PhoneStateReceiver extends BroadcastReceiver
{
  public static String TAG = "PhoneBootReceiver";
  private static String EXTRA_CHANGE_TYPE = "PHONE_STATE_CHANGE_TYPE";
  private static String EXTRA_PHONE_NUMBER = "PHONE_STATE_CHANGE_PHONE_NUMBER";
  private static String incomingNumber = null;
  /**
   * These are static so the ringing flag and number carry over between broadcasts, each of which
   * gets a new receiver instance.
   */
  private static boolean ringing = false;

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Log.i(TAG, "[onReceive]");
    Log.i(TAG, "[onReceive]getAction:" + intent.getAction());
    // Outgoing calls are handled using the dialled number from the broadcast; every other action
    // goes through the call state below.
    if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
    {
      String outgoingNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
      Log.i(TAG, "call OUT:" + outgoingNumber);
      PhoneCallHandler.getInstance().onOutgoingCall(context, outgoingNumber);
    }
    else
    {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      telephonyManager.listen(new CallStateListener(context), PhoneStateListener.LISTEN_CALL_STATE);
      Log.i(TAG, "[onReceive]tm.getCallState():" + telephonyManager.getCallState());
      switch (telephonyManager.getCallState())
      {
      case TelephonyManager.CALL_STATE_IDLE:
        if (ringing)
          Log.i(TAG, "incoming IDLE");
        PhoneCallHandler.getInstance().onCallIdle(context);
        break;
      case TelephonyManager.CALL_STATE_RINGING:
      {
        ringing = true;
        // The number is read from the broadcast extra, not from the TelephonyManager.
        incomingNumber = intent.getStringExtra("incoming_number");
        Log.i(TAG, "RINGING :" + incomingNumber);
        Intent serviceIntent = new Intent(context, PhoneStateService.class);
        // The service receives the current call state and the incoming number as extras.
        serviceIntent.putExtra(EXTRA_CHANGE_TYPE, telephonyManager.getCallState());
        serviceIntent.putExtra(EXTRA_PHONE_NUMBER, incomingNumber);
        context.startService(serviceIntent);
        break;
      }
      case TelephonyManager.CALL_STATE_OFFHOOK:
        if (ringing)
          Log.i(TAG, "incoming ACCEPT :" + incomingNumber);
        break;
      default:
        break;
      }
    }
  }
}
