/*
 * Re-arms the reminder alarm that fires AlarmReceiver, unless the reminder has already been shown.
 * The stored time comes from shared preferences; if it is missing, the default of 99999999 ms is
 * far in the past, so the alarm is set for 15 minutes from now. The PendingIntent uses request
 * code 42 and the same target as the one AlarmReceiver builds, so scheduling again replaces that
 * alarm instead of adding a second one.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class AlarmBootReceiver extends BroadcastReceiver {
    private SharedPreferences Tpdata;

    @Override
    public void onReceive(Context context, Intent intent) {
        Tpdata = context.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        long notification_time = Tpdata.getLong("notification_time", 99999999);
        Log.i("Mire"," alarmbootreciever running ");
        Intent myIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 42, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // AlarmReceiver sets this flag after posting the notification; once it is true, nothing is
        // scheduled.
        if(!Tpdata.getBoolean("notification_shown", false)){
            // a time already in the past is replaced by one 15 minutes from now
            if( notification_time < cal.getTimeInMillis()){
                // From KitKat on setExact keeps the exact time, and older versions use set; for
                // example 10:00 now gives 10:15, 900000 ms later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP,  cal.getTimeInMillis()+1000 * 60 * 15, pendingIntent);
                else
                    alarmManager.set(AlarmManager.RTC_WAKEUP,  cal.getTimeInMillis()+1000 * 60 * 15, pendingIntent);

            }else{
                // A future stored time is used unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, notification_time, pendingIntent);
                else
                    alarmManager.set(AlarmManager.RTC_WAKEUP, notification_time, pendingIntent);
            }
        }


    }
}
