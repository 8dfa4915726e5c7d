/*
 * Stand-in for Google Mobile Ads' AdView: an ad service is not rebuilt here, and Play services are
 * not served. It is a plain banner placeholder that the layouts inflate; loadAd asks no server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView showing "Ad", whereas the library's AdView is a ViewGroup.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
