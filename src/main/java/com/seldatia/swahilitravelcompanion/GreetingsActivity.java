/*
 * Shows a list of greeting phrases where each phrase expands to a single translated line, and
 * plays a matching audio clip when a row is tapped. onCreate builds the header list and
 * header-to-child map in prepareDataList, then initActivity wraps them in an
 * EveryDayConversationsAdapter and wires the list listeners; onResume calls initActivity again so
 * a changed sound preference takes effect. Both child taps and, when enabled, group taps go
 * through playSounds, which shares one MediaPlayer field with onDestroy. A popup menu offers
 * settings, two info dialogs and an email support intent.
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

/**
 * The activity registers itself as the list's child-click listener in initActivity, so
 * onChildClick below handles every tap on an expanded translation row.
 */
public class GreetingsActivity extends Activity implements ExpandableListView.OnChildClickListener {

    private RelativeLayout backView;
    private ExpandableListView greetingsElv;
    private RelativeLayout menu_View;
    private RelativeLayout search_Dialog;
    /**
     * Group titles in resource order; a title's index here is also the group position used to pick
     * a clip from sounds.
     */
    private List<String> dataListHeader;
    /**
     * Maps each group title to a one-element list holding its translation, so the adapter can look
     * up children by title.
     */
    private HashMap<String, List<String>> childListData;
    private EveryDayConversationsAdapter adapter;
    /**
     * Holds the clip that is playing, if any; playSounds releases it before creating the next one
     * and onDestroy releases it when the screen goes away.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Raw audio ids ordered so that entry n belongs to the group at position n, e.g. group 3 plays
     * R.raw.g_3.
     */
    private int[] sounds = {
            R.raw.g_0, R.raw.g_1, R.raw.g_2, R.raw.g_3, R.raw.g_4, R.raw.g_5,
            R.raw.g_6, R.raw.g_7, R.raw.g_8, R.raw.g_9, R.raw.g_10, R.raw.g_11,
            R.raw.g_12, R.raw.g_13, R.raw.g_14, R.raw.g_15, R.raw.g_16, R.raw.g_17,
            R.raw.g_18, R.raw.g_19, R.raw.g_20, R.raw.g_21, R.raw.g_22, R.raw.g_23,
            R.raw.g_24, R.raw.g_25, R.raw.g_26, R.raw.g_27, R.raw.g_28, R.raw.g_29,
            R.raw.g_30, R.raw.g_31, R.raw.g_32, R.raw.g_33, R.raw.g_34, R.raw.g_35,
            R.raw.g_36, R.raw.g_37, R.raw.g_38, R.raw.g_39, R.raw.g_40, R.raw.g_41,
            R.raw.g_42, R.raw.g_43, R.raw.g_44, R.raw.g_45, R.raw.g_46
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings);

        /** Load the banner ad */
        AdView myAdView = (AdView) findViewById(R.id.adView);
        // A default request with no extra targeting is enough for the banner in this layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        myAdView.loadAd(adRequest);

