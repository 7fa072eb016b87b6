/*
 * Posts the reminder notification when the alarm fires, then records in shared preferences that it
 * has been shown, which stops AlarmBootReceiver from scheduling it again. The notification is
 * built in one of three ways by SDK level: the old constructor plus a reflective call below 2.3.3,
 * Notification.Builder finished with getNotification up to Jelly Bean, and build from Jelly Bean
 * MR1 on. In each branch, tapping the notification opens SplashActivity and clears it.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class AlarmReceiver extends BroadcastReceiver {
    private SharedPreferences Tpdata;

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        Tpdata = context.getSharedPreferences(Config.DataFileName,Context.MODE_PRIVATE);
        Log.i("Mire"," alarmreciever running ");
        Intent i = new Intent(context,SplashActivity.class);
        // Request code 42 and flags 0; tapping the notification starts SplashActivity.
        PendingIntent pIntent = PendingIntent.getActivity(context, 42, i, 0);
        Intent myIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 42, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Notification n= null;
        String contentTitle=context.getString(R.string.app_name);
        // The title is the app name and the text is the fixed message from Constants.
        String contentText = Constants.NOTIFICATION_CONTENT;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            n  = new Notification(R.drawable.icon, contentText, System.currentTimeMillis());
            // setLatestEventInfo is called reflectively since it is missing from newer SDKs
            try {
                Method deprecatedMethod = n.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                // The text argument is null here, so only the title is passed; every exception is
                // swallowed, and the notification is then posted without title or tap action.
                deprecatedMethod.invoke(n, context, contentTitle, null, pIntent);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            } catch (InvocationTargetException e) {
            }
            // Without a builder the behaviour goes into flag bits: auto-cancel on tap, default
            // sound and vibration, and a blue light.
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            n.defaults |= Notification.DEFAULT_SOUND;
            n.defaults |= Notification.DEFAULT_VIBRATE;
            n. ledARGB = Color.BLUE;
            n.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Same settings as the branch below; only the final call that produces the
            // Notification differs.
            n  = new Notification.Builder(context)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.icon)
                    .setVibrate(new long[]{0,100,300,300})
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setLights(Color.BLUE, 3000, 3000)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .getNotification();
        }
        else{
            n  = new Notification.Builder(context)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.icon)
                    .setVibrate(new long[]{0,100,300,300})
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setLights(Color.BLUE, 3000, 3000)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .build();
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0: posting again with the same id replaces the earlier notification instead of adding
        // another.
        notificationManager.notify(0, n);
        // commit writes synchronously, so the flag is stored before the receiver returns and is
        // there for AlarmBootReceiver.
        SharedPreferences.Editor dataEditor = Tpdata.edit();
        dataEditor.putBoolean("notification_shown",true);
        dataEditor.commit();
    }
}
