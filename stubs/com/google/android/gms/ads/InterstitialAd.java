// Stand-in for the ad library's full-screen ad, written from the app's calls. It serves no ad:
// it is never loaded, so c() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad: no ad is served, so nothing becomes loaded. */
    public void a(AdRequest request) {
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Is an ad loaded? Never. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void c() {
    }
}