        // Makes the hardware volume keys adjust the media stream while this screen is in front,
        // which is the stream MediaPlayer clips play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        backView = (RelativeLayout) findViewById(R.id.back_View);
        greetingsElv = (ExpandableListView) findViewById(R.id.greetingsElv);
        menu_View = (RelativeLayout) findViewById(R.id.aView);
        search_Dialog = (RelativeLayout) findViewById(R.id.search_Dialog);
        search_Dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hands the tap to the system search mechanism rather than opening a dialog built
                // here.
                onSearchRequested();
            }
        });

        // Must come before initActivity, because the adapter is built from dataListHeader and
        // childListData and they are null until this runs.
        prepareDataList();
        initActivity();

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backIntent = new Intent(GreetingsActivity.this, MainActivity.class);
                /** Clears the activities above MainActivity */
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
            }
        });

        menu_View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Anchoring to menu_View makes the popup open next to the menu button that was
                // tapped.
                PopupMenu pMenu = new PopupMenu(GreetingsActivity.this, menu_View);
                pMenu.inflate(R.menu.action_menu);
                pMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menu) {

                        switch (menu.getItemId()) {

                            case R.id.action_settings:

                                Intent intent = new Intent(GreetingsActivity.this, PreferencesActivity.class);
                                startActivity(intent);

                                break;

                            case R.id.action_about_app:

                                // About-app dialog: the title bar is removed so the custom_dialog
                                // layout supplies its own title view.
                                final Dialog mDialog_1 = new Dialog(GreetingsActivity.this);
                                mDialog_1.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                // Set the custom dialog layout
                                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = mInflater.inflate(R.layout.custom_dialog, null, false);
                                mDialog_1.setContentView(view);

                                TextView titleText = (TextView) mDialog_1.findViewById(R.id.txt_dialog_title);
                                titleText.setText(getResources().getString(R.string.about_app_title));

                                TextView messageText = (TextView) mDialog_1.findViewById(R.id.txt_dialog_message);
                                messageText.setText(getResources().getString(R.string.about_app_message));
                                // The font is loaded from assets each time the dialog opens, and
                                // only the message text gets it, at 15sp.
                                Typeface font1 = Typeface.createFromAsset(getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");
                                messageText.setTypeface(font1, Typeface.NORMAL);
                                messageText.setTextSize(15);

                                Button cancelBtn = (Button) mDialog_1.findViewById(R.id.btn_cancel);
                                cancelBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog_1.dismiss();
                                    }
                                });

                                mDialog_1.show();
                                break;

                            case R.id.action_about_ndebele:

                                // Same dialog layout as the about-app case, filled with different
                                // string resources.
                                final Dialog mDialog_2 = new Dialog(GreetingsActivity.this);
                                mDialog_2.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                // Set the custom dialog layout
                                LayoutInflater mInflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view2 = mInflate.inflate(R.layout.custom_dialog, null, false);
                                mDialog_2.setContentView(view2);

                                TextView titleText2 = (TextView) mDialog_2.findViewById(R.id.txt_dialog_title);
                                titleText2.setText(getResources().getString(R.string.about_shona_title));

                                TextView messageText2 = (TextView) mDialog_2.findViewById(R.id.txt_dialog_message);
                                messageText2.setText(getResources().getString(R.string.about_shona_message));
                                Typeface font2 = Typeface.createFromAsset(getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");
                                messageText2.setTypeface(font2, Typeface.NORMAL);
                                messageText2.setTextSize(15);

                                Button cancelBtn2 = (Button) mDialog_2.findViewById(R.id.btn_cancel);
                                cancelBtn2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog_2.dismiss();
                                    }
                                });

                                mDialog_2.show();
                                break;

                            case R.id.action_support:

                                // ACTION_SENDTO with a mailto URI narrows the chooser to apps that
                                // handle email.
                                final Intent i = new Intent(Intent.ACTION_SENDTO);
                                i.setData(Uri.parse("mailto:support@app-support.example"));
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-support.example"});
                                i.putExtra(Intent.EXTRA_SUBJECT, "Subject: Support query for Swahili app");
                                // Starting only when some activity can resolve the intent avoids
                                // an ActivityNotFoundException on devices with no email app;
                                // otherwise the tap does nothing.
                                if (i.resolveActivity(getPackageManager()) != null) {
                                    startActivity(i);
                                }

                                break;
                        }
                        // Returns false for every item, including handled ones, so none of the
                        // clicks is reported as consumed.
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
        // Runs after onCreate and again whenever the user comes back, e.g. from
        // PreferencesActivity, so the group-click listener re-reads soundSetting and a changed
        // preference applies without restarting the screen.
        initActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no clip was ever played; nulling the field
        // afterwards stops the released player from being used again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void initActivity() {
        // A fresh adapter is created on each call, so any expanded group is reset to collapsed
        // when the screen resumes.
        adapter = new EveryDayConversationsAdapter(this, dataListHeader, childListData);
        greetingsElv.setAdapter(adapter);
        greetingsElv.setOnChildClickListener(this);
        // Keeps at most one group open: expanding one collapses every other position.
        greetingsElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // With 10 groups and group 4 expanded, positions 0-3 and 5-9 are collapsed and 4
                // stays open.
                for(int i = 0; i < adapter.getGroupCount(); i++) {
                    if(i != groupPosition) {
                        greetingsElv.collapseGroup(i);
                    }
                }
            }
        });

        greetingsElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // These fields are read once when the listener is created, not on each click, which is
            // why initActivity has to run again in onResume to pick up a new setting.
            SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            // Defaults to false, so group taps stay silent until the user turns the preference on.
            final boolean soundSetting = sP.getBoolean("soundSetting", false);

            @Override
            public boolean onGroupClick(ExpandableListView listView, View v,
                                        int groupPosition, long id) {
                if (soundSetting) {
                    playSounds(groupPosition);
                }
                // Returning false lets the list carry out its normal expand or collapse, so the
                // sound plays in addition to the group opening.
                return false;
            }
        });
    }

    public void prepareDataList() {
        // New collections are made on each call, so calling it again replaces the data instead of
        // appending to it.
        dataListHeader = new ArrayList<String>();
        childListData = new HashMap<String, List<String>>();
        String[] dataList = getResources().getStringArray(R.array.greetingsArray);
        String[] childDataList = getResources().getStringArray(R.array.kumhorosanaArray);
        // The two string arrays are parallel: header n pairs with translation n, so the
        // translation array needs at least as many entries as the greetings array.
        for (int n = 0; n < dataList.length; n++) {
            dataListHeader.add(dataList[n]);
            List<String> greetingItem = new ArrayList<String>();
            // Each group gets exactly one child, the translation at the same index.
            greetingItem.add(childDataList[n]);
            // Keyed by title text, so if two titles were equal the later translation would replace
            // the earlier one in the map.
            childListData.put(dataListHeader.get(n),greetingItem);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View v,
                                int groupPosition, int childPosition, long id) {
        playSounds(groupPosition);
        // Returning true marks the tap as handled, so the list does no default child-click
        // processing.
        return true;
    }

    /**
     * Receives the group position from both click listeners and turns it into a raw resource id,
     * then plays that clip on a newly created MediaPlayer.
     */
    public void playSounds(int sound) {
        // Stays 0 when the position falls through to the default branch; in that case only the
        // toast is shown before the player is created.
        int childVoice = 0;
        // Each case picks the array entry at the same index as the group position, e.g. position
        // 12 selects sounds[12].
        switch (sound) {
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
            case 29:
                childVoice = sounds[29];
                break;
            case 30:
                childVoice = sounds[30];
                break;
            case 31:
                childVoice = sounds[31];
                break;
            case 32:
                childVoice = sounds[32];
                break;
            case 33:
                childVoice = sounds[33];
                break;
            case 34:
                childVoice = sounds[34];
                break;
            case 35:
                childVoice = sounds[35];
                break;
            case 36:
                childVoice = sounds[36];
                break;
            case 37:
                childVoice = sounds[37];
                break;
            case 38:
                childVoice = sounds[38];
                break;
            case 39:
                childVoice = sounds[39];
                break;
            case 40:
                childVoice = sounds[40];
                break;
            case 41:
                childVoice = sounds[41];
                break;
            case 42:
                childVoice = sounds[42];
                break;
            case 43:
                childVoice = sounds[43];
                break;
            case 44:
                childVoice = sounds[44];
                break;
            case 45:
                childVoice = sounds[45];
                break;
            case 46:
                childVoice = sounds[46];
                break;
            case 47:
                childVoice = sounds[47];
                break;
            default:
                // The toast is shown for any position outside the listed cases.
                Toast.makeText(this, "Click to hear voice", Toast.LENGTH_SHORT).show();

        }
        // Releasing the previous player first stops a clip that is still playing, so clips never
        // overlap, and frees its native resources before the next one is created.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // MediaPlayer.create prepares the player synchronously, so start can be called right after
        // without waiting for a prepared callback.
        mediaPlayer = MediaPlayer.create(this, childVoice);
        mediaPlayer.start();
        // Releases the player as soon as its clip finishes, so an idle screen holds no audio
        // resources between taps.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
}
