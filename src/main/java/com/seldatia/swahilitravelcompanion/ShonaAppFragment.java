package com.seldatia.swahilitravelcompanion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

/*This class extends Fragment.
* this class shows a link to the Shona app on GooglePlay to the user.*/
public class ShonaAppFragment extends Fragment {
    private Button openLink;
    private RelativeLayout back_View;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_shona_app, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //initialize the back view.
        back_View = (RelativeLayout) getActivity().findViewById(R.id.back_View);

        //initialize the link to the other apps
        openLink = (Button) getActivity().findViewById(R.id.openLink);
        //set listener to the button
        openLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://play.google.com/store/apps/details?id=com.example.touristsshonacompanion";
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // Skips the launch when no app can open the link, instead of throwing
                // ActivityNotFoundException.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        //listener for the back arrow to help user go back easily to the main activity
        back_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backIntent = new Intent(getContext(), MainActivity.class);
                // CLEAR_TOP finishes the screens above an existing MainActivity rather than
                // stacking a new one.
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
            }
        });
    }

}
