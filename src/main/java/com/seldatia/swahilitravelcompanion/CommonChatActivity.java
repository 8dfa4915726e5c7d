/*
 * Shows common conversation phrases as an expandable list where each group holds one child line,
 * and plays a recorded clip for the chosen phrase. onCreate builds the header and child data with
 * prepareDataList, then initActivity attaches the adapter and the list listeners. onResume runs
 * initActivity again, which rereads the sound preference. Child taps always reach playSounds;
 * group taps reach it only when soundSetting was true at the last initActivity. playSounds turns
 * the group position into a raw resource through the sounds array and keeps one MediaPlayer in a
 * field, which onDestroy releases.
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

public class CommonChatActivity extends Activity implements ExpandableListView.OnChildClickListener{

	private ExpandableListView commonChatElv;
	private List<String> dataListHeader;
	/**
	 * Keyed by header text rather than position, so two identical headers share one entry.
	 */
	private HashMap<String,List<String>> childListData;
	private EveryDayConversationsAdapter adapter;
	private RelativeLayout backView, menu_View, search_Dialog;
	/**
	 * Raw resource id chosen by the latest playSounds call.
	 */
	private int childVoice;
	/**
	 * The one player for the current clip; each playSounds call replaces it and onDestroy releases
	 * it.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Clip ids in group order: group n plays sounds[n], so this order must match the entries of
	 * the header string array.
	 */
	private int[] sounds = new int[]{R.raw.c_0, R.raw.c_1, R.raw.c_2, R.raw.c_3, R.raw.c_4, R.raw.c_5, R.raw.c_6, R.raw.c_6_,
		R.raw.c_7, R.raw.c_8, R.raw.c_9, R.raw.c_10, R.raw.c_11, R.raw.c_12, R.raw.c_13, R.raw.c_14, R.raw.c_15,
		R.raw.c_16, R.raw.c_17, R.raw.c_18, R.raw.c_19, R.raw.c_20, R.raw.c_21, R.raw.c_22, R.raw.c_23, R.raw.c_24};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_common_chat);
		//===========================================ADS=========================================================//
		AdView myAdView = (AdView) findViewById(R.id.adView);
		// Built with no extra options; loadAd fetches the banner asynchronously.
		AdRequest adRequest = new AdRequest.Builder().build();
		myAdView.loadAd(adRequest);
		//=====================================END OF ADS==========================================================//
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		backView = (RelativeLayout)findViewById(R.id.back_View);
		commonChatElv = (ExpandableListView) findViewById(R.id.commonChatElv);
		menu_View = (RelativeLayout)findViewById(R.id.aView);
		search_Dialog = (RelativeLayout)findViewById(R.id.search_Dialog);
		// Must run before initActivity, which hands dataListHeader and childListData to the
		// adapter.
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
				Intent backIntent = new Intent(CommonChatActivity.this, MainActivity.class);
				// If MainActivity is already in the back stack, the activities above it are
				// cleared rather than a new copy being stacked on top.
				backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(backIntent);
			}
		});
		menu_View.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new popup is built on every tap, anchored to the menu view.
				PopupMenu pMenu = new PopupMenu(CommonChatActivity.this, menu_View);
				pMenu.inflate(R.menu.action_menu);
				pMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menu) {
						final Dialog mDialog;
						switch (menu.getItemId()){
						case R.id.action_settings:
							Intent intent = new Intent(CommonChatActivity.this, PreferencesActivity.class);					
							startActivity(intent);
							break;
						case R.id.action_about_app:
							// The dialog is declared final so the cancel button's listener can
							// dismiss it.
							mDialog = new Dialog(CommonChatActivity.this);
							mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
							final View view = inflater.inflate(R.layout.custom_dialog, null, false);
							mDialog.setContentView(view);

							TextView titleText = (TextView) mDialog.findViewById(R.id.txt_dialog_title);
							titleText.setText(getResources().getString(R.string.about_app_title));

							TextView messageText = (TextView) mDialog.findViewById(R.id.txt_dialog_message);
							messageText.setText(getResources().getString(R.string.about_app_message));
							// Loaded from assets each time the dialog opens; the asset path must
							// exist or createFromAsset fails.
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
							mDialog = new Dialog(CommonChatActivity.this);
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
							// A mailto URI with ACTION_SENDTO limits the handlers to email apps;
							// the recipient is also passed in EXTRA_EMAIL.
							Intent intent3 = new Intent(Intent.ACTION_SENDTO);
							intent3.setData(Uri.parse("mailto:support@travelapps.example"));
							intent3.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@travelapps.example"});
							intent3.putExtra(Intent.EXTRA_SUBJECT, "Subject: Support query for Swahili app");
							// With no matching app, startActivity would throw
							// ActivityNotFoundException, so the item does nothing in that case.
							if (intent3.resolveActivity(getPackageManager()) != null){
								startActivity(intent3);
							}
							break;
						}
						// Each case has already done its work before this false is returned.
						return false;
					}
				});
				pMenu.show();
			}
		});
	}
	/**
	 * Creates a new adapter and listeners on each call; it runs from onCreate and again from every
	 * onResume, so a first start sets the list up twice.
	 */
	public void initActivity(){
		adapter = new EverydayConversationsSubClass(this, dataListHeader, childListData);
		commonChatElv.setAdapter(adapter);
		commonChatElv.setOnChildClickListener(this);
		commonChatElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Keeps at most one group open: expanding group 3 collapses groups 0 to 2 and 4
				// onward.
				for (int i = 0; i < adapter.getGroupCount(); i++){
					if (i != groupPosition){
						commonChatElv.collapseGroup(i);
					}
				}
			}
		});commonChatElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// These fields are set when the listener is created, so soundSetting is a snapshot
			// from initActivity time; a change made in PreferencesActivity takes effect through
			// onResume. The default false keeps group taps silent.
			SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			final boolean soundSetting = sP.getBoolean("soundSetting", false);
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (soundSetting){
					playSounds(groupPosition);
				}
				// False lets the list carry on with its normal expand or collapse after the sound.
				return false;
			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		initActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the audio resources when the screen is destroyed; the null check covers a screen
		// where nothing was played.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	/**
	 * Pairs the two string arrays by index: header n gets a one-element child list holding
	 * childDataList[n]. The child array must be at least as long as the header array, or the loop
	 * throws ArrayIndexOutOfBoundsException. A repeated header text still adds a second group but
	 * overwrites the map entry, so both groups show the later child.
	 */
	public void prepareDataList(){
		dataListHeader = new ArrayList<String>();
		childListData = new HashMap<String, List<String>>();
		String[] dataList = getResources().getStringArray(R.array.commonChatArray);
		String[] childDataList = getResources().getStringArray(R.array.zvajairaKutaurwaArray);
		for (int n = 0; n < dataList.length; n++){
			dataListHeader.add(dataList[n]);
			List<String> commonChatItem = new ArrayList<String>();
			commonChatItem.add(childDataList[n]);
			childListData.put(dataListHeader.get(n), commonChatItem);
		}    
	}	

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Each group has exactly one child, so the group position alone picks the clip and
		// childPosition is always 0.
		playSounds(groupPosition);
		return false;
	}
	
	public void playSounds(int sound){
		childVoice = 0;
		// Case n picks sounds[n]; for example, tapping group 7 plays the eighth id in the array.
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
		case 25:
			childVoice = sounds[25];
			break;
		case 26:
			childVoice = sounds[26];
			break;
		default:
			// Positions with no matching case show a hint toast.
			Toast.makeText(CommonChatActivity.this, 
					"Click to hear voice", Toast.LENGTH_SHORT).show();
			break;
		}
		// Releasing the old player first stops any clip still playing, so a fast second tap cuts
		// off the first clip instead of overlapping it.
		if (mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// MediaPlayer.create returns an already prepared player, so start can follow at once.
		mediaPlayer = MediaPlayer.create(this, childVoice);
		mediaPlayer.start();
		// The player frees its own resources when the clip finishes.
		mediaPlayer.setOnCompletionListener(new  MediaPlayer.OnCompletionListener() {  
			public void onCompletion(MediaPlayer mp) {
				mp.release();  
			}});
	}
}
