/*
 * Runs the same checks on each phrase screen. Each parameter row gives an activity with its list
 * id, header and child arrays, clip name prefix, and first and last clip. The tests build the
 * activity with Robolectric and drive it as a user would: rows are tapped through Host.tap, and
 * overflow items are chosen through chooseFromMenu, which clicks aView and fires the latest
 * popup's listener. Settings are changed through a real PreferencesActivity, followed by a pause
 * and resume. Host.recordClips is called only after setup, so the players it collects are those
 * made by the taps under test.
 */
package com.seldatia.swahilitravelcompanion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.CheckBoxPreference;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static android.widget.ExpandableListView.getPackedPositionForChild;
import static android.widget.ExpandableListView.getPackedPositionForGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The six phrase screens, each through its own activity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PhraseScreensTest {

    /**
     * name = {0} labels each run with the activity class, so a failing run names its screen.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // firstClip is the clip expected for group 0 and lastClip the one for the last group; for
        // directions the first is d_1.
        return Arrays.asList(new Object[][]{
                {GreetingsActivity.class, R.id.greetingsElv, R.array.greetingsArray, R.array.kumhorosanaArray, "g_", R.raw.g_0, R.raw.g_46},
                {CommonChatActivity.class, R.id.commonChatElv, R.array.commonChatArray, R.array.zvajairaKutaurwaArray, "c_", R.raw.c_0, R.raw.c_24},
                {DirectionsActivity.class, R.id.directionsElv, R.array.generalTravelArray, R.array.zvekufambaArray, "d_", R.raw.d_1, R.raw.d_26},
                {EmergencyActivity.class, R.id.emergencyElv, R.array.emergencyArray, R.array.kuminamaArray, "e_", R.raw.e_0, R.raw.e_34},
                {PlacesActivity.class, R.id.placesElv, R.array.placesArray, R.array.nzvimboArray, "p_", R.raw.p_0, R.raw.p_28},
                {RomanceActivity.class, R.id.romanticChatElv, R.array.romanceArray, R.array.zverudoArray, "r_", R.raw.r_0, R.raw.r_21}});
    }

    private final Class<? extends Activity> screen;
    private final int listId, headerArray, childArray, firstClip, lastClip;
    private final String clipPrefix;

    public PhraseScreensTest(Class<? extends Activity> screen, int listId, int headerArray, int childArray,
                             String clipPrefix, int firstClip, int lastClip) {
        this.screen = screen;
        this.listId = listId;
        this.headerArray = headerArray;
        this.childArray = childArray;
        this.clipPrefix = clipPrefix;
        this.firstClip = firstClip;
        this.lastClip = lastClip;
    }

    @Test
    public void listsItsPhrasesOpensOneAtATimeAndAChildTapPlaysItsClip() throws Exception {
        // setup() takes the activity through create, start and resume, so the list already has its
        // adapter.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ExpandableListView list = activity.findViewById(listId);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        String[] headers = activity.getResources().getStringArray(headerArray);
        String[] children = activity.getResources().getStringArray(childArray);
        assertEquals(headers.length, adapter.getGroupCount());
        for (int i = 0; i < headers.length; i++) {
            assertEquals(headers[i], adapter.getGroup(i));
        }
        // Called after setup, so no player made while the screen started is counted.
        List<ShadowMediaPlayer> players = Host.recordClips(activity);
        int last = headers.length - 1;
        // Opening group 1 and then the last group checks that opening one group closes the other;
        // with n headers the last index is n - 1.
        Host.tap(list, getPackedPositionForGroup(1));
        Host.tap(list, getPackedPositionForGroup(last));
        assertTrue(list.isGroupExpanded(last));
        assertFalse(list.isGroupExpanded(1));
        // A null convertView makes the adapter build a fresh row, whose text must be the child
        // string at the same index.
        TextView child = (TextView) adapter.getChildView(last, 0, true, null, list);
        assertEquals(children[last], child.getText().toString());
        assertTrue("sound is off by default, so group taps are silent", players.isEmpty());

        // A child tap plays even with sound off: exactly one player, built from the last group's
        // clip, such as g_46 for greetings.
        Host.tap(list, getPackedPositionForChild(last, 0));
        assertEquals(1, players.size());
        assertEquals(lastClip, players.get(0).getSourceResId());
    }

    @Test
    public void soundSetFromTheMenusSettingsMakesAGroupTapPlayItsClipOnResume() throws Exception {
        // The controller is kept so the same activity can be paused and resumed after the setting
        // changes.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        chooseFromMenu(controller.get(), R.id.action_settings);
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), open.getComponent().getClassName());
        // The settings screen is built from the very intent the menu started; ticking the checkbox
        // stores soundSetting in the shared preferences.
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, open).setup().get();
        ((CheckBoxPreference) settings.findPreference("soundSetting")).setChecked(true);
        // The screen takes up the setting on resume, so the group tap below relies on this pause
        // and resume.
        controller.pause().resume();
        List<ShadowMediaPlayer> players = Host.recordClips(controller.get());

        // With sound on, tapping group 0 must create one player from firstClip.
        Host.tap(controller.get().findViewById(listId), getPackedPositionForGroup(0));
        assertEquals(1, players.size());
        assertEquals(firstClip, players.get(0).getSourceResId());
    }

    @Test
    public void aboutDialogsShowTheirTextAndCancelClosesThem() {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertDialog(activity, R.id.action_about_app, R.string.about_app_title, R.string.about_app_message);
        assertDialog(activity, R.id.action_about_ndebele, R.string.about_shona_title, R.string.about_shona_message);
    }

    private void assertDialog(Activity activity, int item, int title, int message) {
        chooseFromMenu(activity, item);
        // The latest dialog is the one the menu item just showed; its own btn_cancel must dismiss
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title), ((TextView) dialog.findViewById(R.id.txt_dialog_title)).getText().toString());
        assertEquals(activity.getString(message), ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void supportMailStartsOnlyWhereAnAppTakesMailto() throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        chooseFromMenu(activity, R.id.action_support);
        // With nothing installed that takes mailto, choosing support must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once a SENDTO handler for mailto exists, the same item must start a mail intent carrying
        // the subject.
        Host.installHandler(activity, Intent.ACTION_SENDTO, "mailto");
        chooseFromMenu(activity, R.id.action_support);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Subject: Support query for Swahili app", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static void chooseFromMenu(Activity activity, int item) {
        // aView opens the overflow popup; the item's listener is then called directly instead of
        // clicking the shown menu.
        activity.findViewById(R.id.aView).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void backArrowReturnsHomeClearingTheScreensAbove() {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(R.id.back_View).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void phraseArraysPairUpWithTheScreensClips() throws Exception {
        // Only resources are needed, so the activity is built but never set up.
        Resources resources = Robolectric.buildActivity(screen).get().getResources();
        String[] headers = resources.getStringArray(headerArray);
        assertEquals(headers.length, resources.getStringArray(childArray).length);
        // Unique headers matter because SearchActivity keys each child list by its header text.
        assertEquals("headers are unique", headers.length, new HashSet<>(Arrays.asList(headers)).size());
        int clips = 0;
        // Counts the raw clips whose names start with the screen's prefix. For example, if g_0
        // through g_46 are the only g_ names, greetings must have 47 headers.
        for (Field clip : R.raw.class.getFields()) {
            if (clip.getName().startsWith(clipPrefix)) {
                clips++;
            }
        }
        assertEquals(clips, headers.length);
    }
}
