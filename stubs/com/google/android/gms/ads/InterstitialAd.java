// Stand-in for the ad library's full-screen ad, written from the app's calls. It serves no ad:
// it is never loaded, so show() shows nothing and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad: no ad is served, so nothing becomes loaded. */
    public void loadAd(AdRequest request) {
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
    }

    /** Is an ad loaded? Never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void show() {
    }
}
