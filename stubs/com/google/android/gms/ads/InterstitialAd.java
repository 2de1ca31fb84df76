// Stand-in for Google Mobile Ads' InterstitialAd: never loads, so isLoaded() stays false and
// the app's ad gates always let the user through.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Nothing is fetched. */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** There is never a loaded ad to show. */
    public void show() {
    }
}
