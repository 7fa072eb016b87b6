/*
 * Full-screen lock screen that shows above the keyguard and hosts the GameAdapter session, whose
 * ending unlocks the device. onCreate starts the game and, unless launched with the extra kill set
 * to 1, locks the home button, starts LockscreenService and listens for incoming calls. It takes
 * no back presses, and key events are not passed on to the window. The battery receiver is
 * unregistered in onPause and registered again in onResume. When LockscreenUtils reports unlocked,
 * unlockDevice closes the game, ends preview mode through the static Active flag and the IsPreview
 * preference, and finishes.
 */
package com.cymelia.balloonzipperlockscreen;

import Data.UserDataAdapter;

import GameAdapters.GameAdapter;

import Tools.UBattery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;

import utils.LockscreenService;
import utils.LockscreenUtils;

/**
 * onLockStatusChanged(false) is the path that ends this screen through unlockDevice.
 */
public class MainActivity extends Activity implements
        LockscreenUtils.OnLockStatusChangedListener{
    /**
     * Static handle used by Home and GetContext; it is cleared when this instance is destroyed.
     */
    public static MainActivity main;
    private LockscreenUtils mLockscreenUtils;											// for home button lock
    private StateListener phoneStateListener;

    /**
     * Starts true and is set to false only by unlockDevice at the end of a preview. Home reads it
     * with main to decide whether to mark a preview.
     */
    public static boolean Active = true;
    public static boolean Opensetting = true;

    private Button btnUnlock;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        main = this;
        // The keyguard dialog window type plus the flags below let this window show over the lock
        // screen, full screen and with the display kept on.
        getWindow().setType(
                WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_lockscreen);

        // A transparent window background is set only on API 11 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Opensetting = true;

        registerReceiver(UBattery.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        init();

        GameAdapter.StartGame();

        //--------------------------- for home button lock-----------------------------------

        try {
            // With kill equal to 1, only the home lock is released and no service or call listener
            // is started. A missing extra or any other value takes the locking path. Any exception
            // in either path is caught and ignored.
            if (getIntent() !=null && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1) {
                unlockHomeButton();
            }else{
                // Start service
                lockHomeButton();
                startService(new Intent(MainActivity.this, LockscreenService.class));

                // Watches call state so that a ringing call releases the home button lock.
                phoneStateListener = new StateListener();
                TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {}
    }

    /**
     * Init the home button lock helper
     */
    private void init() {
        mLockscreenUtils = new LockscreenUtils();

    }


    @Override
    public void onBackPressed() {
        // Don't allow back button
    }

    // For Ignore menu and home button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        // Paired with the registration in onResume.
        unregisterReceiver(UBattery.mBatInfoReceiver);
        GameAdapter.Pause();
        super.onPause();
        // Passing 0 for both animations turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        registerReceiver(UBattery.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        GameAdapter.Resume();
        super.onResume();
    }

    /**
     * Returns null once the current instance has been destroyed.
     */
    public static Context GetContext() {
        return main;
    }

    public AssetManager getAssetsManager() {
        return getAssets();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false without calling super, so key events are not passed on to the window or
        // its views.
        return false;
    }

    //---------------- for home button lock ------------------------

    /**
     * Lock the home button
     *
     */
    public void lockHomeButton() {

        mLockscreenUtils.lock(MainActivity.this);
    }


    /**
     * Unlock the home button
     */
    public void unlockHomeButton() {
        try {
            // Any exception from the helper is caught and ignored, so unlocking never crashes the
            // caller.
            mLockscreenUtils.unlock();
        } catch (Exception e) {
        }
    }

    /**
     * Callback received when the lock status changes.
     */
    @Override
    public void onLockStatusChanged(boolean isLocked) {

        // Only the unlocked status acts; isLocked true is ignored.
        if (!isLocked) {
            unlockDevice();
        }
    }

    @Override
    protected void onStop() {
        // Releases the home lock whenever the activity stops being visible, not only after a
        // successful unlock.
        super.onStop();

        // Don't forget to unlock your home button when unlocked successfully.
        unlockHomeButton();
    }

    @Override
    protected void onDestroy() {
        // The listener exists only on the locking path, so on the kill path there is nothing to
        // unregister.
        if (phoneStateListener != null)
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Cleared only if this instance is still the current one, so destroying an older instance
        // cannot null out a newer one.
        if (main == this)
            main = null;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state,String incomingNumber){
            super.onCallStateChanged(state,incomingNumber);

            switch(state){
                // Only the ringing state is handled; idle and off-hook are ignored.
                case TelephonyManager.CALL_STATE_RINGING:
                    unlockHomeButton();
                    break;
            }
        }
    };

    public void unlockDevice() {

        overridePendingTransition(R.anim.closinganimation,
                R.anim.closinganimation);
        GameAdapter.close();

        // For a preview run, Active becomes false and IsPreview is cleared, so the next real lock
        // is not treated as a preview.
        if (UserDataAdapter.LoadPrefBool("IsPreview", false, this)) {
            MainActivity.Active = false;
            UserDataAdapter.SavePrefBool("IsPreview", false);
        }

        finish();
    }
}
