package com.seldatia.swahilitravelcompanion;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/*The settings that the phrase screens and EveryDayConversationsAdapter read: soundSetting,
 * bg_Color_Pref and textSizePref, in the default SharedPreferences.*/
public class PreferencesActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes go to the default SharedPreferences; the phrase screens pick them up when they
        // resume.
        addPreferencesFromResource(R.xml.preferences);
    }
}
