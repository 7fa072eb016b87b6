/*
 * On boot completion, reads "LSISactive" through UserDataAdapter. When the value is non-zero, it
 * clears MainActivity.Opensetting and starts MainActivity. The static Active keeps the last
 * result.
 */
package com.cymelia.balloonzipperlockscreen;

import Data.UserDataAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

public class StartMyServiceAtBootReceiver extends BroadcastReceiver {

	public static boolean Active = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
			Active = UserDataAdapter.LoadPref("LSISactive", context) != 0;
			if(Active)
				start_lockscreen(context);
		}
	}
	
	private void start_lockscreen(Context context)
	{
		try
		{
			MainActivity.Opensetting=false;
			Intent mIntent=new Intent(context,MainActivity.class);
			// A receiver has no activity context, so starting an activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			context.startActivity(mIntent);

		}
		catch(Exception ex)
		{
			
		}
	}
}
