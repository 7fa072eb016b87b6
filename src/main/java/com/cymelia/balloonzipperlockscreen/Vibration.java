/*
 * A single on/off toggle for the "Vibration" preference in the shared preferences file named by
 * Config.DataFileName. The button is first drawn from the stored value, or
 * Constants.VIBRATION_DEFVAL while the key is unset. Each click re-reads the value, flips it,
 * swaps the label and background, and commits. Done only finishes, since every change is already
 * saved. A banner ad is shown only once it loads.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Vibration extends Activity{
	private SharedPreferences Tpdata;
	private Button vibrationBtn;
	private Button doneBtn;
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Typeface tf;
	
	private AdView banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vibration);
		
		banner = (AdView)this.findViewById(R.id.adView);
		// Hidden until onAdLoaded, so a failed or slow ad leaves no empty space.
		banner.setVisibility(View.GONE);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		banner.loadAd(adRequest);
		
		banner.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				banner.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				banner.setVisibility(View.GONE);
			}
		});
		

		// Registers this device hash with the Facebook ads library as a test device.
		AdSettings.addTestDevice("fd81c6a48050b7d54940d2825f87af55");
		

		tf=Typeface.createFromAsset(getAssets(), "fonts/CenturyGothicBoldItalic.ttf");
		
		Tpdata=getSharedPreferences(Config.DataFileName,Context.MODE_PRIVATE);
		vibrationBtn = (Button)findViewById(R.id.vibrationBtn);
		vibrationBtn.setTypeface(tf);
		
		doneBtn = (Button)findViewById(R.id.doneBtn);
		doneBtn.setTypeface(tf);
		onBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.on);
		offBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.off);

		// Sets the button from the stored value before the click listener can change it.
		if(Tpdata.getBoolean("Vibration", Constants.VIBRATION_DEFVAL)){
			vibrationBtn.setBackgroundResource(R.drawable.on);
			vibrationBtn.setText("Vibration ON");
		}else{
			vibrationBtn.setBackgroundResource(R.drawable.off);
			vibrationBtn.setText("Vibration OFF");
		}
		
		
		doneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		vibrationBtn.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// The value is read fresh on each click, so the button cannot drift from storage.
				// Example: "Vibration" true gives "Vibration OFF" and writes false; the next click
				// writes true.
				if(Tpdata.getBoolean("Vibration", Constants.VIBRATION_DEFVAL)){
					vibrationBtn.setBackgroundResource(R.drawable.off);
					vibrationBtn.setText("Vibration OFF");
					SharedPreferences.Editor editor=Tpdata.edit();
					editor.putBoolean("Vibration", false);
					// commit is synchronous, so the setting is saved before the handler returns.
					editor.commit();
				}
				else{
					vibrationBtn.setBackgroundResource(R.drawable.on);
					vibrationBtn.setText("Vibration ON");
					SharedPreferences.Editor editor=Tpdata.edit();
					editor.putBoolean("Vibration", true);
					editor.commit();
				}
			}
		});
	}
	
	
}
