/*
 * Checks that row styling follows the preferences on the greetings screen, read through the
 * adapter's getGroupView. The first test sets colour and text size in a real PreferencesActivity,
 * pauses and resumes the screen, then inspects a closed and an open header row. The second writes
 * an out-of-range colour straight into the shared preferences. It then checks that a recycled row
 * keeps its drawable.
 */
package com.seldatia.swahilitravelcompanion;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The row settings, which EveryDayConversationsAdapter applies for every screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void rowColourAndTextSizeFromSettingsShowWhenTheScreenResumes() {
        ActivityController<GreetingsActivity> controller = Robolectric.buildActivity(GreetingsActivity.class).setup();
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        ((ListPreference) settings.findPreference("bg_Color_Pref")).setValue("3");
        ((ListPreference) settings.findPreference("textSizePref")).setValue("26");
        // Pausing and resuming lets the screen pick up the new values before any row below is
        // built.
        controller.pause().resume();

        ExpandableListView list = controller.get().findViewById(R.id.greetingsElv);
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        // Colour value 3 must give a closed row the purple_bg drawable.
        assertEquals(R.drawable.purple_bg, shadowOf(row.getBackground()).getCreatedFromResId());
        // Size 26 is taken as sp, so the expected pixels depend on the display's scaled density;
        // at a scale of 1 it is 26 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, settings.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) row.findViewById(R.id.bodyListHeader)).getTextSize(), 0.01f);
        // An open row gets a fixed yellow colour instead of the chosen drawable.
        View open = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals(Color.rgb(254, 209, 0), ((ColorDrawable) open.getBackground()).getColor());
    }

    @Test
    public void rowKeepsItsBackgroundWhenTheColourSettingIsOutOfRange() {
        GreetingsActivity activity = Robolectric.buildActivity(GreetingsActivity.class).setup().get();
        // Written directly, bypassing the values the settings screen offers.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("bg_Color_Pref", "7").commit();
        ExpandableListView list = activity.findViewById(R.id.greetingsElv);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A row built for an open group carries the open background.
        View recycled = adapter.getGroupView(0, true, null, list);
        Drawable before = recycled.getBackground();

        // Reused as convertView for a closed group while the setting is 7, the row must keep the
        // very same drawable object.
        assertSame(before, adapter.getGroupView(1, false, recycled, list).getBackground());
    }
}
