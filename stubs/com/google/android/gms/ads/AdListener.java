// Stand-in for Google Mobile Ads' AdListener: ad lifecycle callbacks, all empty by default.
// No ad ever loads in this build, so none of them is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
