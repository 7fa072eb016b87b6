/*
 * Handles screen-off, screen-on and boot-completed broadcasts. When the saved "LSISactive" value
 * equals 1, it launches MainActivity in a new task after clearing MainActivity.Opensetting. Other
 * actions are ignored.
 */
package utils;

import Data.UserDataAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.cymelia.balloonzipperlockscreen.MainActivity;

public class LockscreenIntentReceiver extends BroadcastReceiver {
	private String action;
	/**
	 * Static, and overwritten on each screen or boot broadcast with whether the saved flag equaled
	 * 1.
	 */
	public static boolean Active=false;

	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();

		if (action.equals("android.intent.action.SCREEN_OFF")
				|| action.equals("android.intent.action.SCREEN_ON") || action.equals("android.intent.action.BOOT_COMPLETED")) {
			if(UserDataAdapter.LoadPref("LSISactive", context) == 1)
			{
				Active = true;
			}else{
				Active = false;
			}
			
			if (Active) 
			{
			
				start_lockscreen(context);

			}
		}

	}

	private void start_lockscreen(Context context) {
		try {
			MainActivity.Opensetting = false;
			Intent mIntent = new Intent(context, MainActivity.class);
			// NEW_TASK is needed because the receiver's context is not an activity.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			context.startActivity(mIntent);
		} catch (Exception e) {
		}

	}
}
