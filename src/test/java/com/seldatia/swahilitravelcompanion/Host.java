package com.seldatia.swahilitravelcompanion;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ExpandableListView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a device gives the app in the tests: playable clips, other apps, and taps on list rows. */
final class Host {

    /** Makes every raw clip playable and returns the players that the app creates from now on. */
    static List<ShadowMediaPlayer> recordClips(Context context) throws IllegalAccessException {
        // ShadowMediaPlayer refuses a data source it has no info for, so each raw field's resource
        // id is registered under its android.resource URI. Each clip is 100 ms long and has no
        // preparation delay.
        for (Field clip : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + context.getPackageName() + "/" + clip.getInt(null)), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Only players created after this call are added to the list, and it fills as the app
        // creates them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** Installs an app whose activity takes the given action on URIs of the given scheme. */
    static void installHandler(Context context, String action, String scheme) throws Exception {
        // One package per scheme, so handlers for different schemes don't collide.
        ComponentName handler = new ComponentName("org.example." + scheme, "org.example.Handler");
        IntentFilter filter = new IntentFilter(action);
        // Implicit activity starts carry CATEGORY_DEFAULT, so a filter without it matches nothing.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /** Taps the row of a group or child, given as a packed position. */
    static void tap(ExpandableListView list, long packedPosition) {
        // A child's flat position exists only while its group is expanded.
        list.performItemClick(null, list.getFlatListPosition(packedPosition), 0);
    }
}
