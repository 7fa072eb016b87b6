/*
 * Settings screen for the zipper lock screen: it shows whether the lock screen is on, toggles it,
 * and lets the user pick a zipper and a chain style. The on/off state comes from the saved
 * "LSISactive" value plus a check that LockscreenService is running. Toggling writes "LSISactive"
 * as "0" or "1" and also uses MainActivity's static main and Active fields. Zipper and chain picks
 * are saved as list indexes under "zipper" and "chain". A banner ad is loaded at start and shown
 * only once it arrives.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import Data.UserDataAdapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import utils.LockscreenService;

public class ZipperOn extends Activity {

	private Button zipperOn, chooseChain, chooseZipper, doneBtn;
	private Bitmap zipperOnBitmap, zipperOffBitmap;
	/**
	 * Opened in onCreate; the click handlers and LockScreenOnOff read and write it, so they depend
	 * on onCreate having run first.
	 */
	private SharedPreferences Tpdata;
	private Typeface tf;
	private AdView banner;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zipper_on);
		banner = (AdView) findViewById(R.id.adView);
		// Kept hidden until the listener reports a loaded ad, so no blank ad area shows while
		// loading or after a failure.
		banner.setVisibility(View.GONE);

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Banner Ads
		banner.loadAd(adRequest);

		// Banner Ads Listener
		banner.setAdListener(new AdListener() {
			public void onAdLoaded() {
				banner.setVisibility(View.VISIBLE);
			}

			public void onAdFailedToLoad(int errorCode) {
				banner.setVisibility(View.GONE);
			}
		});

		Tpdata = getSharedPreferences(Config.DataFileName,
				Context.MODE_PRIVATE);
		tf = Typeface
				.createFromAsset(
						getAssets(),
						"fonts/CenturyGothicBoldItalic.ttf");
		
		zipperOn = (Button) findViewById(R.id.zipperOnBtn);
		chooseZipper = (Button) findViewById(R.id.chooseZipper);
		chooseChain = (Button) findViewById(R.id.chooseChain);
		doneBtn = (Button)findViewById(R.id.doneBtn);
		
		zipperOn.setTypeface(tf);
		chooseZipper.setTypeface(tf);
		chooseChain.setTypeface(tf);
		doneBtn.setTypeface(tf);
		
		// check the state of the zipper
		if (UserDataAdapter.LoadPref("LSISactive", ZipperOn.this) == 1
				&& isMyServiceRunning(LockscreenService.class)) {
			// ON is shown only when the saved flag equals 1 and LockscreenService is among the
			// running services; a saved 1 with the service stopped shows OFF.
			zipperOn.setBackgroundResource(R.drawable.on);
			zipperOn.setText("Zipper ON");
		} else {
			zipperOn.setBackgroundResource(R.drawable.off);
			zipperOn.setText("Zipper OFF");
		}

		zipperOn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LockScreenOnOff();
			}
		});
		
		doneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
		// select Zipper
	chooseZipper.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				MyAdp listAdapter;
				// The name array needs at least 15 entries, because the loop below reads indexes 0
				// to 14 from it alongside phid.
				String[] spriteNameArray = getResources().getStringArray(R.array.zipperName);
				ArrayList<ListData> arraylist = new ArrayList<ListData>();
				int[] phid = {R.drawable.zipper_1, 
						R.drawable.zipper_2,
						R.drawable.zipper_3,
						R.drawable.zipper_4,
						R.drawable.zipper_5,
						R.drawable.zipper_6,
						R.drawable.zipper_7,
						R.drawable.zipper_8,
						R.drawable.zipper_9,
						R.drawable.zipper_10,
						R.drawable.zipper_11,
						R.drawable.zipper_12,
						R.drawable.zipper_13,
						R.drawable.zipper_14,
						R.drawable.zipper_15};
				arraylist.clear();
				// The bound 15 matches the length of phid, so each row pairs the name at index i
				// with the drawable at index i.
				for (int i = 0;i<15;i++){
					ListData l = new ListData();
					l.fname = spriteNameArray[i];
					l.photo = phid[i];
					arraylist.add(l);
				}
			   // The last argument is 0 here and 1 in the chain picker.
			   listAdapter=new MyAdp(arraylist, ZipperOn.this,  0);

				  AlertDialog.Builder builder = new AlertDialog.Builder(ZipperOn.this);
				  builder.setTitle("Select Zipper");
				  // The saved index preselects a row; Constants.ZIPPER_DEFVAL is used when nothing
				  // has been saved yet.
				  int selected = Tpdata.getInt("zipper", Constants.ZIPPER_DEFVAL);

				  // select from SharedPreference
				  builder.setSingleChoiceItems(listAdapter, selected,
					      new DialogInterface.OnClickListener() {
					          @Override
					          public void onClick(DialogInterface dialog,
					                                 int item) {
					              // Tapping the third row gives item 2, which is checked in the
					              // list, passed to the adapter and saved under "zipper" as 2.
					              ListView lw = ((AlertDialog) dialog).getListView();
					              lw.setItemChecked(item, true);
					              listAdapter.setposition(item);

								  SharedPreferences.Editor edit = Tpdata.edit();
		    					  edit.putInt("zipper", item);
					              // commit writes synchronously, so the new index is stored before
					              // the dialog closes.
					              edit.commit();	
					              dialog.dismiss();
					          }
					      });

			            // Cancel leaves the saved index unchanged.
			            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {

			            	dialog.dismiss();
			            }
			        });
			        AlertDialog dialog = builder.create();
			        dialog.show();
			}
		});
	
		// select Chain
		chooseChain.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				MyAdp listAdapter;
				String[] spriteNameArray = getResources().getStringArray(R.array.chainName);
				ArrayList<ListData> arraylist = new ArrayList<ListData>();
				int[] phid = {R.drawable.chain_1_1, 
						R.drawable.chain_2_1,
						R.drawable.chain_3_1,
						R.drawable.chain_4_1,
						R.drawable.chain_5_1,
						R.drawable.chain_6_1,
						R.drawable.chain_7_1,
						R.drawable.chain_8_1,
						R.drawable.chain_9_1,
						R.drawable.chain_10_1,
						R.drawable.chain_11_1,
						R.drawable.chain_12_1,
						R.drawable.chain_13_1,
						R.drawable.chain_14_1,
						R.drawable.chain_15_1,
						R.drawable.chain_16_1,
						R.drawable.chain_17_1};
				arraylist.clear();
				// The bound 17 matches the 17 chain drawables in phid; chainName must hold at
				// least that many names.
				for (int i = 0;i<17;i++){
					ListData l = new ListData();
					l.fname = spriteNameArray[i];
					l.photo = phid[i];
					arraylist.add(l);
				}
			   listAdapter=new MyAdp(arraylist, ZipperOn.this,  1);

				  AlertDialog.Builder builder = new AlertDialog.Builder(ZipperOn.this);
				  builder.setTitle("Select Chain");
				  // Falls back to Constants.CHAIN_DEFVAL when no chain has been saved.
				  int selected = Tpdata.getInt("chain", Constants.CHAIN_DEFVAL);
				  // select from SharedPreference
				  builder.setSingleChoiceItems(listAdapter, selected,
					      new DialogInterface.OnClickListener() {
					          @Override
					          public void onClick(DialogInterface dialog,
					                                 int item) {
					              ListView lw = ((AlertDialog) dialog).getListView();
					              lw.setItemChecked(item, true);
					              listAdapter.setposition(item);

								  SharedPreferences.Editor edit = Tpdata.edit();
		    					  // Same flow as the zipper picker, but the chosen index is stored
		    					  // under "chain".
		    					  edit.putInt("chain", item);
					              edit.commit();	
					              dialog.dismiss();
					          }
					      });

			            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {

			            	dialog.dismiss();
			            }
			        });
			        AlertDialog dialog = builder.create();
			        dialog.show();
			}
		});
   
	}
	
	/**
	 * Takes the turn-off path when the saved flag is nonzero and the service is running; otherwise
	 * it turns the lock screen on. Any nonzero value counts as on here, while onCreate shows ON
	 * only for exactly 1.
	 */
	public void LockScreenOnOff() {

		// toggle the zipper lock screen
		SharedPreferences.Editor editor = Tpdata.edit();
		if (UserDataAdapter.LoadPref("LSISactive", ZipperOn.this) != 0
				&& isMyServiceRunning(LockscreenService.class)) { // when active
																	// =true

				if(MainActivity.main != null)
				{
					// With a live MainActivity, its static Active flag is cleared as well as
					// saving "0".
					MainActivity.Active = false;
					editor.putString("LSISactive", "0");

					zipperOn.setBackgroundResource(R.drawable.off);
					zipperOn.setText("zipper OFF");
					editor.commit();
				}
				else

				{
					editor.putString("LSISactive", "0");
					zipperOn.setBackgroundResource(R.drawable.off);
					zipperOn.setText("zipper OFF");
					editor.commit();
				}

		} else {
			if (MainActivity.main == null) // lock screen activity not created yet
			{
				// MainActivity has not been created yet, so it is started here before "1" is
				// saved.
				Intent intent = new Intent(ZipperOn.this, MainActivity.class);
				startActivity(intent);
				editor.putString("LSISactive", "1");

				zipperOn.setBackgroundResource(R.drawable.on);
				zipperOn.setText("zipper ON");
				editor.commit();
			} else // lock screen activity exists
			{
				// When MainActivity already exists and is active, nothing is written and the
				// button keeps its current look.
				if (MainActivity.Active == false) {
					MainActivity.Active = true;
					editor.putString("LSISactive", "1");

					zipperOn.setBackgroundResource(R.drawable.on);
					zipperOn.setText("zipper ON");
					editor.commit();
				}
			}
		}

	}
	
/**
 * Compares the class's full name with each running service that ActivityManager reports;
 * Integer.MAX_VALUE asks for the list without a length cap.
 */
private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
