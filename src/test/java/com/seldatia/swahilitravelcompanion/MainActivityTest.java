/*
 * Drives the home screen as the launcher starts it. launch() resolves the manifest's launch
 * intent, checks that it names MainActivity and sets the activity up with that intent. One test
 * clicks each phrase button and checks which activity starts next. The other opens the Shona app
 * page and checks three things: its store link starts nothing until an app for https VIEW intents
 * is installed, the link then starts a VIEW intent, and the page's back arrow restarts
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.seldatia.swahilitravelcompanion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails here if the manifest's launcher entry points at any other activity, before any
        // button is tested.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherOpensHomeWhoseButtonsOpenTheScreens() {
        MainActivity home = launch();
        int[] buttons = {R.id.greetingsButton, R.id.commonChatButton, R.id.directionsButton,
                R.id.emergencyButton, R.id.placesButton, R.id.romanceButton};
        Class<?>[] screens = {GreetingsActivity.class, CommonChatActivity.class, DirectionsActivity.class,
                EmergencyActivity.class, PlacesActivity.class, RomanceActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent started by that click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shonaPageOpensTheStoreWhereSomethingTakesItAndGoesHome() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.shonaAppButton).performClick();
        // The fragment transaction is committed asynchronously; idling the main looper runs it, so
        // openLink and back_View are in the view tree before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.openLink).performClick();
        // With no installed app able to take an https VIEW intent, the click must start nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        Host.installHandler(home, Intent.ACTION_VIEW, "https");
        home.findViewById(R.id.openLink).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https", store.getData().getScheme());

        home.findViewById(R.id.back_View).performClick();
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The flag makes Android finish the activities above an existing MainActivity rather than
        // stack a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
