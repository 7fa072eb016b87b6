/*
 * Lets the user set a title text, its font and its color, each kept in the shared preferences file
 * named by Config.DataFileName. The name is typed into an alert dialog prefilled from "TitleTxt"
 * and written back only when OK is pressed. Font and color are handed to FontDialog and
 * ColorPickerDialog along with the preferences and a key, "TitleFont" or "TitleColor". Every
 * change is committed as it is made, so Done only closes the screen. A banner ad stays hidden
 * unless it loads.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Name extends Activity {
	private SharedPreferences Tpdata;
	private Button enterNameBtn;
	private Button chooseColorBtn;
	private Button chooseFontBtn;
	private Button doneBtn;
	private TextView textFont1;
	private TextView textFont2;
	private TextView textFont3;
	
	private Typeface tf;
	private int selectedColor;
	
	private AdView banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name);
		
		banner = (AdView)this.findViewById(R.id.adView);
		// Hidden first so no blank strip shows while loading; the listener below shows it only
		// once an ad arrives and hides it again on failure.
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
		
		// Opened before any listener is attached, since every button below reads or writes through
		// Tpdata.
		Tpdata=getSharedPreferences(Config.DataFileName,Context.MODE_PRIVATE);
		
		// One typeface is loaded from assets and shared by all four buttons.
		tf=Typeface.createFromAsset(getAssets(), "fonts/CenturyGothicBoldItalic.ttf");
		
		enterNameBtn=(Button)findViewById(R.id.nameEnterBtn);
		chooseColorBtn=(Button)findViewById(R.id.colorBtn);
		chooseFontBtn=(Button)findViewById(R.id.fontBtn);
		doneBtn=(Button)findViewById(R.id.doneBtn);
		
		enterNameBtn.setTypeface(tf);
		chooseColorBtn.setTypeface(tf);
		chooseFontBtn.setTypeface(tf);
		doneBtn.setTypeface(tf);
		
		
		enterNameBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final AlertDialog.Builder alert = new AlertDialog.Builder(Name.this);
				alert.setTitle("Enter Name");
				
				final EditText input=new EditText(Name.this);
				input.setInputType(InputType.TYPE_CLASS_TEXT);
				// prefill with the previously saved name
				input.setText(Tpdata.getString("TitleTxt", Constants.TITLE_TEXT_DEFVAL));
				

				alert.setView(input);

				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
										
										SharedPreferences.Editor editor = Tpdata.edit();
										// The text is stored exactly as typed, so an empty field
										// saves an empty string; Constants.TITLE_TEXT_DEFVAL is
										// only returned while the key is absent.
										editor.putString("TitleTxt",input.getText().toString());
										// commit writes synchronously, so the new name is on disk
										// before this handler returns.
										editor.commit();
									}
								});

				alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int whichButton) {
								// Cancel discards the edit; nothing is written.
								dialog.cancel();
							}
						});

		alert.show();
			}
		});
		
		
		
		doneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		chooseFontBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The key "TitleFont" names the setting being chosen; TimeDate uses the same
				// dialog with "TimeFont" and "DateFont".
				new FontDialog(Name.this,Tpdata,"TitleFont");
			}
		});
		
		chooseColorBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker starts from the color stored under "LastColor", or -13023886 while
				// that key is absent; "TitleColor" names the setting being chosen.
				new ColorPickerDialog(Name.this,Tpdata.getInt("LastColor", -13023886),Tpdata,"TitleColor");
			}
		});
	}
	
	
	
	

}
