package com.welbefen.kit.internal.unuse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Log.i(TAG, "[onReceive]");
    Log.i(TAG, "[onReceive]getAction:" + paramIntent.getAction());
    // Outgoing calls are handled using the dialled number from the broadcast; every other action
    // goes through the call state below.
    if (paramIntent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
    {
      String str = paramIntent.getStringExtra("android.intent.extra.PHONE_NUMBER");
      Log.i(TAG, "call OUT:" + str);
      PhoneCallHandler.getInstance().onOutgoingCall(paramContext, str);
    }
    else
    {
      TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
      // 32 = PhoneStateListener.LISTEN_CALL_STATE
      localTelephonyManager.listen(new CallStateListener(paramContext), 32);
      Log.i(TAG, "[onReceive]tm.getCallState():" + localTelephonyManager.getCallState());
      // Call state 0 is idle, 1 is ringing and 2 is off-hook.
      switch (localTelephonyManager.getCallState())
      {
      case 0:
        if (ringing)
          Log.i(TAG, "incoming IDLE");
        PhoneCallHandler.getInstance().onCallIdle(paramContext);
        break;
      case 1:
      {
        ringing = true;
        // The number is read from the broadcast extra, not from the TelephonyManager.
        incomingNumber = paramIntent.getStringExtra("incoming_number");
        Log.i(TAG, "RINGING :" + incomingNumber);
        Intent localIntent = new Intent(paramContext, PhoneStateService.class);
        // The service receives the current call state and the incoming number as extras.
        localIntent.putExtra(EXTRA_CHANGE_TYPE, localTelephonyManager.getCallState());
        localIntent.putExtra(EXTRA_PHONE_NUMBER, incomingNumber);
        paramContext.startService(localIntent);
        break;
      }
      case 2:
        if (ringing)
          Log.i(TAG, "incoming ACCEPT :" + incomingNumber);
        break;
      default:
        break;
      }
    }
  }
}
