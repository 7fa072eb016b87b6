/*
 * Settings hub for the lock screen: each button opens one settings screen, the preview, or an
 * external link, and three of those buttons put an interstitial ad in front of their screen.
 * onCreate creates the four AdMob and Facebook interstitials and starts loading them. It then
 * registers this activity as a listener on the shared preferences file, decodes the two zipper
 * images and wires the click listeners. For background and foreground, a click shows the first
 * loaded ad, and that ad's dismiss callback reloads it and opens the screen; with no ad loaded,
 * the screen opens directly. The name button does the same through the Supersonic mediation agent,
 * which SupersonicInit sets up on every onResume. The zipper button's image reflects the stored
 * LSISactive flag, and at create and resume time also whether LockscreenService is running.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import Data.UserDataAdapter;

import Media.Media;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import utils.LockscreenService;

/**
 * Implements the preference listener so the zipper image follows changes written to the
 * preferences file while this screen exists.
 */
public class Home extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener{
    // UI elements
    EditText titleEdit;
    TextView textFont1, textFont2, textFont3;
    CheckBox timeToggle, OnOff, batteryToggle, dateToggle, vibrationToggle;
    RadioGroup radioGroup;
    RadioButton time12rbtn, time24rbtn;
    ImageView infoBtn, rateBtn, moreAppsBtn, nameBtn, zipperOnBtn, dateTimeBtn, batteryBtn, vibrationBtn;
    ImageView backgroundBtn, foregroundBtn, previewBtn;
    /**
     * Public static handle to the preferences file named by Config.DataFileName. It is null until
     * the first onCreate assigns it.
     */
    public static SharedPreferences Tpdata;

    /**
     * Both bitmaps are decoded once in onCreate and then swapped into zipperOnBtn to show the on
     * or off state.
     */
    private Bitmap zipperOnBitmap;
    private Bitmap zipperOffBitmap;

    /**
     * One interstitial per network per destination: the Facebook pair and the AdMob pair each
     * guard SelectForeground and SelectBackground.
     */
    private com.facebook.ads.InterstitialAd facebookForegroundInt;
    private com.facebook.ads.InterstitialAd facebookBackgroundInt;
    private com.google.android.gms.ads.InterstitialAd adMobForegroundInt;
    private com.google.android.gms.ads.InterstitialAd adMobBackgroundInt;

