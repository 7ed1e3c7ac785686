// Stand-in for the ad library's full-screen ad, written from the app's calls. It serves no ad:
// it is never loaded, so c() shows nothing and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad: no ad is served, so nothing becomes loaded. */
    public void a(AdRequest request) {
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
    }

    /** Is an ad loaded? Never. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void c() {
    }
}
