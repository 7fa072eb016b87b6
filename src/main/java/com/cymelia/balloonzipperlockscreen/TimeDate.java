/*
 * Settings screen for the time and date shown by the app. It has on/off toggles for time and date,
 * a 12/24-hour switch, and font and color pickers for each, all stored in the shared preferences
 * file named by Config.DataFileName. Each toggle re-reads its key with its Constants default,
 * flips it, updates the button and commits at once. The buttons therefore always mirror the stored
 * values, never a field. Done just closes the screen, since nothing is left unsaved. A banner ad
 * stays hidden unless it loads.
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

public class TimeDate extends Activity {
	private SharedPreferences Tpdata;
	private Button timeOn;
	private Button formatBtn;
	private Button chooseColorTime;
	private Button chooseFontTime;
	private Button dateOn;
	private Button chooseColorDate;
	private Button chooseFontDate;
	private Button doneBtn;
	private TextView textFont1;
	private TextView textFont2;
	private TextView textFont3;
	private TextView timeTitle;
	private TextView dateTitle;
	
	private Typeface tf;
	private int selectedColor;
	
	private AdView banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_date);
		
		banner = (AdView)this.findViewById(R.id.adView);
		// Kept hidden until the listener below sees an ad load; a failed load hides it again.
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
		// One asset typeface is shared by every button and both titles.
		tf=Typeface.createFromAsset(getAssets(), "fonts/CenturyGothicBoldItalic.ttf");
		
		Tpdata=getSharedPreferences(Config.DataFileName,Context.MODE_PRIVATE);
		timeOn = (Button)findViewById(R.id.timeON);
		formatBtn = (Button)findViewById(R.id.format);
		chooseColorTime = (Button)findViewById(R.id.colorTime);
		chooseFontTime = (Button)findViewById(R.id.fontTime);
		dateOn = (Button)findViewById(R.id.dateOn);
		chooseColorDate = (Button)findViewById(R.id.colorDate);
		chooseFontDate = (Button)findViewById(R.id.fontDate);
		doneBtn = (Button)findViewById(R.id.doneBtn);
		timeTitle=(TextView)findViewById(R.id.timeTitle);
		dateTitle=(TextView)findViewById(R.id.dateTitle);
		
		timeOn.setTypeface(tf);
		formatBtn.setTypeface(tf);
		chooseColorTime.setTypeface(tf);
		chooseFontTime.setTypeface(tf);
		dateOn.setTypeface(tf);
		chooseColorDate.setTypeface(tf);
		chooseFontDate.setTypeface(tf);
		doneBtn.setTypeface(tf);
		timeTitle.setTypeface(tf);
		dateTitle.setTypeface(tf);
		
		// Initial button states come from the stored values, falling back to the Constants
		// defaults while a key has never been written.
		if(Tpdata.getBoolean("ShowTime", Constants.SHOW_TIME_DEFVAL)){
			timeOn.setBackgroundResource(R.drawable.on);
			timeOn.setText("Time ON");
		}else{
			timeOn.setBackgroundResource(R.drawable.off);
			timeOn.setText("Time OFF");
		}
		
		// The label names the format currently in use: true under "12hrs" shows "12Hrs Format".
		if(Tpdata.getBoolean("12hrs", Constants.TIME_FORMAT_DEFVAL))
			formatBtn.setText("12Hrs Format");
		else
			formatBtn.setText("24Hrs Format");
			
		if(Tpdata.getBoolean("ShowDate", Constants.SHOW_DATE_DEFVAL)){
			dateOn.setBackgroundResource(R.drawable.on);
			dateOn.setText("Date ON");
		}else{
			dateOn.setBackgroundResource(R.drawable.off);
			dateOn.setText("Date OFF");
		}
		
		/* Setting up button's listeners */
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            finish();
			}
		});
		
		timeOn.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View arg0) {
				// The value is read again on each click rather than cached. Example: with
				// "ShowTime" absent and SHOW_TIME_DEFVAL true, the first click writes false and
				// shows "Time OFF", and the second writes true.
				if(Tpdata.getBoolean("ShowTime", Constants.SHOW_TIME_DEFVAL)){
					timeOn.setBackgroundResource(R.drawable.off);
					timeOn.setText("Time OFF");
					SharedPreferences.Editor editor=Tpdata.edit();
					editor.putBoolean("ShowTime", false);
					// commit writes synchronously, so the stored value matches the button as soon
					// as this returns.
					editor.commit();
				}
				else{
					timeOn.setBackgroundResource(R.drawable.on);
					timeOn.setText("Time ON");
					SharedPreferences.Editor editor=Tpdata.edit();
					editor.putBoolean("ShowTime", true);
					editor.commit();
				}
			}
		});
		
		formatBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the stored format: if 12-hour is on, it writes false and shows "24Hrs
				// Format", and vice versa.
				if(Tpdata.getBoolean("12hrs", Constants.TIME_FORMAT_DEFVAL)){
					formatBtn.setText("24Hrs Format");
					SharedPreferences.Editor editor=Tpdata.edit();
					editor.putBoolean("12hrs", false);
					editor.commit();
				}
				else{
					formatBtn.setText("12Hrs Format");
					SharedPreferences.Editor editor=Tpdata.edit();
					editor.putBoolean("12hrs", true);
					editor.commit();
				}
			}
		});
		
		chooseFontTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The key "TimeFont" names which setting the dialog is choosing; the title and
				// date screens pass their own keys.
				new FontDialog(TimeDate.this,Tpdata,"TimeFont");
			}
		});
		
		chooseColorTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Every color picker starts from the shared "LastColor" value, or -13023886 when
				// it is absent, whatever the target key; here the target is "TimeColor".
				new ColorPickerDialog(TimeDate.this,Tpdata.getInt("LastColor", -13023886),Tpdata,"TimeColor");
			}
		});
		
		dateOn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same read-flip-commit pattern as the time toggle, on "ShowDate" with
				// SHOW_DATE_DEFVAL as the fallback.
				if(Tpdata.getBoolean("ShowDate", Constants.SHOW_DATE_DEFVAL)){
					dateOn.setBackgroundResource(R.drawable.off);
					dateOn.setText("Date OFF");
					SharedPreferences.Editor editor=Tpdata.edit();
					editor.putBoolean("ShowDate", false);
					editor.commit();
				}
				else{
					dateOn.setBackgroundResource(R.drawable.on);
					dateOn.setText("Date ON");
					SharedPreferences.Editor editor=Tpdata.edit();
					editor.putBoolean("ShowDate", true);
					editor.commit();
				}
			}
		});
		
		chooseFontDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new FontDialog(TimeDate.this, Tpdata,"DateFont");
			}
		});
		
		chooseColorDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Starts from the same "LastColor" value as the time picker; the result is for
				// "DateColor".
				new ColorPickerDialog(TimeDate.this ,Tpdata.getInt("LastColor", -13023886),Tpdata,"DateColor");
			}
		});
	}
}
