package com.seldatia.swahilitravelcompanion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/*The launcher and home screen: one button per phrase screen, and one for the Shona app page.*/
public class MainActivity extends Activity implements View.OnClickListener {

    private int[] buttons = {R.id.greetingsButton, R.id.commonChatButton, R.id.directionsButton,
            R.id.emergencyButton, R.id.placesButton, R.id.romanceButton, R.id.shonaAppButton};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.greetingsButton:
                startActivity(new Intent(this, GreetingsActivity.class));
                break;
            case R.id.commonChatButton:
                startActivity(new Intent(this, CommonChatActivity.class));
                break;
            case R.id.directionsButton:
                startActivity(new Intent(this, DirectionsActivity.class));
                break;
            case R.id.emergencyButton:
                startActivity(new Intent(this, EmergencyActivity.class));
                break;
            case R.id.placesButton:
                startActivity(new Intent(this, PlacesActivity.class));
                break;
            case R.id.romanceButton:
                startActivity(new Intent(this, RomanceActivity.class));
                break;
            case R.id.shonaAppButton:
                // The page covers the buttons; Back takes it off again.
                getFragmentManager().beginTransaction()
                        .replace(R.id.mainContainer, new ShonaAppFragment())
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }
}
