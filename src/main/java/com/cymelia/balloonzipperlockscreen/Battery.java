/*
 * Settings screen for the battery readout: a toggle for showing it, buttons that open the font and
 * colour dialogs, and a Done button that closes the screen. Each choice is written straight to the
 * preferences file named by Config.DataFileName, under ShowBattery, BatteryFont and BatteryColor,
 * so nothing needs saving when the screen closes. An ad banner stays hidden until an ad loads and
 * is hidden again if loading fails.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Battery extends Activity {
    private SharedPreferences Tpdata;
    private Button batteryOn, chooseFontBtn, chooseColorBtn, doneBtn;
    private int selectedColor;
    private TextView textFont1, textFont2, textFont3;
    private Typeface tf;
    private AdView banner;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery);

        banner = (AdView) findViewById(R.id.adView);

        // Hidden before the request so the slot takes no space until onAdLoaded shows it.
        banner.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
        banner.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                banner.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailedToLoad(int error) {
                banner.setVisibility(View.GONE);
            }
        });

        Tpdata = getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);


        // All four buttons share this asset typeface.
        tf = Typeface.createFromAsset(getAssets(), "fonts/CenturyGothicBoldItalic.ttf");
        batteryOn = (Button) findViewById(R.id.batteryOn);
        chooseColorBtn = (Button) findViewById(R.id.colorBtn);
        chooseFontBtn = (Button) findViewById(R.id.fontBtn);
        doneBtn = (Button) findViewById(R.id.doneBtn);

        batteryOn.setTypeface(tf);
        chooseColorBtn.setTypeface(tf);
        chooseFontBtn.setTypeface(tf);
        doneBtn.setTypeface(tf);
        // A missing key falls back to Constants.SHOW_BATTERY_DEFVAL, the same default as the click
        // handler uses, so the label matches what a tap will toggle.
        if (Tpdata.getBoolean("ShowBattery", Constants.SHOW_BATTERY_DEFVAL)) {
            batteryOn.setBackgroundResource(R.drawable.on);
            batteryOn.setText("Battery ON");
        } else {
            batteryOn.setBackgroundResource(R.drawable.off);
            batteryOn.setText("Battery OFF");
        }

        doneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        batteryOn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                SharedPreferences.Editor dataEditor;
                // Toggles from the stored value, not from the button text: stored true becomes OFF
                // and writes false, and the reverse.
                if (Tpdata.getBoolean("ShowBattery", Constants.SHOW_BATTERY_DEFVAL)) {
                    batteryOn.setBackgroundResource(R.drawable.off);
                    batteryOn.setText("Battery OFF");
                    dataEditor = Tpdata.edit();
                    dataEditor.putBoolean("ShowBattery", false);
                    dataEditor.commit();
                } else {
                    batteryOn.setBackgroundResource(R.drawable.on);
                    batteryOn.setText("Battery ON");
                    dataEditor = Tpdata.edit();
                    dataEditor.putBoolean("ShowBattery", true);
                    dataEditor.commit();
                }
            }
        });
        chooseFontBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The dialog shows itself in its constructor, so no reference is kept; choosing a
                // font stores 0, 1 or 2 under BatteryFont.
                new FontDialog(Battery.this, Tpdata, "BatteryFont");
            }
        });
        chooseColorBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Opens on LastColor, the last colour confirmed in any colour dialog, with a fixed
                // fallback when none is saved; OK writes both BatteryColor and LastColor.
                new ColorPickerDialog(Battery.this, Tpdata.getInt("LastColor", -13023886), Tpdata, "BatteryColor");
            }
        });
    }
}
