/*
 * Shows a full-screen splash for three seconds, then an entrance interstitial if one is ready, and
 * otherwise opens Home. onCreate schedules a one-time notification alarm on first run and starts
 * loading a Facebook interstitial. A background thread fetches the advertising ID into
 * Config.USER_ID and then sets up Supersonic. When the timer fires it tries the Facebook ad
 * first, then Supersonic, then goes straight to Home. Once an ad is shown, its dismiss or close
 * callback, or Supersonic's show failure, opens Home and finishes. mMediationAgent is written by
 * the init thread and read by the timer, so it can still be null when the timer runs.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.util.Calendar;

public class SplashActivity extends Activity{


    private SharedPreferences Tpdata;
    private PendingIntent pendingIntent;
    private Intent alarmIntent;
    private InterstitialAd facebookEntranceInt;
    public Supersonic mMediationAgent;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before setContentView, or Android throws.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.splash);

            AdSettings.addTestDevice("a9dacdd90198cc8a70a516b8456cddea");

            // Runs every launch, but the "notification" flag inside makes it schedule only on the
            // first one.
            startNotificationAlarm();

            // Load the entrance ad
            LoadFacebookEntranceAd();

            // Start the initialization process for Supersonic
            Thread InitThread=new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Get the advertising ID for the user
                        Config.USER_ID = AdvertisingIdClient.getAdvertisingIdInfo(SplashActivity.this).getId();

                        // initialize Supersonic
                        SupersonicInit();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            InitThread.start();


            // Run a thread to open Home.java
            Thread timer = new Thread() {
                @Override
                public void run(){
                    try {
                        // Fixed 3000 ms splash; ads that load later than this are not shown on
                        // this launch.
                        sleep(3000);
                    } catch (InterruptedException e) {
                        // The finally block still runs after an interruption, so the app moves on
                        // regardless.
                        e.printStackTrace();
                    } finally {
                        if (isFinishing()) {
                            // Left with Back while the splash slept: no ad shows and Home does not
                            // open.
                        }

                        // check to see if we already have an ad from the facebook network to show on
                        // the entrance of the app
                        else if (facebookEntranceInt.isAdLoaded()) {
                            facebookEntranceInt.show();
                        }

                        // No Facebook ad, so check for Supersonic
                        else if (mMediationAgent != null && mMediationAgent.isInterstitialReady()) {
                            mMediationAgent.showInterstitial();
                        }

                        // No ad from facebook or supersonic, we can move on to Home.java
                        else {
                            // Open the starting point of the application
                            Intent openstartingpoint = new Intent(SplashActivity.this, Home.class);
                            startActivity(openstartingpoint);
                            // finish removes the splash so Back from Home does not return to it.
                            finish();
                        }
                    }
                }
            };

            timer.start();
        }




    @Override
    protected void onPause() {
            super.onPause();
            if (mMediationAgent != null) {
                mMediationAgent.onPause(this);
            }
    }


    @Override
    protected void onResume() {
            super.onResume();
            if (mMediationAgent != null) {
                mMediationAgent.onResume(this);
            }

    }


    @Override
    protected void onDestroy() {
        // Guarded because the ad is only created partway through onCreate.
        if(facebookEntranceInt != null)
            facebookEntranceInt.destroy();

        super.onDestroy();
    }



    /** Interstitial AD **/
    private void  LoadFacebookEntranceAd() {
        // The placement ID comes from the FacebookInt1 string resource.
        facebookEntranceInt=new InterstitialAd(SplashActivity.this,getResources().getString(R.string.FacebookInt1));
        facebookEntranceInt.loadAd();
        facebookEntranceInt.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Starts loading a fresh ad, then leaves for Home; finishing here is what ends the
                // splash when the Facebook ad was shown.
                facebookEntranceInt.loadAd();

                // Open Home.java when the ad is dismissed
                Intent openstartingpoint=new Intent(SplashActivity.this, Home. class);
                startActivity(openstartingpoint);
                finish();


            }
            // Errors are ignored; isAdLoaded then stays false and the timer falls through to
            // Supersonic or Home.
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }


            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked callback
            }
        });
    }

    /** Supersonic ads **/
    private void SupersonicInit() {
        mMediationAgent = SupersonicFactory.getInstance();
        final String mUserId = Config.USER_ID;
        final String mAppKey = getString(R.string.SupersonicID);

        InterstitialListener mInterstitialListener = new InterstitialListener() {

            @Override
            public void onInterstitialInitSuccess() {
                // Init succeeded, load the first interstitial
                Config.SupersonicIsInit=true;
                // Config.SupersonicIsInit is static, so a later splash in the same process skips
                // initInterstitial and only loads (see below).
                mMediationAgent.loadInterstitial();

            }

            @Override
            public void onInterstitialInitFailed(SupersonicError error) {

            }

            @Override
            public void onInterstitialReady() {
            }

            @Override
            public void onInterstitialLoadFailed(SupersonicError error) {
            }

            @Override
            public void onInterstitialShowSuccess() {
            }

            @Override
            public void onInterstitialShowFailed(SupersonicError error) {
                // A failed show must still leave the splash, otherwise the user would be stuck on
                // it.
                mMediationAgent.loadInterstitial();
                // Open Home.java when the ad could not be shown
                Intent openstartingpoint = new Intent(SplashActivity.this, Home.class);
                startActivity(openstartingpoint);
                finish();
            }

            @Override
            public void onInterstitialClick() {

            }

            @Override
            public void onInterstitialOpen() {
            }

            @Override
            public void onInterstitialClose() {
                // Reloads for a later showing, then continues to Home as the Facebook path does.
                mMediationAgent.loadInterstitial();
                // Open Home.java when the ad is dismissed
                Intent openstartingpoint = new Intent(SplashActivity.this, Home.class);
                startActivity(openstartingpoint);
                finish();
            }

        };

        mMediationAgent.setInterstitialListener(mInterstitialListener);

        // Init runs once per process; after that, a new load is requested only when no
        // interstitial is already ready.
        if (!Config.SupersonicIsInit) {
            mMediationAgent.initInterstitial(this, mAppKey, mUserId);
        } else {

            if (!mMediationAgent.isInterstitialReady()) {
                mMediationAgent.loadInterstitial();
            }
         }
    }


     /** Notification **/

    public void startNotificationAlarm() {
        // Tpdata is first assigned here, since this runs from onCreate.
        Tpdata = getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        boolean start_alarm=  Tpdata.getBoolean("notification",false);
        if(!start_alarm) {
            SharedPreferences.Editor editor = Tpdata.edit();
            // The flag is set before scheduling, so the alarm is set up at most once per install
            // even if the app is opened again before it fires.
            editor.putBoolean("notification", true);
            editor.commit();
            Log.i("Mire", " startnotification running ");
            alarmIntent = new Intent(SplashActivity.this, AlarmReceiver.class);
            // Request code 42 identifies this PendingIntent; cancelNotificationAlarm cancels the
            // same object through the field.
            pendingIntent = PendingIntent.getBroadcast(this, 42, alarmIntent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context
                    .ALARM_SERVICE);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            // The time is moved to 19:30 today, keeping the current seconds. Adding
            // 3*24*60*60*1000 = 259,200,000 ms (which fits in an int) gives three days later. Run
            // at 10:00 on day D or at 22:00 on day D, the trigger is 19:30 on day D+3 either way.
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 30);
            editor = Tpdata.edit();
            // The same trigger time is saved under "notification_time" as is passed to the alarm
            // below.
            editor.putLong("notification_time", calendar.getTimeInMillis() + (3 * 24 * 60 * 60 * 1000));
            editor.commit();

            // From API 19, set() may be deferred by the system, so setExact is used there to keep
            // the 19:30 time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar
                        .getTimeInMillis() + (3 * 24 * 60 * 60 * 1000), pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis
                        () + (3 * 24 * 60 * 60 * 1000), pendingIntent);
            }
        }

    }

    public void cancelNotificationAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context
                .ALARM_SERVICE);
        // pendingIntent is only assigned when startNotificationAlarm scheduled the alarm in this
        // same instance.
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }


   }
