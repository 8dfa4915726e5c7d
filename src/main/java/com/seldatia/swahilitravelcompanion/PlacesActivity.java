/*
 * Shows place phrases as an expandable list: each header from one string array holds a single
 * child from a second array, paired by index, and tapping a row plays a recorded clip.
 * prepareDataList builds the header list and the header-to-child map, then initActivity wires them
 * into a fresh adapter along with the click and expand listeners, and it reruns on every resume.
 * Group and child taps both pass the group position to playSounds, which looks the clip up in the
 * sounds table and plays it on the one shared MediaPlayer. A header bar adds a back link, a search
 * request and a popup menu for settings, two about dialogs and a support email.
 */
package com.seldatia.swahilitravelcompanion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

/*this class extends Activity to show list of data in its child expandables
 *the user can click the parent to expand the view and see the data in child expandables*/
public class PlacesActivity extends Activity implements ExpandableListView.OnChildClickListener {
    /**
     * Only one clip plays at a time: playSounds releases whatever this holds before creating the
     * next, and onDestroy releases it when the activity goes away.
     */
    private MediaPlayer mediaPlayer;
    private ExpandableListView placesElv;
    private EveryDayConversationsAdapter adapter;
    /**
     * Header texts in list order; position n here is also the group position that playSounds
     * receives.
     */
    private List<String> dataListHeader;
    /**
     * Maps each header text to its children; prepareDataList puts exactly one child in each list.
     */
    private HashMap<String, List<String>> childListData;
    /**
     * Clip ids indexed by group position: entry n is the recording for header n, so the 29 entries
     * cover positions 0 to 28 and must stay in the same order as the header string array.
     */
    private int sounds[] = {
            R.raw.p_0, R.raw.p_1, R.raw.p_2, R.raw.p_3, R.raw.p_4, R.raw.p_5, R.raw.p_6,
            R.raw.p_7, R.raw.p_8, R.raw.p_9, R.raw.p_10, R.raw.p_11, R.raw.p_12, R.raw.p_13,
            R.raw.p_14, R.raw.p_15, R.raw.p_16, R.raw.p_17, R.raw.p_18, R.raw.p_19, R.raw.p_20,
            R.raw.p_21, R.raw.p_22, R.raw.p_23, R.raw.p_24, R.raw.p_25, R.raw.p_26, R.raw.p_27, R.raw.p_28};
    private RelativeLayout menu_View, search_Dialog, backView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the content view
        setContentView(R.layout.activity_places);

        //initialize ads.
        AdView myAdView = (AdView) findViewById(R.id.adView);
        // Built with no extra options; loadAd fetches the banner in the background, so setup below
        // goes on at once.
        AdRequest adRequest = new AdRequest.Builder().build();
        myAdView.loadAd(adRequest);

        //set volume control stream for media player to play music
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //initialize view.
        backView = (RelativeLayout) findViewById(R.id.back_View);
        //expandableListView
        placesElv = (ExpandableListView) findViewById(R.id.placesElv);

        //initalise menuview
        menu_View = (RelativeLayout) findViewById(R.id.aView);

        //initialize search dialog
        search_Dialog = (RelativeLayout) findViewById(R.id.search_Dialog);


        //call method to prepare data for this activity.
        prepareDataList();

        //call method to initialize this activity.
        initActivity();

