/*
 * Shows travel direction phrases as an expandable list where each group holds one child line, and
 * plays a recorded clip for the chosen phrase. onCreate builds the paired header and child data
 * with prepareDataList, then initActivity attaches the adapter and the list listeners. onResume
 * calls initActivity again, refreshing the sound preference after a return from settings. A child
 * tap always plays the group's clip; a group tap does so only when soundSetting is on. One
 * MediaPlayer field holds the current clip until the next play or onDestroy.
 */
package com.seldatia.swahilitravelcompanion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DirectionsActivity extends Activity implements ExpandableListView.OnChildClickListener{

	private ExpandableListView directionsElv;
	private List<String> dataListHeader;
	/**
	 * Maps each header text to its child lines; identical headers would collide on one key.
	 */
	private HashMap<String,List<String>> childListData;
	private EveryDayConversationsAdapter adapter;
	private RelativeLayout backView, menu_View, search_Dialog;
	/**
	 * Holds the clip now playing; replaced on every playSounds call and released in onDestroy.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Clip ids indexed by group position, so the order here must follow the header string array
	 * entry for entry.
	 */
	private int[] sounds = new int[]{R.raw.d_1, R.raw.d_2, R.raw.d_3, R.raw.d_4, R.raw.d_5, 
			R.raw.d_7, R.raw.d_8, R.raw.d_9, R.raw.d_10, R.raw.d_11, 
			R.raw.d_12, R.raw.d_13, R.raw.d_14, R.raw.d_15, R.raw.d_16, 
			R.raw.d_17, R.raw.d_18, R.raw.d_20, R.raw.d_21, R.raw.d_22, 
			R.raw.d_23, R.raw.d_24, R.raw.d_25, R.raw.d_26};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_directions);
		//===========================================ADS=========================================================//
		AdView myAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner request carries no extra options and loads asynchronously.
		myAdView.loadAd(adRequest);
		//=====================================END OF ADS==========================================================//

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		backView = (RelativeLayout)findViewById(R.id.back_View);
		directionsElv = (ExpandableListView) findViewById(R.id.directionsElv);
		menu_View = (RelativeLayout)findViewById(R.id.aView);
		search_Dialog = (RelativeLayout)findViewById(R.id.search_Dialog);
		// Builds the data first, because initActivity passes dataListHeader and childListData
		// straight into the adapter.
		prepareDataList();
		initActivity();
		search_Dialog.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				onSearchRequested();
			}
		});
		
		backView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent backIntent = new Intent(DirectionsActivity.this, MainActivity.class);
				// Clears any activities above an existing MainActivity instead of stacking another
				// copy on top.
				backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(backIntent);
			}
		});
		menu_View.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A fresh popup is inflated on each tap and anchored to the menu view.
				PopupMenu pMenu = new PopupMenu(DirectionsActivity.this, menu_View);
				pMenu.inflate(R.menu.action_menu);
				pMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menu) {
						final Dialog mDialog;
						switch (menu.getItemId()){
						case R.id.action_settings:
							Intent intent = new Intent(DirectionsActivity.this, PreferencesActivity.class);					
							startActivity(intent);
							break;
						case R.id.action_about_app:
							// Declared final so the cancel listener can close the same dialog.
							mDialog = new Dialog(DirectionsActivity.this);
							mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
							final View view = inflater.inflate(R.layout.custom_dialog, null, false);
							mDialog.setContentView(view);

							TextView titleText = (TextView) mDialog.findViewById(R.id.txt_dialog_title);
							titleText.setText(getResources().getString(R.string.about_app_title));

							TextView messageText = (TextView) mDialog.findViewById(R.id.txt_dialog_message);
							messageText.setText(getResources().getString(R.string.about_app_message));
							// The font is read from assets on each opening; a wrong path makes
							// createFromAsset fail.
							Typeface font1 = Typeface.createFromAsset(getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");
							messageText.setTypeface(font1, Typeface.NORMAL);
							messageText.setTextSize(15);

							Button cancelBtn = (Button) mDialog.findViewById(R.id.btn_cancel);
							cancelBtn.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									mDialog.dismiss();
								}
							});

							mDialog.show();
							break;
						case R.id.action_about_ndebele:
							mDialog = new Dialog(DirectionsActivity.this);
							mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater2 = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
							final View view2 = inflater2.inflate(R.layout.custom_dialog, null, false);
							mDialog.setContentView(view2);

							TextView titleText2 = (TextView) mDialog.findViewById(R.id.txt_dialog_title);
							titleText2.setText(getResources().getString(R.string.about_shona_title));

							TextView messageText2 = (TextView) mDialog.findViewById(R.id.txt_dialog_message);
							messageText2.setText(getResources().getString(R.string.about_shona_message));
							Typeface font2 = Typeface.createFromAsset(getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");
							messageText2.setTypeface(font2, Typeface.NORMAL);
							messageText2.setTextSize(15);

							Button cancelBtn2 = (Button) mDialog.findViewById(R.id.btn_cancel);
							cancelBtn2.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									mDialog.dismiss();
								}
							});

							mDialog.show();
							break;
						case R.id.action_support:
							// SENDTO with a mailto URI restricts handlers to email apps;
							// EXTRA_EMAIL repeats the recipient.
							Intent intent3 = new Intent(Intent.ACTION_SENDTO);
							intent3.setData(Uri.parse("mailto:support@travelapps.example"));
							intent3.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@travelapps.example"});
							intent3.putExtra(Intent.EXTRA_SUBJECT, "Subject: Support query for Swahili app");
							// Guards against ActivityNotFoundException when no email app is
							// installed; the tap is then ignored.
							if (intent3.resolveActivity(getPackageManager()) != null){
								startActivity(intent3);
							}
							break;
						}
						// Every case has finished its action before false is returned.
						return false;
					}
				});
				pMenu.show();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the adapter and listeners so a soundSetting change made in PreferencesActivity
		// applies on return.
		initActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	/**
	 * Installs a new adapter and all list listeners each time it runs; it runs from onCreate and
	 * every onResume.
	 */
	public void initActivity(){
		adapter = new EverydayConversationsSubClass(this, dataListHeader, childListData);
		directionsElv.setAdapter(adapter);
		directionsElv.setOnChildClickListener(this);
		directionsElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Only one group stays open: expanding group 5 collapses every other index from 0
				// up to getGroupCount minus 1.
				for (int i = 0; i < adapter.getGroupCount(); i++){
					if (i != groupPosition){
						directionsElv.collapseGroup(i);
					}
				}
			}
		});
		directionsElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// Initialized when this listener object is built, so the preference is read once per
			// initActivity, not once per tap; it defaults to false.
			SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			final boolean soundSetting = sP.getBoolean("soundSetting", false);
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (soundSetting){
					playSounds(groupPosition);
				}
				// Returning false keeps the list's own expand and collapse behaviour.
				return false;
			}
		});
		
	}

	/**
	 * Pairs the arrays by index, so header n gets the single child childDataList[n]; a shorter
	 * child array makes the loop throw ArrayIndexOutOfBoundsException. Duplicate header texts
	 * overwrite the earlier map value while still adding a second header.
	 */
	public void prepareDataList(){
		dataListHeader = new ArrayList<String>();
		childListData = new HashMap<String, List<String>>();
		String[] dataList = getResources().getStringArray(R.array.generalTravelArray);
		String[] childDataList = getResources().getStringArray(R.array.zvekufambaArray);
		for (int n = 0; n < dataList.length; n++){
			dataListHeader.add(dataList[n]);
			List<String> directionsItem = new ArrayList<String>();
			directionsItem.add(childDataList[n]);
			childListData.put(dataListHeader.get(n), directionsItem);
		}    
	}	

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Every group holds one child, so the group position alone selects the clip.
		playSounds(groupPosition);
		return false;
	}
	public void playSounds(int sound){
		int childVoice = 0;
		// Case n uses sounds[n]; for example, group 2 plays the third id.
		switch (sound){
		case 0:
			childVoice = sounds[0];
			break;
		case 1:
			childVoice = sounds[1];
			break;
		case 2:
			childVoice = sounds[2];
			break;
		case 3:
			childVoice = sounds[3];
			break;
		case 4:
			childVoice = sounds[4];
			break;
		case 5:
			childVoice = sounds[5];
			break;
		case 6:
			childVoice = sounds[6];
			break;
		case 7:
			childVoice = sounds[7];
			break;
		case 8:
			childVoice = sounds[8];
			break;
		case 9:
			childVoice = sounds[9];
			break;
		case 10:
			childVoice = sounds[10];
			break;
		case 11:
			childVoice = sounds[11];
			break;
		case 12:
			childVoice = sounds[12];
			break;
		case 13:
			childVoice = sounds[13];
			break;
		case 14:
			childVoice = sounds[14];
			break;
		case 15:
			childVoice = sounds[15];
			break;
		case 16:
			childVoice = sounds[16];
			break;
		case 17:
			childVoice = sounds[17];
			break;
		case 18:
			childVoice = sounds[18];
			break;
		case 19:
			childVoice = sounds[19];
			break;
		case 20:
			childVoice = sounds[20];
			break;
		case 21:
			childVoice = sounds[21];
			break;
		case 22:
			childVoice = sounds[22];
			break;
		case 23:
			childVoice = sounds[23];
			break;
		case 24:
			childVoice = sounds[24];
			break;
		default:
			// Positions without a case get a hint toast.
			Toast.makeText(DirectionsActivity.this, 
					"Click to hear voice", Toast.LENGTH_SHORT).show();
			break;
		}
		// Releasing the previous player stops its clip, so only one phrase sounds at a time.
		if (mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// create returns a player that is already prepared, so start can be called straight after.
		mediaPlayer = MediaPlayer.create(this, childVoice);
		mediaPlayer.start();
		// Frees the player's resources once the clip has played to the end.
		mediaPlayer.setOnCompletionListener(new  MediaPlayer.OnCompletionListener() {  
			public void onCompletion(MediaPlayer mp) {
				mp.release();  
			}});
	}
}
