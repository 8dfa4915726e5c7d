/*
 * Stand-in for Google Mobile Ads' AdRequest: an ad service is not rebuilt here, and Play services
 * are not served. It carries nothing; AdView's loadAd asks no server.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