    /**
     * Null until the first onResume runs SupersonicInit, which is why the click and pause code
     * check it for null first.
     */
    private Supersonic mMediationAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home);

        // Each Init call starts loading its ad at once, so an ad may already be loaded by the time
        // the user first taps a button.
        InitAdMobBackground();
        InitAdMobForeground();
        InitFacebookBackground();
        InitFacebookForeground();

        // initializing sharedPreferences
        Tpdata = getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        // From here on, writing any key to this file calls onSharedPreferenceChanged, whatever the
        // key.
        Tpdata.registerOnSharedPreferenceChangeListener(this);

        zipperOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zipper_button_on);
        zipperOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zipper_button_off);

        // initializing components
        infoBtn = (ImageView) findViewById(R.id.infoBtn);
        moreAppsBtn = (ImageView) findViewById(R.id.moreAppsBtn);
        rateBtn = (ImageView) findViewById(R.id.rateBtn);
        backgroundBtn = (ImageView) findViewById(R.id.backgroundBtn);
        foregroundBtn = (ImageView) findViewById(R.id.foregroundBtn);
        zipperOnBtn = (ImageView) findViewById(R.id.zipperOnBtn);
        nameBtn = (ImageView) findViewById(R.id.nameBtn);
        dateTimeBtn = (ImageView) findViewById(R.id.dateTimeBtn);
        batteryBtn = (ImageView) findViewById(R.id.batteryBtn);
        vibrationBtn = (ImageView) findViewById(R.id.vibrationBtn);
        previewBtn = (ImageView) findViewById(R.id.previewBtn);

        // Debug log of the raw stored flag, read as a string with default "0".
        Log.i("Majonjez", " LSISactive = " + Tpdata.getString("LSISactive", "0"));

        // Shows on only when both conditions hold. For example, a stored flag of 1 with the
        // service missing from the running list gives the off image.
        if (UserDataAdapter.LoadPref("LSISactive", Home.this) == 1
                && isMyServiceRunning(LockscreenService.class))
            zipperOnBtn.setImageBitmap(zipperOnBitmap);
        else
            zipperOnBtn.setImageBitmap(zipperOffBitmap);

        Media.InitFonts();

        // handling on button click listeners
        dateTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, TimeDate.class);
                startActivity(intent);
            }
        });

        batteryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Battery.class);
                startActivity(intent);
            }
        });

        vibrationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Vibration.class);
                startActivity(intent);
            }
        });

        nameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a Supersonic ad is ready it is shown, and the Name screen opens later from
                // onInterstitialClose or onInterstitialShowFailed. Otherwise the Name screen opens
                // at once.
                if(mMediationAgent != null && mMediationAgent.isInterstitialReady()) {
                    mMediationAgent.showInterstitial();
                } else {
                    Intent intent = new Intent(Home.this, Name.class);
                    startActivity(intent);
                }
            }
        });

        zipperOnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, ZipperOn.class);
                startActivity(intent);
            }
        });

        backgroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AdMob is tried before Facebook and at most one ad is shown. The screen is opened
                // only by that ad's dismiss callback, so one click opens SelectBackground once.
                if(adMobBackgroundInt.isLoaded()) {
                    adMobBackgroundInt.show();
                } else if(facebookBackgroundInt.isAdLoaded()) {
                    facebookBackgroundInt.show();
                } else {
                    Intent intent = new Intent(Home.this, SelectBackground.class);
                    startActivity(intent);
                }
            }
        });

        foregroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the background button: AdMob first, then Facebook, then a direct
                // open of SelectForeground.
                if(adMobForegroundInt.isLoaded()) {
                    adMobForegroundInt.show();
                } else if(facebookForegroundInt.isAdLoaded()) {
                    facebookForegroundInt.show();
                } else {
                    Intent intent = new Intent(Home.this, SelectForeground.class);
                    startActivity(intent);
                }
            }
        });

        previewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preview is marked only when no lock screen instance exists or the last one ended
                // a preview. MainActivity.unlockDevice reads IsPreview, sets Active to false and
                // clears the flag. commit writes synchronously, so the flag is stored before
                // MainActivity starts.
                if (MainActivity.main == null || MainActivity.Active == false) {
                    // preference
                    SharedPreferences.Editor prefEditor = Tpdata.edit();
                    prefEditor.putBoolean("IsPreview", true);
                    prefEditor.commit();
                    Log.d("Mire", "Preview save");
                }

                Intent intent = new Intent(Home.this, MainActivity.class);
                startActivity(intent);
            }
        });

        moreAppsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URL held in the moreApps string resource with whatever app handles
                // ACTION_VIEW. If no app can handle it, startActivity throws
                // ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.moreApps)));
                startActivity(browserIntent);
            }
        });

        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as more apps, using the rate string resource.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.rate)));
                startActivity(browserIntent);
            }
        });

        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Info.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Forwards the activity lifecycle to the mediation agent, paired with onPause below.
        if(mMediationAgent != null)
            mMediationAgent.onResume(this);

        // Checked again on resume because the service or flag may have changed while another
        // screen was in front.
        if (UserDataAdapter.LoadPref("LSISactive", Home.this) == 1
                && isMyServiceRunning(LockscreenService.class))
            zipperOnBtn.setImageBitmap(zipperOnBitmap);
        else
            zipperOnBtn.setImageBitmap(zipperOffBitmap);

        // Runs on every resume, replacing the listener each time. Init happens only once per
        // process, guarded by Config.SupersonicIsInit; later resumes only reload if no ad is
        // ready.
        SupersonicInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mMediationAgent != null)
            mMediationAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Releases both Facebook interstitials along with the activity. The AdMob ones have no
        // destroy call here.
        if (facebookBackgroundInt != null) {
            facebookBackgroundInt.destroy();
        }
        if (facebookForegroundInt != null) {
            facebookForegroundInt.destroy();
        }
        // The mediation agent is shared by the process, so it must not keep this screen.
        if (mMediationAgent != null)
            mMediationAgent.setInterstitialListener(null);
        super.onDestroy();
    }

    // On shared preference change listener
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only the LSISactive value decides the image here, not the service state. 0 gives off and
        // any other value gives on.
        if (UserDataAdapter.LoadPref("LSISactive", Home.this) == 0) {
            // disable
            zipperOnBtn.setImageBitmap(zipperOffBitmap);
        } else {
            // enable
            zipperOnBtn.setImageBitmap(zipperOnBitmap);
        }
    }

    //Ad Mob
    private void InitAdMobForeground() {
        // Foreground AdMob interstitial using the AdmobInt1 unit. Its listener is set before the
        // first load request.
        adMobForegroundInt = new InterstitialAd(this);
        adMobForegroundInt.setAdUnitId(getString(R.string.AdmobInt1));
        adMobForegroundInt.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests a new ad before leaving, so the next foreground click can show a fresh
                // one. Then it continues to the screen the user asked for.
                RequestNewInterstitialAdMobForeground();
                Intent openstartingpoint = new Intent(Home.this, SelectForeground.class);
                startActivity(openstartingpoint);
            }
        });

        RequestNewInterstitialAdMobForeground();
    }

    /**
     * A default AdRequest with no targeting. Load results arrive through the AdListener.
     */
    private void RequestNewInterstitialAdMobForeground() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobForegroundInt.loadAd(adRequest);
    }

    //Facebook
    private void    InitFacebookForeground() {
        // Foreground Facebook interstitial using the FacebookInt2 unit. The error, load, click and
        // display callbacks are empty, so a failed load just leaves isAdLoaded false and the
        // button opens the screen directly.
        facebookForegroundInt = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FacebookInt2));
        facebookForegroundInt.loadAd();
        facebookForegroundInt.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads, then opens SelectForeground, mirroring the AdMob close path.
                facebookForegroundInt.loadAd();
                Intent openstartingpoint = new Intent(Home.this, SelectForeground.class);
                startActivity(openstartingpoint);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }

    //Ad Mob
    private void InitAdMobBackground() {
        // Background AdMob interstitial using the AdmobInt2 unit, with the same close, reload and
        // open flow as the foreground one.
        adMobBackgroundInt = new InterstitialAd(this);
        adMobBackgroundInt.setAdUnitId(getString(R.string.AdmobInt2));
        adMobBackgroundInt.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                RequestNewInterstitialAdMobBackground();
                Intent openstartingpoint = new Intent(Home.this, SelectBackground.class);
                startActivity(openstartingpoint);
            }

        });

        RequestNewInterstitialAdMobBackground();
    }

    private void RequestNewInterstitialAdMobBackground() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBackgroundInt.loadAd(adRequest);
    }

    //Facebook
    private void InitFacebookBackground() {
        // Background Facebook interstitial using the FacebookInt3 unit. Only the dismiss callback
        // does anything.
        facebookBackgroundInt = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FacebookInt3));
        facebookBackgroundInt.loadAd();
        facebookBackgroundInt.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads, then opens SelectBackground.
                facebookBackgroundInt.loadAd();
                Intent openstartingpoint = new Intent(Home.this, SelectBackground.class);
                startActivity(openstartingpoint);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }

    //Supersonic
    private void SupersonicInit() {
        // Fetches the shared agent from the factory on each resume instead of creating a new one.
        mMediationAgent = SupersonicFactory.getInstance();
        String mUserId = Config.USER_ID;
        String mAppKey = getString(R.string.SupersonicID);
        // A new listener is built on each call, so its callbacks start activities from this live
        // Home instance.
        InterstitialListener mInterstitialListener = new InterstitialListener() {
            /**
             * Invoked when initInterstitial call finishes successfully;
             * marks Supersonic as initialized and loads an interstitial.
             */
            @Override
            public void onInterstitialInitSuccess() {
                // The flag is static in Config, so later resumes skip initInterstitial and only
                // call loadInterstitial.
                Config.SupersonicIsInit = true;
                mMediationAgent.loadInterstitial();
            }

            /**
             * Invoked when initInterstitial call finish and the interstitial wasn't initiated successfully.
             * @param error - The reason why Interstitial isn't ready.
             */
            @Override
            public void onInterstitialInitFailed(SupersonicError error) {

            }

            /**
             * Invoked when the interstitial is ready to be shown.
             */
            @Override
            public void onInterstitialReady() {
            }

            /**
             *
             * @param error - The reason that the Interstitial wasn't loaded.
             */
            @Override
            public void onInterstitialLoadFailed(SupersonicError error) {

            }

            /**
             * Invoked right after the showInterstitial method called and showed successfully.
             */
            @Override
            public void onInterstitialShowSuccess() {

            }

            /**
             * This method will be invoked every time the showInterstitial() method has been called
             * but the ad has not been properly shown to the user for any reason.
             * @param error - The error from the Interstitial.
             */
            @Override
            public void onInterstitialShowFailed(SupersonicError error) {
                // A failed show is handled like a close: request the next ad and still take the
                // user to the Name screen.
                mMediationAgent.loadInterstitial();
                Intent intent = new Intent(Home.this, Name.class);
                startActivity(intent);
            }

            /**
             * Invoked when the interstitial ad was clicked.
             */
            @Override
            public void onInterstitialClick() {

            }

            /**
             * Invoked when the full screen content is dismissed.
             */
            @Override
            public void onInterstitialClose() {
                mMediationAgent.loadInterstitial();
                Intent intent = new Intent(Home.this, Name.class);
                startActivity(intent);
            }

            /**
             * Invoked when the interstitial has been opened.
             */
            @Override
            public void onInterstitialOpen() {
            }
        };
        mMediationAgent.setInterstitialListener(mInterstitialListener);

        // On the first run in the process, init starts and its success callback loads an ad. Later
        // runs only load, and only when no ad is already ready.
        if(!Config.SupersonicIsInit)
            mMediationAgent.initInterstitial(this, mAppKey, mUserId);
        else if(!mMediationAgent.isInterstitialReady())
            mMediationAgent.loadInterstitial();
    }

    // method to check if the service is running
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        // Scans every running service (limit Integer.MAX_VALUE) and matches on the fully qualified
        // class name. It returns false when none matches.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
