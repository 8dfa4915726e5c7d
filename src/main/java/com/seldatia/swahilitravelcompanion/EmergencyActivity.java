/*
 * Shows an expandable list of emergency phrases and plays a recorded clip for the one tapped.
 * prepareDataList fills the header list and header-to-child map from two string arrays, and
 * initActivity then wraps them in an adapter and sets the list listeners, so the data must exist
 * first. Tapping a child, or tapping a header while the sound preference is on, passes the group
 * position to playSounds, which picks a raw clip by that index. One MediaPlayer field is shared by
 * every playback and by onDestroy. A popup menu opens settings, two information dialogs or a
 * support e-mail.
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

public class EmergencyActivity extends Activity implements ExpandableListView.OnChildClickListener {
    private ExpandableListView emergencyElv;
    /**
     * Maps each header string to a one-element list holding its translation; because it is keyed
     * by text, two equal headers share one entry.
     */
    private HashMap<String,List<String>> childListData;
    /**
     * Header strings in display order; a header's index here is its group position, which also
     * selects its clip in sounds.
     */
    private List<String> dataListHeader;
    /**
     * Replaced on each initActivity call, and the expand listener reads this field when it runs,
     * so it counts the groups of the adapter currently shown.
     */
    private EveryDayConversationsAdapter adapter;
    private RelativeLayout backView;
    private RelativeLayout menu_View;
    private RelativeLayout search_Dialog;

    /**
     * Holds the most recent player so the next playback or onDestroy can release it; null until
     * the first clip plays and again after onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * One clip per group position: entry n is played for group n, so the order must match
     * emergencyArray; the 35 entries cover positions 0 to 34.
     */
    private int[] sounds={
            R.raw.e_0,
            R.raw.e_1,
            R.raw.e_2,
            R.raw.e_3,
            R.raw.e_4,
            R.raw.e_5,
            R.raw.e_6,
            R.raw.e_7,
            R.raw.e_8,
            R.raw.e_9,
            R.raw.e_10,
            R.raw.e_11,
            R.raw.e_12,
            R.raw.e_13,
            R.raw.e_14,
            R.raw.e_15,
            R.raw.e_16,
            R.raw.e_17,
            R.raw.e_18,
            R.raw.e_19,
            R.raw.e_20,
            R.raw.e_21,
            R.raw.e_22,
            R.raw.e_23,
            R.raw.e_24,
            R.raw.e_25,
            R.raw.e_26,
            R.raw.e_27,
            R.raw.e_28,
            R.raw.e_29,
            R.raw.e_30,
            R.raw.e_31,
            R.raw.e_32,
            R.raw.e_33,
            R.raw.e_34
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.activity_emergency);
        //Add ad to activity
        AdView myAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        myAdView.loadAd(adRequest);

        // Lets the hardware volume keys change the music stream, which MediaPlayer uses by default
        // for the clips, even when nothing is playing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        backView = (RelativeLayout)findViewById(R.id.back_View);
        emergencyElv = (ExpandableListView)findViewById(R.id.emergencyElv);
        menu_View = (RelativeLayout)findViewById(R.id.aView);
        search_Dialog = (RelativeLayout)findViewById(R.id.search_Dialog);

        /*call method to prepare list data*/
        prepareDataList();
        /*call method to initialize this activity*/
        initActivity();
        //Code to select search provider activity
        search_Dialog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Starts the activity's search request through the platform hook rather than
                // through a dialog of its own.
                onSearchRequested();
            }});
        backView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent backIntent=new Intent(EmergencyActivity.this,MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
                // this one included, are closed, so pressing back does not return here.
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
            }
        });

        //Event listener for menu option
        menu_View.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Anchoring to menu_View makes the popup appear next to the menu button.
                PopupMenu pMenu = new PopupMenu(EmergencyActivity.this, menu_View);
                //Inflate menu from xml resource
                pMenu.inflate(R.menu.action_menu);
                //Menu click listener
                pMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem menu)
                    {
                        // Each case handles one item of action_menu; an item with no case does
                        // nothing.
                        switch (menu.getItemId())
                        {
                            case R.id.action_settings:
                                Intent intent=new Intent(EmergencyActivity.this,PreferencesActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.action_about_app:
                                final Dialog mDialog=new Dialog(EmergencyActivity.this);
                                // Removing the title bar has to happen before setContentView,
                                // which follows; the layout's own title TextView takes its place.
                                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                final LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View view=inflater.inflate(R.layout.custom_dialog,null,false);
                                mDialog.setContentView(view);
                                //Set dialog title
                                TextView titleText=(TextView)mDialog.findViewById(R.id.txt_dialog_title);
                                titleText.setText(getResources().getString(R.string.about_app_title));
                                //Set message text
                                TextView messageText=(TextView)mDialog.findViewById(R.id.txt_dialog_message);
                                messageText.setText(getResources().getString(R.string.about_app_message));
                                //Set message font and text size
                                Typeface font1=Typeface.createFromAsset(getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");
                                messageText.setTypeface(font1, Typeface.NORMAL);
                                messageText.setTextSize(15);
                                //Dismiss dialog on button click
                                Button cancelBtn=(Button)mDialog.findViewById(R.id.btn_cancel);
                                cancelBtn.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                    }});
                                mDialog.show();
                                break;
                            case R.id.action_about_ndebele:
                                // Same dialog as the case above, filled with a second pair of
                                // title and message strings.
                                final Dialog mDialog_1=new Dialog(EmergencyActivity.this);
                                mDialog_1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                final LayoutInflater inflater1=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View view1=inflater1.inflate(R.layout.custom_dialog,null,false);
                                mDialog_1.setContentView(view1);
                                //Set dialog title
                                TextView titleText1=(TextView)mDialog_1.findViewById(R.id.txt_dialog_title);
                                titleText1.setText(getResources().getString(R.string.about_shona_title));
                                //Set message text
                                TextView messageText1=(TextView)mDialog_1.findViewById(R.id.txt_dialog_message);
                                messageText1.setText(getResources().getString(R.string.about_shona_message));
                                //Set message font and text size
                                Typeface font2=Typeface.createFromAsset(getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");
                                messageText1.setTypeface(font2, Typeface.NORMAL);
                                messageText1.setTextSize(15);
                                //Dismiss dialog on button click
                                Button cancelBtn1=(Button)mDialog_1.findViewById(R.id.btn_cancel);
                                cancelBtn1.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        mDialog_1.dismiss();
                                    }});
                                mDialog_1.show();
                                break;
                            case R.id.action_support:
                                Intent intent_1=new Intent(Intent.ACTION_SENDTO);
                                intent_1.setData(Uri.parse("mailto:support@travelapp.example"));
                                intent_1.putExtra(Intent.EXTRA_EMAIL,new String[]{"support@travelapp.example"});
                                intent_1.putExtra(Intent.EXTRA_SUBJECT, "Subject: Support query for Swahili app");
                                // resolveActivity returns null when no installed app handles
                                // mailto, and skipping startActivity then avoids an
                                // ActivityNotFoundException; the tap then has no visible effect.
                                if (intent_1.resolveActivity(getPackageManager()) != null)
                                {
                                    startActivity(intent_1);
                                }
                                break;
                        }
                        // Returning false reports the item click as not handled by this listener.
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
        // Rebuilding the adapter and listeners here redraws the rows and re-reads the sound
        // preference after returning from PreferencesActivity; on first launch this runs right
        // after the call in onCreate.
        initActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last player so its native resources do not outlive the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /*Set adapter for the list*/
    public void initActivity(){
        // Uses the lists filled by prepareDataList; calling this before it would hand null lists
        // to the adapter.
        adapter=new EverydayConversationsSubClass(this,dataListHeader,childListData);
        emergencyElv.setAdapter(adapter);
        emergencyElv.setOnChildClickListener(this);
        //listener to make sure only one group child is expanded at a time
        emergencyElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so expanding group 3 of 5 collapses 0, 1, 2 and 4
                // and leaves one open.
                for(int i=0;i<adapter.getGroupCount();i++){
                    if(i != groupPosition){
                        emergencyElv.collapseGroup(i);
                    }
                }
            }});
        //lister for group click/touch event
        emergencyElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Read once when this listener is built, so a changed sound setting applies only after
            // initActivity runs again, as it does in onResume; off when never set.
            SharedPreferences sP= PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            final boolean soundSetting = sP.getBoolean("soundSetting", false);

            @Override
            public boolean onGroupClick(ExpandableListView listView, View v, int groupPosition, long id) {
            if(soundSetting) {
                playSounds(groupPosition);
            }
            // Returning false lets the list still expand or collapse the group after the sound
            // starts.
            return false;
            }
        });
    }
    public void prepareDataList(){
        // Fresh containers on each call, so repeated calls replace the data rather than append to
        // it.
        dataListHeader= new ArrayList<String>();
        childListData=new HashMap<String, List<String>>();
       //Array for group headers
        String []dataList=getResources().getStringArray(R.array.emergencyArray);
        //Array for group children
        String []childDataList=getResources().getStringArray(R.array.kuminamaArray);
        // Header n is paired with child n, so kuminamaArray needs at least as many entries as
        // emergencyArray; for example, header 2 gets childDataList[2] as its only child.
        for(int n=0;n<dataList.length;n++){
            dataListHeader.add(dataList[n]);
            List<String> emergencyItem=new ArrayList<String>();
            emergencyItem.add(childDataList[n]);
            // put overwrites on an equal key, so a repeated header text keeps only the later child
            // for both groups.
            childListData.put(dataListHeader.get(n), emergencyItem);
        }
    }//Override the onChildClick method
    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        // The child position is ignored because every group built in prepareDataList has exactly
        // one child; the clip is chosen by group.
        playSounds(groupPosition);
        // Returning true marks the tap as handled by this listener.
        return true;
    }
    //Method to handle playing of sounds/voice
    public void playSounds(int sound) {
        int childVoice = 0;
        // Maps position n to sounds[n] for 0 to 34; for example, group 5 plays the sixth clip,
        // e_5.
        switch (sound) {
            case 0: childVoice = sounds[0];
                break;
            case 1: childVoice = sounds[1];
                break;
            case 2: childVoice = sounds[2];
                break;
            case 3: childVoice = sounds[3];
                break;
            case 4: childVoice = sounds[4];
                break;
            case 5: childVoice = sounds[5];
                break;
            case 6: childVoice = sounds[6];
                break;
            case 7: childVoice = sounds[7];
                break;
            case 8: childVoice = sounds[8];
                break;
            case 9: childVoice = sounds[9];
                break;
            case 10: childVoice = sounds[10];
                break;
            case 11: childVoice = sounds[11];
                break;
            case 12: childVoice = sounds[12];
                break;
            case 13: childVoice = sounds[13];
                break;
            case 14: childVoice = sounds[14];
                break;
            case 15: childVoice = sounds[15];
                break;
            case 16: childVoice = sounds[16];
                break;
            case 17: childVoice = sounds[17];
                break;
            case 18: childVoice = sounds[18];
                break;
            case 19: childVoice = sounds[19];
                break;
            case 20: childVoice = sounds[20];
                break;
            case 21: childVoice = sounds[21];
                break;
            case 22: childVoice = sounds[22];
                break;
            case 23: childVoice = sounds[23];
                break;
            case 24: childVoice = sounds[24];
                break;
            case 25: childVoice = sounds[25];
                break;
            case 26: childVoice = sounds[26];
                break;
            case 27: childVoice = sounds[27];
                break;
            case 28: childVoice = sounds[28];
                break;
            case 29: childVoice = sounds[29];
                break;
            case 30: childVoice = sounds[30];
                break;
            case 31: childVoice = sounds[31];
                break;
            case 32: childVoice = sounds[32];
                break;
            case 33: childVoice = sounds[33];
                break;
            case 34: childVoice = sounds[34];
                break;
            // Positions outside 0 to 34 show this short hint.
            default: Toast.makeText(this, "Click to hear voice", Toast.LENGTH_SHORT).show();
                break;
        }
        // Frees the previous player first, so rapid taps stop the earlier clip instead of
        // overlapping it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // MediaPlayer.create loads and prepares the raw resource in one call, so start can follow
        // directly.
        mediaPlayer = MediaPlayer.create(EmergencyActivity.this, childVoice);
        mediaPlayer.start();
        // Releasing on completion frees the player as soon as the clip ends, rather than waiting
        // for the next tap or onDestroy.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
}