        //search dialog listener
        search_Dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the tap to the platform's search request, the same path a hardware search
                // key takes.
                onSearchRequested();
            }
        });

        //back arrow listener.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backIntent = new Intent(PlacesActivity.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
                // this one included, are removed, so back navigation does not return here.
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
            }
        });
        //listener for the menu click
        menu_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Initializing the PopupMenu and inflating it with the menu xml
                PopupMenu pMenu = new PopupMenu(PlacesActivity.this, menu_View);
                // A fresh popup is built and anchored to the menu view on every tap; nothing is
                // kept between taps.
                pMenu.inflate(R.menu.action_menu);
                pMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menu) {
                        // Ids not listed in the switch do nothing, and every path returns false.
                        switch (menu.getItemId()){
                            case R.id.action_settings:
                                Intent intent = new Intent(PlacesActivity.this, PreferencesActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.action_about_app:
                                // Declared final so the cancel button's listener below can dismiss
                                // it; the title is removed before setContentView because
                                // requestWindowFeature must be called before content is set.
                                final Dialog mDialog = new Dialog(PlacesActivity.this);
                                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = (LayoutInflater) PlacesActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflater.inflate(R.layout.custom_dialog, null, false);
                                mDialog.setContentView(view);
                                TextView titleText = (TextView) mDialog.findViewById(R.id.txt_dialog_title);
                                titleText.setText(getResources().getString(R.string.about_app_title));
                                TextView messageText = (TextView) mDialog.findViewById(R.id.txt_dialog_message);
                                messageText.setText(getResources().getString(R.string.about_app_message));
                                // The font is loaded from assets each time the dialog opens, and
                                // the message is drawn at 15 scaled pixels, the default unit of
                                // setTextSize.
                                Typeface font1 = Typeface.createFromAsset(getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");
                                messageText.setTypeface(font1, Typeface.NORMAL);
                                messageText.setTextSize(15);
                                Button cancelBtn = (Button)mDialog.findViewById(R.id.btn_cancel);
                                cancelBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                    }
                                });
                                mDialog.show();
                                break;
                            case R.id.action_about_ndebele:
                                // Built the same way as the about-app dialog, but filled from the
                                // about_shona title and message strings.
                                final Dialog mDialog_2 = new Dialog(PlacesActivity.this);
                                mDialog_2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater_2 = (LayoutInflater) PlacesActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view_2 = inflater_2.inflate(R.layout.custom_dialog, null, false);
                                mDialog_2.setContentView(view_2);
                                TextView titleText_2 = (TextView) mDialog_2.findViewById(R.id.txt_dialog_title);
                                titleText_2.setText(getResources().getString(R.string.about_shona_title));
                                TextView messageText_2= (TextView) mDialog_2.findViewById(R.id.txt_dialog_message);
                                messageText_2.setText(getResources().getString(R.string.about_shona_message));
                                Typeface font1_2 = Typeface.createFromAsset(getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");
                                messageText_2.setTypeface(font1_2, Typeface.NORMAL);
                                messageText_2.setTextSize(15);
                                Button cancelBtn_2 = (Button)mDialog_2.findViewById(R.id.btn_cancel);
                                cancelBtn_2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog_2.dismiss();
                                    }
                                });
                                mDialog_2.show();
                                break;
                            case R.id.action_support:
                                // ACTION_SENDTO with a mailto URI limits the handlers to email
                                // apps, and the recipient and subject are prefilled as extras.
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                emailIntent.setData(Uri.parse("mailto:support@travelapp.example"));
                                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@travelapp.example"});
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject: Support query for Swahili app");
                                // If no app can handle mailto, the tap does nothing instead of
                                // throwing ActivityNotFoundException.
                                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(emailIntent);
                                }
                                break;
                        }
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
        // onCreate already ran initActivity, so on first launch it runs twice. On later resumes,
        // such as returning from PreferencesActivity, it rebuilds the adapter and rereads the
        // sound setting, so a changed preference takes effect without a restart.
        initActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is null when no clip was ever played.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /*this method initializes the activity.*/
    public void initActivity() {
        //Creates an instance of EverydayConversationsAdapter subclass/class - EverydayConversationsAdapter
        adapter = new EverydayConversationsSubClass(this, dataListHeader, childListData);
        //the below sets the adapter that provides data to the list.
        placesElv.setAdapter(adapter);
        //set the child click listener to the expandable listView.
        placesElv.setOnChildClickListener(this);

        //this below is a group expand listener to automatically collapse all the other groups.
        placesElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group but the one just opened, so at most one stays open:
                // expanding group 3 of 5 collapses 0, 1, 2 and 4. Collapsing a group that is
                // already closed has no effect.
                for(int i = 0; i < adapter.getGroupCount(); i++){
                    if(i != groupPosition)
                        placesElv.collapseGroup(i);

                }
            }
        });

        /*Use this listener to get the position of the group(parent expandable) clicked.
        * don't use it to get the position of the child clicked.
        * the child clicked will still be detected by the method below the click triger this method first*/
        placesElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Field initializers run once per listener instance, so the preference is read when
            // initActivity builds this listener, not on each tap. The false default keeps group
            // taps silent until the user turns sound on.
            SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            final boolean soundSetting = sP.getBoolean("soundSetting", false);
            @Override
            public boolean onGroupClick(ExpandableListView listView, View v, int groupPosition, long id) {
                // Only group taps depend on this setting; child taps through onChildClick always
                // play.
                if(soundSetting) {
                    playSounds(groupPosition);
                }
                // Returning false leaves the click unhandled, so the list still expands or
                // collapses the group as usual.
                return false;
            }
        });
    }

    /*this method prepares the data for insertion into this activity's list*/
    public void prepareDataList() {
        //initialize the lists.
        dataListHeader = new ArrayList<String>();
        // Both containers are rebuilt from scratch, so a second call replaces rather than appends.
        // This must run before initActivity, which hands them to the adapter.
        childListData = new HashMap<String, List<String>>();

        //the two arrays below will serve as the datasource by inserting one by one into the
        // data list to be used by the expandable list.
        //1. The array dataList will be used as the data for header.
        String dataList[] = getResources().getStringArray(R.array.placesArray);
        //2. The array childDataList will be used as the data for the children.
        String childDataList[] = getResources().getStringArray(R.array.nzvimboArray);

        //this loop inserts values into dataListHeader from the string one by one.
        for (int n = 0; n < dataList.length; n++) {
            // Pairs header n with child n, so the child array needs at least as many entries as
            // the header array or the lookup throws ArrayIndexOutOfBoundsException; extra child
            // entries are ignored.
            dataListHeader.add(dataList[n]);
            List<String> placeItem = new ArrayList<String>();
            // If two headers have identical text, the later put replaces the earlier list, and the
            // map keeps only the later child for that text.
            placeItem.add(childDataList[n]);
            //this gives values to the childListData
            childListData.put(dataListHeader.get(n), placeItem);
        }
    }

    /*plays the sound of the group whose child was clicked.*/
    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        // The group position, not the child position, picks the clip, since each group holds a
        // single child.
        playSounds(groupPosition);
        // Returning false keeps the list's default child click handling.
        return false;
    }


    /*this does the playing of the music using MediaPlayer*/
    public void playSounds(int sound){
        //sound playing
        int childVoice = 0;
        // The group position maps straight to the sounds index, so position 5 picks sounds[5];
        // positions outside 0 to 28 reach the default branch, which shows the toast.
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
            case 27:
                childVoice = sounds[27];
                break;
            case 28:
                childVoice = sounds[28];
                break;
            default:
                Toast.makeText(this,"Click to hear voice", Toast.LENGTH_SHORT).show();
                break;
        }
        // Releasing the old player first stops a clip that is still playing, so rapid taps do not
        // overlap.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // create prepares the player from the raw resource before returning, so start can follow
        // at once.
        mediaPlayer = MediaPlayer.create(this, childVoice);
        mediaPlayer.start();
        // Frees the player's resources as soon as a clip finishes, without waiting for the next
        // tap or onDestroy.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
}
