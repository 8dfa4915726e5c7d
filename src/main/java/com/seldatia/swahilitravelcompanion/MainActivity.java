package com.seldatia.swahilitravelcompanion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/*The launcher and home screen: one button per phrase screen, and one for the Shona app page.*/
public class MainActivity extends Activity {

    /*Each phrase screen's button, and the screen it opens.*/
    private int[] buttons = {R.id.greetingsButton, R.id.commonChatButton, R.id.directionsButton,
            R.id.emergencyButton, R.id.placesButton, R.id.romanceButton};
    /**
     * Kept index-aligned with buttons: buttons[i] opens screens[i]. It must be at least as long as
     * buttons, or the loop in onCreate throws.
     */
    private Class<?>[] screens = {GreetingsActivity.class, CommonChatActivity.class, DirectionsActivity.class,
            EmergencyActivity.class, PlacesActivity.class, RomanceActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, or those lookups find no views.
        setContentView(R.layout.activity_main);
        for (int i = 0; i < buttons.length; i++) {
            // A per-iteration final copy, so each listener opens its own screen.
            final Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }
        findViewById(R.id.shonaAppButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page covers the buttons; Back takes it off again.
                getFragmentManager().beginTransaction()
                        .replace(R.id.mainContainer, new ShonaAppFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });
    }
}
